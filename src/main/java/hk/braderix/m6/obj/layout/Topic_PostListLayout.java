/*
 * Holds one page of posts on the base layout: string paging values, a main post, the page's post
 * list and the owning topic.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;

import model.BaseLayout;

public class Topic_PostListLayout extends BaseLayout {
    /**
     * Sizes and counts are kept as strings, so callers must parse them before doing arithmetic.
     */
    public String size_per_page;
    public String total_page;
    public String pager;
    public PostItem post_main;
    public List<PostItem> post_list;

    public String push_current_page_index;

    public TopicItem topic;
}
