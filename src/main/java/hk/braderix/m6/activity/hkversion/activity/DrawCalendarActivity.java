/*
 * Shows the cached draw fixture as a ViewPager with one RecyclerFragment per calendar month,
 * counted from the month of startDate. populateCalendar reads "lhc_fixture" from the "hkn6hk"
 * preferences. When CalendarCalculate.big0rSmall returns 1 for the first and last draw_date, it
 * passes the array through JsonArray.exchange. It then lets loadFixtureData set monthCount and
 * hands each month's entries to its page. The page for the current system month opens first and
 * its title goes into monthTitle; swiping updates the title and currentPage. Each onResume starts
 * FIX_Url, and a success reply with status_code "0" rebuilds the pages.
 */
package hk.braderix.m6.activity.hkversion.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.lorvevex.TitledFragmentPagerAdapter;
import app.lottery.RecyclerFragment;

import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.constant.urlConnectState;
import hk.braderix.m6.activity.hkversion.util.CalendarCalculate;
import hk.braderix.m6.activity.hkversion.util.FIX_Url;
import hk.braderix.m6.activity.hkversion.util.JsonArray;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import hk.braderix.m6.activity.hkversion.util.ProgressHudHelper;
import hk.braderix.m6.activity.hkversion.widget.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import common.ErrorLogger;

public class DrawCalendarActivity extends BaseActivity implements RecyclerFragment.OnFragmentInteractionListener {
    
    ViewPager viewPager;
    
    TitledFragmentPagerAdapter pagerAdapter;
    
    List<Fragment> fragments;
    
    /**
     * Month keys are month and year text split at the first "/". They serve as page titles and
     * feed the header.
     */
    List<String> monthKeys;
    
    
    /**
     * Set in onCreate and cleared the first time the current month's page is found. After that, a
     * rebuild keeps the page in currentPage instead of jumping back to the current month.
     */
    boolean firstLoad = false;
    
    Context context;
    
    TextView monthTitle;
    
    /**
     * Draw dates of the first and last fixture entries, read again after the array passes through
     * JsonArray.exchange.
     */
    String startDate, endDate;
    /**
     * monthCount is the page count, 1 until loadFixtureData sets it; currentPage is the page to
     * open and follows the user's swipes.
     */
    int monthCount = 1, currentPage = 0;
    
    String goBack = "";
    String activityName = "";
    
    
    TextView titleView;
    ViewGroup backLayout;
    TextView tipView;
    
