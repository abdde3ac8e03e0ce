package hk.braderix.m6.obj.layout;

/**
 * One pasted smart-36 set. Only its place in the answer is used; nothing reads its fields.
 */
public class INPUT_HK_paste_smart36_parent_item {
}
