/*
 * Shows a Google banner inside a layout's include_ad block, keeping its container hidden until an
 * ad loads and passing the host's pause, resume and destroy on to the AdView. bind looks up the
 * views and installs a listener that toggles container visibility, but it makes no request itself.
 * The first ad comes from resume, which requests one whenever the container is hidden. pause and
 * resume record timestamps so resume can refresh a visible ad after a long absence.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import common.ErrorLogger;
import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.application.HKM6Application;

/**
 * Banner adapter for Google ads. Call bind first: until bind finds both views, pause, resume and
 * destroy do nothing.
 */
public class GoogleBannerAdapter extends BaseAdAdapter<AdView>
{
    
    /**
     * Builds a request with default settings; the outcome arrives through the listener set in
     * bind, not as a return value.
     */
    private void requestAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
    }
    
    @Override
    public void bind(Context context, View rootView, boolean test_mode)
    {
        this.context = context;
        this.rootView = rootView;
        
        // Both lookups are scoped to include_ad, so a root without it leaves the fields unchanged
        // (null on a fresh adapter) and bind returns at the null check below.
        LinearLayout includeAd = (LinearLayout)this.rootView.findViewById(R.id.include_ad);
        if (includeAd != null)
        {
            adContainer = (LinearLayout)includeAd.findViewById(R.id.ad_container);
            adView = (AdView)includeAd.findViewById(R.id.adView);
            
            if (adContainer != null)
            {
                // Starts hidden. The listener's onAdLoaded below makes it visible, and onAdFailedToLoad
                // hides it again.
                adContainer.setVisibility(View.GONE);
            }
        }
        
        // 添加空检查
        if (adContainer == null || adView == null)
        {
            return;
        }
        
        // Clearing both fields makes pause, resume and destroy skip all work, since each checks
        // them first.
        if (HKM6Application.isDebugMode)
        {
            // 完全禁用广告功能（包括加载）
            adContainer = null;
            adView = null;
            return;
        }
        
        // test_mode only decides SDK initialisation and muting here; the listener below is
        // installed either way.
        if (test_mode)
        {
            // The initialisation status is only logged, and nothing waits for it before requests
            // are made.
            MobileAds.initialize(context, new OnInitializationCompleteListener()
            {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus)
                {
                    ErrorLogger.log("onInitializationComplete " + initializationStatus);
                }
            });
            MobileAds.setAppVolume(0.0f);  // 取消所有音頻
            MobileAds.setAppMuted(true);
        }
        
        // Only load success and load failure change visibility; the other callbacks just log or
        // defer to the base class.
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                super.onAdClosed();
                ErrorLogger.log("onAdClosed");
            }
            
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                super.onAdFailedToLoad(loadAdError);
                ErrorLogger.log("onAdFailedToLoad error " + loadAdError.getMessage());
                
                // Hiding the container on failure makes the next resume issue a fresh request.
                adContainer.setVisibility(View.GONE);
            }
            
            @Override
            public void onAdImpression()
            {
                super.onAdImpression();
            }
            
            @Override
            public void onAdClicked()
            {
                super.onAdClicked();
                ErrorLogger.log("onAdClicked");
            }
            
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                
                // Once visible, resume refreshes this ad only after a pause longer than a minute.
                adContainer.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onAdOpened()
            {
                super.onAdOpened();
            }
        });
    }
    
    @Override
    public void destroy()
    {
        // The outer check alone decides, so destroy does nothing if bind never found both views or
        // cleared them.
        if (adContainer != null && adView != null)
        {
            if (adView != null)
            {
                adView.destroy();
            }
        }
    }

    @Override
    public void pause()
    {
        if (adContainer != null && adView != null)
        {
            // pausedAt feeds the elapsed-time test in resume.
            this.pausedAt = System.currentTimeMillis();
            
            if (adView != null)
            {
                adView.pause();
            }
        }
    }
    
    @Override
    public void resume()
    {
        if (adContainer != null && adView != null)
        {
            // Stamped before the branches so the elapsed-time test compares this resume against
            // the last pause.
            this.resumedAt = System.currentTimeMillis();
            
            try
            {
                if(adContainer != null && adView != null)
                {
                    // A hidden container gets a fresh request unless adView.isLoading() returns true.
                    // adView.resume() is called on every path.
                    if(adContainer.getVisibility() != View.VISIBLE)
                    {
                        // includeAd not visible
                        ErrorLogger.log("includeAd not visible");
                        
                        // isLoading avoids stacking a second request on one in flight; in that
                        // case the view is only resumed.
                        if (!adView.isLoading())
                        {
                            adView.resume();
                            requestAd();
                        }
                        else
                        {
                            adView.resume();
                        }
                    }
                    else if(this.resumedAt > 0 && this.pausedAt > 0 && this.resumedAt > this.pausedAt)
                    {
                        // 若超過 1 分鐘沒有用广告, 就請求新的廣告內容
                        if((this.resumedAt - this.pausedAt) / 1000 > 60)
                        {
                            // Reached when the whole seconds between pause and resume exceed 60,
                            // by integer division: 90,000 ms gives 90 and a new request, while
                            // 60,999 ms gives 60 and only a resume, so the gap must reach 61,000
                            // ms.
                            if (!adView.isLoading())
                            {
                                adView.resume();
                                requestAd();
                            }
                            else
                            {
                                adView.resume();
                            }
                        }
                        else
                        {
                            adView.resume();
                        }
                    }
                    else
                    {
                        // Reached when the container is visible but no earlier pause qualifies,
                        // for example when pausedAt is still 0 because pause never ran.
                        adView.resume();
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception from the view calls is logged and swallowed, so the host's resume
                // carries on.
                ErrorLogger.error("onResume adview error", e);
            }
        }
    }
}
