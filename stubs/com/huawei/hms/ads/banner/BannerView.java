// Stand-in for the ad SDK's banner view: an empty view; loadAd answers "loaded" on the main looper
// after the call returns, and destroy frees it.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class BannerView extends View {

    private String adId;
    private AdListener listener;
    private boolean loading;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam adParam) {
        Log.i("HwAds", "BannerView loadAd " + adId);
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public void destroy() {
        Log.i("HwAds", "BannerView destroy " + adId);
        listener = null;
    }
}
