/*
 * Runs the app's tabbed home screen. A bottom bar of four tabs swaps three fragments, each created
 * on first use, inside one holder, and a top bar shows a status title plus share and speaker
 * icons. At creation it binds the views, shows the home tab and starts a network request whose
 * reply arrives in messageHandler. It also sets up ads, push topics, the socket push manager, an
 * update check and the notification permission request. Sharing and the live tab both read one
 * cached JSON string from the "hkn6hk" preferences, and only when its stored DataVersion matches
 * the local app version.
 */
package hk.braderix.m6.activity.hkversion.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdHelperFactory;
import common.ErrorLogger;
import app.lottery.LotteryFragment;
import app.lottery.MenuFragment;
import app.lottery.SettingsFragment;

import com.google.gson.Gson;

import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.constant.urlConnectState;
import hk.braderix.m6.activity.hkversion.receiver.CIMPushManagerReceiver;
import hk.braderix.m6.activity.hkversion.server.SpeakerService;
import hk.braderix.m6.activity.hkversion.socket.cim.CIMEvent;
import hk.braderix.m6.activity.hkversion.socket.cim.CIMPushManagerUtil;
import hk.braderix.m6.activity.hkversion.util.DEXE_Url;
import hk.braderix.m6.activity.hkversion.util.DXE_Url;
import hk.braderix.m6.activity.hkversion.util.Device.StringUtils;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import hk.braderix.m6.activity.hkversion.util.ProgressHudHelper;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;
import hk.braderix.m6.activity.hkversion.util.UpdateManager;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.AutoGenDuoKeiSetting;

import org.json.JSONException;
import org.json.JSONObject;

