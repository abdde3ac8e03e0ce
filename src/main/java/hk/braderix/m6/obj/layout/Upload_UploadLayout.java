/*
 * Carries two picture strings, big and small, on top of the base layout.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class Upload_UploadLayout extends BaseLayout {
    public String pic_big;
    public String pic_small;
}
