/*
 * Stand-in for Google Mobile Ads' InterstitialAd under the obfuscated name the app calls (the SDK is
 * not served; nothing is fetched or shown). b() = load: with no ad network behind it, every load
 * ends, on the main thread, in the callback's failure with "no fill", so no instance is ever made.
 * c() = setFullScreenContentCallback, e() = show.
 */
package y1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public abstract class a_2 {

    public static void b(Context context, String adUnitId, AdRequest request, final b_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(new o1.h_2("No fill: no ad network is reachable from this stand-in"));
            }
        });
    }

    public abstract void c(o1.g_2 callback);

    public abstract void e(Activity activity);
}
