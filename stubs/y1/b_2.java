/*
 * Stand-in for Google Mobile Ads' InterstitialAdLoadCallback under the obfuscated name the app calls
 * (the SDK is not served): a() failed to load, b() loaded.
 */
package y1;

public abstract class b_2 {
    public abstract void a(o1.h_2 loadAdError);

    public abstract void b(a_2 interstitialAd);
}
