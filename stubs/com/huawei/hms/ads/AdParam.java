// Stand-in for the ad SDK's per-request parameters; the stand-in's loads need none.
package com.huawei.hms.ads;

public class AdParam {

    public static class Builder {

        public AdParam build() {
            return new AdParam();
        }
    }
}
