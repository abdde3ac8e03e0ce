package hk.braderix.m6.obj.layout;

/**
 * One pasted bet of the other lottery. Only its place in the answer is used; nothing reads its fields.
 */
public class INPUT_TW_paste_item {
}
