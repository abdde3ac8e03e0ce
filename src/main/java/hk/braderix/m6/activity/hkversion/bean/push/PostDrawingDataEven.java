/*
 * Carries a single package-private string field, type, which starts as an empty string rather than
 * null.
 */
package hk.braderix.m6.activity.hkversion.bean.push;

public class PostDrawingDataEven {

    String type = "";// 判断属于什么推送
}
