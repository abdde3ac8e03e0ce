/*
 * Holds a map of string settings on top of the base layout, with no logic of its own.
 */
package hk.braderix.m6.obj.layout;

import java.util.Map;

import model.BaseLayout;

public class SETLayout extends BaseLayout {
    public Map<String,String> setting;
}
