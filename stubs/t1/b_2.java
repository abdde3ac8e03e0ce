/*
 * Stand-in for Google Mobile Ads' InitializationStatus under the obfuscated name the app calls (the
 * SDK is not served); the app only prints it.
 */
package t1;

public interface b_2 {
}
