/*
 * Keeps a ball-number selection map and a list of bet maps in step with two adapters: one shows
 * the selectable balls and the other shows the recorded bets. dispatchSelect routes a tap by play
 * type to a toggle method. The toggle flips a key in the caller's selection map and, for the
 * DanShi, FuShi and DanTuo types, rebuilds the number list of the last bet map from that
 * selection. randomFill extends the selection through RandomUtil and rebuilds the bet in the same
 * way, or hands the selection to a generator object for the ChongMin types. clearAll and
 * removeBetItem reset or trim the shared selection and bet list.
 */
package app.renrevia;

import android.content.Context;
import android.os.Handler;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.constant.PlayType;
import hk.braderix.m6.activity.hkversion.constant.SelectBallListType;
import hk.braderix.m6.activity.hkversion.util.AlertDialogNativeUtil;
import hk.braderix.m6.activity.hkversion.util.Input_Smart_Generate_Brad_Url;
import hk.braderix.m6.activity.hkversion.util.Input_Smart_Generate_Url;
import hk.braderix.m6.activity.hkversion.util.RandomUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.lorvevex.BallAdapter;
import app.lorvevex.BallImageAdapter;

/**
 * Keeps no fields: every method works only on the selection map, bet list and adapters passed in,
 * so the caller owns that state and must pass the same instances on each call.
 */
public class BallSelector implements SelectBallListType, PlayType {


    public BallSelector() {

    }

    /**
     * 更新已选号码ArrayList和Bets数据
     *
     * @param ballImageAdapter ball_image图长显示 适配器
     * @param selectedList     选中的bets map
     * @param bets             bets list
     */
    public void dispatchSelect(int type, BallImageAdapter ballImageAdapter, BallAdapter ballAdapter,
                               HashMap selectedList,
                               List<HashMap> bets,
                               int key,
                               int value
    ) {
        // Returns early only when all four collections and adapters are null; any other
        // combination goes on to the type checks.
        if (bets == null && selectedList == null && ballImageAdapter == null && ballAdapter == null) return;
        // Each type is tested with its own if. DanShi and FuShi store the key as its own value,
        // while the other toggles store the caller's value.
        if (type == Play_TYPE_DanShi) {
            toggleSixNumber(ballImageAdapter, ballAdapter, selectedList, bets, key);
        }
        if (type == Play_TTYPE_FuShi) {
            toggleSelectNumbers(ballImageAdapter, ballAdapter, selectedList, bets, key, value);
        }
        if (type == Play_TTYPE_DanTuo) {
            toggleDanTuo(ballImageAdapter, ballAdapter, selectedList, bets, key, value);
        }
        if (type == Play_TYPE_XinShui) {
            toggleNumberValue(ballImageAdapter, ballAdapter, selectedList, bets, key, value);
        }
        if (type == Play_TYPE_ChongMin) {
            toggleNumber(ballImageAdapter, ballAdapter, selectedList, bets, key, value);
        }
        if (type == Play_TYPE_ChongMin_Brad_Jia) {
            // && binds tighter than ||, so the dialog shows when five numbers are chosen and the
            // key is new, or when more than five are held. Tapping an already chosen key at five
            // still falls through and removes it, so the size goes from 5 to 4.
            if (selectedList.size() == 5 && !selectedList.containsKey(key) || selectedList.size() > 5) {
                AlertDialogNativeUtil.AlertDialogConnectERR(ballImageAdapter.getContext(), ballImageAdapter.getContext().getString(R.string.select_at_most_five));
                return;
            }
            toggleNumber(ballImageAdapter, ballAdapter, selectedList, bets, key, value);
        }
        // Same five-number cap and removal rule as the Jia branch above.
        if (type == Play_TYPE_ChongMin_Brad_Jian) {
            if (selectedList.size() == 5 && !selectedList.containsKey(key) || selectedList.size() > 5) {
                AlertDialogNativeUtil.AlertDialogConnectERR(ballImageAdapter.getContext(), ballImageAdapter.getContext().getString(R.string.select_at_most_five));
                return;
            }
            toggleNumber(ballImageAdapter, ballAdapter, selectedList, bets, key, value);
        }
    }

