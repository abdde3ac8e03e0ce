/*
 * Holds one flat list of INPUT_HK_smart_gen_item, null until assigned.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;

import model.BaseLayout;

public class INPUT_HK_smart_genLayout extends BaseLayout {
    public List<INPUT_HK_smart_gen_item> smart_gen_item = null;
}
