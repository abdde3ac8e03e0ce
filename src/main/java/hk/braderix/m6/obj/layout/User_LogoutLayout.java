package hk.braderix.m6.obj.layout;

import base.BaseLayout;

/**
 * Adds no fields beyond BaseLayout.
 */
public class User_LogoutLayout extends BaseLayout {
}
