package com.brabedex.android;

/**
 * The ad channel that the build's SDKWrapperConfig flags select.
 */
public enum ChannelPlatform {
    Ess,
    VIVO,
    Quick,
    HuaWei,
    IQIYI,
    Other
}
