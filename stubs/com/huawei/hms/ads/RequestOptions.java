// Stand-in for the ad SDK's global request options: the non-personalized-ad flag, null until set.
package com.huawei.hms.ads;

public class RequestOptions {

    /**
     * Unlike the ad SDK's, these options lack child-protection and content-rating tags.
     */
    private final Integer nonPersonalizedAd;

    private RequestOptions(Integer nonPersonalizedAd) {
        this.nonPersonalizedAd = nonPersonalizedAd;
    }

    public Integer getNonPersonalizedAd() {
        return nonPersonalizedAd;
    }

    public Builder toBuilder() {
        return new Builder().setNonPersonalizedAd(nonPersonalizedAd);
    }

    public static class Builder {

        private Integer nonPersonalizedAd;

        public Builder setNonPersonalizedAd(Integer nonPersonalizedAd) {
            this.nonPersonalizedAd = nonPersonalizedAd;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(nonPersonalizedAd);
        }
    }
}
