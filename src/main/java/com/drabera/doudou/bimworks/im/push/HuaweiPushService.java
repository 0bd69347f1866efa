/*
 * Registers the device for push through the HMS API client and hands the resulting token to
 * ECDevice. connect first re-reports any token cached in preferences, then builds the client once
 * and starts connecting. onConnected calls requestToken, which enables notify and normal messages
 * and asks for a token on the io scheduler. onToken caches the token under "push_token_huawei" and
 * reports it. The singleton holds the client from connect until disconnect.
 */
package com.drabera.doudou.bimworks.im.push;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.PushReceiver;
import com.yuntongxun.ecsdk.ECDevice;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HuaweiPushService extends PushReceiver implements PushService,
      HuaweiApiClient.ConnectionCallbacks {

   private static HuaweiPushService instance;
   private HuaweiApiClient apiClient;

   public static HuaweiPushService getInstance() {
      if (instance == null) {
         instance = new HuaweiPushService();
      }
      return instance;
   }

   public void connect(final Activity activity) {
      // A cached token is reported immediately, so ECDevice has it before any new connection
      // completes; a null or empty value skips the report.
      String mToken = PrefUtil.create(activity).getString("push_token_huawei");
      if (!TextUtils.isEmpty(mToken)) {
         ECDevice.reportHuaWeiToken(mToken);
      }

      // The client is built once, with the application context. The failure listener keeps the
      // Activity from the first connect call, because later calls reuse this client.
      if (apiClient == null) {
         apiClient = new HuaweiApiClient.Builder(activity.getApplicationContext())
               .addApi(HuaweiPush.PUSH_API)
               .addConnectionCallbacks(this)
               .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                  @Override
                  public void onConnectionFailed(ConnectionResult result) {
                     // Only user-resolvable errors are passed on for resolution, with the error
                     // code reused as the request code; other failures are ignored.
                     if (HuaweiApiAvailability.getInstance().isUserResolvableError(result
                           .getErrorCode())) {
                        int requestCode = result.getErrorCode();
                        HuaweiApiAvailability.getInstance().resolveError(activity, requestCode, 0);

                      }
                  }
                })
               .build();
      }

      // Prevents a second connect while one is already open or pending.
      if (apiClient.isConnected() || apiClient.isConnecting()) {
         return;
      } else {
         apiClient.connect();
      }
   }

   private void requestToken() {
      // When not connected, this starts a connection and returns; the onConnected callback calls
      // back here once it succeeds.
      if (!apiClient.isConnected()) {
         apiClient.connect();
         return;
      }
      // Runs on the io scheduler because await blocks. Any error goes to EmptyAction. The await
      // result is discarded; the token is stored only in onToken.
      Observable.just(apiClient)
            .subscribeOn(Schedulers.io())
            .subscribe(c -> {
               HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(apiClient, true);
               HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(apiClient, true);
               HuaweiPush.HuaweiPushApi.getToken(apiClient).await();
            }, new EmptyAction());
   }

   @Override
   public void onConnected() {
      requestToken();
   }

   @Override
   public void onConnectionSuspended(int i) {
   }

   @Override
   public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
      return false;
   }

   @Override
   public void onToken(Context context, String token, Bundle bundle) {
      PrefUtil.create(context).putString("push_token_huawei", token);
      ECDevice.reportHuaWeiToken(token);
   }

   @Override
   public void onEvent(Context context, Event event, Bundle extras) {
   }

   @Override
   public void onPushState(Context context, boolean pushState) {
   }

   /**
    * Clearing the field makes the next connect build a new client. This needs a prior connect,
    * because apiClient is dereferenced without a check.
    */
   public void disconnect() {
      apiClient.disconnect();
      apiClient = null;
   }
}
