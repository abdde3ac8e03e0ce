/*
 * Stand-in for HUAWEI Ads' HwAds (the HMS SDK is not served): there is no ad service to start.
 */
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
    }
}
