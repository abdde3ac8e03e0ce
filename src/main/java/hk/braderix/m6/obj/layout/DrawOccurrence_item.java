package hk.braderix.m6.obj.layout;

/**
 * One number of the draw occurrence statistics. Only its place in the answer is used; nothing reads its fields.
 */
public class DrawOccurrence_item {
}
