/*
 * Stand-in for Google Mobile Ads' InitializationStatus (the SDK is not served); the app only prints
 * it.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
