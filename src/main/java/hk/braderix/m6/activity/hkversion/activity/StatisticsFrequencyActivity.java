/*
 * Shows a statistics chart for one of two actions, "interval" or "occurrence", taken from the
 * launching intent. On each resume it first draws from a JSON reply cached in shared preferences,
 * used only when the stored data version matches the app's local version. It then starts a
 * StatisticsSortNum_Url request whose reply reaches responseHandler. Every redraw goes through
 * populateChart, which builds a JSON key from the action, range, include/exclude and sort fields,
 * reads that array from the last good reply and hands it to the ResultListFragment. The controls
 * only change those fields and redraw from the kept reply, so switching views never sends a new
 * request.
 */
package hk.braderix.m6.activity.hkversion.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.lottery.ResultListFragment;

import hk.braderix.m6.activity.hkversion.constant.urlConnectState;
import hk.braderix.m6.activity.hkversion.util.AlertDialogNativeUtil;
import hk.braderix.m6.activity.hkversion.util.JsonArray;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import hk.braderix.m6.activity.hkversion.util.ProgressHudHelper;
import hk.braderix.m6.activity.hkversion.util.StatisticsSortNum_Url;
import hk.braderix.m6.activity.hkversion.widget.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsFrequencyActivity extends BaseActivity implements View.OnClickListener, ResultListFragment.OnFragmentInteractionListener {

    // 上下文
    Context context;

    // 视图组件
    ViewGroup backButton;
    TextView titleText;
    TextView filterText;
    RadioButton includeRadio;
    RadioButton excludeRadio;
    RadioButton numberSortRadio;
    RadioButton hotToColdSortRadio;
    RadioButton exchangeSortRadio;
    ImageView closeButton;
    LinearLayout thisYearLayout;
    LinearLayout last20Layout;
    LinearLayout last50Layout;
    LinearLayout last100Layout;
    LinearLayout rangeMenuLayout;
    TextView headerText;
    TextView rangeText;

    // 图表片段
    ResultListFragment chartFragment;

    // 页面参数
    String action = "";
    String extraText = "";

    // 状态控制
    boolean includeMode = true;          // true=包含统计, false=排除统计
    int sortMode = 1;                    // 1=按号码, 2=热到冷, 3=热到冷数据经 exchange 转换
    int chartType = 2;                   // 1=区间统计, 2=出现统计
    int rangeIndex = 1;                  // 1=今年, 2=近20期, 3=近50期, 4=近100期

    // 数据
    JSONArray dataArray;
    /**
     * Holds the last reply whose status was "0", or the parsed cache. It stays null until one
     * arrives, and while it is null populateChart returns without touching the chart.
     */
    JSONObject responseObject = null;

    // 请求结果回调
    Handler responseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Both outcomes dismiss the progress HUD. On success the body in msg.obj is parsed as
            // JSON. Any parse or cast failure, such as a missing status field, is caught and only
            // printed, which leaves the chart and responseObject as they were.
            if (msg.arg1 == urlConnectState.Connect_Success) {
                ProgressHudHelper.scheduleDismiss();
                try {
                    // responseObject is replaced only by a reply with status "0", the source that
                    // later control clicks read from.
                    JSONObject reply = new JSONObject((String) msg.obj);
                    String statusCode = (String) reply.get("status_code");
                    String statusMsg = (String) reply.get("status_msg");
                    String showStatusMsg = (String) reply.get("show_status_msg");
                    if (statusCode.equals("0")) {
                        responseObject = reply;
                        populateChart(responseObject);
                    } else {
                        // A non-zero status shows the server's status_msg in an error dialog and
                        // keeps the earlier data on screen.
                        AlertDialogNativeUtil.AlertDialogConnectERR(context, statusMsg);
                    }
                } catch (Exception e) {
                    System.out.println("Exception--》" + e.toString());
                }
            }
            if (msg.arg1 == urlConnectState.Connect_ERR) {
                ProgressHudHelper.scheduleDismiss();
                AlertDialogNativeUtil.AlertDialogConnectERR(context, getString(R.string.load_fail));
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });

    // 解析数据并更新图表
    private void populateChart(JSONObject jsonObject) {
        // The key is assembled as an optional range part, then include or exclude, then _number or
        // _hot2cold. For occurrence with rangeIndex 2, exclude mode and sortMode 2 it becomes
        // "last_20_exclude_hot2cold". For interval with include mode and sortMode 1 it becomes
        // "include_number". Only occurrence adds a range part, which is why that branch puts an
        // underscore before include/exclude.
        String prefix = "";
        if (action != null && action.equals("occurrence")) {
            if (rangeIndex == 1) {
                prefix += "this_year";
            } else if (rangeIndex == 2) {
                prefix += "last_20";
            } else if (rangeIndex == 3) {
                prefix += "last_50";
            } else if (rangeIndex == 4) {
                prefix += "last_100";
            }
        }
        if (action != null && action.equals("occurrence")) {
            if (includeMode) {
                prefix += "_include";
            } else {
                prefix += "_exclude";
            }
        } else {
            if (includeMode) {
                prefix += "include";
            } else {
                prefix += "exclude";
            }
        }
        if (sortMode == 1) {
            prefix += "_number";
        } else {
            prefix += "_hot2cold";
        }
        // The key is built even without data, but nothing reaches the fragment until a reply or a
        // cache exists.
        if (jsonObject == null) return;
        try {
            // getJSONArray throws when the key is absent. The catch below then leaves the chart
            // showing its previous items.
            dataArray = jsonObject.getJSONArray(prefix);
            if (sortMode == 3) {
                dataArray = new JsonArray().exchange(dataArray);
            }
            // chartType follows the action; for any other action it keeps its current value,
            // initially 2.
            if (action != null && action.equals("interval")) {
                chartType = 1;
            }
            if (action != null && action.equals("occurrence")) {
                chartType = 2;
            }
            // The fragment receives the mode, then the items, then rebuilds its adapter.
            // chartFragment must already exist, which setupFragment in onCreate ensures before
            // onResume first reaches this.
            chartFragment.setMode(chartType);
            chartFragment.setItems(dataArray);
            chartFragment.setupAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadCachedData() {
        // Reads the cached reply stored under the action's name in the "hkn6hk" preferences file.
        SharedPreferences prefs = getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
        String cachedData = "";
        if (action != null && action.equals("occurrence")) {
            cachedData = prefs.getString("occurrence", null);
        }
        if (action != null && action.equals("interval")) {
            cachedData = prefs.getString("interval", null);
        }
        // The cache is used only if DataVersion equals the app's local version as a string. With
        // no stored version the default "false" is compared instead, so the chart waits for the
        // network.
        String versionStored = prefs.getString("DataVersion", "false");
        String currentVersion = "" + LoaclVersionUtil.getLoaclVersion(context);
        if (!versionStored.equals(currentVersion)) return;
        // If parsing fails, the error is printed and responseObject keeps its previous value.
        // populateChart then redraws that value, or skips the redraw if it is null.
        try {
            responseObject = new JSONObject(cachedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        populateChart(responseObject);
    }

    private void setupFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is created and added to the activity_view container only once; later calls
        // just show the existing instance.
        if (chartFragment == null) {
            chartFragment = ResultListFragment.newInstance("11", "22");
            transaction.add(R.id.activity_view, chartFragment);
        }
        transaction.show(chartFragment);
        transaction.commit();
    }

    private void setupLabels() {
        titleText.setText(getString(R.string.statistics_historic_data_title));
        filterText.setText(getString(R.string.ResultsLMTwenty_view_filter_tip));
        // filterText is what opens the range menu, so it is hidden for interval, whose keys carry
        // no range part.
        if (action != null && action.equals("interval")) {
            filterText.setVisibility(View.GONE);
        }
        // Starts checked on include, matching includeMode's initial true.
        includeRadio.setChecked(true);
        excludeRadio.setChecked(false);
        if (action != null && action.equals("interval")) {
            rangeText.setText(getString(R.string.StatisticsDataRange_title));
        }
        // Occurrence starts at rangeIndex 1, so the label shows the this-year period text.
        if (action != null && action.equals("occurrence")) {
            rangeText.setText(getString(R.string.StatisticsFrequency_suffix_thisYear) + "(" + getString(R.string.StatisticsFrequency_text_thisYear) + ")");
        }
    }

    /**
     * Back simply finishes the activity; every other control routes to onClick below.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        includeRadio.setOnClickListener(this);
        excludeRadio.setOnClickListener(this);
        filterText.setOnClickListener(this);
        numberSortRadio.setOnClickListener(this);
        hotToColdSortRadio.setOnClickListener(this);
        exchangeSortRadio.setOnClickListener(this);
        thisYearLayout.setOnClickListener(this);
        last20Layout.setOnClickListener(this);
        last50Layout.setOnClickListener(this);
        last100Layout.setOnClickListener(this);
        rangeMenuLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void findViews() {
        backButton = (ViewGroup) findViewById(R.id.back_button);
        titleText = (TextView) findViewById(R.id.title_text);
        includeRadio = (RadioButton) findViewById(R.id.include_radio);
        excludeRadio = (RadioButton) findViewById(R.id.exclude_radio);
        numberSortRadio = (RadioButton) findViewById(R.id.number_sort_radio);
        hotToColdSortRadio = (RadioButton) findViewById(R.id.hot_to_cold_sort_radio);
        exchangeSortRadio = (RadioButton) findViewById(R.id.exchange_sort_radio);
        closeButton = (ImageView) findViewById(R.id.close_button);
        filterText = (TextView) findViewById(R.id.filter_text);
        thisYearLayout = (LinearLayout) findViewById(R.id.this_year_layout);
        last20Layout = (LinearLayout) findViewById(R.id.last_20_layout);
        last50Layout = (LinearLayout) findViewById(R.id.last_50_layout);
        last100Layout = (LinearLayout) findViewById(R.id.last_100_layout);
        rangeMenuLayout = (LinearLayout) findViewById(R.id.range_menu_layout);
        headerText = (TextView) findViewById(R.id.header_text);
        rangeText = (TextView) findViewById(R.id.range_text);
    }

    @Override
    public void onClick(View v) {
        // Each data control sets one field and redraws from the stored reply. If no reply exists
        // yet, the redraw does nothing, but the new field value still applies once data arrives.
        switch (v.getId()) {
            case R.id.include_radio:
                includeMode = true;
                populateChart(responseObject);
                break;
            case R.id.exclude_radio:
                includeMode = false;
                populateChart(responseObject);
                break;
            case R.id.number_sort_radio:
                sortMode = 1;
                populateChart(responseObject);
                break;
            case R.id.hot_to_cold_sort_radio:
                sortMode = 2;
                populateChart(responseObject);
                break;
            case R.id.exchange_sort_radio:
                sortMode = 3;
                populateChart(responseObject);
                break;
            // Range rows set rangeIndex, redraw, relabel rangeText with the matching period text
            // and close the range menu if it is open. rangeIndex only changes the key in
            // occurrence mode.
            case R.id.this_year_layout:
                rangeIndex = 1;
                populateChart(responseObject);
                rangeText.setText(getString(R.string.StatisticsFrequency_suffix_thisYear) + "(" + getString(R.string.StatisticsFrequency_text_thisYear) + ")");
                if (rangeMenuLayout.getVisibility() == View.VISIBLE) {
                    rangeMenuLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.last_20_layout:
                rangeIndex = 2;
                populateChart(responseObject);
                rangeText.setText(getString(R.string.StatisticsFrequency_suffix_thisYear) + "(" + getString(R.string.StatisticsFrequency_text_20Kj) + ")");
                if (rangeMenuLayout.getVisibility() == View.VISIBLE) {
                    rangeMenuLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.last_50_layout:
                rangeIndex = 3;
                populateChart(responseObject);
                rangeText.setText(getString(R.string.StatisticsFrequency_suffix_thisYear) + "(" + getString(R.string.StatisticsFrequency_text_50Kj) + ")");
                if (rangeMenuLayout.getVisibility() == View.VISIBLE) {
                    rangeMenuLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.last_100_layout:
                rangeIndex = 4;
                populateChart(responseObject);
                rangeText.setText(getString(R.string.StatisticsFrequency_suffix_thisYear) + "(" + getString(R.string.StatisticsFrequency_text_100Kj) + ")");
                if (rangeMenuLayout.getVisibility() == View.VISIBLE) {
                    rangeMenuLayout.setVisibility(View.GONE);
                }
                break;
            // The filter text toggles the range menu, while the close button only hides it.
            case R.id.filter_text:
                if (rangeMenuLayout.getVisibility() == View.VISIBLE) {
                    rangeMenuLayout.setVisibility(View.GONE);
                } else {
                    rangeMenuLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.close_button:
                if (rangeMenuLayout.getVisibility() == View.VISIBLE) {
                    rangeMenuLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_frequency);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        context = this;
        // Action is null if the extra is missing. Every use compares against null first, and in
        // that case no request is made.
        action = getIntent().getStringExtra("Action");
        // Views must be found first, because the fragment setup, the listeners and the labels all
        // use them.
        findViews();
        setupFragment();
        createAds(true, false, false);
        bindListeners();
        setupLabels();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cached copy is drawn first so the screen has data while the fresh request is
        // pending; each resume repeats both steps.
        loadCachedData();
        if (action != null && action.equals("interval")) {
            // The request is given responseHandler, which was created on the thread that built the
            // activity, so its reply is handled there.
            new StatisticsSortNum_Url(context, responseHandler, "interval");
        }
        if (action != null && action.equals("occurrence")) {
            new StatisticsSortNum_Url(context, responseHandler, "occurrence");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
