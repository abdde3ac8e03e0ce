/*
 * Game, type and draw strings plus five INPUT_TW_paste_item lists, each null until set. Unlike
 * INPUT_TW_listLayout, the groups are fixed fields rather than map keys, so adding a group means
 * adding a field.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;

import model.BaseLayout;

public class INPUT_TW_pasteLayout extends BaseLayout {
    public String game_name;
    public String type;
    public String draw_kei;
    public String draw_kei_very_short;
    public String draw_date;
    public String draw_date_week;

    public List<INPUT_TW_paste_item> tbhao_item = null;
    public List<INPUT_TW_paste_item> twhao_item = null;
    public List<INPUT_TW_paste_item> hkhao_item = null;
    public List<INPUT_TW_paste_item> t3w_item = null;
    public List<INPUT_TW_paste_item> tiandi_item = null;


}
