/*
 * Gives the current NetworkType and a network key, and takes listeners for changes.
 */
package com.tencent.klevin.network;

public interface NetworkStateProvider {
    NetworkType getNetworkType();

    void addListener(NetworkStateListener listener);

    String getNetworkKey();
}
