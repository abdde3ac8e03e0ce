package telemetry;

import android.content.Context;

import com.google.android.gms.common.internal.TelemetryData;

import n3.i_2;

import q2.k_2;
import q2.l_2;

public final class TelemetryClient extends n2.e_2<l_2> implements k_2 {

    public static final int DEFAULT_FLAGS = 0;
    private static final n2.a_2.g_2<TelemetryGmsClient> CLIENT_KEY = new n2.a_2.g_2<>();
    private static final n2.a_2.a_3<TelemetryGmsClient, l_2> CLIENT_BUILDER = new TelemetryClientBuilder();
    /**
     * Builder, key and API name are static, so every TelemetryClient instance registers the same
     * API.
     */
    private static final n2.a_2<l_2> API = new n2.a_2<>("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);

    public TelemetryClient(Context context, l_2 options) {
        super(context, API, options, n2.e_2.a_2.c);
    }

    @Override
    public final i_2<Void> b(TelemetryData data) {
        com.google.android.gms.common.api.internal.c_2.a_2 builder = com.google.android.gms.common.api.internal.c_2.a();
        builder.d(c3.d_2.a);
        builder.c(false);
        // Each call wraps its own data in a new consumer; the consumer's field is final and is
        // never shared between calls.
        builder.b(new TelemetryConsumer(data));
        return d(builder.a());
    }

}
