/*
 * Stand-in for Google Mobile Ads' LoadAdError under the obfuscated name the app calls (the SDK is
 * not served): the error of a failed load.
 */
package o1;

public class h_2 extends a_2 {

    public h_2(String message) {
        super(message);
    }
}
