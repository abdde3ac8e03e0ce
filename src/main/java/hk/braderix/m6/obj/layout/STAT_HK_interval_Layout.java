/*
 * Holds four lists of interval items on the base layout, split between exclude and include and
 * between number and hot2cold grouping. It has no logic.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;

import model.BaseLayout;

public class STAT_HK_interval_Layout extends BaseLayout {

    public List<DrawInterval_item> exclude_number;
    public List<DrawInterval_item> include_number;

    public List<DrawInterval_item> exclude_hot2cold;
    public List<DrawInterval_item> include_hot2cold;

}
