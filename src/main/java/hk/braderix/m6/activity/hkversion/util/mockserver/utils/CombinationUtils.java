/*
 * Computes binomial coefficients exactly with BigInteger factorials. bingoNotBingoMultiple
 * multiplies two of them: the ways to choose the hits and the ways to fill the remaining picks.
 */
package hk.braderix.m6.activity.hkversion.util.mockserver.utils;

import java.math.BigInteger;

public class CombinationUtils {
    /**
     * Returns 1 for 0 or any negative num, since the loop never runs.
     */
    private BigInteger factorial(int num)
    {
        BigInteger b = BigInteger.ONE;
        for (int i = 1; i <= num; i++)
        {
            b = b.multiply(BigInteger.valueOf(i));
        }
        return b;
    }

    /**
     * Returns C(pingMaValue, bingoItems) · C(otherValue, bettingItem − bingoItems), or zero when
     * any n or r is negative or r exceeds n; 4, 5, 2, 3 gives C(4,2)·C(5,1) = 6·5 = 30.
     */
    public BigInteger bingoNotBingoMultiple(int pingMaValue, int otherValue, int bingoItems, int bettingItem) {
        BigInteger nCr = new BigInteger("0");

        // 左半邊
        int leftN = pingMaValue;
        int leftR = bingoItems;
        // 右半邊
        int rightN = otherValue;
        int rightR = bettingItem - bingoItems;

        NCR bingo = new NCR(leftN, leftR);
        NCR notBingo = new NCR(rightN, rightR);

        if (bingo.n < 0 ||
                bingo.r < 0 ||
                notBingo.n < 0 ||
                notBingo.r < 0 ||
                bingo.n < bingo.r ||
                notBingo.n < notBingo.r) {
            return nCr;
        }

        return nCr(bingo.n, bingo.r).multiply(nCr(notBingo.n, notBingo.r));
    }

    public BigInteger nCr(int n, int r) {
        return factorial(n).divide(factorial(n - r).multiply(factorial(r)));
    }
}
