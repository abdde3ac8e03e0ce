/*
 * Builds and shows the system settings screen as a single-column RecyclerView list.
 * buildSettingItems fills settingItems with HashMap rows. Each row carries a type code and a
 * title, and some also carry content and a tag naming a switch or sub-page. SettingsAdapter
 * receives them in that list order, and the last row appends the install id saved through
 * SharedPreferencesUtil. onCreate finds views, builds the list, then binds listeners, while the
 * response handler only parses replies and dismisses the progress HUD.
 */
package hk.braderix.m6.activity.hkversion.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lorvevex.SettingsAdapter;

import hk.braderix.m6.activity.hkversion.constant.urlConnectState;
import hk.braderix.m6.activity.hkversion.util.ProgressHudHelper;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;
import hk.braderix.m6.activity.hkversion.widget.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统设置页面Activity。
 * 使用 RecyclerView + GridLayoutManager 展示多种类型的设置项：
 * 标题(type=1)、切换开关(type=3)、导航(type=2)、信息展示(type=4)。
 */
public class SystemSettingActivity extends BaseActivity {

    // 上下文引用
    Context context;

    // RecyclerView
    RecyclerView recyclerView;
    // 设置项适配器
    SettingsAdapter adapter;
    // 设置项数据列表，每项为 HashMap 包含 type/title/content/sub_setting_info_tag/sub_switch_button_tag 等字段
    List settingItems = new ArrayList();

    // 文本视图
    TextView titleText;
    // 按钮文本（此页面隐藏）
    TextView helpText;
    // 返回按钮
    ViewGroup backButton;
    // 标题栏文本
    TextView sectionTitleText;
    // 图标
    ImageView iconView;

