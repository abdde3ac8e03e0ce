/*
 * Stand-in for Play services' GoogleApiAvailability under the obfuscated name the app calls
 * (m() = getInstance, g() = isGooglePlayServicesAvailable). It hands the check on to the served
 * play-services-base class, which looks for the Play services package on the device.
 */
package com.google.android.gms.common;

import android.content.Context;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 m() {
        return INSTANCE;
    }

    public int g(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
