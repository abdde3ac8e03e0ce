package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import playservices.PlayServicesHost;

/**
 * Stand-in (stubs/) for Play services' BaseGmsClient under its obfuscated name
 * com.google.android.gms.common.internal.b_2, as the telemetry client extends and calls it.
 * Written from its callers; not Google's code. connect() binds the service of the start action
 * D() in the in-process stand-in of the Play services host and wraps it with q(); it reports the
 * result to its caller rather than to the callbacks. The descriptor C(), the dynamic lookup G(),
 * the API features t() and the extra arguments y() are declared for the subclasses to give; the
 * stand-in host needs none of them.
 */
public abstract class b_2 {
    private IInterface service;
    private Feature[] availableFeatures = new Feature[0];

    protected b_2(Context context, Looper looper, int apiId, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
    }

    protected abstract String C();

    protected abstract String D();

    protected abstract boolean G();

    /** The lowest host version the client works with. */
    public abstract int j();

    protected abstract IInterface q(IBinder binder);

    public abstract Feature[] t();

    protected abstract Bundle y();

    public final ConnectionResult connect() {
        if (PlayServicesHost.VERSION < j()) {
            return new ConnectionResult(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED);
        }
        IBinder binder = PlayServicesHost.bind(D());
        if (binder == null) {
            return new ConnectionResult(ConnectionResult.API_UNAVAILABLE);
        }
        service = q(binder);
        availableFeatures = PlayServicesHost.features(D());
        return ConnectionResult.RESULT_SUCCESS;
    }

    /** The connected service (getService). */
    public final IInterface B() {
        if (service == null) {
            throw new IllegalStateException("Not connected. Call connect() first.");
        }
        return service;
    }

    /** The first of required that the connected service lacks in at least that version, or null. */
    public final Feature missingFeature(Feature[] required) {
        for (Feature feature : required) {
            boolean found = false;
            for (Feature available : availableFeatures) {
                found |= available.getName().equals(feature.getName()) && available.getVersion() >= feature.getVersion();
            }
            if (!found) {
                return feature;
            }
        }
        return null;
    }
}
