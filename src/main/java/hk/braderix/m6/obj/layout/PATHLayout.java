/*
 * Adds a single is_review string to BaseLayout, kept as text rather than a boolean.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class PATHLayout extends BaseLayout {
    public String is_review;
}