/*
* タブメイン画面⇒ホーム画面
* */
@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseAdActivity
        implements View.OnClickListener, LotteryFragment.FragmentInteractionListener,
        SettingsFragment.OnFragmentInteractionListener,
        MenuFragment.OnFragmentInteractionListener,
        urlConnectState {

    /**
     * The tab icons and labels, named by their tabs; the info tab holds the settings, so
     * settingsButton is bound to info_icon, as set in bindViews.
     */
    ImageButton settingsButton, liveButton, resultButton, homeButton;//タブのアイコン
    ViewGroup liveTab, homeTab, resultTab, infoTab;
    TextView labelLive, labelHome, labelResult, labelInfo;
    /**
     * Each fragment stays null until its tab is first shown, and is then reused. homeFragment is a
     * LotteryFragment, settingsFragment a SettingsFragment and resultFragment a MenuFragment.
     */
    LotteryFragment homeFragment;//タブ画面のフラグメント
    SettingsFragment settingsFragment;
    MenuFragment resultFragment;
    Context activityContext;
    String installId;
    ViewGroup loadingView;
    TextView statusText;
    CIMEvent cimEvent;
    ImageView shareIcon;
    ImageView refreshIcon;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast, because the current time minus 0 is far above 2000.
     */
    private long lastBackPressTime = 0;

    /**
     * Delegates to applyTabSelection. onClick passes 1 for home, 3 for result and 4 for info;
     * index 2 is handled there but is not passed from onClick.
     */
    private void switchTab(int tabIndex) {
        applyTabSelection(tabIndex);
    }
    /**
     * Returns silently unless the stored DataVersion (default "false") equals the local version as
     * a string, so a missing or stale cache opens nothing. A non-empty setting.stream_m3u8 is
     * played inside the app by LiveActivity; otherwise a web page chosen by lhc_result.status is
     * opened with ACTION_VIEW.
     */
    private void openLiveStream() {
        SharedPreferences sp = getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
        if (!sp.getString("DataVersion", "false")
                .equals("" + LoaclVersionUtil.getLoaclVersion(getApplicationContext()))) {
            return;
        }
        String JSONString = sp.getString("DXAX", "");
        try {
            JSONObject json = new JSONObject(JSONString);
            String status = json.getJSONObject("lhc_result").getString("status");
            String streamUrl = json.getJSONObject("setting").getString("stream_m3u8");
            if (!StringUtils.isEmpty(streamUrl)) {
                Intent intent = new Intent();
                intent.putExtra("stream_m3u8", streamUrl);
                intent.setClass(getApplicationContext(), LiveActivity.class);
                startActivity(intent);
            } else {
                // 抽選状態に応じたライブページを開く
                Uri uri = null;
                // A status other than these three values leaves uri null when the view intent is
                // started below.
                if (status.equals("NORMAL")) {
                    uri = Uri.parse(json.getJSONObject("setting").getString("live"));
                } else if (status.equals("DRAWING")) {
                    uri = Uri.parse(json.getJSONObject("setting").getString("drawing_live"));
                } else if (status.equals("FINISHED")) {
                    uri = Uri.parse(json.getJSONObject("setting").getString("finished_live"));
                }
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (Exception ex) {
            // Any exception is only logged and the user sees nothing, for example an empty "DXAX"
            // value that fails to parse or a missing "setting" key.
            ErrorLogger.error("dxae json error", ex);
        }
    }
    /**
     * Hides every fragment that exists so far. Callers add a new fragment before calling this, so
     * the fragment they want is also hidden here, then shown again in the same transaction, where
     * the operations apply in order.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) transaction.hide(homeFragment);
        if (settingsFragment != null) transaction.hide(settingsFragment);
        if (resultFragment != null) transaction.hide(resultFragment);
    }
    /**
     * Creates the LotteryFragment and adds it to fragment_holder only on first use, then hides all
     * fragments and shows it in one commit. Later calls reuse the same instance, so its state
     * survives tab switches.
     */
    private void showHomeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (homeFragment == null) {
            homeFragment = LotteryFragment.newInstance("11", "22");
            transaction.add(R.id.fragment_holder, homeFragment);
        }
        hideFragments(transaction);
        transaction.show(homeFragment);
        transaction.commit();
    }
    private void reserved() {
    }
    /**
     * Works like showHomeFragment for the info tab's SettingsFragment: it is created once, and
     * only shown and hidden after that.
     */
    private void showSettingsFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (settingsFragment == null) {
            settingsFragment = SettingsFragment.newInstance("11", "22");
            transaction.add(R.id.fragment_holder, settingsFragment);
        }
        hideFragments(transaction);
        transaction.show(settingsFragment);
        transaction.commit();
    }
    /**
     * Starts the socket push manager and keeps the returned event object. handleBackPress destroys
     * the manager when the user exits.
     */
    private void initCimPush() {
        System.out.println("MainActivity 启动");
        cimEvent = CIMPushManagerUtil.intCIMPushManager(this);
    }
    /**
     * Works like showHomeFragment for the result tab's MenuFragment.
     */
    private void showResultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (resultFragment == null) {
            resultFragment = MenuFragment.newInstance("a", "b");
            transaction.add(R.id.fragment_holder, resultFragment);
        }
        hideFragments(transaction);
        transaction.show(resultFragment);
        transaction.commit();
    }
    /**
     * Shows the home tab first, then picks the request by whether an install id is stored. A
     * missing or empty "hkm6_install_id" sends a DEXE_Url request, and any other value sends
     * DXE_Url. Both report back through messageHandler.
     */
    private void loadData() {
        showHomeFragment();
        SharedPreferences sp = activityContext.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
        installId = sp.getString("hkm6_install_id", "");
        if (installId.equals("")) {
            new DEXE_Url(activityContext, messageHandler);
        } else {
            new DXE_Url(activityContext, messageHandler);
        }
    }
    /**
     * Must run before any click or tab switch, because onClick and applyTabSelection use these
     * fields without null checks. It also sets the start state to match the home tab.
     */
    private void bindViews() {
        resultButton = findViewById(R.id.result_icon);
        settingsButton = findViewById(R.id.info_icon);
        liveButton = findViewById(R.id.live_icon);
        homeButton = findViewById(R.id.home_icon);
        // The home icon starts selected, so the first home-tab tap reloads data instead of
        // switching tabs.
        homeButton.setSelected(true);
        liveTab = findViewById(R.id.live_tab);
        homeTab = findViewById(R.id.home_tab);
        resultTab = findViewById(R.id.result_tab);
        infoTab = findViewById(R.id.info_tab);
        shareIcon = findViewById(R.id.img_share);
        // The share and speaker icons are visible only while the home tab is shown. The result and
        // info tabs hide them again.
        shareIcon.setVisibility(View.VISIBLE);
        refreshIcon = findViewById(R.id.img_refresh);
        refreshIcon.setVisibility(View.VISIBLE);
        labelLive = findViewById(R.id.live_label);
        labelHome = findViewById(R.id.home_label);
        labelResult = findViewById(R.id.result_label);
        labelInfo = findViewById(R.id.info_label);
        labelHome.setTextColor(getResources().getColor(R.color.yellow));
        liveTab.setOnClickListener(this);
        homeTab.setOnClickListener(this);
        resultTab.setOnClickListener(this);
        infoTab.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);
        statusText = findViewById(R.id.txtStatus);
        // The status line reads "connecting" until a tab switch changes it. Switching back to home
        // sets it to this text again.
        statusText.setText(R.string.HomePage_status_connecting);
    }
    private void toggleHomeSpeaker() {
        // The refresh icon (img_refresh) is the home tab's speaker button.
        if (homeFragment == null) return;
        homeFragment.toggleSpeaker();
    }

    private void updateHomeData() {
        if (homeFragment != null) {
            homeFragment.refresh();
        }
    }

    /**
     * Acts only on Android 13 (TIRAMISU) and later, and only while POST_NOTIFICATIONS is not
     * granted. If the system asks for a rationale, a dialog that can't be dismissed by tapping
     * outside asks first. OK then launches the request and cancel does nothing; otherwise the
     * request starts at once.
     */
    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    DialogInterface.OnClickListener confirmListener =
                            (dialog, which) -> permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    DialogInterface.OnClickListener cancelListener = (dialog, which) -> {};
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activityContext, R.style.AlertDialogCustom);
                    alertBuilder.setTitle(R.string.push_permission_dialog_title);
                    alertBuilder.setMessage(R.string.push_permission_dialog_message);
                    alertBuilder.setCancelable(false);
                    alertBuilder.setPositiveButton(R.string.alert_dialog_button_OK, confirmListener);
                    alertBuilder.setNegativeButton(R.string.alert_dialog_button_cancel, cancelListener);
                    alertBuilder.show();
                } else {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }



    /**
     * activityContext is set before bindViews and loadData, because loadData reads preferences
     * through it and the request objects receive it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        loadingView = findViewById(R.id.loadingView);
        // The loading overlay is hidden at start; progress is shown instead through
        // ProgressHudHelper.
        loadingView.setVisibility(View.INVISIBLE);
        activityContext = this;
        registerEventReceiver();
        bindViews();
        loadData();
        createAds(true, true, true);
        // Stores a default AutoGenDuoKeiSetting as JSON only when no value exists yet, so a saved
        // value is never overwritten. A serialization failure is logged and startup goes on.
        if (!SharedPreferencesUtil.getInstance().exists("auto_gen_duo_kei_setting")) {
            try {
                AutoGenDuoKeiSetting model = new AutoGenDuoKeiSetting();
                Gson gson = new Gson();
                String json = gson.toJson(model);
                if (!StringUtils.isEmpty(json)) {
                    SharedPreferencesUtil.getInstance().putString("auto_gen_duo_kei_setting", json);
                }
            } catch (Exception ex) {
                ErrorLogger.error("init auto gen json error", ex, this);
            }

        }
        new UpdateManager(this).checkUpdate();
        // isPush keeps the result of the availability check. A later home-tab reload subscribes to
        // topics again only when it is true.
        isPush = pushHelper.checkAvailability(this, true);
        if (isPush) {
            pushHelper.init(getApplicationContext());
            pushHelper.subscribeTopics(getApplicationContext());
        }
        initCimPush();
        reserved();
        requestNotificationPermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning false keeps the inflated menu from being shown.
        return false;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Handles every click listener set in bindViews. The share icon skips the first branch and
     * reaches the share code at the bottom; every other id is handled inside the branch and
     * returns.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.img_share) {
            if (id == R.id.img_refresh) {
                toggleHomeSpeaker();
                return;
            }
            if (id == R.id.home_tab) {
                // Tapping home while it is not selected switches to it and restores the top icons.
                // Tapping it while it is already selected shows the dimmed progress, subscribes
                // push topics again when available, and sends a new DXE_Url request.
                if (!homeButton.isSelected()) {
                    statusText.setText(R.string.HomePage_status_connecting);
                    shareIcon.setVisibility(View.VISIBLE);
                    refreshIcon.setVisibility(View.VISIBLE);
                    switchTab(1);
                    return;
                }
                ProgressHudHelper.showDim_background(activityContext);
                if (isPush) {
                    pushHelper.subscribeTopics(getApplicationContext());
                }
                new DXE_Url(activityContext, messageHandler);
                return;
            }
            // The result and info tabs set their own title and hide the share and speaker icons.
            if (id == R.id.result_tab) {
                statusText.setText(R.string.DefinePage_title);
                shareIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.GONE);
                switchTab(3);
                return;
            }
            if (id == R.id.info_tab) {
                statusText.setText(R.string.HistoryPage_title);
                shareIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.GONE);
                switchTab(4);
                return;
            }
            // The live tab never changes the selected tab. It asks for confirmation, and only OK
            // calls openLiveStream.
            if (id == R.id.live_tab) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activityContext, R.style.AlertDialogCustom);
                alertBuilder.setMessage(R.string.livebuttonconfig);
                alertBuilder.setTitle(activityContext.getString(R.string.alert_dialog_title));
                alertBuilder.setCancelable(false);
                alertBuilder.setNegativeButton(activityContext.getString(R.string.alert_dialog_button_cancel), (dialog, which) -> dialog.dismiss());
                alertBuilder.setPositiveButton(activityContext.getString(R.string.alert_dialog_button_OK),
                        (dialog, which) -> openLiveStream());
                alertBuilder.show();
                return;
            }
            // Clicks from any other view are ignored.
            return;
        }

        //シェアボタンを押すと、抽選結果とサイトのURLなどの文字列を共有する
        SharedPreferences sp = activityContext.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
        // Sharing needs the cached data's DataVersion to equal the local version; otherwise the
        // tap does nothing.
        String dv = sp.getString("DataVersion", "false");
        String SHAREURL = "";
        if (!dv.equals("" + LoaclVersionUtil.getLoaclVersion(activityContext))) {
            return;
        }
        String JSONString = sp.getString("DXAX", "");
        try {
            JSONObject json = new JSONObject(JSONString);
            String lotteryDate = json.getJSONObject("lhc_result").getString("draw_date");
            String lotteryKei = json.getJSONObject("lhc_result").getString("draw_kei");
            String sort1 = json.getJSONObject("lhc_result").getString("sort_1");
            String sort2 = json.getJSONObject("lhc_result").getString("sort_2");
            String sort3 = json.getJSONObject("lhc_result").getString("sort_3");
            String sort4 = json.getJSONObject("lhc_result").getString("sort_4");
            String sort5 = json.getJSONObject("lhc_result").getString("sort_5");
            String sort6 = json.getJSONObject("lhc_result").getString("sort_6");
            String specialNumber = json.getJSONObject("lhc_result").getString("special");
            String url_AndroidReal = json.getJSONObject("setting").getString("android_hk_app_url");
            String url_Real = json.getJSONObject("setting").getString("hk_app_url");
            // Empty draw numbers become "0" so the share text keeps all seven slots. For example,
            // an empty sort_3 and an empty special give "12,5,0,33,41,8+0".
            if (sort1.equals("")) {
                sort1 = "0";
            }
            if (sort2.equals("")) {
                sort2 = "0";
            }
            if (sort3.equals("")) {
                sort3 = "0";
            }
            if (sort4.equals("")) {
                sort4 = "0";
            }
            if (sort5.equals("")) {
                sort5 = "0";
            }
            if (sort6.equals("")) {
                sort6 = "0";
            }
            if (specialNumber.equals("")) {
                specialNumber = "0";
            }
            // The text holds the draw date with its draw number, a heading, the six numbers joined
            // by commas with the special number after a plus, then fixed resource strings and the
            // two app URLs from "setting". Lines are separated by CRLF.
            SHAREURL = lotteryDate + "(" + lotteryKei + getString(R.string.share_ki) + ")" +
                    getString(R.string.share_zenkaitenbosimen) + getString(R.string.share_C3) +
                    "\r\n" +
                    sort1 + "," + sort2 + "," + sort3 + "," + sort4 + "," + sort5 + "," + sort6 + "+" + specialNumber + "\r\n\r\n" +
                    getString(R.string.share_cnwebbanwpoints) + "\r\n\r\n" +
                    getString(R.string.share_qb) + "\r\n" +
                    url_Real + "\r\n" +
                    getString(R.string.share_androidappsource) + "\r\n" +
                    url_AndroidReal;

            // The status check runs after the text is built. While the draw is DRAWING nothing is
            // shared, and a JSON error also returns without sharing.
            if (json.getJSONObject("lhc_result").getString("status").equals("DRAWING")) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Sends the text as plain text through a system chooser whose title is the activity title.
        Intent shareItt = new Intent(Intent.ACTION_SEND);
        shareItt.setType("text/plain");
        shareItt.putExtra(Intent.EXTRA_TEXT, SHAREURL);
        startActivity(Intent.createChooser(shareItt, getTitle()));
    }
    /**
     * Receives request results, with the outcome code in arg1 and the reply body string in obj.
     * The constants come from urlConnectState. Every message first schedules the progress overlay
     * to close. Returning false lets the Handler also run its own handleMessage.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ProgressHudHelper.scheduleDismiss();
            // 版本提示对话框
            if (msg.arg1 == DEXE_Connect_ERR) {
                // For DEXE_Connect_ERR a dialog shows the has_new_version text and can't be
                // dismissed by tapping outside. Its negative button finishes the activity. Its
                // positive button shows the dimmed progress and sends the DEXE_Url request again,
                // so the same dialog can appear again.
                AlertDialog.Builder builder = new AlertDialog.Builder(activityContext, R.style.AlertDialogCustom);
                builder.setMessage(activityContext.getString(R.string.has_new_version));
                builder.setTitle(activityContext.getString(R.string.alert_dialog_title));
                builder.setCancelable(false);
                builder.setNegativeButton(getString(R.string.update_now), (dialog, which) -> finish());
                builder.setPositiveButton(getString(R.string.update_next_time), (dialog, which) -> {
                    ProgressHudHelper.showDim_background(activityContext);
                    new DEXE_Url(activityContext, messageHandler);
                });
                builder.show();
            }
            // 数据获取结果
            if (msg.arg1 == Connect_Success) {
                // The body must hold string values for status_code, status_msg and
                // show_status_msg. Any parse or cast failure is dropped silently.
                try {
                    JSONObject snode = new JSONObject((String) msg.obj);
                    String statusCode = (String) snode.get("status_code");
                    String message = (String) snode.get("status_msg");
                    String showMsg = (String) snode.get("show_status_msg");
                    // A nonzero code shows status_msg only when show_status_msg is "Y". The
                    // dialog's one button has an empty handler, so it only closes the dialog.
                    if (!statusCode.equals("0")) {
                        if (showMsg.equals("Y")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activityContext, R.style.AlertDialogCustom);
                            builder.setMessage(message);
                            builder.setTitle(activityContext.getString(R.string.alert_dialog_title));
                            builder.setCancelable(true);
                            builder.setNegativeButton(getString(R.string.alert_dialog_btn_detail), (dialog, which) -> {
                            });
                            builder.show();
                        }
                    } else {
                        // Code "0" asks the home fragment to refresh, if it exists.
                        updateHomeData();
                        ProgressHudHelper.scheduleDismiss();
                    }
                } catch (Exception ignored) {
                }
            }

            // A connection error only closes the progress overlay, the same as the call at the top
            // of this method.
            if (msg.arg1 == Connect_ERR) {
                ProgressHudHelper.scheduleDismiss();
            }
            // 拉取弹窗 Lottie 信息

            if (msg.arg1 == Lottie_Success) {
                // For a status "0" reply, the id goes into lottieId and is compared with
                // "lottie_show_id" in preferences. Matching ids only print a message; any failure
                // is printed and ignored.
                try {
                    JSONObject snode = new JSONObject((String) msg.obj);
                    String remoteStatus = (String) snode.get("status_code");
                    String remoteMessage = (String) snode.get("status_msg");
                    String remoteShowMsg = (String) snode.get("show_status_msg");
                    if (remoteStatus.equals("0")) {
                        lottieId = snode.getString("id");
                        String lotUrl = snode.getString("json");
                        if (lottieId != null && !lottieId.equals("")) {
                            String oid = SharedPreferencesUtil.getInstance().getString("lottie_show_id", "");
                            if (oid.equals(lottieId)) {
                                System.out.println("ID相同 同一个弹幕不显示");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    });


    /**
     * Registered in onCreate and unregistered in onDestroy, so it is tied to this activity's
     * lifetime.
     */
    private CIMPushManagerReceiver pushReceiver = new CIMPushManagerReceiver();
    /**
     * One receiver gets connectivity changes, nine custom HKVERSION_ actions, device unlock (user
     * present), and power connect and disconnect.
     */
    private void registerEventReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("HKVERSION_MESSAGE_RECEIVED");
        intentFilter.addAction("HKVERSION_SENT_FAILED");
        intentFilter.addAction("HKVERSION_SENT_SUCCESSED");
        intentFilter.addAction("HKVERSION_CONNECTION_RECOVERY");
        intentFilter.addAction("HKVERSION_CONNECTION_CLOSED");
        intentFilter.addAction("HKVERSION_CONNECTION_ERR");
        intentFilter.addAction("HKVERSION_CONNECTION_FAILED");
        intentFilter.addAction("HKVERSION_CONNECTION_SUCCESSED");
        intentFilter.addAction("HKVERSION_REPLY_RECEIVED");
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(pushReceiver, intentFilter);
    }
    private void unregisterEventReceiver() {
        unregisterReceiver(pushReceiver);
    }
    /**
     * Runs from onResume, so the settings icon is read again from preferences each time the
     * activity comes to the front.
     */
    private void refreshIconState() {
        SharedPreferences sp = getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
        String needUpDate = sp.getString("has_update", "N");
        String hadPf = sp.getString("has_five_star", "N");
        // With the default values, missing keys show the notice icon, as the settings tab shows its
        // rating badge. The plain icon appears only when has_update is not "Y" and has_five_star is not "N".
        if (needUpDate.equals("Y") || hadPf.equals("N")) {
            settingsButton.setImageResource(R.drawable.icn_setting_notice);
        } else {
            settingsButton.setImageResource(R.drawable.icn_setting);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate.
        unregisterEventReceiver();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshIconState();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * The back key goes to handleBackPress and super.onKeyDown is not called for it, so exiting
     * depends on the two-press check.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Two presses within 2000 ms exit. A first press at t=10000 shows the toast and stores 10000.
     * A press at 11500 (gap 1500) stops SpeakerService, destroys the push manager and finishes. A
     * press at 12500 (gap 2500) only shows the toast again and restarts the window.
     */
    public void handleBackPress() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            Intent serviceIntent = new Intent(this, SpeakerService.class);
            stopService(serviceIntent);
            CIMPushManagerUtil.destroyCIMPushManager(this);
            finish();
        }
    }

    /**
     * Starts empty and is set from status "0" Lottie replies in messageHandler.
     */
    String lottieId = "";

    /**
     * Created with the activity. onCreate's availability check decides whether isPush is true and
     * whether init and topic subscription run.
     */
    AdHelperFactory pushHelper = AdHelperFactory.create();
    boolean isPush = false;
    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires. The result is only logged.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    ErrorLogger.log("notification permission is granted", MainActivity.this);
                } else {
                    ErrorLogger.log("notification permission is NOT granted", MainActivity.this);
                }
            });

    /**
     * Returns null until bindViews has run in onCreate.
     */
    public ImageView getRefreshIcon() {
        return refreshIcon;
    }

    /**
     * Resets all four icons and labels to unselected with yellow text, and sets the home label to
     * HomePage_Casual. It then marks the chosen index: 1 home, with the label changed to
     * HomePage_Special; 3 result and 4 info, each with red label text. Each of these also shows
     * its fragment. Any other index leaves everything unselected and the shown fragment unchanged.
     */
    public void applyTabSelection(int index) {
        settingsButton.setSelected(false);
        liveButton.setSelected(false);
        resultButton.setSelected(false);
        homeButton.setSelected(false);
        labelResult.setSelected(false);
        labelInfo.setSelected(false);
        labelLive.setSelected(false);
        labelHome.setSelected(false);
        labelHome.setTextColor(getResources().getColor(R.color.yellow));
        labelInfo.setTextColor(getResources().getColor(R.color.yellow));
        labelLive.setTextColor(getResources().getColor(R.color.yellow));
        labelResult.setTextColor(getResources().getColor(R.color.yellow));
        labelHome.setText(R.string.HomePage_Casual);
        if (index == 1) {
            homeButton.setSelected(true);
            labelHome.setTextColor(getResources().getColor(R.color.yellow));
            labelHome.setText(R.string.HomePage_Special);
            showHomeFragment();
        }
        if (index == 2) {
            // Index 2 only marks liveButton as selected and does not change the shown fragment.
            liveButton.setSelected(true);
        }
        if (index == 3) {
            resultButton.setSelected(true);
            labelResult.setTextColor(getResources().getColor(R.color.red));
            showResultFragment();
        }
        if (index == 4) {
            settingsButton.setSelected(true);
            labelInfo.setTextColor(getResources().getColor(R.color.red));
            showSettingsFragment();
        }
    }


}
