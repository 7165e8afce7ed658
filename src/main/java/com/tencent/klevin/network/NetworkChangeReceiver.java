/*
 * Forwards every broadcast it receives to its ConnectivityMonitor, which checks the action and
 * decides whether to notify listeners.
 */
package com.tencent.klevin.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkChangeReceiver extends BroadcastReceiver {

    final ConnectivityMonitor owner;

    NetworkChangeReceiver(ConnectivityMonitor monitor) {
        owner = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.onConnectivityChanged(intent);
    }
}
