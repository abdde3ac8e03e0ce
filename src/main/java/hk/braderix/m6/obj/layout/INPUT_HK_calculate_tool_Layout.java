/*
 * Adds a total_zhu string that defaults to empty and a CalculatePrizeItem list that starts null.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;

import model.BaseLayout;

public class INPUT_HK_calculate_tool_Layout extends BaseLayout {
    public String total_zhu = "";
    public List<CalculatePrizeItem> prize_list = null;
}
