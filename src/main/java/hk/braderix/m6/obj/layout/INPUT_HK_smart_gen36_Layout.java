/*
 * Pairs one parent INPUT_HK_smart_gen_item with a list of child items of the same type, both null
 * until set.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;

import model.BaseLayout;

public class INPUT_HK_smart_gen36_Layout extends BaseLayout {
    public INPUT_HK_smart_gen_item parent_item = null;
    public List<INPUT_HK_smart_gen_item> child_item = null;
}
