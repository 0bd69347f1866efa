package com.drabera.doudou.bimworks.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Expects every delivered intent to carry an action; a null action throws NullPointerException.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked, but connectivity changes are not handled further
        intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION);
    }

}
