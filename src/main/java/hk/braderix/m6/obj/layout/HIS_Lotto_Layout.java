/*
 * Holds only a string-keyed map of LotteryInfoHistoryItemBase lists, starting null.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;
import java.util.Map;

import model.BaseLayout;

public class HIS_Lotto_Layout extends BaseLayout {

    public Map<String, List<LotteryInfoHistoryItemBase>> tw_lot_history = null;

}
