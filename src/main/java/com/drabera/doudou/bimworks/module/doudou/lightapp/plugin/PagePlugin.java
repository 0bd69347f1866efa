/*
 * Adds a getAvatarBase64 action to the base page plugin that returns a colleague's avatar to
 * JavaScript as a Base64 string. execute fetches the colleague by number or by account through
 * MinePresenter. getUserSuccess then loads the avatar bitmap with Glide and scales and encodes it
 * off the main thread. getAvatarBase64Fail sends every reply, success or failure, as an object
 * holding the account and the string. Other actions go to the base plugin.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.plugin;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evdalix.android.ekingutils.BitmapUtil;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.data.ColleagueSingleData;
import com.drabera.doudou.bimworks.module.mine.MinePresenter;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.ImageUtil;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自定义的一个plugin，只需要重写要添加的业务方法即可
 */

public class PagePlugin extends com.evdalix.cordova.plugin.PagePlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case "getAvatarBase64":
                // Arguments are the account and an optional lookup type; a read failure leaves the
                // empty default.
                String account = "";
                try {
                    account = args.getString(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String type = "";
                try {
                    type = args.getString(1);
                } catch (Exception e) {
                }
                // An empty account is answered at once with an empty string, and no request is
                // made.
                if (TextUtils.isEmpty(account)) {
                    getAvatarBase64Fail(callbackContext, account, "");
                    return true;
                }
                // Type "number" looks the colleague up through fetchColleague; any other or
                // missing type uses fetchColleagueInfo.
                if (!TextUtils.isEmpty(type) && type.equals("number")) {
                    // Copied into a final local because account is reassigned above and so cannot
                    // be captured by the anonymous listener.
                    final String b = account;
                    MinePresenter.fetchColleague(account, new ApiSubscriber.ApiListener<ColleagueSingleData>() {
                        @Override
                        public void onSuccess(ColleagueSingleData data) {
                            // Switches to the UI thread before getUserSuccess starts the Glide
                            // load.
                            cordova.getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    getUserSuccess(callbackContext, b, data.getEmployee());
                                }
                            });
                        }

                        @Override
                        public void onFinish() {
                            // onFinish replies for this account with an empty string.
                            getAvatarBase64Fail(callbackContext, b, "");
                        }
                    });
                } else {
                    final String b = account;
                    MinePresenter.fetchColleagueInfo(account, new ApiSubscriber.ApiListener<ColleagueSingleData>() {
                        @Override
                        public void onSuccess(ColleagueSingleData data) {
                            cordova.getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    getUserSuccess(callbackContext, b, data.getEmployee());
                                }
                            });
                        }

                        @Override
                        public void onFinish() {
                            getAvatarBase64Fail(callbackContext, b, "");
                        }
                    });
                }
                return true;

            default:
                return super.execute(action, args, callbackContext);
        }
    }

    private void getUserSuccess(CallbackContext callbackContext, String account, Colleague user) {
        // A null colleague or an empty avatar URI skips loading and replies with an empty string.
        if (user != null && !TextUtils.isEmpty(user.getFullAvatarUri())) {
            ImageLoader.loadBitmap(this.cordova.getActivity(), user.getFullAvatarUri(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        // Scaling to fit 350 by 350 and encoding at quality 80 run on the
                        // computation scheduler, and the result comes back on the main thread;
                        // success sends the string and an error sends an empty one.
                        Observable.just(resource).map(
                                result -> {
                                    return ImageUtil.bitmapToBase64(BitmapUtil.scaleDownToFit(result, 350.0, 350.0), 80);
                                })
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        retVal -> {
                                            //成功
                                            getAvatarBase64Fail(callbackContext, account, retVal);
                                        }, error -> {
                                            //转换错误
                                            getAvatarBase64Fail(callbackContext, account, "");
                                        }

                                );
                    } else {
                        getAvatarBase64Fail(callbackContext, account, "");
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    //拉取失败
                    getAvatarBase64Fail(callbackContext, account, "");
                }


            });
        } else {
            getAvatarBase64Fail(callbackContext, account, "");
        }
    }

    /**
     * 回传头像Base64结果，失败时为空字符串
     */
    public void getAvatarBase64Fail(CallbackContext callbackContext, String account, String avatarString) {

        // Always calls success, even with an empty string, so JavaScript tells a failure apart
        // only by an empty Base64String. Each put has its own try so that one failing key does not
        // stop the other.
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put("account", account);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            wrapper.put("Base64String", avatarString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callbackContext.success(wrapper);
    }

}
