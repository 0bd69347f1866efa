/*
 * Signs a user in against a remote login service and delivers the result on the Android main
 * thread. login stores the callback in a static field and queues work on one background thread.
 * That work checks the given credentials by fetching a ticket, fetches a second ticket for the
 * admin account, downloads the user's profile with it and parses the JSON into an HNAADUser. The
 * outcome is posted to a main-looper Handler: on success it calls onLoginSuccess and then stores
 * the first name as the Countly user property "username"; on failure it calls onLoginFailure with
 * the exception message. Since the callback is one static field, a later login call replaces the
 * callback that pending results reach.
 */
package com.drabera.datacollection.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Backend;

/**
 * AD单点登录交互工具类
 */

public final class HNAADLoginUitl {


    // AD单点登录登录接口
    private static final String LOGIN_URL = "http://login.example/alfresco/s/api/login";
    // AD单点登录获取用户信息接口
    private static final String PROFILE_URL = "http://login.example/alfresco/s/dms/people/";

    /**
     * What msg.obj holds depends on the code: the failure text for MSG_EXCEPTION, an HNAADUser for
     * MSG_OK.
     */
    private static final int MSG_EXCEPTION = -1;
    private static final int MSG_OK = 1;
    private static LoginResult mLoginResult;
    /**
     * With a single worker thread, concurrent login calls run one after another in submission
     * order.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so both callbacks and the Countly save run on the UI thread and
     * not on the worker.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_EXCEPTION:
                    // String.valueOf turns a null exception message into the text "null" instead
                    // of failing.
                    mLoginResult.onLoginFailure(String.valueOf(msg.obj));
                    break;
                case MSG_OK:
                    HNAADUser hnaadUser = (HNAADUser) msg.obj;
                    mLoginResult.onLoginSuccess(hnaadUser);
                    saveHNAADUserToServer(hnaadUser);
                    break;
            }
            return false;
        }
    });

    private HNAADLoginUitl() {
        // 私有化构造器，让该类不能被继承
    }

    /**
     * 登录
     * @param username 用户名
     * @param password 密码
     * @param mLoginResult 登录结果回调
     */

