/*
 * Stand-in for Google Mobile Ads' AdError under the obfuscated name the app calls (the SDK is not
 * served). c() = getMessage.
 */
package o1;

public class a_2 {
    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
