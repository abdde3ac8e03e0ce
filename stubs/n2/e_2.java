package n2;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.UnsupportedApiCallException;
import com.google.android.gms.common.api.internal.c_2;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.b_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in (stubs/) for Play services' GoogleApi under its obfuscated name n2.e_2, the base of an
 * API's client object, as the telemetry client calls it. Written from its callers; not Google's
 * code. It builds the API's client on the first call, connects it to the in-process stand-in of
 * the Play services host (playservices.PlayServicesHost) and runs each call at once on the
 * caller's thread; the call's task completes before d returns.
 */
public class e_2<O> {
    private final Context context;
    private final n2.a_2<O> api;
    private final O options;
    private b_2 client;

    public e_2(Context context, n2.a_2<O> api, O options, a_2 settings) {
        this.context = context;
        this.api = api;
        this.options = options;
    }

    /**
     * Runs the call on the connected client (a best-effort write). Its task fails with an
     * ApiException when the client can't connect, with UnsupportedApiCallException when the host
     * lacks a feature the call needs, and with what the call throws.
     */
    protected <T> Task<T> d(c_2 call) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        if (client == null) {
            b_2 built = api.clientBuilder.buildClient(context, context.getMainLooper(), ClientSettings.createDefault(context), options, null, null);
            ConnectionResult result = built.connect();
            if (!result.isSuccess()) {
                source.setException(new ApiException(new Status(result, api.name + " is not available")));
                return source.getTask();
            }
            client = built;
        }
        Feature missing = client.missingFeature(call.features());
        if (missing != null) {
            source.setException(new UnsupportedApiCallException(missing));
            return source.getTask();
        }
        try {
            call.run(client, source);
        } catch (RemoteException | RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /** Settings of a GoogleApi; the stand-in has none to set. */
    public static final class a_2 {
        public static final a_2 c = new a_2();
    }
}
