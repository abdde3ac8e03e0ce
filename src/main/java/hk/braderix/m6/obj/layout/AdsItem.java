package hk.braderix.m6.obj.layout;

/**
 * The ad settings of a draw answer. Only its place in the answer is used; nothing reads its fields.
 */
public class AdsItem {
}
