/*
 * Draw kei, date and weekday strings, plus INPUT_HK_paste_item lists for single, multiple and
 * banker entries and an INPUT_HK_paste_smart36_parent_item list, all starting null.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;

import model.BaseLayout;

public class INPUT_HK_pasteLayout extends BaseLayout {

    public String draw_kei;
    public String draw_date;
    public String draw_date_week;
    public List<INPUT_HK_paste_item> single_item = null;
    public List<INPUT_HK_paste_item> multiple_item = null;
    public List<INPUT_HK_paste_item> banker_item = null;

    public List<INPUT_HK_paste_smart36_parent_item> smart36_parent_item = null;
}
