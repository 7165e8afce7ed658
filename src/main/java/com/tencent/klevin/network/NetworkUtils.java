package com.tencent.klevin.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * The network's names and codes as the system reports them; an empty string where it gives
 * nothing.
 */
public class NetworkUtils {

    /** The connected Wi-Fi's name, without the quotes the system puts around it. */
    public static String getWifiName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String getOperatorName(Context context) {
        TelephonyManager telephonyManager = telephony(context);
        String name = telephonyManager == null ? null : telephonyManager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** The first three digits of the operator code: 46001 gives 460. */
    public static String getMcc(Context context) {
        String operator = operator(context);
        return operator.length() > 3 ? operator.substring(0, 3) : "";
    }

    /** The digits after the country code: 46001 gives 01. */
    public static String getMnc(Context context) {
        String operator = operator(context);
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String operator(Context context) {
        TelephonyManager telephonyManager = telephony(context);
        String operator = telephonyManager == null ? null : telephonyManager.getNetworkOperator();
        return operator == null ? "" : operator;
    }
}
