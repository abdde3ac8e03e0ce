/*
 * Holds sixteen lists of occurrence items on the base layout. They are grouped by four windows:
 * last 20, last 50, last 100 and this year. Within each window they split into exclude and
 * include, and into number and hot2cold grouping. The fields are plain public data with no logic,
 * so adding a window means adding four more lists by hand.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;

import model.BaseLayout;

public class STAT_HK_occurrence_Layout extends BaseLayout {
    public List<DrawOccurrence_item> last_20_exclude_number;
    public List<DrawOccurrence_item> last_20_include_number;

    public List<DrawOccurrence_item> last_20_exclude_hot2cold;
    public List<DrawOccurrence_item> last_20_include_hot2cold;

    public List<DrawOccurrence_item> last_50_exclude_number;
    public List<DrawOccurrence_item> last_50_include_number;

    public List<DrawOccurrence_item> last_50_exclude_hot2cold;
    public List<DrawOccurrence_item> last_50_include_hot2cold;

    public List<DrawOccurrence_item> last_100_exclude_number;
    public List<DrawOccurrence_item> last_100_include_number;

    public List<DrawOccurrence_item> last_100_exclude_hot2cold;
    public List<DrawOccurrence_item> last_100_include_hot2cold;

    public List<DrawOccurrence_item> this_year_exclude_number;
    public List<DrawOccurrence_item> this_year_include_number;

    public List<DrawOccurrence_item> this_year_exclude_hot2cold;
    public List<DrawOccurrence_item> this_year_include_hot2cold;
}
