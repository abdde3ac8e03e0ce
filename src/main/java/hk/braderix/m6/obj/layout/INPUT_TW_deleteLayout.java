/*
 * Adds no members, so it carries only what BaseLayout declares.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class INPUT_TW_deleteLayout extends BaseLayout {
}
