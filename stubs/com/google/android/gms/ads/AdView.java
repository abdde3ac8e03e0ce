/*
 * Stand-in for Google Mobile Ads' banner view (the SDK is not served; nothing is fetched or shown).
 * A View usable from a layout. There is no ad network behind it, so every load ends, on the main
 * thread, in the listener's failure callback with "no fill".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loading;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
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
                    adListener.onAdFailedToLoad(new LoadAdError("No fill: no ad network is reachable from this stand-in"));
                }
            }
        });
    }

    /** A pending load reports nothing any more. */
    public void destroy() {
        destroyed = true;
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    /** There is no refresh timer to stop. */
    public void pause() {
    }

    /** There is no refresh timer to start. */
    public void resume() {
    }
}
