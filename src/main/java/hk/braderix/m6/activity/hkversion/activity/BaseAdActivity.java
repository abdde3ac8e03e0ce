package hk.braderix.m6.activity.hkversion.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.ads.BaseAdAdapter;
import app.ads.GoogleBannerAdapter;
import app.ads.GoogleInterstitialAdapter;
import app.ads.HuaweiBannerAdapter;
import app.ads.HuaweiInterstitialAdapter;
import app.ads.InterstitialAdapterBase;
import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.application.HKM6Application;

/**
 * The screens' base: a screen that shows ads calls createAds once its layout is set. The ads then
 * pause, resume and go with the screen.
 */
public class BaseAdActivity extends AppCompatActivity {
    private final List<BaseAdAdapter<?>> bannerAdapters = new ArrayList<>();
    private InterstitialAdapterBase<?> interstitialAdapter;

    /**
     * @param hasAdIds   the layout includes the ad banner as include_ad (layout include_ad_banner):
     *                   both banner adapters bind to it and each keeps itself off on the other
     *                   network's build (Google unless HKM6Application.isDebugMode, Huawei only
     *                   then); the debug build runs them in test mode
     * @param isPortrait the screen is the portrait tab screen, which also hosts the interstitial:
     *                   active while the screen is in front, Huawei's on the debug build, else
     *                   Google's
     * @param isBottom   the banner sits at the bottom of its include rather than at the top
     */
    protected void createAds(boolean hasAdIds, boolean isPortrait, boolean isBottom) {
        if (hasAdIds) {
            View rootView = findViewById(android.R.id.content);
            LinearLayout includeAd = rootView.findViewById(R.id.include_ad);
            if (includeAd != null) {
                includeAd.setGravity((isBottom ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL);
            }
            bannerAdapters.add(new GoogleBannerAdapter());
            bannerAdapters.add(new HuaweiBannerAdapter());
            for (BaseAdAdapter<?> adapter : bannerAdapters) {
                adapter.bind(this, rootView, HKM6Application.isDebugMode);
            }
        }
        if (isPortrait) {
            if (HKM6Application.isDebugMode) {
                interstitialAdapter = new HuaweiInterstitialAdapter();
            } else {
                interstitialAdapter = new GoogleInterstitialAdapter();
            }
            interstitialAdapter.bind(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A hidden banner asks for an ad here, so the first load follows createAds.
        for (BaseAdAdapter<?> adapter : bannerAdapters) {
            adapter.resume();
        }
        if (interstitialAdapter != null) {
            interstitialAdapter.activate();
        }
    }

    @Override
    protected void onPause() {
        if (interstitialAdapter != null) {
            interstitialAdapter.deactivate();
        }
        for (BaseAdAdapter<?> adapter : bannerAdapters) {
            adapter.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        for (BaseAdAdapter<?> adapter : bannerAdapters) {
            adapter.destroy();
        }
        super.onDestroy();
    }
}
