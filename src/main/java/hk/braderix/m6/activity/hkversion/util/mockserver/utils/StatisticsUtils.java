/*
 * Counts bet combinations. One form chooses totalPrize numbers from a single comma list. The other
 * picks one number from each of totalPrize different groups, summed over every choice of groups.
 */
package hk.braderix.m6.activity.hkversion.util.mockserver.utils;

public class StatisticsUtils
{
    // 組合公式
    private CombinationUtils combinationUtils = new CombinationUtils();

    // 1,2,3,4,5,6,7,8
    public long hkhao(String resultStr, int totalPrize)
    {
        // Only the count of comma-separated entries matters; "1,2,3,4,5,6,7,8" with totalPrize 2
        // gives C(8,2) = 28.
        String[] results = resultStr.split(",");

        return combinationUtils.nCr(results.length, totalPrize).longValue();
    }

    // 1,2,3,4,5
    // 6,7,8,9,10
    // 45x67
    public long hkhao(String[] pairs, int totalPrize)
    {
        // Group sizes come from splitting on commas. Groups "1,2,3,4,5", "6,7,8,9,10" and "45x67"
        // have sizes 5, 5 and 1, so totalPrize 2 gives 5·5 + 5·1 + 5·1 = 35.
        long[] pairSizes = new long[pairs.length];
        int pairSizeIndex = 0;
        for(String pair: pairs)
        {
            pairSizes[pairSizeIndex++] = pair.split(",").length;
        }

        long prizeSizes = 0;
        // 總數中的單個
        if(totalPrize == 1)
        {
            for(long size: pairSizes)
            {
                prizeSizes += size;
            }
            return prizeSizes;
        }
        // 1x2
        else if(totalPrize == 2)
        {
            // Outer indexes stop early to leave room for the inner indexes. With fewer groups than
            // totalPrize no loop runs and the result is 0.
            for (int pairIndex = 0; pairIndex < pairs.length - (totalPrize - 1); pairIndex++)
            {
                for (int index = pairIndex + 1; index < pairs.length; index++)
                {
                    prizeSizes += (pairSizes[pairIndex]  * pairSizes[index]);
                }
            }
        }
        // 1x2x3
        else if(totalPrize == 3)
        {
            for(int currentPairIndex = 0; currentPairIndex < pairs.length - (totalPrize - 1); currentPairIndex++)
            {
                for (int twoPairIndex = currentPairIndex + 1; twoPairIndex < pairs.length - (totalPrize - 2); twoPairIndex++)
                {
                    for (int threePairIndex = twoPairIndex + 1; threePairIndex < pairs.length; threePairIndex++)
                    {
                        prizeSizes += (pairSizes[currentPairIndex]  * pairSizes[twoPairIndex] * pairSizes[threePairIndex]);
                    }
                }
            }
        }
        // 1x2x3x4
        else if(totalPrize == 4)
        {
            for(int currentPairIndex = 0; currentPairIndex < pairs.length - (totalPrize - 1); currentPairIndex++)
            {
                for (int twoPairIndex = currentPairIndex + 1; twoPairIndex < pairs.length - (totalPrize - 2); twoPairIndex++)
                {
                    for (int threePairIndex = twoPairIndex + 1; threePairIndex < pairs.length - (totalPrize - 3); threePairIndex++)
                    {
                        for (int fourPairIndex = threePairIndex + 1; fourPairIndex < pairs.length; fourPairIndex++)
                        {
                            prizeSizes += (pairSizes[currentPairIndex] * pairSizes[twoPairIndex] * pairSizes[threePairIndex] * pairSizes[fourPairIndex]);
                        }
                    }
                }
            }
        }

        // A totalPrize other than 1 to 4 reaches here untouched and returns 0.
        return prizeSizes;
    }
}