    // 请求结果回调
    Handler responseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Both success and error end by dismissing the progress HUD. On success a reply that
            // fails to parse is caught silently, so the dismissal below still happens.
            if (msg.arg1 == urlConnectState.Connect_Success) {
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    String statusCode = (String) jsonObject.get("status_code");
                    String statusMsg = (String) jsonObject.get("status_msg");
                    String showStatusMsg = (String) jsonObject.get("show_status_msg");
                    statusCode.equals("0");
                } catch (Exception e) {
                    // 忽略解析错误
                }
                ProgressHudHelper.scheduleDismiss();
            }
            if (msg.arg1 == urlConnectState.Connect_ERR) {
                ProgressHudHelper.scheduleDismiss();
            }
            return false;
        }
    });

    /**
     * 初始化设置项列表的全部条目。
     * 根据 type 值区分不同类型：1=标题，2=导航，3=切换开关，4=信息展示。
     */
    private void buildSettingItems() {
        // The map variable is reused, but a new HashMap is created for each row, so rows never
        // share entries. The order of the add calls is the order of the list.
        HashMap map;

        // -- 分区标题 --
        map = new HashMap();
        map.put("type", 1);
        map.put("title", getString(R.string.SystemSetting_Section_tip_1));
        settingItems.add(map);

        // 提示相关开关
        map = new HashMap();
        // Switch rows (type 3) carry sub_switch_button_tag instead of sub_setting_info_tag.
        map.put("type", 3);
        map.put("title", getString(R.string.SystemSetting_Switch_tip_1));
        map.put("sub_switch_button_tag", "activity_system_setting_jiaozhuzhongtishi");
        settingItems.add(map);

        map = new HashMap();
        map.put("type", 3);
        map.put("title", getString(R.string.SystemSetting_Switch_tip_2));
        map.put("sub_switch_button_tag", "activity_system_setting_tishizhendong");
        settingItems.add(map);

        map = new HashMap();
        map.put("type", 3);
        map.put("title", getString(R.string.SystemSetting_Switch_tip_3));
        map.put("sub_switch_button_tag", "activity_system_setting_tishifasheng");
        settingItems.add(map);

        // 发声语言选择
        map = new HashMap();
        // Navigation rows (type 2) carry sub_setting_info_tag and no content.
        map.put("type", 2);
        map.put("title", getString(R.string.SystemSetting_Selection_voice));
        map.put("sub_setting_info_tag", "activity_system_setting_fashengyuyan");
        settingItems.add(map);

        // -- 分区标题 --
        map = new HashMap();
        map.put("type", 1);
        map.put("title", getString(R.string.SystemSetting_Section_Style_title));
        settingItems.add(map);

        // 显示生肖、显示五行开关
        map = new HashMap();
        map.put("type", 3);
        map.put("title", getString(R.string.SimpleType_title));
        map.put("sub_switch_button_tag", "activity_system_setting_xianshishengxiao");
        settingItems.add(map);

        map = new HashMap();
        map.put("type", 3);
        map.put("title", getString(R.string.SimpleWuxing_title));
        map.put("sub_switch_button_tag", "activity_system_setting_xianshiwuxing");
        settingItems.add(map);

        // -- 分区标题 --
        map = new HashMap();
        map.put("type", 1);
        map.put("title", getString(R.string.SystemSetting_Section_XTSZYS));
        settingItems.add(map);

        // 号码相隔出现次数
        map = new HashMap();
        map.put("type", 2);
        map.put("title", getString(R.string.SystemSetting_Setting_AboutAppls));
        map.put("sub_setting_info_tag", "activity_system_setting_haomaxianggechuxiancishu");
        settingItems.add(map);

        // -- 分区标题 --
        map = new HashMap();
        map.put("type", 1);
        map.put("title", getString(R.string.SystemSetting_Section_Style_itle));
        settingItems.add(map);

        // 关于应用、私隐政策、联系我们
        map = new HashMap();
        // Information rows (type 4) add a content string next to the title and tag.
        map.put("type", 4);
        map.put("title", getString(R.string.About7_ios));
        map.put("content", getString(R.string.AboutDescription));
        map.put("sub_setting_info_tag", "activity_system_setting_guangyuyingyong");
        settingItems.add(map);

        map = new HashMap();
        map.put("type", 2);
        map.put("title", getString(R.string.About2_1));
        map.put("sub_setting_info_tag", "activity_system_setting_siyinzhengce");
        settingItems.add(map);

        map = new HashMap();
        map.put("type", 4);
        map.put("title", getString(R.string.About3));
        map.put("content", getString(R.string.About3_text));
        map.put("sub_setting_info_tag", "activity_system_setting_lianxiwomen");
        settingItems.add(map);

        // -- 应用名称（附带安装ID） --
        // 读取已保存的安装ID
        String idTip;
        // A non-empty install id is wrapped in parentheses, so "A1B2" becomes "(A1B2)". Otherwise
        // nothing is added, and content is just the id label.
        String installId = SharedPreferencesUtil.getInstance().getString("hkm6_install_id", "");
        if (!installId.equals("")) {
            idTip = "(" + installId + ")";
        } else {
            idTip = installId;
        }
        map = new HashMap();
        map.put("type", 4);
        map.put("title", getString(R.string.SystemSetting_Information_App_title));
        // Only this last row adds title_right, holding the same id label that begins its content.
        map.put("title_right", getString(R.string.SystemSetting_Information_App_id));
        map.put("content", getString(R.string.SystemSetting_Information_App_id) + idTip);
        map.put("sub_setting_info_tag", "activity_system_setting_yingyongmingcengapp");
        settingItems.add(map);
    }

    /**
     * 初始化 RecyclerView：构建设置项数据并绑定到适配器。
     * 仅在适配器尚未创建时初始化。
     */
    private void initList() {
        // The rows are rebuilt on each call, while the layout manager and adapter are created only
        // once. A span count of 1 gives a single column, and the adapter holds the settingItems
        // list itself.
        buildSettingItems();
        if (adapter == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            adapter = new SettingsAdapter(context, settingItems);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 绑定按钮点击事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // helpText is set to GONE in findViews, so this listener, which shows a dimmed HUD, can
        // only fire while the view is visible.
        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressHudHelper.showDim_background(context);
            }
        });
    }

    /**
     * 查找并初始化所有视图组件
     */
    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleText = (TextView) findViewById(R.id.system_setting_title_text);
        // Titles are set as soon as their views are found. The filter_text view is reused as
        // helpText and hidden on this page.
        titleText.setText(getString(R.string.SystemSetting_title));
        backButton = (ViewGroup) findViewById(R.id.back_button);
        sectionTitleText = (TextView) findViewById(R.id.title_text);
        sectionTitleText.setText(getString(R.string.NumberPicker_title));
        helpText = (TextView) findViewById(R.id.filter_text);
        helpText.setText(getString(R.string.AutoThemes_btn_testing));
        helpText.setVisibility(View.GONE);
        iconView = (ImageView) findViewById(R.id.utils_icon);
    }

    /**
     * Activity 生命周期入口。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        context = this;
        // findViews must run first, because initList needs recyclerView and bindListeners needs
        // backButton and helpText.
        findViews();
        initList();
        bindListeners();
    }
}
