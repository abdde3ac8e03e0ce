package hk.braderix.m6.obj.layout;

/**
 * One number of the draw interval list of a draw answer. Only its place in the answer is used; nothing reads its fields.
 */
public class DrawNumberIntervalItem {
}
