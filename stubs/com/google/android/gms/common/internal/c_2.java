package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

/**
 * Stand-in (stubs/) for Play services' GmsClient under its obfuscated name
 * com.google.android.gms.common.internal.c_2, as the telemetry client extends it: a b_2 that is
 * given client settings, which the stand-in does not need.
 */
public abstract class c_2 extends b_2 {
    protected c_2(Context context, Looper looper, int apiId, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, apiId, connectionCallbacks, connectionFailedListener);
    }
}
