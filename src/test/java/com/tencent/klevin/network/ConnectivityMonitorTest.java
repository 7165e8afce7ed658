/*
 * Checks ConnectivityMonitor against Robolectric shadows. Each step sets the active network info,
 * then sends a connectivity broadcast and idles the main looper so that the monitor's receiver
 * runs. getNetworkType reflects the current state, while listeners hear only when a broadcast
 * reveals a changed type. setUp gives the Wi-Fi connection an SSID and the telephony service an
 * operator name and code, and the network key is built from these.
 */
package com.tencent.klevin.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every type passed to the listener, in order, so the number of notifications can be checked.
     */
    private final List<NetworkType> told = new ArrayList<NetworkType>();

    @Before
    public void setUp() {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperatorName("CMCC");
        shadowOf(telephony).setNetworkOperator("46001");
    }

    /**
     * A negative type sets no active network, which the monitor reports as NO_NETWORK.
     */
    private void connect(int type) {
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(info);
    }

    private void broadcast() {
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listenersAreToldOncePerRealChange() {
        connect(ConnectivityManager.TYPE_WIFI);
        ConnectivityMonitor monitor = new ConnectivityMonitor(context);
        assertEquals(NetworkType.WIFI, monitor.getNetworkType());
        NetworkStateListener listener = told::add;
        // Adding the same listener twice still yields one notification per change, as the final
        // list shows.
        monitor.addListener(listener);
        monitor.addListener(listener);

        // This broadcast finds Wi-Fi unchanged and reports nothing.
        broadcast();
        connect(ConnectivityManager.TYPE_MOBILE);
        // The type is read live from the connectivity service, so it is already MOBILE before any
        // broadcast.
        assertEquals(NetworkType.MOBILE, monitor.getNetworkType());
        broadcast();
        // Repeating the broadcast for the same mobile network adds no second MOBILE.
        broadcast();
        connect(-1);
        broadcast();
        // Another action is not a connectivity change.
        connect(ConnectivityManager.TYPE_WIFI);
        // A screen-on broadcast is not acted on, so the switch back to Wi-Fi is never reported.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(NetworkType.MOBILE, NetworkType.NO_NETWORK), told);
    }

    @Test
    public void theKeyNamesTheWifiOrTheOperator() {
        connect(ConnectivityManager.TYPE_WIFI);
        ConnectivityMonitor monitor = new ConnectivityMonitor(context);
        // The key joins the type with the SSID on Wi-Fi, or with the operator name on mobile, then
        // the operator code split after its third digit ("46001" becomes "460_01"), ending in "#".
        assertEquals("WIFI_home_460_01#", monitor.getNetworkKey());

        connect(ConnectivityManager.TYPE_MOBILE);
        broadcast();
        assertEquals("MOBILE_CMCC_460_01#", monitor.getNetworkKey());
    }
}
