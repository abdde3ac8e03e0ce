/*
 * Shared base for interstitial adapters. Subclasses call shouldShowAd before showing and markShown
 * after, and both use one preference key from AppConfig. This keeps the minimum gap between
 * interstitials across adapters and app restarts, and the static helpers let other code read or
 * set that time directly.
 */
package app.ads;

import android.app.Activity;

import common.AppConfig;
import hk.braderix.m6.activity.hkversion.application.HKM6Application;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;

public abstract class InterstitialAdapterBase<T>
{
    
    protected T ad;
    protected Activity activity;
    
    public abstract void bind(Activity activity);
    
    public abstract void deactivate();
    
    public abstract void activate();
    
    public static long getLastShownTime()
    {
        return SharedPreferencesUtil.getInstance().getLong(AppConfig.lastShownKey, 0);
    }
    
    public static void markShown()
    {
        setLastShownTime(System.currentTimeMillis());
    }
    
    public static void setLastShownTime(long time)
    {
        SharedPreferencesUtil.getInstance().putLong(AppConfig.lastShownKey, time);
    }
    
    protected boolean shouldShowAd()
    {
        if (!HKM6Application.isInterstitialActive)
        {
            return false;
        }
        
        long lastShown = getLastShownTime();
        
        // Example: with lastShown 1,000,000 and an interval of 60,000, a show is allowed only once
        // the clock passes 1,060,000 ms; when nothing is stored, lastShown reads as 0.
        return System.currentTimeMillis() > lastShown + AppConfig.adIntervalMillis;
    }
}
