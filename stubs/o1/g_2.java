/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback under the obfuscated name the app calls
 * (the SDK is not served): a() clicked, b() dismissed, c() failed to show, d() impression, e() shown.
 */
package o1;

public abstract class g_2 {
    public abstract void a();

    public abstract void b();

    public abstract void c(a_2 adError);

    public abstract void d();

    public abstract void e();
}