    /**
     * 随机选号
     *
     * @param type        注区类型
     * @param ballImageAdapter 随机选号后UI变化
     * @param ballAdapter 修改对应的模领数据
     * @param selectedMap 存放已选号码
     * @param bets        存放号码的注区
     */
    public void randomFill(final BallImageAdapter ballImageAdapter,
                           final BallAdapter ballAdapter,
                           HashMap selectedMap,
                           List<HashMap> bets,
                           int type,
                           int danTuoType,
                           Context context,
                           Handler resultHandler
    ) {

        // Asks RandomUtil for 6 minus the current selection size, with 48 as its first argument,
        // before checking the last bet; for example, two chosen numbers give a count of 4.
        if (type == Play_TYPE_DanShi) {
            RandomUtil.getRandomList(48, selectedMap, 6 - selectedMap.size());
            // A new bet map is appended when there is none or the last one already holds six
            // numbers, so a full bet is never overwritten.
            if (bets.size() == 0 || (bets.size() > 0 && ((List) bets
                    .get(bets.size() - 1).get("ball_num_list")).size() == 6)) {
                HashMap map = new HashMap();
                List list = new ArrayList();
                map.put("item_type", TYPE_DanShi);
                map.put("ball_num_list", list);

                map.put("is_duo_kei", "N");
                map.put("is_duo_kei_jin_duo_bao", "N");
                map.put("is_duo_kei_over_prize", "N");
                map.put("duo_kei_over_prize", "0");

                //是否為檔拖
                map.put("type", "BANKER");
                map.put("remark", "");
                bets.add(map);
            }
            // The last bet's list is cleared and refilled from the whole selection, so it mirrors
            // the map instead of accumulating picks.
            List list = (List) bets
                    .get(bets.size() - 1)
                    .get("ball_num_list");
            list.clear();
            collectSelected(selectedMap, list);
            ballAdapter.refreshItemTypes();
            ballAdapter.notifyDataSetChanged();
            // Once the last bet reaches six numbers, the selection is emptied; the next pick then
            // sees a full last bet and starts a new one.
            if (((List) bets
                    .get(bets.size() - 1)
                    .get("ball_num_list")).size() == 6) {
                selectedMap.clear();
                ballImageAdapter.notifyDataSetChanged();
            }
        }
        if (type == Play_TTYPE_FuShi) {
            // FuShi keeps one bet: a map is created only when the list is empty, and later calls
            // keep rewriting the last entry.
            if (bets.size() == 0) {
                HashMap map = new HashMap();
                List list = new ArrayList();
                map.put("item_type", TYPE_FuShi);
                map.put("ball_num_list", list);

                map.put("is_duo_kei", "N");
                map.put("is_duo_kei_jin_duo_bao", "N");
                map.put("is_duo_kei_over_prize", "N");
                map.put("duo_kei_over_prize", "0");

                //是否為檔拖
                map.put("type", "BANKER");

                map.put("remark", "");
                bets.add(map);
            }
            // With fewer than seven selected, the count requested is 7 minus the size, so 3
            // selected gives 4; at seven or more, each call requests one.
            if (selectedMap.size() < 7) {
                RandomUtil.getRandomList(48, selectedMap, 7 - selectedMap.size());
            } else if (selectedMap.size() >= 7) {
                RandomUtil.getRandomList(48, selectedMap, 1);
            }
            ballImageAdapter.setGreyedItems(selectedMap);
            ballImageAdapter.notifyDataSetChanged();
            List list = (List) bets
                    .get(bets.size() - 1)
                    .get("ball_num_list");
            list.clear();

            // Unlike DanShi, keys are copied in map iteration order, with no six-number limit and
            // no sorting.
            addAllKeys(selectedMap, list);
            ballAdapter.refreshItemTypes();
            ballAdapter.notifyDataSetChanged();
        }
        if (type == Play_TYPE_XinShui) {
            // Same rule as DanShi: a new bet is appended when none exists or the last one is full
            // at six numbers.
            if (bets.size() == 0 || (bets.size() > 0 && ((List) bets
                    .get(bets.size() - 1).get("ball_num_list")).size() == 6)) {
                HashMap map = new HashMap();
                List list = new ArrayList();
                map.put("item_type", TYPE_DanShi);
                map.put("ball_num_list", list);

                map.put("is_duo_kei", "N");
                map.put("is_duo_kei_jin_duo_bao", "N");
                map.put("is_duo_kei_over_prize", "N");
                map.put("duo_kei_over_prize", "0");

                //是否為檔拖
                map.put("type", "BANKER");
                map.put("remark", "");
                bets.add(map);
            }
            // Draws a separate list of six from RandomUtil, sorts it in ascending order and copies
            // it into the last bet; this branch does not touch the selection map or the image
            // adapter directly.
            List<Integer> sixNumberList = RandomUtil.getRandomFanList(48, selectedMap, 6);
            List list = (List) bets
                    .get(bets.size() - 1)
                    .get("ball_num_list");
            list.clear();
            Collections.sort(sixNumberList);
            for (int i = 0; i < sixNumberList.size(); i++) {
                list.add(sixNumberList.get(i));
            }
            ballAdapter.refreshItemTypes();
            ballAdapter.notifyDataSetChanged();
        }
        if (type == Play_TTYPE_DanTuo) {
            if (bets.size() == 0) {
                HashMap map = new HashMap();
                List list = new ArrayList();
                List listFixed = new ArrayList();
                map.put("item_type", TYPE_DanTuo);
                map.put("ball_num_list", list);
                map.put("ball_num_dan_list", listFixed);
                map.put("is_duo_kei", "N");
                map.put("is_duo_kei_jin_duo_bao", "N");
                map.put("is_duo_kei_over_prize", "N");
                map.put("duo_kei_over_prize", "0");
                //是否為檔拖
                map.put("type", "BANKER");

                map.put("remark", "");
                bets.add(map);
            }

            int bankerCount = countValue(selectedMap, 0);
            int betCount = countValue(selectedMap, 1);
            // When danTuoType is 1 and fewer than seven numbers are held in total, the request
            // fills the gap: 2 with value 0 plus 3 with value 1 gives 7 - 5 = 2. In every other
            // case, one number is requested.
            if (danTuoType == 1 && betCount + bankerCount < 7) {
                RandomUtil.getRandomDanTuoList(48, selectedMap, 7 - (betCount + bankerCount), danTuoType);
            } else {
                RandomUtil.getRandomDanTuoList(48, selectedMap, 1, danTuoType);
            }
            ballImageAdapter.setGreyedItems(selectedMap);
            ballImageAdapter.notifyDataSetChanged();


            // Both lists of the last bet are cleared and rebuilt: keys with value 1 go to
            // ball_num_list and keys with value 0 go to ball_num_dan_list.
            HashMap map = bets.get(bets.size() - 1);
            List resultList = (List) map.get("ball_num_list");
            List fixedList = (List) map.get("ball_num_dan_list");
            resultList.clear();
            fixedList.clear();

            collectOneKeys(selectedMap, resultList);
            collectZeroKeys(selectedMap, fixedList);

            ballAdapter.refreshItemTypes();
            ballAdapter.notifyDataSetChanged();
        }
        // The ChongMin types build a generator object from the context, handler and selection, and
        // keep no reference to it; the bet list and adapters are not updated here for these types.
        if (type == Play_TYPE_ChongMin) {
            new Input_Smart_Generate_Url(context, resultHandler, selectedMap);
        }

        if (type == Play_TYPE_ChongMin_Brad_Jia) {
            // Jia passes "Y" and Jian passes "N" as the last argument; otherwise the two calls are
            // the same.
            new Input_Smart_Generate_Brad_Url(context, resultHandler, selectedMap, "Y");
        }

        if (type == Play_TYPE_ChongMin_Brad_Jian) {
            new Input_Smart_Generate_Brad_Url(context, resultHandler, selectedMap, "N");
        }


    }

