/*
 * The states a NetworkStateProvider can report: unknown, no network, Wi-Fi or mobile.
 */
package com.tencent.klevin.network;

public enum NetworkType {
    UNKNOWN,
    NO_NETWORK,
    WIFI,
    MOBILE
}
