/*
 * Stand-in for Google Mobile Ads' banner view (the SDK is not served; nothing is fetched or shown).
 * A View usable from a layout. There is no ad network behind it, so every load ends, on the main
 * thread, in the listener's failure callback with "no fill". Obfuscated member names as the app
 * calls them: a() destroy, b() isLoading, d() pause, e() resume.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private o1.c_2 adListener;
    private boolean loading;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(o1.c_2 listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        loading = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (!destroyed && adListener != null) {
                    adListener.n(new o1.h_2("No fill: no ad network is reachable from this stand-in"));
                }
            }
        });
    }

    /** destroy: a pending load reports nothing any more. */
    public void a() {
        destroyed = true;
        loading = false;
    }

    /** isLoading */
    public boolean b() {
        return loading;
    }

    /** pause: there is no refresh timer to stop. */
    public void d() {
    }

    /** resume: there is no refresh timer to start. */
    public void e() {
    }
}
