package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;

import common.ErrorLogger;
import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.application.HKM6Application;

/**
 * Interstitial adapter for Google ads. ad holds the latest loaded ad and is null while none is
 * ready.
 */
public class GoogleInterstitialAdapter extends InterstitialAdapterBase<y1.a_2>
{
    private void loadAd()
    {
        ErrorLogger.log("requestNewInterstitial", this);
        String adUnitId = activity.getString(R.string.google_interstitial_ad_unit_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Asynchronous. The a override handles the failure path and b the loaded path.
        y1.a_2.b(activity, adUnitId, adRequest, new y1.b_2()
        {
            @Override
            public void a(o1.h_2 loadAdError)
            {
                ad = null;
                ErrorLogger.log("interstitialAd onAdFailedToLoad " + String.format("onAdFailedToLoad (%s)", loadAdError.c()), this);
            }

            @Override
            public void b(y1.a_2 interstitialAd)
            {
                ErrorLogger.log("interstitialAd onAdLoaded", this);

                // Callbacks are attached before the ad is stored or shown, so a dismissal always
                // clears ad and starts the next load.
                showAd(interstitialAd);

                ad = interstitialAd;

                // Shows at once only after activate without a later deactivate, and once the
                // interval has passed. Otherwise the ad waits for the next activate.
                if (shouldShowAd())
                {
                    ad.e(activity);
                    markShown();
                }
            }
        });
    }

    private void showAd(y1.a_2 interstitialAd)
    {
        interstitialAd.c(new o1.g_2()
        {
            @Override
            public void a()
            {
                // Called when a click is recorded for an ad.
                ErrorLogger.log("interstitialAd onAdClicked", this);
            }

            @Override
            public void b()
            {
                // Called when ad is dismissed.
                ErrorLogger.log("interstitialAd onAdDismissedFullScreenContent", this);
                // Cleared before loadAd, so activate never reuses a dismissed ad.
                ad = null;

                // The interstitial ad has been dismissed, reload it for later
                loadAd();
            }

            @Override
            public void c(o1.a_2 adError)
            {

                // Called when ad fails to show.
                ErrorLogger.log("interstitialAd onAdFailedToShowFullScreenContent " + adError.c(), this);
                ad = null;
            }

            @Override
            public void d()
            {
                // Called when an impression is recorded for an ad.
                ErrorLogger.log("interstitialAd onAdImpression", this);
            }

            @Override
            public void e()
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
        // isCrashing serves as the flag that shouldShowAd requires to be true.
        HKM6Application.isCrashing = false;
    }

    @Override
    public void activate()
    {
        HKM6Application.isCrashing = true;

        // With no ad, a load starts, and it may show itself on arrival if shouldShowAd still
        // allows it.
        if (ad == null)
        {
            loadAd();
        }
        else if (shouldShowAd())
        {
            ad.e(activity);
            markShown();
        }
    }
}
