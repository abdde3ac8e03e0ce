/*
 * Counts, for one draw result and one entry of banker and leg numbers, how many six-number zhu
 * reach each prize value. setResult splits the draw so that positions 0–5 are ping ma and position
 * 6 is te ma. setInput then sorts each entered number into banker or leg lists by its position in
 * that draw, so setResult must run first. The nested Banker scores ten per ping ma hit and five
 * for a te ma hit. Its calculateZhuMap fills a map keyed 30 to 60 in steps of five.
 */
package hk.braderix.m6.activity.hkversion.util.mockserver.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import v5.ListUtils;

public class BankerCalculateUtils
{
    private List<String> resultList;
    private List<Integer> bankerPingMaList;
    private int bankerTeMa;
    private List<Integer> bankerNotBingoList;
    private List<Integer> legPingMaList;
    private int legTeMa;
    private List<Integer> legNotBingoList;
    private Banker banker = new Banker();

    /**
     * Gathers every entered number that hit, in this order: banker ping ma, banker te ma, leg ping
     * ma, leg te ma. A te ma field of 0 means none and is skipped.
     */
    public List<Integer> getBingoList()
    {
        List<Integer> list = new ArrayList<>();

        if (!ListUtils.isEmpty(this.bankerPingMaList))
        {
            list.addAll(this.bankerPingMaList);
        }

        if (this.bankerTeMa > 0)
        {
            list.add(this.bankerTeMa);
        }

        if (!ListUtils.isEmpty(this.legPingMaList))
        {
            list.addAll(this.legPingMaList);
        }

        if (this.legTeMa > 0)
        {
            list.add(this.legTeMa);
        }

        return list;
    }

    /**
     * setResult runs before setInput because setInput classifies numbers by their position in
     * resultList.
     */
    public  Map<Integer, Long> getCalculateMap(String result, String input)
    {
        setResult(result);
        setInput(input);
        return banker.calculateZhuMap(bankerPingMaList, bankerTeMa, bankerNotBingoList, legPingMaList, legTeMa, legNotBingoList);
    }

    /**
     * setInput calls this first, so numbers from an earlier entry never carry over.
     */
    public void initInputList() {
        bankerPingMaList = new ArrayList<>();bankerTeMa = 0;bankerNotBingoList = new ArrayList<>();
        legPingMaList = new ArrayList<>();legTeMa = 0;legNotBingoList = new ArrayList<>();
    }

    /**
     * Reads the lists the Banker stored on its last calculateZhuMap call, so call a
     * getCalculateMap method first.
     */
    public boolean isBingo() {
        return banker.isBingo();
    }

    public void setInput(String input) {
        // Splitting on x or X gives one part for legs only and two for bankers x legs. With three
        // or more parts no branch runs and every list stays empty.
        String[] inputArrays = input.split("[xX]");

        initInputList();

        // 無膽，全部為腳
        if(inputArrays.length == 1) {
            inputArrays[0] = inputArrays[0].replaceAll(" ", "");

            int index;
            int number;
            // Index 0–5 is a ping ma hit and index 6 the te ma hit. Any other index, including -1
            // for a number missing from the draw, is a miss. A repeated number is added again,
            // while a later te ma overwrites an earlier one. An empty or non-numeric token makes
            // Integer.parseInt throw NumberFormatException.
            for(String numberStr: inputArrays[0].split(",")) {
                index = resultList.indexOf(numberStr);
                number = Integer.parseInt(numberStr);
                switch(index) {
                    case 0:case 1:case 2:case 3:case 4:case 5:legPingMaList.add(number);break;
                    case 6:legTeMa = number;break;
                    default:legNotBingoList.add(number);break;
                }
            }
        }
        // 膽 x 腳
        else if(inputArrays.length == 2) {
            inputArrays[0] = inputArrays[0].replaceAll(" ", "");
            inputArrays[1] = inputArrays[1].replaceAll(" ", "");

            int index;
            int number;
            for(String numberStr: inputArrays[0].split(",")) {
                index = resultList.indexOf(numberStr);
                number = Integer.parseInt(numberStr);
                switch(index) {
                    case 0:case 1:case 2:case 3:case 4:case 5:bankerPingMaList.add(number);break;
                    case 6:bankerTeMa = number;break;
                    default:bankerNotBingoList.add(number);break;
                }
            }

            for(String numberStr: inputArrays[1].split(",")) {
                index = resultList.indexOf(numberStr);
                number = Integer.parseInt(numberStr);
                switch(index) {
                    case 0:case 1:case 2:case 3:case 4:case 5:legPingMaList.add(number);break;
                    case 6:legTeMa = number;break;
                    default:legNotBingoList.add(number);break;
                }
            }
        }
    }

