/*
 * Starts or stops push registration only when RomUtil reports EMUI; on any other ROM both calls do
 * nothing.
 */
package com.drabera.doudou.bimworks.im.push;

import android.app.Activity;
import android.content.Context;

import com.drabera.doudou.bimworks.util.RomUtil;

public class PushManager {

   public static void register(Context context) {
      // A non-Activity context is skipped, because connect needs an Activity for error resolution.
      if (isHuaweiRom() && context instanceof Activity) {
         HuaweiPushService.getInstance().connect((Activity) context);
      }
   }

   public static void unregister() {
      if (isHuaweiRom()) {
         HuaweiPushService.getInstance().disconnect();
      }
   }

   private static boolean isHuaweiRom() {
      return RomUtil.isEmui();
   }
}