    /**
     * Parses the same fixture again only to set startDate, endDate and monthCount. monthCount is
     * the months between both dates plus one, e.g. getMonth returning 2 gives three pages. On a
     * version mismatch or parse error, monthCount keeps its earlier value.
     */
    private void loadFixtureData() {
        SharedPreferences sp = getSharedPreferences("hkn6hk", Activity.MODE_PRIVATE);
        String localVersion = sp.getString("DataVersion", "false");
        
        String lhc_fixture = "";
        
        if(!localVersion.equals(LoaclVersionUtil.getLoaclVersion(context) + "") ) {
            
            return;
        }
        
        lhc_fixture = sp.getString("lhc_fixture", "");
        
        try {
            JSONObject jsonObject = new JSONObject(lhc_fixture);
            JSONArray jsonArray = jsonObject.getJSONArray("lhc_fixture");
            
            startDate = jsonArray.getJSONObject(0).getString("draw_date");
            endDate = jsonArray.getJSONObject(jsonArray.length() - 1).getString("draw_date");
            
            startDate = jsonArray.getJSONObject(0).getString("draw_date");
            endDate = jsonArray.getJSONObject(jsonArray.length() - 1).getString("draw_date");
            int result = CalendarCalculate.big0rSmall(startDate, endDate);
            
            if (result == 1) {
                jsonArray = new JsonArray().exchange(jsonArray);
                startDate = jsonArray.getJSONObject(0).getString("draw_date");
                endDate = jsonArray.getJSONObject(jsonArray.length() - 1).getString("draw_date");
            }
            
            monthCount = CalendarCalculate.getMonth(startDate, endDate) + 1;
            
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        
    }
    
    
    /**
     * Builds the pages. It returns without touching the pager when the cached data belongs to
     * another DataVersion or the fixture can't be read. Otherwise compareDate starts at the first
     * entry's draw_date and the entries are handed out month by month.
     */
    private void populateCalendar() {
        
        titleView.setText(getString(R.string.lunar_draw_date));
        tipView.setText(getString(R.string.historyDraw_hint));
        // activityName comes from an optional extra and may be null; for SelectBallActivity and
        // MyRecordActivity the tip text is replaced.
        if (activityName != null) {
            if (activityName.equals("SelectBallActivity") || activityName.equals("MyRecordActivity")) {
                tipView.setText(getString(R.string.the_ball_was));
            }
        }
        
        SharedPreferences sp = getSharedPreferences("hkn6hk", Activity.MODE_PRIVATE);
        String localVersion = sp.getString("DataVersion", "false");
        
        JSONArray jsonArray = null;
        
        if(!localVersion.equals(LoaclVersionUtil.getLoaclVersion(context) + "") ) {
            
            return;
        }
        
        String lhc_fixture = sp.getString("lhc_fixture", "");
        
        String compareDate = "";
        // The loop body runs once, for mb 0.
        for (int mb = 0; mb < 1; mb++) {
            
            try {
                JSONObject jsonObject = new JSONObject(lhc_fixture);
                jsonArray = jsonObject.getJSONArray("lhc_fixture");
                
                startDate = jsonArray.getJSONObject(0).getString("draw_date");
                endDate = jsonArray.getJSONObject(jsonArray.length() - 1).getString("draw_date");
                int result = CalendarCalculate.big0rSmall(startDate, endDate);
                
                
                if (result == 1) {
                    jsonArray = new JsonArray().exchange(jsonArray);
                    startDate = jsonArray.getJSONObject(0).getString("draw_date");
                    endDate = jsonArray.getJSONObject(jsonArray.length() - 1).getString("draw_date");
                }
                
                compareDate = jsonArray.getJSONObject(0).getString("draw_date");
                
            }
            catch (Exception e) {
                ErrorLogger.error("1 Calendar_index " + mb, e, DrawCalendarActivity.this);
                compareDate = "";
            }
            
            
        }
        
        // jsonArray stays null only when the fixture couldn't be parsed into an array, and then no
        // pages are built.
        if (jsonArray == null) {
            return;
        }
        
        // Must run after the read above and before the month loop, because the loop bound
        // monthCount comes from it.
        loadFixtureData();
        
        fragments = new ArrayList<>();
        
        monthKeys = new ArrayList<>();
        
        // Index into the fixture that carries over from month to month, so each entry goes to one
        // page only.
        int JsonNumber = 0;
        
        // For page mb, entries are taken while compareDate falls in the month that lies mb months
        // after startDate. A month with no draws gets an empty array.
        for (int mb = 0; mb < monthCount; mb++) {
            
            JSONArray jsonArrayThisMonth = null;
            String dateThisMonth = "";
            
            try {
                jsonArrayThisMonth = new JSONArray();
                
                // 收集同一个月的开奖日期，compareDate 指向下一条记录
                while (CalendarCalculate.isSameMonth("01" + "/" + CalendarCalculate.getMonthCalculate(startDate, mb), compareDate)) {
                    
                    dateThisMonth = dateThisMonth + jsonArray.getJSONObject(JsonNumber).getString("draw_date") + "  ";
                    jsonArrayThisMonth.put(jsonArray.getJSONObject(JsonNumber));
                    JsonNumber = JsonNumber + 1;
                    // compareDate moves to the next entry before the loop test. After the last
                    // entry this read throws; the catch sets compareDate to "", and the entries
                    // gathered for that month stay in jsonArrayThisMonth.
                    compareDate = jsonArray.getJSONObject(JsonNumber).getString("draw_date");
                    
                }
                
                
            }
            catch (Exception e) {
                ErrorLogger.error("2 Calendar_index " + JsonNumber, e, DrawCalendarActivity.this);
                compareDate = "";
            }
            
            // Each page gets its month key, the month's entries as JSON text and activityName.
            fragments.add(RecyclerFragment.newInstance(CalendarCalculate.getMonthCalculate(startDate, mb), jsonArrayThisMonth.toString(), activityName));
            
            monthKeys.add(CalendarCalculate.getMonthCalculate(startDate, mb));
            
            
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is 0-based, hence the +1. The day is fixed to 01, as in the page
            // dates, so only month and year are compared.
            String maxDate = "01" + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
            
            if (CalendarCalculate.isSameMonthYear("01" + "/" + CalendarCalculate.getMonthCalculate(startDate, mb), maxDate)) {
                
                // Only on the first build; later builds keep the page the user last selected.
                if (firstLoad) {
                    currentPage = mb;
                    firstLoad = false;
                }
                
                String tempMonth = CalendarCalculate.getMonthCalculate(startDate, mb);
                
                // Turns a key M/Y into the header text Y年M月.
                String m = tempMonth.substring(tempMonth.indexOf("/") + 1, tempMonth.length());
                m += "年";
                m += tempMonth.substring(0, tempMonth.indexOf("/"));
                m += "月";
                // Only the page shown takes its title here; no page-selected event comes for it
                // when it is the first page.
                if (mb == currentPage) {
                    monthTitle.setText(m);
                }
            }
            
            
        }
        
        // Fragments and titles share the same order, one per month.
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, monthKeys);
        viewPager.setAdapter(pagerAdapter);
        //指定默认页面
        viewPager.setCurrentItem(currentPage >= 0 ? currentPage : 0);
        
    }
    
