package app.ads;

import android.app.Activity;
import android.content.Context;

/**
 * 广告工具类工厂 (Ad Helper Factory)
 */
public abstract class AdHelperFactory
{
    
    /**
     * 创建广告工具类工厂
     *
     * @return 广告工具类工厂实例（Play Services 版本）
     */
    public static AdHelperFactory create()
    {
        // Always a new PlayServicesHelper, so the dialog and activity fields of one helper are
        // never shared with another.
        return new PlayServicesHelper();
    }
    
    /**
     * @param context 应用上下文
     */
    public abstract void init(Context context);
    
    /**
     * 检查服务可用性
     * <p>
     * 不可用时可选择显示错误对话框
     *
     * @param activity   Activity 上下文
     * @param showDialog 服务不可用时是否显示错误对话框
     * @return 服务可用时返回 true，不可用时返回 false
     */
    public abstract boolean checkAvailability(Activity activity, boolean showDialog);
    
    /**
     * 订阅推送消息主题
     *
     * @param context 应用上下文
     */
    public abstract void subscribeTopics(Context context);
    
}
