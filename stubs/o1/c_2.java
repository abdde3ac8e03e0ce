/*
 * Stand-in for Google Mobile Ads' AdListener under the obfuscated name the app calls (the SDK is
 * not served): m() closed, n() failed to load, o() impression, p() loaded, q() opened.
 */
package o1;

public abstract class c_2 {
    public void m() {
    }

    public void n(h_2 loadAdError) {
    }

    public void o() {
    }

    public void p() {
    }

    public void q() {
    }

    public void onAdClicked() {
    }
}
