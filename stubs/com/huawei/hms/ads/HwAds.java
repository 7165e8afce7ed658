// Stand-in for the ad SDK behind HuaweiAds (com.huawei.hms.ads): no network and no ads. It holds
// the global request options.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

public class HwAds {

    private static RequestOptions requestOptions = new RequestOptions.Builder().build();

    public static void init(Context context) {
        Log.i("HwAds", "init " + context.getPackageName());
    }

    public static RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public static void setRequestOptions(RequestOptions options) {
        requestOptions = options;
    }
}
