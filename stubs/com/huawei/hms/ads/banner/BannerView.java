/*
 * Stand-in for HUAWEI Ads' banner view (the HMS SDK is not served; nothing is fetched or shown).
 * A View usable from a layout. With no ad network behind it, every load ends, on the main thread,
 * in the listener's onAdFailed(ErrorCode.NO_AD).
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class BannerView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loading;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdParam param) {
        if (destroyed) {
            return;
        }
        loading = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (!destroyed && adListener != null) {
                    adListener.onAdFailed(AdParam.ErrorCode.NO_AD);
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    /** A pending load reports nothing any more. */
    public void destroy() {
        destroyed = true;
        loading = false;
    }

    /** There is no refresh timer to stop. */
    public void pause() {
    }

    /** There is no refresh timer to start. */
    public void resume() {
    }
}
