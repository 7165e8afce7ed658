// Stand-in for the ad SDK wrapper's configuration: the five channel flags (false until set) and
// the four ad position ids. The flags have setters so that a run picks its channel.
package com.changwansk.sdkwrapper;

public class SDKWrapperConfig {

    private static SDKWrapperConfig instance;

    private boolean use233;
    private boolean useVivo;
    private boolean useQuick;
    private boolean useHuawei;
    private boolean useIqy;
    private final String nativeAdId = "native";
    private final String interstitialId = "interstitial";
    private final String fullscreenId = "fullscreen";
    private final String rewardedId = "rewarded";

    public static synchronized SDKWrapperConfig getInstance() {
        if (instance == null) {
            instance = new SDKWrapperConfig();
        }
        return instance;
    }

    public boolean isUse233() { return use233; }
    public boolean isUseVivo() { return useVivo; }
    public boolean isUseQuick() { return useQuick; }
    public boolean isUseHuawei() { return useHuawei; }
    public boolean isUseIqy() { return useIqy; }

    public void setUse233(boolean use) { use233 = use; }
    public void setUseVivo(boolean use) { useVivo = use; }
    public void setUseQuick(boolean use) { useQuick = use; }
    public void setUseHuawei(boolean use) { useHuawei = use; }
    public void setUseIqy(boolean use) { useIqy = use; }

    public String getNativeAdId() { return nativeAdId; }
    public String getInterstitialId() { return interstitialId; }
    public String getFullscreenId() { return fullscreenId; }
    public String getRewardedId() { return rewardedId; }
}
