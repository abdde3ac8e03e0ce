/*
 * Holds one page of topics on the base layout: string paging values, a region string and the topic
 * list.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;

import model.BaseLayout;

public class Topic_TopicListLayout extends BaseLayout {
    public String size_per_page;
    public String total_page;
    public String region;
    public List<TopicItem> topic_list;
}