    /**
     * Stores the caller's value for a new key, so that value decides which of the two bet lists
     * the number lands in; the bet is then rebuilt as in randomFill.
     */
    private void toggleDanTuo(BallImageAdapter ballImageAdapter, BallAdapter ballAdapter, HashMap selectedList, List<HashMap> bets, int key, int value) {
        if (selectedList.containsKey(key)) {
            selectedList.remove(key);
        } else {
            selectedList.put(key, value);
        }
        ballImageAdapter.setGreyedItems(selectedList);
        ballImageAdapter.notifyDataSetChanged();
        // Only one DanTuo bet is ever created, and it carries both lists that the rebuild below
        // reads.
        if (bets.size() == 0) {
            HashMap map = new HashMap();
            List list = new ArrayList();
            List listFixed = new ArrayList();
            map.put("item_type", TYPE_DanTuo);
            map.put("ball_num_list", list);
            map.put("ball_num_dan_list", listFixed);
            map.put("is_duo_kei", "N");
            map.put("is_duo_kei_jin_duo_bao", "N");
            map.put("is_duo_kei_over_prize", "N");
            map.put("duo_kei_over_prize", "0");
            //是否為檔拖
            map.put("type", "BANKER");

            map.put("remark", "");
            bets.add(map);
        }
        HashMap map = bets.get(bets.size() - 1);
        List resultList = (List) map.get("ball_num_list");
        List fixedList = (List) map.get("ball_num_dan_list");
        resultList.clear();
        fixedList.clear();


        collectOneKeys(selectedList, resultList);
        collectZeroKeys(selectedList, fixedList);

        ballAdapter.refreshItemTypes();
        ballAdapter.notifyDataSetChanged();
    }

