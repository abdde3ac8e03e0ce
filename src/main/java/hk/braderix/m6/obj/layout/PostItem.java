package hk.braderix.m6.obj.layout;

/**
 * One post of a topic. Only its place in the answer is used; nothing reads its fields.
 */
public class PostItem {
}
