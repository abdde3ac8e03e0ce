package hk.braderix.m6.obj.layout;

/**
 * One generated smart bet. Only its place in the answer is used; nothing reads its fields.
 */
public class INPUT_HK_smart_gen_item {
}
