/*
 * Combines HISLayout's HistoryItem list with a string-keyed map of LotteryInfoHistoryItemBase
 * lists, both starting null.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;
import java.util.Map;

import model.BaseLayout;

public class HIS_HKM6_Layout extends BaseLayout {

    public List<HistoryItem> lhc_history = null;
    public Map<String, List<LotteryInfoHistoryItemBase>> tw_lot_history = null;

}