    private void toggleSixNumber(BallImageAdapter ballImageAdapter, BallAdapter ballAdapter, HashMap selectedList, List<HashMap> bets, int key) {
        if (selectedList.containsKey(key)) {
            selectedList.remove(key);
        } else {
            selectedList.put(key, key);
        }
        ballImageAdapter.setGreyedItems(selectedList);
        ballImageAdapter.notifyDataSetChanged();
        // A bet holding six numbers counts as finished: a new map is appended instead of that bet
        // being edited.
        if (bets.size() == 0 || (bets.size() > 0 && ((List) bets
                .get(bets.size() - 1).get("ball_num_list")).size() == 6)) {
            HashMap map = new HashMap();
            List list = new ArrayList();
            map.put("item_type", TYPE_DanShi);
            map.put("ball_num_list", list);

            map.put("is_duo_kei", "N");
            map.put("is_duo_kei_jin_duo_bao", "N");
            map.put("is_duo_kei_over_prize", "N");

            map.put("duo_kei_over_prize", "0");
            //是否為檔拖
            map.put("type", "BANKER");
            map.put("remark", "");
            bets.add(map);
        }
        List list = (List) bets
                .get(bets.size() - 1)
                .get("ball_num_list");
        list.clear();
        collectSelected(selectedList, list);
        ballAdapter.refreshItemTypes();
        ballAdapter.notifyDataSetChanged();
        // Reaching six clears the selection map and notifies the image adapter, so the next tap
        // starts the next bet from an empty selection.
        if (((List) bets
                .get(bets.size() - 1).get("ball_num_list")).size() == 6) {
            selectedList.clear();
            ballImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Like toggleSixNumber but with one open-ended bet: every key in the selection is copied into
     * the last bet, however many there are.
     */
    private void toggleSelectNumbers(BallImageAdapter ballImageAdapter, BallAdapter ballAdapter, HashMap selectedList, List<HashMap> bets, int key, int value) {
        if (selectedList.containsKey(key)) {
            selectedList.remove(key);
        } else {
            selectedList.put(key, key);
        }
        ballImageAdapter.setGreyedItems(selectedList);
        ballImageAdapter.notifyDataSetChanged();
        if (bets.size() == 0) {
            HashMap map = new HashMap();
            List list = new ArrayList();
            map.put("item_type", TYPE_FuShi);
            map.put("ball_num_list", list);

            map.put("is_duo_kei", "N");
            map.put("is_duo_kei_jin_duo_bao", "N");
            map.put("is_duo_kei_over_prize", "N");

            map.put("duo_kei_over_prize", "0");
            //是否為檔拖
            map.put("type", "BANKER");
            map.put("remark", "");
            bets.add(map);
        }
        List list = (List) bets
                .get(bets.size() - 1)
                .get("ball_num_list");
        list.clear();

        addAllKeys(selectedList, list);

        ballAdapter.refreshItemTypes();
        ballAdapter.notifyDataSetChanged();
    }

    /**
     * Only flips the key in the selection and refreshes the image adapter; the XinShui bet list is
     * written only by randomFill.
     */
    private void toggleNumberValue(BallImageAdapter ballImageAdapter, BallAdapter ballAdapter, HashMap selectedList, List<HashMap> bets, int key, int value) {
        if (selectedList.containsKey(key)) {
            selectedList.remove(key);
        } else {
            selectedList.put(key, value);
        }
        ballImageAdapter.setGreyedItems(selectedList);
        ballImageAdapter.notifyDataSetChanged();
    }

    /**
     * Same as toggleNumberValue: the selection changes but the bet list is left alone for the
     * ChongMin types.
     */
    private void toggleNumber(BallImageAdapter ballImageAdapter, BallAdapter ballAdapter, HashMap selectedList, List<HashMap> bets, int key, int value) {
        if (selectedList.containsKey(key)) {
            selectedList.remove(key);
        } else {
            selectedList.put(key, value);
        }
        ballImageAdapter.setGreyedItems(selectedList);
        ballImageAdapter.notifyDataSetChanged();
    }

    /**
     * 重置
     */
    public void clearAll(BallImageAdapter ballImageAdapter,
                         BallAdapter ballAdapter,
                         HashMap selectedList,
                         List<HashMap> bets, int type
    ) {
        // Every play type clears both the selection and the bet list and notifies both adapters;
        // only XinShui then refills the selection.
        if (type == Play_TYPE_DanShi) {
            selectedList.clear();
            ballImageAdapter.notifyDataSetChanged();
            bets.clear();
            ballAdapter.notifyDataSetChanged();
        }
        if (type == Play_TTYPE_FuShi) {
            selectedList.clear();
            ballImageAdapter.notifyDataSetChanged();
            bets.clear();
            ballAdapter.notifyDataSetChanged();
        }
        if (type == Play_TTYPE_DanTuo) {
            selectedList.clear();
            ballImageAdapter.notifyDataSetChanged();
            bets.clear();
            ballAdapter.notifyDataSetChanged();

        }
        if (type == Play_TYPE_XinShui) {
            selectedList.clear();
            ballImageAdapter.notifyDataSetChanged();
            bets.clear();
            ballAdapter.notifyDataSetChanged();
            // Refills keys 0 through 48, 49 entries with each key as its own value, after the
            // adapters were notified of the empty state.
            for (int i = 0; i < 49; i++) {
                selectedList.put(i, i);
            }
        }
        if (type == Play_TYPE_ChongMin) {
            selectedList.clear();
            ballImageAdapter.notifyDataSetChanged();
            bets.clear();
            ballAdapter.notifyDataSetChanged();

        }
        if (type == Play_TYPE_ChongMin_Brad_Jia) {
            selectedList.clear();
            ballImageAdapter.notifyDataSetChanged();
            bets.clear();
            ballAdapter.notifyDataSetChanged();

        }
        if (type == Play_TYPE_ChongMin_Brad_Jian) {
            selectedList.clear();
            ballImageAdapter.notifyDataSetChanged();
            bets.clear();
            ballAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 移除已选
     *
     * @param ballAdapter      显示已选的注区model
     * @param bets             存放已选list
     * @param arrayPos         选中的
     * @param type             哪種游戲
     */
    public void removeBetItem(BallImageAdapter ballImageAdapter,
                              BallAdapter ballAdapter,
                              HashMap selectedList,
                              List<HashMap> bets,
                              int arrayPos, int type) {
        // Positions at or past the end of the list are ignored.
        if (arrayPos >= bets.size())
            return;
        boolean deleteLast = false;
        // Whether the removed bet was the last one is decided before removal, because the list
        // shrinks afterwards.
        if (bets.size() == arrayPos + 1) {
            deleteLast = true;
        }
        bets.remove(arrayPos);
        ballAdapter.refreshItemTypes();
        ballAdapter.notifyItemRemoved(arrayPos);
        // The range starts one item before the removed position. For example, removing index 2 of
        // 5 leaves 4 bets and gives start 1 and count 4 - 2 + 2 = 4.
        ballAdapter.notifyItemRangeChanged(arrayPos - 1,
                bets.size() - arrayPos + 2);

        // For DanShi, FuShi and DanTuo the selection feeds the last bet, so losing that bet
        // empties the selection and passes the emptied map to the image adapter; other types keep
        // their selection.
        if (deleteLast || bets.size() == 0) {
            if (type == Play_TYPE_DanShi || type == Play_TTYPE_FuShi || type == Play_TTYPE_DanTuo) {
                if (selectedList != null) {
                    selectedList.clear();
                    ballImageAdapter.setGreyedItems(selectedList);
                    ballImageAdapter.notifyDataSetChanged();
                }
            }
        }

        if (!deleteLast) {
            bets.size();
        }
    }

    /**
     * Appends every key, cast to Integer, in HashMap iteration order, and returns the same list it
     * was given.
     */
    public List addAllKeys(HashMap selectedList, List selectedMarks) {
        for (Object k : selectedList.keySet()
        ) {
            selectedMarks.add((Integer) k);
        }
        return selectedMarks;
    }

    public List collectSelected(HashMap selectedList, List selectedMarks) {
        // With fewer than six keys, the keys go in HashMap iteration order. At six or more, the
        // keys are sorted and their mapped values are added instead, which are the same numbers
        // when each key maps to itself.
        if (selectedList.size() < 6) {
            for (Object k : selectedList.keySet()
            ) {
                //放入选中的号码
                selectedMarks.add((Integer) k);
            }
        } else {
            // Arrays.sort uses natural ordering here, so the keys must all be comparable with each
            // other, for example all Integer.
            Object[] key_array = selectedList.keySet().toArray();
            Arrays.sort(key_array);
            for (int i = 0; i < key_array.length; i++) {
                //放入选中的号码
                selectedMarks.add(selectedList.get(key_array[i]));
            }
        }
        return selectedMarks;
    }

    //收集 0 為dan的id
    public List collectZeroKeys(HashMap selectedList, List dan_Marks) {
        // Each value is unboxed as an int, so a value that is null or is not an Integer throws;
        // keys whose value is 0 are appended.
        for (Object k : selectedList.keySet()
        ) {
            int key = (int) k;
            if ((int) selectedList.get(key) == 0) {
                dan_Marks.add(key);
            }

        }
        return dan_Marks;
    }

    //统计 0 1; 0是dan 1是tuo
    public int countValue(HashMap selectedList, int value) {
        // Counts entries whose value equals the argument; for example, values {0, 1, 1} give 1 for
        // 0 and 2 for 1.
        int sum = 0;

        for (Object k : selectedList.keySet()
        ) {
            if ((int) selectedList.get((Integer) k) == value) {
                sum++;
            }
        }

        return sum;
    }

    //收集 1 為tuo的id
    public List collectOneKeys(HashMap selectedList, List tuo_Marks) {
        // Mirror of collectZeroKeys for value 1; together they split a DanTuo selection into its
        // two lists, and keys with any other value land in neither.
        for (Object k : selectedList.keySet()
        ) {
            int key = (int) k;
            if ((int) selectedList.get(key) == 1) {
                tuo_Marks.add(key);
            }

        }
        return tuo_Marks;
    }


}
