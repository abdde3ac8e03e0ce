package hk.braderix.m6.obj.layout;

/**
 * One bet of the other lottery. Only its place in the answer is used; nothing reads its fields.
 */
public class INPUT_TW_item {
}
