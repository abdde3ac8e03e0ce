/*
 * Game name, type and input type strings, a total_zhu that defaults to empty, and a
 * CalculatePrizeItem list that starts null.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;

import model.BaseLayout;

public class INPUT_TW_calculate_tool_Layout extends BaseLayout {
    public String game_name;
    public String type;
    public String input_type;
    public String total_zhu = "";

    public List<CalculatePrizeItem> prize_list = null;
}
