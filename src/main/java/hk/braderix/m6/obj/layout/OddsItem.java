package hk.braderix.m6.obj.layout;

/**
 * One line of the odds answer. Only its place in the answer is used; nothing reads its fields.
 */
public class OddsItem {
}
