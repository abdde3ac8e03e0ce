/*
 * Draw kei, date and weekday strings plus seven entry lists. Unlike most layouts here, the lists
 * start as empty ArrayLists, so code reading them needs no null check unless something assigns
 * null.
 */
package hk.braderix.m6.obj.layout;

import java.util.ArrayList;
import java.util.List;

import model.BaseLayout;

public class INPUT_HK_listLayout extends BaseLayout {
    public String draw_kei;
    public String draw_date;
    public String draw_date_week;
    public List<INPUT_HK_item> single_item = new ArrayList<>();
    public List<INPUT_HK_item> multiple_item = new ArrayList<>();
    public List<INPUT_HK_item> banker_item = new ArrayList<>();
    /**
     * smart_item holds INPUT_HK_smart36_parent_item entries, not INPUT_HK_item like the lists
     * around it.
     */
    public List<INPUT_HK_smart36_parent_item> smart_item = new ArrayList<>();
    public List<INPUT_HK_item> duo_kei_single_item = new ArrayList<>();
    public List<INPUT_HK_item> duo_kei_multiple_item = new ArrayList<>();
    public List<INPUT_HK_item> duo_kei_banker_item = new ArrayList<>();
}
