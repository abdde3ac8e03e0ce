package n2;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.b_2;

/**
 * Stand-in (stubs/) for Play services' Api under its obfuscated name n2.a_2, as the telemetry
 * client calls it: an API's name and the builder of its client. Written from its callers; not
 * Google's code.
 */
public final class a_2<O> {
    final String name;
    final a_3<?, O> clientBuilder;

    /** The stand-in keeps one client per e_2, so it needs no client key. */
    public <C extends b_2> a_2(String name, a_3<C, O> clientBuilder, g_2<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    /** Builds the API's client (AbstractClientBuilder). */
    public abstract static class a_3<C extends b_2, O> {
        public abstract C buildClient(Context context, Looper looper, ClientSettings clientSettings, O options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener);
    }

    /** Names an API's client (ClientKey). */
    public static final class g_2<C extends b_2> {
    }
}
