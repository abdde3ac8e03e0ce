/*
 * Holds one global static switch for ads, off by default.
 */
package app.ads;

public class AdConfig
{
    
    /** 
     * 全局广告开关
     */
    public static boolean enabled = false;
    
}
