// Stand-in for the ad SDK's reward; the stand-in's rewards carry nothing.
package com.huawei.hms.ads.reward;

public class Reward {
}
