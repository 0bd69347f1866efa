/*
 * Wraps the user HTTP API in Rx observables that are shared through one lazily built instance. The
 * three login methods call a sign-in endpoint with an account/password pair and the param nonce.
 * In doOnNext they then replace a successful result's data with a LoginData parsed from crypto,
 * decrypted with the token at index 0. getMe follows the same decrypt-and-replace path using a
 * signature, and the detail lookups store the returned user through DataSync before subscribers
 * see it. The static userApi field must be set by the constructor before loginWithParams runs.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.Encrypt;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.payload.LoginData;
import com.drabera.doudou.bimworks.http.payload.RefreshToken;
import com.drabera.doudou.bimworks.http.payload.UserDetailData;
import com.drabera.doudou.bimworks.http.payload.UserExistsData;
import com.drabera.doudou.bimworks.http.payload.UserMeData;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.friend.data.SearchFriendResult;
import com.drabera.doudou.bimworks.module.login.data.ResetRequest;
import com.drabera.doudou.bimworks.module.login.data.UserRequestData;
import com.drabera.doudou.bimworks.module.login.data.VerifycodeResult;
import com.drabera.doudou.bimworks.module.mine.editinfo.UserInfoEdit;
import com.drabera.doudou.bimworks.util.RxUtil;

import okhttp3.CookieJar;

import rx.Observable;

public class UserRepo {

    /**
     * Static so the static loginWithParams can reach it; it is assigned only in the constructor
     * and only while still null.
     */
    private static UserApi userApi;

    private UserRepo(CookieJar cookieJar) {
        // Once the service exists, the CookieJar passed to a later constructor call is ignored.
        if (userApi == null) {
            userApi = ApiFactory.createService("https://api.example/api/v3/", UserApi.class, cookieJar);
        }
    }

    /**
     * Keeps the single UserRepo; the CookieJar given here matters only on the first call, when the
     * instance is created.
     */
    private static class Holder {
        private static UserRepo instance;

        static UserRepo getOrCreate(CookieJar jar) {
            if (instance == null) {
                instance = new UserRepo(jar);
            }
            return instance;
        }
    }

    /**
     * The app's cookie jar is read on every call, but only the first call's jar reaches the API
     * service.
     */
    public static UserRepo getInstance() {
        return Holder.getOrCreate(AppManager.getInstance().getCookieJar());
    }

    /**
     * A fresh EncryptParam is built per call; from the array that encryptPair emits, elements 1
     * and 2 become account and password and element 0 is kept as the key for decrypting the reply.
     */
    public Observable<Result<LoginData>> login(String acc, String pwd) {
        Encrypt.EncryptParam param = Encrypt.createParam();


        return Encrypt.encryptPair(acc, pwd, param)
                .flatMap(loginAll -> {

                    UserRequestData data = new UserRequestData();
                    data.setAccount(loginAll[1]);
                    data.setPassword(loginAll[2]);

                    // The nonce comes from the same param object that was handed to encryptPair.
                    return userApi.signInByPhone(data, param.nonce)
                            .doOnNext(result -> {
                                // Failed, null or data-less results pass through untouched; only a
                                // successful one with data is rewritten.
                                if (result != null && result.success()
                                        && result.getData() != null) {
                                    LoginData loginData = result.getData();
                                    // The token is set first because it is the decrypt key; the
                                    // parsed JSON then replaces the whole LoginData, so this token
                                    // survives only if the decrypted JSON carries it.
                                    loginData.token = loginAll[0];
                                    String decrypt = Encrypt.decrypt(loginData.crypto, loginData.token);
                                    result.setData(GsonProvider.getGson().fromJson(decrypt, LoginData.class));
                                }

                            })
                            .compose(RxUtil.applySchedulers());
                });
    }

    /**
     *  通过iam验证相关的登陆
     * @param acc
     * @param pwd
     * @param ticket
     */
    public Observable<Result<LoginData>> hnaIamLogin(String acc, String pwd, String ticket) {
        Encrypt.EncryptParam param = Encrypt.createParam();

        return Encrypt.encryptPair(acc, pwd, param)
                .flatMap(loginAll -> {

                    UserRequestData data = new UserRequestData();
                    data.setAccount(loginAll[1]);
                    data.setPassword(loginAll[2]);
                    // Besides account and password, the IAM endpoint gets the caller's ticket and
                    // a fixed service URL.
                    data.setTicket(ticket);
                    data.setService("https://service.example");

                    return userApi.signInByIam(data, param.nonce)
                            .doOnNext(result -> {
                                if (result != null && result.success()
                                        && result.getData() != null) {
                                    LoginData loginData = result.getData();
                                    loginData.token = loginAll[0];
                                    String decrypt = Encrypt.decrypt(loginData.crypto, loginData.token);
                                    result.setData(GsonProvider.getGson().fromJson(decrypt, LoginData.class));
                                }

                            })
                            .compose(RxUtil.applySchedulers());
                });
    }
    /**
     * Reached through LoginWithParamsFunc with an already prepared array, so it skips encryptPair
     * but keeps the same indexes: 0 decrypt key, 1 account, 2 password. The raw Observable return
     * gives callers no type check on Result<LoginData>, and getInstance must already have run so
     * that userApi is set.
     */
    static final Observable loginWithParams(Encrypt.EncryptParam param, String[] oldParams) {
        UserRequestData data = new UserRequestData();
        data.setAccount(oldParams[1]);
        data.setPassword(oldParams[2]);

        return userApi.signInByAd(data, param.nonce)
                .doOnNext(result -> {
                    if (result != null && result.success()
                            && result.getData() != null) {
                        LoginData loginData = result.getData();
                        loginData.token = oldParams[0];
                        String decrypt = Encrypt.decrypt(loginData.crypto, loginData.token);
                        result.setData(GsonProvider.getGson().fromJson(decrypt, LoginData.class));
                    }

                })
                .compose(RxUtil.applySchedulers());
    }

    public Observable<Result<UserRequestData>> sendVerifyCode(String phone) {
        return userApi.sendVerifyCode(phone)
                .compose(RxUtil.applySchedulers());
    }

    public Observable<Result<LoginData>> signUpByPhone(UserRequestData data) {
        return userApi.signUpByPhone(data)
                .compose(RxUtil.applySchedulers());
    }

    /**
     * 退出登录
     */
    public Observable<Result<Object>> logout() {
        return userApi.signOut()
                .compose(RxUtil.applySchedulers());
    }

    public Observable<Result<RefreshToken>> refreshToken() {
        return userApi.refreshToken()
                .compose(RxUtil.applySchedulers());
    }

    public Observable<Result<String>> resetPassword(ResetRequest request) {
        return userApi.resetPassword(request)
                .compose(RxUtil.applySchedulers());
    }

    /**
     * 获取到me
     */
    public Observable<Result<UserMeData>> getMe() {
        // A fresh param is signed first; the emitted signature, not a stored token, is the key for
        // decrypting the reply's crypto field.
        Encrypt.EncryptParam param = Encrypt.createParam();
        return Encrypt.signParam(param)
                .flatMap(sign -> userApi.getMe(true, param.nonce)
                        .doOnNext(result -> {
                            if (result != null && result.success()
                                    && result.getData() != null) {
                                String decrypt = Encrypt.decrypt(result.getData().crypto, sign);
                                UserMeData meData =
                                        GsonProvider.getGson().fromJson(decrypt, UserMeData.class);
                                result.setData(meData);
                                // Each successful getMe also stores the decrypted user through
                                // DataSync before subscribers receive the result.
                                DataSync.getInstance().saveUser(meData.me);
                            }
                        })
                        .compose(RxUtil.applySchedulers()));

    }

    /**
     * 用户详细信息
     *
     * @param userId
     */
    public Observable<Result<UserDetailData>> getUserDetail(String userId) {
        // Successful lookups are stored through DataSync.saveUser before reaching subscribers; the
        // key and code variants below do the same against other endpoints.
        return userApi.getUserDetail(userId)
                .doOnNext(result -> {
                    if (result != null && result.success()
                            && result.getData() != null) {
                        DataSync.getInstance().saveUser(result.getData().user);
                    }

                })
                .compose(RxUtil.applySchedulers());
    }

    /**
     * 用户详细信息
     *
     * @param key
     */
    public Observable<Result<UserDetailData>> getUserDetailByKey(String key) {
        return userApi.getUserDetailByAccount(key)
                .doOnNext(result -> {
                    if (result != null && result.success()
                            && result.getData() != null) {
                        DataSync.getInstance().saveUser(result.getData().user);
                    }

                })
                .compose(RxUtil.applySchedulers());
    }

    /**
     * 用户详细信息
     *
     * @param codeId
     */
    public Observable<Result<UserDetailData>> getUserDetailByCode(String codeId) {
        return userApi.getUserDetailByInitializeId(codeId)
                .doOnNext(result -> {
                    if (result != null && result.success()
                            && result.getData() != null) {
                        DataSync.getInstance().saveUser(result.getData().user);
                    }

                })
                .compose(RxUtil.applySchedulers());
    }

    public Observable<Result<User>> editUserInfo(UserInfoEdit edit) {
        // Returned without RxUtil.applySchedulers, so threading is left to the caller.
        return userApi.updateUser(edit);
    }

    public Observable<Result<VerifycodeResult>> verifyCode(UserRequestData data) {
        return userApi.verifyCode(data)
                .compose(RxUtil.applySchedulers());
    }

    public Observable<Result<UserExistsData>> checkUserExists(String account) {
        return userApi.checkUserExists(account)
                .compose(RxUtil.applySchedulers());
    }

    public Observable<Result<SearchFriendResult>> searchFriends(String account, int page, int size) {
        // The account string is sent as both the first and the last argument of searchUsers; page
        // and size go through unchanged.
        return userApi.searchUsers(account, page, size, account)
                .compose(RxUtil.applySchedulers());
    }
}
