package hk.braderix.m6.obj.layout;

import java.util.List;

/**
 * A smart-36 set in the record list: a row like any other, holding the set's bets.
 */
public class INPUT_HK_smart36_parent_item extends INPUT_HK_item {
    public List<INPUT_HK_item> child;
}
