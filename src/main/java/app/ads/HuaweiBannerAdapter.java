/*
 * Shows a Huawei banner inside the include_ad block. bind finds the Huawei-specific views, hides
 * the container and installs a listener that shows the container on load and hides it on failure.
 * resume issues requests when the container is hidden or after a long pause. When bind was given
 * test mode, destroy also updates the per-version failure count in HuaweiAdUtils.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.banner.BannerView;

import common.ErrorLogger;
import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.application.HKM6Application;

/**
 * Banner adapter for Huawei ads. adLoaded feeds the stored failure count that destroy updates.
 */
public class HuaweiBannerAdapter extends BaseAdAdapter<BannerView>
{
    /**
     * Also decides whether destroy touches the stored failure count.
     */
    private boolean testMode = false;
    /**
     * Set by onAdLoaded and never reset, so after one success destroy clears the count even if
     * later loads failed.
     */
    private boolean adLoaded = false;

    /**
     * Uses default parameters; the result comes back through the listener installed in bind.
     */
    private void requestAd()
    {
        AdParam adParam = new AdParam.Builder().build();
        this.adView.loadAd(adParam);
    }

    @Override
    public void bind(Context context, View rootView, boolean test_mode)
    {
        this.testMode = test_mode;
        this.context = context;
        this.rootView = rootView;
        
        LinearLayout includeAd = (LinearLayout)this.rootView.findViewById(R.id.include_ad);
        if (includeAd != null)
        {
            // Looks up ad_container_hms and adView_hms, not the ids the Google banner uses.
            adContainer = (LinearLayout)includeAd.findViewById(R.id.ad_container_hms);
            adView = (BannerView)includeAd.findViewById(R.id.adView_hms);
            
            if (adContainer != null)
            {
                adContainer.setVisibility(View.GONE);
            }
        }
        
        // Without both views, every later call is skipped, because pause, resume and destroy check
        // these fields first.
        if (adContainer == null || adView == null)
        {
            return;
        }
        
        if (!HKM6Application.isDebugMode)
        {
            adContainer = null;
            adView = null;
            return;
        }
        
        // HwAds.init runs only when test_mode is set.
        if (test_mode)
        {
            HwAds.init(context);
        }
        
        adView.setAdListener(new AdListener() 
        {
            @Override
            public void onAdClicked() 
            {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() 
            {
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(int errorCode) 
            {
                super.onAdFailed(errorCode);
                // Codes 0 to 7 get specific text from HuaweiAdUtils; any other code gets the
                // generic unknown-error text.
                ErrorLogger.logError("HuaweiAdViewAdapter", "onAdFailed " + errorCode + ", " + getErrorMessage(errorCode));
                
                // Hiding the container makes the next resume request a new banner.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdImpression() 
            {
                super.onAdImpression();
            }

            @Override
            public void onAdLeave() 
            {
                super.onAdLeave();
            }

            @Override
            public void onAdLoaded() 
            {
                super.onAdLoaded();
                // Recorded before the container is shown, so destroy counts this session as a
                // success.
                adLoaded = true;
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
        if (adContainer != null && adView != null)
        {
            // Only test mode touches the count: a session that loaded clears it, any other adds
            // one, capped at 10 by HuaweiAdUtils.
            if (testMode)
            {
                if (adLoaded)
                {
                    HuaweiAdUtils.clearFailureCount(context);
                }
                else
                {
                    HuaweiAdUtils.incrementFailureCount(context);
                }
            }
            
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
            // Feeds the elapsed-time test in resume.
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
            // Stamped before the branches so the comparison uses this resume and the last pause.
            this.resumedAt = System.currentTimeMillis();
            
            try
            {
                if(adContainer != null && adView != null)
                {
                    if(adContainer.getVisibility() != View.VISIBLE)
                    {
                        // includeAd not visible
                        ErrorLogger.log("includeAd not visible");
                        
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
                            // Same whole-second rule as the Google banner: a gap of 61,000 ms or
                            // more triggers a new request.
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
                        adView.resume();
                    }
                }
            }
            catch (Exception e)
            {
                // Exceptions are logged and swallowed so the host's resume continues.
                ErrorLogger.error("onResume adview error", e);
            }
        }
    }
    
    /**
     * The listener in bind calls this; it delegates to the static table in HuaweiAdUtils.
     */
    public String getErrorMessage(int errorCode)
    {
        return HuaweiAdUtils.getErrorMessage(errorCode);
    }
}