    public void setResult(String result) {
        // 開獎結果
        result = result.replaceAll(" ", "");
        resultList = Arrays.asList(result.split(","));
    }


    public Map<Integer, Long> getCalculateMap() {
        return banker.calculateZhuMap(bankerPingMaList, bankerTeMa, bankerNotBingoList, legPingMaList, legTeMa, legNotBingoList);
    }

    /**
     * Holds one entry's split while calculateZhuMap runs. Its getters read these fields, so they
     * only give results after calculateZhuMap has stored them.
     */
    public static class Banker {
        public List<Integer> bankerPingMaList;
        public int bankerTeMa;
        public List<Integer> bankerNotBingoList;
        public List<Integer> legPingMaList;
        public int legTeMa;
        public List<Integer> legNotBingoList;
        static public final Integer PRIZE_1 = 60;
        static public final Integer PRIZE_2 = 55;
        static public final Integer PRIZE_3 = 50;
        static public final Integer PRIZE_4 = 45;
        static public final Integer PRIZE_5 = 40;
        static public final Integer PRIZE_6 = 35;
        static public final Integer PRIZE_7 = 30;
        /**
         * A ping ma hit is worth ONE_VALUE and the te ma hit HALF_VALUE, so a total of 35 means
         * three ping ma plus the te ma.
         */
        static public int ONE_VALUE = 10;
        static public int HALF_VALUE = 5;
        static private int MARK_6_ONE_ZHU_SIZE = 6;
        public CombinationUtils combinationUtils = new CombinationUtils();

        private Map<Integer, Long> initPrizeMap() {
            Map<Integer, Long> prizeMap = new HashMap<>();
            prizeMap.put(PRIZE_1, 0L);prizeMap.put(PRIZE_2, 0L);prizeMap.put(PRIZE_3, 0L);prizeMap.put(PRIZE_4, 0L);
            prizeMap.put(PRIZE_5, 0L);prizeMap.put(PRIZE_6, 0L);prizeMap.put(PRIZE_7, 0L);
            return prizeMap;
        }

    /**
     * Walks the leg totals from highest to lowest. It steps by five when the legs hold the te ma
     * and by ten otherwise. For each total it counts the ways to choose that many leg hits and leg
     * misses.
     */
    public Map<Integer, Long> calculateZhuMap(List<Integer> bankerPingMaList, int bankerTeMa, List<Integer> bankerNotBingoList,
                                              List<Integer> legPingMaList, int legTeMa, List<Integer> legNotBingoList) {
        this.bankerPingMaList = (bankerPingMaList == null) ? new ArrayList<>() : bankerPingMaList;this.bankerTeMa = bankerTeMa;this.bankerNotBingoList = (bankerNotBingoList == null) ? new ArrayList<>() : bankerNotBingoList;
        this.legPingMaList = (legPingMaList == null) ? new ArrayList<>() : legPingMaList;this.legTeMa = legTeMa;this.legNotBingoList = (legNotBingoList == null) ? new ArrayList<>() : legNotBingoList;

        Map<Integer, Long> prizeMap = initPrizeMap();
        // Leaves every key at zero when even the best leg pick keeps the total under 30.
        if(!isBingo()) return prizeMap;

        int bankerFilledValue = getBankerFilledValue();

        int legPingMaSize = this.legPingMaList.size();
        int legTeMaSize = ((legTeMa > 0) ? 1 : 0);
        int oneStep = ((legTeMa > 0) ? HALF_VALUE: ONE_VALUE);
        int legNotBingoSize = this.legNotBingoList.size();

        int  currentLegValue = getLegMaxValue();
        int minLegValue = getLegMinValue();
        int minLegZhuSize = getLegCanFillSize();
        // Example: draw 1,2,3,4,5,6,7 and entry 1,2x3,4,7,8,9 give banker value 20, four leg
        // slots, leg max 25, leg min 15 and step 5. Leg total 25 gives C(2,2)·C(1,1)·C(2,1)=2 at
        // key 45. Leg total 20 gives 1 at key 40. Leg total 15 gives C(2,1)·1·C(2,2)=2 at key 35,
        // five zhu in all.
        while(currentLegValue >= minLegValue) {
            int pingMaSize = currentLegValue / ONE_VALUE;
            int teMaSize = ((currentLegValue % ONE_VALUE) == 0) ? 0 : 1;
            int notBingoSize = minLegZhuSize - pingMaSize - teMaSize;

            long zhuSize = 1L;
            zhuSize *= combinationUtils.nCr(legPingMaSize, pingMaSize).longValue();
            zhuSize *= combinationUtils.nCr(legTeMaSize, teMaSize).longValue();
            zhuSize *= combinationUtils.nCr(legNotBingoSize, notBingoSize).longValue();

            prizeMap.put(bankerFilledValue + currentLegValue, zhuSize);
            currentLegValue -= oneStep;
        }

        return prizeMap;
    }

