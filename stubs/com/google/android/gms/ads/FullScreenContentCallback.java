/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (the SDK is not served): the callbacks of
 * a full-screen ad's showing.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public abstract void onAdClicked();

    public abstract void onAdDismissedFullScreenContent();

    public abstract void onAdFailedToShowFullScreenContent(AdError adError);

    public abstract void onAdImpression();

    public abstract void onAdShowedFullScreenContent();
}
