/*
 * Loads and shows a Google interstitial while the host has marked itself active. activate sets the
 * shared isInterstitialActive flag, then either starts a load or shows an ad that is already
 * loaded. A finished load also shows at once if shouldShowAd allows it, and dismissal clears the
 * ad and loads the next one. Failed loads and failed shows clear ad, so the next activate loads
 * again. bind must run first, because loading reads activity.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import common.ErrorLogger;
import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.application.HKM6Application;

public class GoogleInterstitialAdapter extends InterstitialAdapterBase<InterstitialAd>
{
    private void loadAd()
    {
        ErrorLogger.log("requestNewInterstitial", this);
        String adUnitId = activity.getString(R.string.google_interstitial_ad_unit_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Asynchronous. onAdFailedToLoad handles the failure path and onAdLoaded the loaded path.
        InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialAdLoadCallback()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                // Clearing ad makes the next activate start a fresh load instead of trying to
                // show.
                ad = null;
                ErrorLogger.log("interstitialAd onAdFailedToLoad " + String.format("onAdFailedToLoad (%s)", loadAdError.getMessage()), this);
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd)
            {
                ErrorLogger.log("interstitialAd onAdLoaded", this);

                // Callbacks are attached before the ad is stored or shown, so its dismissal and
                // show failures are always observed.
                attachCallbacks(interstitialAd);

                ad = interstitialAd;

                // If the host deactivated meanwhile, the loaded ad is kept and can be shown on a
                // later activate.
                if (shouldShowAd())
                {
                    ad.show(activity);
                    markShown();
                }
            }
        });
    }

    private void attachCallbacks(InterstitialAd interstitialAd)
    {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
        {
            @Override
            public void onAdClicked()
            {
                // Called when a click is recorded for an ad.
                ErrorLogger.log("interstitialAd onAdClicked", this);
            }

            @Override
            public void onAdDismissedFullScreenContent()
            {
                // Called when ad is dismissed.
                ErrorLogger.log("interstitialAd onAdDismissedFullScreenContent", this);
                // Until the reload below finishes, ad is null, so an activate in between starts
                // another load.
                ad = null;

                // The interstitial ad has been dismissed, reload it for later
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError)
            {

                // Called when ad fails to show.
                ErrorLogger.log("interstitialAd onAdFailedToShowFullScreenContent " + adError.getMessage(), this);
                // No reload here; the next activate starts one because ad is now null.
                ad = null;
            }

            @Override
            public void onAdImpression()
            {
                // Called when an impression is recorded for an ad.
                ErrorLogger.log("interstitialAd onAdImpression", this);
            }

            @Override
            public void onAdShowedFullScreenContent()
            {
                // Called when ad is shown.
                ErrorLogger.log("interstitialAd onAdShowedFullScreenContent", this);
            }
        });
    }

    @Override
    public void bind(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void deactivate()
    {
        // Only the flag changes; a load already in flight still completes and stores its ad
        // without showing it.
        HKM6Application.isInterstitialActive = false;
    }

    @Override
    public void activate()
    {
        HKM6Application.isInterstitialActive = true;

        // A missing ad is loaded first, and the load callback decides whether to show it; a held
        // ad is shown now only if the interval has passed.
        if (ad == null)
        {
            loadAd();
        }
        else if (shouldShowAd())
        {
            ad.show(activity);
            markShown();
        }
    }
}
