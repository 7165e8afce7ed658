/*
 * Tracks the device's current network type and tells registered listeners when it changes. The
 * constructor records the starting type and registers a NetworkChangeReceiver for connectivity
 * broadcasts. Each broadcast re-queries the type, and only a type different from the cached one is
 * passed on. getNetworkKey builds an identifier from the cached type plus operator or Wi-Fi name
 * and MCC/MNC.
 */
package com.tencent.klevin.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityMonitor implements NetworkStateProvider {

    private final Context context;
    private final List<NetworkStateListener> listeners = new ArrayList<NetworkStateListener>();
    private ConnectivityManager connectivityManager;

    /**
     * Holds the last type seen, which is used to suppress repeat notifications.
     */
    private NetworkType networkType;

    public ConnectivityMonitor(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.networkType = getNetworkType();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering here means changes are tracked from construction on; the receiver keeps a
        // reference back to this monitor.
        context.registerReceiver(new NetworkChangeReceiver(this), intentFilter);
    }

    void onConnectivityChanged(Intent intent) {
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkType current = getNetworkType();
            // For example, WIFI to MOBILE notifies once, and a later broadcast that still reads
            // MOBILE notifies no one.
            if (current != networkType) {
                networkType = current;
                synchronized (listeners) {
                    for (NetworkStateListener listener : listeners) {
                        listener.onNetworkTypeChanged(current);
                    }
                }
            }
        }
    }

    @Override
    public NetworkType getNetworkType() {
        if (connectivityManager == null) {
            return NetworkType.UNKNOWN;
        }
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Any connected type other than Wi-Fi is reported as MOBILE.
            if (null != networkInfo && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return NetworkType.WIFI;
                } else {
                    return NetworkType.MOBILE;
                }
            } else {
                return NetworkType.NO_NETWORK;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return NetworkType.UNKNOWN;
        }
    }

    @Override
    public void addListener(NetworkStateListener listener) {
        synchronized (listeners) {
            // Adding the same listener twice (by equals) has no effect, so each listener is
            // notified once per change.
            if (!listeners.contains(listener)) listeners.add(listener);
        }
    }

    @Override
    public String getNetworkKey() {
        String op;
        if (networkType == NetworkType.WIFI) {
            op = NetworkUtils.getWifiName(context);
        } else {
            op = NetworkUtils.getOperatorName(context);
        }
        // Uses the cached type, not a fresh query, giving a string such as WIFI_name_mcc_mnc#.
        return networkType + "_" + op + "_" + NetworkUtils.getMcc(context) + "_" + NetworkUtils.getMnc(context) + "#";
    }
}