        public int getBankerFilledSize() {
            int filledSize = 0;

            filledSize += (bankerTeMa > 0) ? 1 : 0;
            filledSize += bankerPingMaList.size();
            filledSize += bankerNotBingoList.size();

            return filledSize;
        }

        public int getBankerFilledValue() {
            int filledValue = 0;

            filledValue += (bankerTeMa > 0) ? HALF_VALUE : 0;
            filledValue += (ONE_VALUE * bankerPingMaList.size());

            return filledValue;
        }

        public int getLegCanFillSize() {
            return MARK_6_ONE_ZHU_SIZE - getBankerFilledSize();
        }

        /**
         * Caps the legs' hit value at ten per free slot; four free slots with five leg ping ma
         * hits give min(40, 50) = 40.
         */
        public int getLegMaxValue() {
            int maxValue = ONE_VALUE * getLegCanFillSize();

            int currentMaxValue = 0;
            currentMaxValue += (legTeMa > 0) ? HALF_VALUE : 0;
            currentMaxValue += (ONE_VALUE * legPingMaList.size());

            return (currentMaxValue < maxValue) ? currentMaxValue : maxValue;
        }

        /**
         * The lowest leg total worth counting is the larger of two values. One is what is still
         * needed to reach 30. The other is what the legs must hit once every leg miss is used.
         */
        public int getLegMinValue() {
            int filledValue = getBankerFilledValue();

            int minValue = PRIZE_7 - filledValue;

            int canFillSize = getLegCanFillSize();

            // A shortfall ending in 5 is raised to the next ten, so a banker value of 15 turns 15
            // into 20. A negative shortfall such as -5 has remainder -5, skips this, and is
            // clamped to 0 below.
            if ((minValue % ONE_VALUE) == HALF_VALUE)
            {
                minValue = (((minValue / ONE_VALUE) + 1) * ONE_VALUE);
            }

            minValue = (minValue < 0) ? 0 : minValue;

            // Free slots that leg misses cannot fill and so must take leg hits; four slots with
            // two leg misses force two hits.
            int costSize = canFillSize - legNotBingoList.size();

            int minLegValue = 0;

            if (costSize <= 0)
            {
                return (minValue > 0) ? minValue : 0;
            }

            // One forced slot goes to the te ma first, since at five it is the cheapest hit.
            if (legTeMa > 0)
            {
                costSize--;
                minLegValue += HALF_VALUE;
            }

            if (costSize <= 0)
            {
                return (minLegValue < minValue) ? minValue : minLegValue;
            }

            minLegValue += (ONE_VALUE * costSize);


            return (minLegValue < minValue) ? minValue : minLegValue;
        }

        public boolean isBingo() {
         int value = 0;

            value += getBankerFilledValue();
            value += getLegMaxValue();


            if(value >= PRIZE_7) return true;

            return false;
        }

    }
}
