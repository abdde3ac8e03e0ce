/*
 * Drives a Huawei interstitial. bind builds the ad object with its unit id and a listener,
 * activate loads or shows it, and deactivate clears the shared isInterstitialActive flag. Showing
 * is gated by shouldShowAd and recorded with markShown from the base class, so this adapter shares
 * the stored last-shown time and interval with the Google adapter. Closing an ad starts the next
 * load straight away.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

import common.ErrorLogger;
import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.application.HKM6Application;

public class HuaweiInterstitialAdapter extends InterstitialAdapterBase<InterstitialAd>
{
    /**
     * The application context is used for the ad object and its id string, so neither is tied to
     * the activity's lifetime.
     */
    private Context appContext;
    
    /**
     * Both callers run only when ad exists: activate checks for null, and onAdClosed belongs to
     * the ad's own listener.
     */
    private void requestAd()
    {
        AdParam adParam = new AdParam.Builder().build();
        this.ad.loadAd(adParam);
    }
    
    @Override
    public void bind(Activity activity)
    {
        this.activity = activity;
        this.appContext = this.activity.getApplicationContext();
        
        if (!HKM6Application.isDebugMode)
        {
            return;
        }
        
        // Created only after the check above; when bind returns early, ad stays null and activate
        // and deactivate do nothing.
        this.ad = new InterstitialAd(appContext);
        this.ad.setAdId(appContext.getString(R.string.huawei_interstitial_ad_unit_id));
        this.ad.setAdListener(new AdListener() 
        {
            @Override
            public void onAdClicked() 
            {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() 
            {
                // Starts the next load without calling super; the new ad is shown later only if
                // onAdLoaded finds shouldShowAd true.
                requestAd();
            }

            @Override
            public void onAdFailed(int errorCode) 
            {
                super.onAdFailed(errorCode);
                ErrorLogger.logError("HuaweiInterstitualAdapter", "onAdFailed " + errorCode + ", " + getErrorMessage(errorCode));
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
                // Shows on load only while isInterstitialActive is true and the interval has passed.
                if(shouldShowAd())
                {
                    ad.show();
                    markShown();
                }
            }

            @Override
            public void onAdOpened() 
            {
                super.onAdOpened();
            }
        });
    }
    
    @Override
    public void deactivate()
    {
        // Without an ad, isInterstitialActive keeps its earlier value.
        if(this.ad == null)
        {
            return;
        }
        
        HKM6Application.isInterstitialActive = false;
    }
    
    @Override
    public void activate()
    {
        if(this.ad == null)
        {
            return;
        }
        
        HKM6Application.isInterstitialActive = true;

        // An ad that is not loaded yet is requested, and onAdLoaded shows it if allowed; a loaded
        // ad is shown now if allowed, and otherwise kept for the next activate.
        if(!this.ad.isLoaded())
        {
            requestAd();
        }
        else if(shouldShowAd())
        {
            this.ad.show();
            markShown();
        }
    }
    
    public String getErrorMessage(int errorCode)
    {
        return HuaweiAdUtils.getErrorMessage(errorCode);
    }
}