    private void setListeners() {
        // Attached only after onCreate's populateCalendar has chosen the first page, so that first
        // choice never reaches onPageSelected.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            
            }
            
            @Override
            public void onPageSelected(int position) {
                //---切换header 当前月份
                String tempMonth = monthKeys.get(position);
                
                // Same month and year conversion as in populateCalendar.
                String m = tempMonth.substring(tempMonth.indexOf("/") + 1, tempMonth.length());
                m += "年";
                m += tempMonth.substring(0, tempMonth.indexOf("/"));
                m += "月";
                
                monthTitle.setText(m);
                // Kept so a rebuild from resultHandler reopens this page.
                currentPage = position;
            }
        });
        
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        
    }
    
    private void bindViews() {
        titleView = findViewById(R.id.toolbar_title);
        backLayout = findViewById(R.id.Back_layout);
        viewPager = findViewById(R.id.calendarVIew);
        monthTitle = findViewById(R.id.month_title);
        tipView = findViewById(R.id.tip_view);
        
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_calendar);
        
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        firstLoad = true;
        context = this;
        
        goBack = getIntent().getStringExtra("goback");
        // Decides the tip text and is passed on to every page fragment.
        activityName = getIntent().getStringExtra("ActivityName");
        
        bindViews();
        
        // Needs the views from bindViews, and runs before the page listener is attached.
        populateCalendar();
        
        setListeners();
        
        // The dim overlay stays until resultHandler gets a success or an error reply.
        ProgressHudHelper.showDim_background(context);
        
        boolean has_AdIds = true;
        
        boolean is_portrait = false;
        boolean is_bottom = false;
        
        createAds(has_AdIds, is_portrait, is_bottom);
        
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
        // Starts FIX_Url on every resume. Its reply comes back to resultHandler with the
        // connection state in arg1 and the body text in obj.
        new FIX_Url(context, resultHandler);
        super.onResume();
    }
    
    
    /**
     * Handles FIX_Url replies, and either reply state dismisses the HUD. On success the body must
     * hold status_code, status_msg and show_status_msg as strings; a missing key or another type
     * is only printed. Returning false lets the Handler's own handleMessage run as well.
     */
    Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            
            if (msg.arg1 == urlConnectState.Connect_Success) {
                ProgressHudHelper.scheduleDismiss();
                try {
                    
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    
                    String status_code = (String) jsonObject.get("status_code");
                    String status_msg = (String) jsonObject.get("status_msg");
                    String show_status_msg = (String) jsonObject.get("show_status_msg");
                    
                    if (status_code.equals("0")) {
                        // Rebuilds every page from the preferences. Once the first build has found
                        // the current month, firstLoad is false, so currentPage is kept.
                        populateCalendar();
                    }
                    else if (show_status_msg.equals("Y")) {
                        
                        // A non-zero status with show_status_msg "Y" shows status_msg in a
                        // cancelable dialog whose only button just closes it.
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
                        
                        builder1.setMessage(status_msg);
                        builder1.setTitle(context.getString(R.string.alert_server));
                        builder1.setCancelable(true);
                        builder1.setNegativeButton(getString(R.string.decide_title),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                        
                        
                        builder1.show();
                        
                    }
                    
                }
                catch (Exception e) {
                    System.out.println("Exception DrawCalendarActivity-->Handler");
                }
                
            }
            if (msg.arg1 == urlConnectState.Connect_ERR) {
                
                ProgressHudHelper.scheduleDismiss();
                
            }
            
            return false;
            
        }
    });
    
}
