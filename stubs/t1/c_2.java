/*
 * Stand-in for Google Mobile Ads' OnInitializationCompleteListener under the obfuscated name the app
 * calls (the SDK is not served).
 */
package t1;

public interface c_2 {
    void a(b_2 initializationStatus);
}
