/*
 * Pairs one topic item with one post item on the base layout, with no behaviour.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class Topic_PostEditLayout extends BaseLayout {
    public TopicItem topic_item;
    public PostItem post_item;
}
