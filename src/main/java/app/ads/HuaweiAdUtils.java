/*
 * Keeps a per-app-version counter of failed Huawei ad sessions in shared preferences and maps
 * Huawei ad error codes to readable text. The key embeds the local version, so each version counts
 * from zero. incrementFailureCount reads the count, caps it at 10 and writes it back, and
 * clearFailureCount removes the key entirely.
 */
package app.ads;

import android.content.Context;

import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;

public class HuaweiAdUtils
{
    public static void clearFailureCount(Context context)
    {
        String key = failureCountKey(context);
        SharedPreferencesUtil.getInstance().remove(key);
    }
    
    private static String failureCountKey(Context context)
    {
        // The version is appended directly, so every app version gets its own independent counter.
        return "hms_ads_failure_count_key_" + LoaclVersionUtil.getLoaclVersion(context);
    }
    
    public static String getErrorMessage(int errorCode)
    {
        // Used for any code without a case, for example 9 yields "errorCode 9, unknown error".
        String errorMsg = "errorCode " + errorCode + ", unknown error";
        
        switch (errorCode)
        {
            case 0:
                errorMsg = "Internal error";
                break;
            case 1:
                errorMsg = "The ad request is invalid due to causes, such as not setting the ad slot ID or invalid banner ad size";
                break;
            case 2:
                errorMsg = "The ad request fails due to a network connection error";
                break;
            case 3:
                errorMsg = "The ad request is successful, but the server does not return any available ad material";
                break;
            case 4:
                errorMsg = "The ad is being requested and cannot be requested again";
                break;
            case 5:
                errorMsg = "The API version is not supported by the HUAWEI Ads SDK";
                break;
            case 6:
                errorMsg = "The banner ad has expired";
                break;
            case 7:
                errorMsg = "The banner ad task is removed";
                break;
        }
        
        return errorMsg;
    }
    
    public static long getFailureCount(Context context)
    {
        String key = failureCountKey(context);
        // A missing key reads as 0, so a cleared or never-written count is zero.
        return SharedPreferencesUtil.getInstance().getLong(key, 0);
    }
    
    public static void incrementFailureCount(Context context)
    {
        // Count 9 is written as 10; at 10 nothing is written, so this method never stores more
        // than 10.
        long count = getFailureCount(context);
        
        // 最多計數至 10
        if (count < 10)
        {
            String key = failureCountKey(context);
            SharedPreferencesUtil.getInstance().putLong(key, ++count);
        }
    }
}
