package com.cyvirex.library.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.cyvirex.library.R;
import com.cyvirex.library.ShareDialog;
import com.cyvirex.library.bean.ShareEntity;
import com.cyvirex.library.channel.ShareBase;
import com.cyvirex.library.channel.ShareByQQ;
import com.cyvirex.library.channel.ShareByQZone;
import com.cyvirex.library.channel.ShareBySms;
import com.cyvirex.library.channel.ShareBySystem;
import com.cyvirex.library.channel.ShareByWeibo;
import com.cyvirex.library.channel.ShareByWeixin;
import com.cyvirex.library.interfaces.OnShareListener;

import java.util.List;

/** Shares to one channel by its name, or offers a panel of channels to choose from. */
public class ShareUtil {

    /** Shows the panel of the given channels; the choice is shared and reported to the listener. */
    public static void showSharePanel(Context context, List<String> channels, ShareEntity entity, OnShareListener listener) {
        new ShareDialog(context, channels, entity, listener).startShare();
    }

    public static void shareTo(Context context, String channel, ShareEntity entity, OnShareListener listener) {
        startShare(context, channel, entity, listener);
    }

    public static void share(Context context, String channel, ShareEntity entity, OnShareListener listener) {
        startShare(context, channel, entity, listener);
    }

    /**
     * Shares through the channel's platform. The app's own channels (DOUDOU, WORKSOCIAL) and Email
     * are sent by the listener, so they report success at once.
     */
    public static void startShare(Context context, String channel, ShareEntity entity, OnShareListener listener) {
        ShareBase share;
        switch (channel) {
            case "QQ":
                share = new ShareByQQ(context);
                break;
            case "QZone":
                share = new ShareByQZone(context);
                break;
            case "Wechat":
            case "WechatMoments":
                share = new ShareByWeixin(context, channel);
                break;
            case "SinaWeibo":
                share = new ShareByWeibo(context);
                break;
            case "ShortMessage":
                share = new ShareBySms(context);
                break;
            case "System":
                share = new ShareBySystem(context);
                break;
            case "DOUDOU":
            case "WORKSOCIAL":
            case "Email":
                if (listener != null) {
                    listener.onShareResult(channel, 1, context.getString(R.string.share_success));
                }
                return;
            default:
                if (listener != null) {
                    listener.onShareResult(channel, 4, context.getString(R.string.share_empty_channel));
                }
                return;
        }
        share.share(entity, listener);
    }

    /** Starts the activity; false when no app takes the intent. */
    public static boolean startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
