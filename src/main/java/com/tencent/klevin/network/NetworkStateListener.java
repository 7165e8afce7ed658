/*
 * Callback that takes the new NetworkType; it is registered through
 * NetworkStateProvider.addListener.
 */
package com.tencent.klevin.network;

public interface NetworkStateListener {
    void onNetworkTypeChanged(NetworkType networkType);
}
