package hk.braderix.m6.obj.layout;

/**
 * One topic of the forum answer. Only its place in the answer is used; nothing reads its fields.
 */
public class TopicItem {
}
