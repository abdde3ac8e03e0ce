/*
 * Adds no fields or behaviour to the base layout; it exists only as a distinct type.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class Topic_ReportLayout extends BaseLayout {
}
