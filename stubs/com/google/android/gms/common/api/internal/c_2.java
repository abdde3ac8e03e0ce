package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

/**
 * Stand-in (stubs/) for Play services' TaskApiCall under its obfuscated name
 * com.google.android.gms.common.api.internal.c_2, as the telemetry client builds it: the features
 * a call needs and the remote call to run. Written from its callers; not Google's code.
 */
public final class c_2 {
    private final Feature[] features;
    private final RemoteCall<Object, Object> remoteCall;

    private c_2(Feature[] features, RemoteCall<Object, Object> remoteCall) {
        this.features = features;
        this.remoteCall = remoteCall;
    }

    public static a_2 a() {
        return new a_2();
    }

    public Feature[] features() {
        return features;
    }

    /** Runs the remote call with the connected client and the source of the call's task. */
    public void run(Object client, Object completionSource) throws RemoteException {
        remoteCall.accept(client, completionSource);
    }

    /** Builder of a c_2. */
    public static final class a_2 {
        private Feature[] features = new Feature[0];
        private RemoteCall<Object, Object> remoteCall;

        public a_2 d(Feature... features) {
            this.features = features;
            return this;
        }

        /**
         * Whether a missing feature may be resolved by updating the host. The stand-in host can't
         * be updated, so a missing feature fails the call either way.
         */
        public a_2 c(boolean autoResolveMissingFeatures) {
            return this;
        }

        @SuppressWarnings("unchecked")
        public a_2 b(RemoteCall<?, ?> remoteCall) {
            this.remoteCall = (RemoteCall<Object, Object>) remoteCall;
            return this;
        }

        public c_2 a() {
            if (remoteCall == null) {
                throw new IllegalArgumentException("execute parameter required");
            }
            return new c_2(features, remoteCall);
        }
    }
}
