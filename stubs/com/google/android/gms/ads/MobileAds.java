/*
 * Stand-in for Google Mobile Ads' MobileAds (the SDK is not served): there are no ad network
 * adapters to start and no sound to play. a() = initialize, b() = setAppMuted.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {

    /** initialize: completes at once, on the main thread, with no adapter started. */
    public static void a(Context context, final t1.c_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new t1.b_2() {
                    @Override
                    public String toString() {
                        return "no ad network adapters";
                    }
                });
            }
        });
    }

    public static void setAppVolume(float volume) {
    }

    /** setAppMuted */
    public static void b(boolean muted) {
    }
}
