package com.drabera.doudou.bimworks.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.drabera.doudou.bimworks.im.MessageService;
import com.drabera.doudou.bimworks.util.NetWorkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Back online: the IM connection is made again (MessageService stops at once when signed out).
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && NetWorkUtil.isConnected(context)) {
            MessageService.start(context);
        }
    }

}