    public static void login(final String username, final String password, LoginResult mLoginResult) {
        // The field is assigned before the check, so a null argument also clears the stored
        // callback before the exception is thrown.
        HNAADLoginUitl.mLoginResult = mLoginResult;
        if (HNAADLoginUitl.mLoginResult == null) {
            throw new IllegalArgumentException("LoginResult must not be null");
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Any exception from the requests, the ticket extraction or the parsing lands in
                // the catch below and becomes a failure message.
                try {
                    //获取用户的ticket。
                    String ticket = getTicket(username, password);

                    //使用admin获取用户信息，所以必须从新登录admin
                    ticket = getTicket("admin", "ADMIN_PASSWORD_PLACEHOLDER");
                    String userStr = getUser(username, ticket);

                    //解析用户详细信息
                    HNAADUser user = parseStringToHNAADUser(userStr);

                    Message msg = new Message();
                    msg.what = MSG_OK;
                    msg.obj = user;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_EXCEPTION;
                    msg.obj = e.getMessage();
                    mHandler.sendMessage(msg);
                }

            }
        });

    }

    /**
     * 保存用户信息到服务器
     * @param user HNAADUser
     */
    private static void saveHNAADUserToServer(HNAADUser user) {
        // Runs only after onLoginSuccess, on the main thread.
        Countly.sharedInstance().userData.setProperty("username", user.getFirstName());
        Countly.sharedInstance().userData.save();
    }


    /**
     * 通过GET请求获取到用户凭证
     *
     * @param username 用户名
     * @param password 密码
     * @return 用户凭证信息
     * @throws Exception 业务上的异常
     */
    private static String getTicket(String username, String password) throws Exception {
        // Sends the URL-encoded credentials as the u and pw query parameters of a GET request. Any
        // status other than 200 is reported as a wrong username or password.
        StringBuilder sb = new StringBuilder();

        //对用户名以及密码进行URL编码
        String usernameString = URLEncoder.encode(username, "UTF-8");
        String passwordString = URLEncoder.encode(password, "UTF-8");

        String param = "";
        param += "?u=" + usernameString;
        param += "&pw=" + passwordString;

        URL realUrl = null;
        realUrl = new URL(Backend.url(LOGIN_URL + param));
        HttpURLConnection conn = (HttpURLConnection) realUrl
                .openConnection();
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        conn.connect();

        int value = conn.getResponseCode();
        if (value != 200) {
            throw new IllegalArgumentException("用户名或密码不正确");
        }

        InputStream is = conn.getInputStream();
        String line;
        // Reads with the platform default charset and joins the lines without line breaks.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        line = br.readLine();
        while (line != null) {
            sb.append(line);
            line = br.readLine();
        }
        br.close();
        is.close();

        line = sb.toString();
        // Takes the text between the first <ticket> and the next </ticket>: a body
        // "<r><ticket>T1</ticket></r>" yields "T1". A body without the opening tag makes the index
        // 1 lookup throw, which login reports as a failure.
        line = line.split("<ticket>")[1].split("</ticket>")[0];
        return line;
    }


    /**
     * 获取用户信息。
     *
     * @param username 用户名
     * @param ticket   用户凭证
     * @return 字符串形式
     * @throws Exception 业务异常
     */
    private static String getUser(String username, String ticket) throws Exception {
        // The username is URL-encoded into the path and the ticket is appended as the alf_ticket
        // query parameter unencoded. Any status other than 200 throws; otherwise the body is
        // returned with its line breaks removed.
        StringBuilder sb = new StringBuilder();
        //对用户名进行URL编码
        username = URLEncoder.encode(username, "UTF-8");

        String params = "";
        params += PROFILE_URL + username;
        params += "?alf_ticket=" + ticket;

        URL realUrl = null;
        realUrl = new URL(Backend.url(params));
        HttpURLConnection conn = (HttpURLConnection) realUrl
                .openConnection();
        conn.setRequestMethod("GET");
        conn.setDoInput(true);

        //判断getInputStream()方法，中访问的url是否存在
        conn.connect();
        int value = conn.getResponseCode();
        if (value == 200) {
            InputStream is = conn.getInputStream();
            String line;
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            line = br.readLine();
            while (line != null) {
                sb.append(line);
                line = br.readLine();
            }
            br.close();
            is.close();
        } else {
            throw new IllegalArgumentException("获取登录信息异常");
        }

        return sb.toString();
    }


    /**
     * 从AD字符串中解析出用户信息
     *
     * @param adJsonString 获取到的JSON串
     * @return 用户
     */
    private static HNAADUser parseStringToHNAADUser(String adJsonString) {
        // Expects the fields inside a top-level "results" object. isAdmin is optional and defaults
        // to false, while a missing results object or any other missing field raises
        // JSONException, which is rethrown as IllegalArgumentException so login reports it.
        try {
            HNAADUser user = new HNAADUser();
            JSONObject jsonObject = new JSONObject(adJsonString);
            jsonObject = jsonObject.getJSONObject("results");
            user.setAdmin(jsonObject.optBoolean("isAdmin"));
            user.setUserName(jsonObject.getString("userName"));
            user.setFirstName(jsonObject.getString("firstName"));
            user.setLastName(jsonObject.getString("lastName"));
            user.setTelephone(jsonObject.getString("telephone"));
            user.setMobile(jsonObject.getString("mobile"));
            user.setEmail(jsonObject.getString("email"));
            return user;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("解析返回数据异常");
        }

    }


    public interface LoginResult {
        /**
         * 登录成功
         * @param user 登录用户信息
         */
        void onLoginSuccess(HNAADUser user);

        /**
         * 登录失败
         * @param message 失败原因
         */
        void onLoginFailure(String message);
    }


}
