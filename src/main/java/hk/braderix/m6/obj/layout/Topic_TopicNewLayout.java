/*
 * Carries only a topic id string on top of the base layout.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class Topic_TopicNewLayout extends BaseLayout {
    public String topic_id;
}
