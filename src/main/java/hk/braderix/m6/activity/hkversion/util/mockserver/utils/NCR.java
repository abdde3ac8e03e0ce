/*
 * Mutable pair holding the n and r of one nCr term.
 */
package hk.braderix.m6.activity.hkversion.util.mockserver.utils;

public class NCR{
    public int n;
    public int r;

    public NCR(int n, int r) {
        this.n = n;
        this.r = r;
    }
}
