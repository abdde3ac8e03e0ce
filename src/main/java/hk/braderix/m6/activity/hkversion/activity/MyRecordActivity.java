/*
 * Shows the user's saved records for one draw in a pull-to-refresh list, with tabs for dan kei and
 * duo kei records, a filter panel, and select modes for batch delete or share. onCreate binds
 * views and listeners, then initTitle shows a progress overlay and runs loadRecords, which calls
 * servletInput.list and either builds the BetSlipAdapter on first load or feeds it the new
 * response. Tab and filter changes send no request: they set playType or betType on the adapter
 * and call reload. Deletes go through deleteRecords, which reloads on success, and shares go
 * through Build_Share_Word_Url, whose answer arrives at responseHandler. onNewIntent resets the
 * state and drops the adapter, so the next load rebuilds everything as on first creation.
 */
package hk.braderix.m6.activity.hkversion.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;

import app.lorvevex.BetSlipAdapter;
import hk.braderix.m6.activity.hkversion.constant.urlConnectState;
import hk.braderix.m6.activity.hkversion.model.DeleteMyRecordDuoQiVo;
import hk.braderix.m6.activity.hkversion.model.DeleteMyRecordVo;
import hk.braderix.m6.activity.hkversion.model.QueryMyRecordListVo;
import hk.braderix.m6.activity.hkversion.util.ActivityCollector;
import hk.braderix.m6.activity.hkversion.util.AlertDialogNativeUtil;
import hk.braderix.m6.activity.hkversion.util.Build_Share_Word_Url;
import hk.braderix.m6.activity.hkversion.util.MyDefaulHeader;
import hk.braderix.m6.activity.hkversion.util.ProgressHudHelper;
import hk.braderix.m6.activity.hkversion.util.ReadHashMap;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.exception.MyException;
import hk.braderix.m6.activity.hkversion.util.mockserver.exception.MyExceptionUtils;
import hk.braderix.m6.activity.hkversion.widget.BaseActivity;
import hk.braderix.m6.obj.layout.INPUT_HK_listLayout;
import common.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the adapter's tap listener and also the one click handler for most buttons,
 * where onClick dispatches on the view id.
 */
public class MyRecordActivity extends BaseActivity implements BetSlipAdapter.OnBallClickListener, View.OnClickListener {
    Context activityContext;
    /**
     * drawKei and drawDate start from the launching intent and are overwritten by each successful
     * list response, so pull-to-refresh and post-delete reloads query the draw last shown rather
     * than the one first requested.
     */
    String goBackFlag = "", drawKei, drawDate;
    /**
     * queryType is 1 on the dan kei tab and 2 on the duo kei tab. filterType is 1 for all, 2 for
     * tab_multiple, 3 for tab_banker, 4 for tab_single and 5 for filter_win, as onClick sets them.
     * Both reach the adapter as playType and betType.
     */
    int queryType = 1, filterType = 1;

    /**
     * Index of the first visible row as last seen by the scroll listener. The sticky subtitle is
     * read at this index, and onNewIntent resets it to 0.
     */
    private int currentPosition = 0;
    String currentItemInfo = "";
    ServletInput servletInput = new ServletInput();
    /**
     * Values from the last successful list response. responseDrawKei is the kei sent with delete
     * and share requests, whatever drawKei the screen was opened with.
     */
    String responseDrawKei = "", responseDrawDate = "", responseDrawWeek = "";
    String activityName = "";

    /**
     * items is handed to the adapter's constructor and read here for subtitles, for the scroll
     * logic, and for the non-empty checks before delete or share mode starts.
     */
    List items = new ArrayList();
    HashMap itemsRaw = new HashMap();
    List dankeiItems = new ArrayList();
    List duokeiItems = new ArrayList();
    List titleItems = new ArrayList();
    List selectedSmart36Ids = new ArrayList();
    List selectedIds = new ArrayList();
    List extraItems = new ArrayList();
    BetSlipAdapter adapter;
    GridLayoutManager layoutManager;

    /**
     * selectMode is 0 when not selecting, 1 for delete selection and 2 for share selection. The
     * adapter is put in mode 1 for both, so select_confirm_button branches on this value.
     * stickyHeight caches the header height measured on scroll-state changes.
     */
    int selectMode = 0, stickyHeight = 0;
    /**
     * allSelected mirrors the select-all icon. needsRefresh is set by onNewIntent and makes the
     * update branch of loadRecords rewrite the draw labels once before clearing it.
     */
    boolean allSelected = false, needsRefresh = false;

    RecyclerView recyclerView;
    ImageView selectAllButton;
    LinearLayout filterButton;
    ImageView calendarButton;
    RadioButton singleTab, duoTab;
    LinearLayout filterType5Button, filterType4Button, filterType3Button, filterType2Button, filterAllButton;
    LinearLayout filterPanel;
    LinearLayout panelCloseButton;
    ImageView filterPanelCloseIcon;
    LinearLayout topBar;
    ImageButton shareWebButton, panelShareWebButton;
    TextView topDateText, topKeiText, topAllText;
    TextView panelDateText, panelKeiText, panelAllText;
    LinearLayout stickyHeader;
    TextView subTitleView;
    ImageView stickyIcon;
    TextView countText, confirmButton, cancelButton;
    ImageView batchDeleteButton, batchShareButton;
    RelativeLayout selectBar, normalBar;
    SpringView springView;
    ViewGroup backButton;


    TextView headerText, titleText;
    TextView titleSubText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);
        Toolbar toolbar = findViewById(R.id.header_toolbar);
        setSupportActionBar(toolbar);

        activityContext = this;
        // Any of these extras may be absent and then null. buildListVo skips a null date or kei,
        // and initTitle treats a null ActivityName as no match.
        drawKei = getIntent().getStringExtra("draw_kei");
        drawDate = getIntent().getStringExtra("draw_date");
        goBackFlag = getIntent().getStringExtra("goback");
        activityName = getIntent().getStringExtra("ActivityName");

        // Order matters: views must be bound before bindListeners attaches handlers, and initTitle
        // comes last because it starts the first load, which writes into those views.
        bindViews();
        bindListeners();
        initTitle();
        createAds(true, false, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs the list query on the calling thread and updates the screen from the result. A
     * MyException keeps nextStep at success but sets status "1", which ends in an alert with the
     * mapped message. Any other exception moves nextStep to the error branch and its generic
     * list-failure alert. Every path calls ProgressHudHelper.scheduleDismiss, pairing with the
     * showDim_background before each call, and stops the SpringView refresh animation.
     */
    private void loadRecords(Context context, String keiCode, String dateStr) {
        String errorMsg = null;
        INPUT_HK_listLayout inputListLayout = null;
        String status = "0";
        // 88888801: request answered (status tells success), 88888800: connection failure
        int nextStep = urlConnectState.General_Success;
        try {
            QueryMyRecordListVo requestVo = buildListVo(context, keiCode, dateStr);
            inputListLayout = servletInput.list(context, requestVo);
        } catch (Exception e) {
            if (e instanceof MyException) {
                MyException me = (MyException) e;
                status = "1";
                errorMsg = MyExceptionUtils.instance.getErrorMsg(context, me.errorCode);
            } else {
                status = "1";
                nextStep = urlConnectState.General_ERR;
            }
        }

        if (nextStep == urlConnectState.General_Success) {
            ProgressHudHelper.scheduleDismiss();
            if (springView != null) {
                springView.onFinishFreshAndLoad();
            }
            try {
                if (status.equals("0")) {
                    // The response object is serialized with Gson and reparsed as a JSONObject so
                    // fields can be read by name. A missing field makes get throw JSONException,
                    // and a non-String value makes the cast throw. Both land in the catch below,
                    // which only logs.
                    Gson gsonMain = new Gson();
                    JSONObject respJson = new JSONObject(gsonMain.toJson(inputListLayout));
                    String showStatusMsg = (String) respJson.get("show_status_msg");
                    responseDrawKei = (String) respJson.get("draw_kei");
                    responseDrawDate = (String) respJson.get("draw_date");
                    responseDrawWeek = (String) respJson.get("draw_date_week");
                    // Copying the response values back keeps later refreshes and deletes on the
                    // draw the server returned.
                    drawKei = responseDrawKei;
                    drawDate = responseDrawDate;
                    // First load after onCreate or onNewIntent. It sets the labels on both the top
                    // bar and the filter panel, builds the adapter around the response and items,
                    // and installs a one-column GridLayoutManager. The scroll listener relies on
                    // this layoutManager field.
                    if (adapter == null) {
                        topDateText.setText(responseDrawDate + "(" + responseDrawWeek + ")");
                        topKeiText.setText(responseDrawKei);
                        topAllText.setText("全部");
                        panelDateText.setText(responseDrawDate + "(" + responseDrawWeek + ")");
                        panelKeiText.setText(responseDrawKei);
                        panelAllText.setText("全部");
                        adapter = new BetSlipAdapter(context, respJson, items);
                        adapter.setListener(this);
                        layoutManager = new GridLayoutManager(context, 1);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter.playType = queryType;
                        recyclerView.setAdapter(adapter);
                        if (adapter != null) {
                            // The subtitle starts with item_info of the first entry. An empty list
                            // leaves the subtitle as it was.
                            if (items.size() > 0) {
                                currentItemInfo = (String) ((HashMap) items.get(0)).get("item_info");
                                subTitleView.setText(currentItemInfo);
                            }
                        }
                        // Needs the adapter just built: the header shows only when the adapter's
                        // display list has rows.
                        updateEmptyState();
                        // The count line is prefix + betCount + middle + totalZhu + suffix. For
                        // example, betCount 3 and totalZhu 12 put 3 and 12 between the three
                        // string resources.
                        countText.setText(context.getString(R.string.record_count_prefix) + adapter.betCount + context.getString(R.string.record_count_middle) + adapter.totalZhu + context.getString(R.string.bet_count_suffix));
                    } else {
                        // Set only by onNewIntent, so the labels are rewritten here once after a
                        // new intent and then left to the first-load branch.
                        if (needsRefresh) {
                            needsRefresh = false;
                            topDateText.setText(responseDrawDate + "(" + responseDrawWeek + ")");
                            topKeiText.setText(responseDrawKei);
                            panelDateText.setText(responseDrawDate + "(" + responseDrawWeek + ")");
                            panelKeiText.setText(responseDrawKei);
                        }
                        // playType is reassigned from queryType on every load, so the adapter
                        // follows the current tab before setData replaces its rows.
                        adapter.playType = queryType;
                        adapter.setData(respJson);
                        adapter.notifyDataSetChanged();
                        // The win filter counts winZhu, every other filter totalZhu.
                        if (filterType == 5) {
                            countText.setText(context.getString(R.string.record_count_prefix) + adapter.betCount + context.getString(R.string.record_count_middle) + adapter.winZhu + context.getString(R.string.bet_count_suffix));
                        } else {
                            countText.setText(context.getString(R.string.record_count_prefix) + adapter.betCount + context.getString(R.string.record_count_middle) + adapter.totalZhu + context.getString(R.string.bet_count_suffix));
                        }
                        updateSubTitle();
                    }
                    // Each successful load leaves select mode and clears the adapter's selection,
                    // so ids chosen before a refresh or delete are not carried into the new list.
                    exitSelectMode();
                } else {
                    // A MyException from the list call reaches here with errorMsg taken from
                    // MyExceptionUtils for its error code.
                    AlertDialogNativeUtil.AlertDialogConnectERR(context, errorMsg);
                }
            } catch (Exception e) {
                ErrorLogger.error("servletInput list error", e, this);
            }
        }
        // Only a non-MyException failure reaches this branch, with the fixed alert_list_fail text.
        if (nextStep == urlConnectState.General_ERR) {
            String message = getString(R.string.alert_list_fail);
            AlertDialogNativeUtil.AlertDialogConnectERR(context, message);
            if (springView != null) {
                springView.onFinishFreshAndLoad();
            }
            ProgressHudHelper.scheduleDismiss();
        }
    }

    /**
     * Sends the delete on the calling thread. Type 1 (dan kei) builds a DeleteMyRecordVo with kei,
     * id list and Smart_36 parent ids, and any other type builds a DeleteMyRecordDuoQiVo. On
     * success it reloads the list with the current drawKei and drawDate. A MyException shows its
     * mapped message, and any other exception shows the generic connection alert. Each path
     * dismisses the progress overlay.
     */
    private void deleteRecords(Context context, int type, List ids, String keiCode, List smart36ParentIds) {
        String errorMsg = null;
        String status = "0";
        int nextStep = urlConnectState.General_Success;
        try {
            if (type == 1) {
                DeleteMyRecordVo requestVo = buildDanKeiDeleteVo(context, ids, keiCode, smart36ParentIds);
                servletInput.delete_dan_kei(requestVo);
            } else {
                DeleteMyRecordDuoQiVo requestVo = buildDuoKeiDeleteVo(context, ids, keiCode, smart36ParentIds);
                servletInput.delete_duo_kei(requestVo);
            }
            status = "0";
        } catch (Exception e) {
            if (e instanceof MyException) {
                MyException me = (MyException) e;
                errorMsg = MyExceptionUtils.instance.getErrorMsg(context, me.errorCode);
                status = "1";
            } else {
                status = "1";
                nextStep = urlConnectState.General_ERR;
            }
        }

        if (nextStep == urlConnectState.General_Success) {
            try {
                ProgressHudHelper.scheduleDismiss();
                if (status.equals("0")) {
                    selectMode = 0;
                    // Reloading goes through loadRecords, which exits select mode and rewrites the
                    // count, so deleted rows disappear only once the server returns the new list.
                    loadRecords(context, drawKei, drawDate);
                    // loadRecords is synchronous, so this subtitle update sees the reloaded data.
                    updateSubTitle();
                } else {
                    AlertDialogNativeUtil.AlertDialogConnectERR(context, errorMsg);
                }
            } catch (Exception e) {
                // The log text follows the request type, so a failure inside the reload after a
                // delete is logged under the delete's name.
                if (type == 1) {
                    ErrorLogger.log("servletInput.delete dankei error", e);
                } else {
                    ErrorLogger.log("servletInput.delete duokei error", e);
                }
            }
        }
        if (nextStep == urlConnectState.General_ERR) {
            AlertDialogNativeUtil.AlertDialogConnectERR(context);
            ProgressHudHelper.scheduleDismiss();
        }
    }

    /**
     * The title and calendar button depend on which screen sent ActivityName. A null or
     * unmatched name keeps the layout defaults, but the first load still starts.
     */
    private void initTitle() {
        if (activityName != null && activityName.equals("DrawCalendarActivity")) {
            titleText.setText(getString(R.string.SelectBall_title_combination));
            calendarButton.setVisibility(View.GONE);
        }
        if (activityName != null && activityName.equals("SelectBallActivity")) {
            titleText.setText(getString(R.string.SelectBall_title_combination));
            calendarButton.setVisibility(View.VISIBLE);
            calendarButton.setImageResource(R.drawable.calendar_icon);
        }
        if (activityName != null && activityName.equals("MyRecordActivity")) {
            titleText.setText(getString(R.string.SelectBall_title));
            calendarButton.setVisibility(View.VISIBLE);
            calendarButton.setImageResource(R.drawable.calendar_icon);
        }
        if (activityName != null && activityName.equals("ShowShareRecordActivity")) {
            titleText.setText(getString(R.string.SelectBall_title));
            calendarButton.setVisibility(View.GONE);
            calendarButton.setImageResource(R.drawable.calendar_icon);
        }
        // Every call ends by showing the overlay and loading, including the call from onNewIntent.
        // loadRecords dismisses the overlay on every path.
        springView.setHeader(new MyDefaulHeader(activityContext));
        springView.setType(SpringView.Type.FOLLOW);
        ProgressHudHelper.showDim_background(activityContext);
        loadRecords(activityContext, drawKei, drawDate);
    }

    /**
     * Also stores context in activityContext as a side effect. A null date or kei leaves that
     * field of list_item at whatever QueryMyRecordListVo sets, so a launch without extras sends
     * action "list" without either value.
     */
    private QueryMyRecordListVo buildListVo(Context context, String keiCode, String dateStr) {
        activityContext = context;
        QueryMyRecordListVo requestVo = new QueryMyRecordListVo(context);
        requestVo.setAction("list");
        QueryMyRecordListVo.list_item listItem = requestVo.getList_item();
        if (dateStr != null) {
            listItem.setDraw_date(dateStr);
        }
        if (keiCode != null) {
            listItem.setDraw_kei(keiCode);
        }
        return requestVo;
    }

    private DeleteMyRecordVo buildDanKeiDeleteVo(Context context, List ids, String keiCode, List smart36ParentIds) {
        DeleteMyRecordVo requestVo = new DeleteMyRecordVo(context);
        requestVo.setAction("delete_dan_kei");
        // The kei, the plain id list and the Smart_36 parent id list all travel in the dan kei
        // item.
        DeleteMyRecordVo.delete_dan_kei_item item = requestVo.getDelete_dan_kei_item();
        item.setDraw_kei(keiCode);
        item.setId_list(ids);
        item.setSmart36_parent_id_list(smart36ParentIds);
        return requestVo;
    }

    private DeleteMyRecordDuoQiVo buildDuoKeiDeleteVo(Context context, List ids, String keiCode, List smart36ParentIds) {
        DeleteMyRecordDuoQiVo requestVo = new DeleteMyRecordDuoQiVo(context);
        requestVo.setAction("delete_duo_kei");
        // Only the id list is set in this request. The kei and Smart_36 parent id arguments are
        // not placed in it.
        requestVo.getDelete_duo_kei_item().setId_list(ids);
        return requestVo;
    }

    /**
     * Must run before bindListeners and initTitle, which dereference these fields. onNewIntent
     * calls it again, which rebinds to the same views.
     */
    private void bindViews() {
        calendarButton = findViewById(R.id.header_right_icon);

        topDateText = findViewById(R.id.draw_date_text);
        topKeiText = findViewById(R.id.draw_kei_text);
        topAllText = findViewById(R.id.type_label_text);
        filterButton = findViewById(R.id.type_panel_toggle);
        topBar = findViewById(R.id.record_top_bar);

        subTitleView = findViewById(R.id.sticky_subtitle);

        singleTab = findViewById(R.id.dan_kei_tab);
        duoTab = findViewById(R.id.duo_kei_tab);

        View filterPanelView = findViewById(R.id.type_panel);
        // Lookups through filterPanelView are scoped to the panel, which reuses the top bar's ids,
        // so the panel fields get the panel's own copies of the date, kei, label and toggle views.
        panelDateText = filterPanelView.findViewById(R.id.draw_date_text);
        panelKeiText = filterPanelView.findViewById(R.id.draw_kei_text);
        panelAllText = filterPanelView.findViewById(R.id.type_label_text);
        panelCloseButton = filterPanelView.findViewById(R.id.type_panel_toggle);
        filterAllButton = filterPanelView.findViewById(R.id.filter_all_button);
        filterType4Button = filterPanelView.findViewById(R.id.tab_single);
        filterType2Button = filterPanelView.findViewById(R.id.tab_multiple);
        filterType3Button = filterPanelView.findViewById(R.id.tab_banker);
        filterType5Button = filterPanelView.findViewById(R.id.filter_win_button);
        // View.findViewById returns the view itself when its own id matches, so filterPanel is
        // filterPanelView and showing or hiding it covers the whole panel.
        filterPanel = filterPanelView.findViewById(R.id.type_panel);
        filterPanelCloseIcon = filterPanelView.findViewById(R.id.type_panel_close);

        recyclerView = findViewById(R.id.record_list);
        stickyHeader = findViewById(R.id.record_sticky_header);
        // INVISIBLE keeps the header's space in the layout until the first load decides
        // whether to show it.
        stickyHeader.setVisibility(View.INVISIBLE);
        stickyIcon = filterPanelView.findViewById(R.id.panel_help_icon);
        stickyIcon.setImageResource(R.drawable.help_icon);
        // onClick dispatches on the view id, so share_mode_button starts share selection and
        // delete_mode_button starts delete selection, whichever field holds each of them.
        batchDeleteButton = findViewById(R.id.share_mode_button);
        batchShareButton = findViewById(R.id.delete_mode_button);
        countText = findViewById(R.id.record_count_text);
        cancelButton = findViewById(R.id.select_cancel_button);
        confirmButton = findViewById(R.id.select_confirm_button);
        selectAllButton = findViewById(R.id.select_all_button);
        normalBar = findViewById(R.id.normal_bar);
        selectBar = findViewById(R.id.select_bar);
        springView = findViewById(R.id.spring_view);

        headerText = findViewById(R.id.header_sub_text);
        backButton = findViewById(R.id.header_back);
        titleText = findViewById(R.id.header_title);
        titleSubText = findViewById(R.id.header_right_text);

        // Both help buttons share one id, so one onClick case serves both.
        shareWebButton = findViewById(R.id.help_page_button);
        panelShareWebButton = filterPanelView.findViewById(R.id.help_page_button);
    }

    /**
     * The top bar's toggle only opens the panel, and the panel's own toggle only closes it. The
     * filter buttons close the panel inside onClick after applying their choice.
     */
    private void bindFilterListeners() {
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterPanel.setVisibility(View.VISIBLE);
            }
        });
        panelCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterPanel.setVisibility(View.GONE);
            }
        });
        filterType4Button.setOnClickListener(this);
        filterType2Button.setOnClickListener(this);
        filterType3Button.setOnClickListener(this);
        filterType5Button.setOnClickListener(this);
        filterAllButton.setOnClickListener(this);
    }

    /**
     * For filterType 5, the subtitle comes from the first bingo list entry and the header's
     * visibility is left alone. If the bingo list is empty the header is hidden, and a null
     * adapter changes nothing. For other filters the header is hidden on every path. When rows
     * exist, the list scrolls to the top and the subtitle takes sub_title of items[0]. The scroll
     * listener shows the header again once row 0 leaves full view.
     */
    private void updateSubTitle() {
        if (filterType == 5) {
            if (adapter == null) {
                return;
            }
            if (adapter.getBingoList().size() != 0) {
                subTitleView.setText((String) ((HashMap) adapter.getBingoList().get(0)).get("sub_title"));
                return;
            }
        } else {
            if (adapter == null || adapter.getDisplayList().size() == 0) {
                stickyHeader.setVisibility(View.GONE);
                return;
            }
            stickyHeader.setVisibility(View.GONE);
            recyclerView.smoothScrollToPosition(0);
            subTitleView.setText((String) ((HashMap) items.get(0)).get("sub_title"));
            return;
        }
        stickyHeader.setVisibility(View.GONE);
    }

    private void updateEmptyState() {
        if (adapter.getDisplayList().size() > 0) {
            stickyHeader.setVisibility(View.VISIBLE);
        } else {
            stickyHeader.setVisibility(View.GONE);
        }
    }

    /**
     * clearOnScrollListeners runs first, so a second call from onNewIntent still leaves a single
     * scroll listener rather than two.
     */
    private void bindListeners() {
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The calendar screen receives this screen's ActivityName value unchanged.
                Intent intent = new Intent(activityContext, DrawCalendarActivity.class);
                intent.putExtra("ActivityName", activityName);
                startActivity(intent);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When opened from ShowShareRecordActivity, back runs
                // ActivityCollector.finishAllshun before finishing, and the overridden finish
                // checks the same condition.
                if ("ShowShareRecordActivity".equals(activityName)) {
                    ActivityCollector.finishAllshun();
                }
                finish();
            }
        });
        batchDeleteButton.setOnClickListener(this);
        batchShareButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        singleTab.setOnClickListener(this);
        duoTab.setOnClickListener(this);
        shareWebButton.setOnClickListener(this);
        panelShareWebButton.setOnClickListener(this);
        filterPanelCloseIcon.setOnClickListener(this);
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The height is sampled only on scroll-state changes, so it is 0 until the first
                // drag. With 0, the push-up below starts only when the next title's top reaches 0
                // or less.
                stickyHeight = stickyHeader.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (items.size() > 0) {
                    // Wraps to the top when there is no next item. For example, with 5 items and
                    // currentPosition 4, currentPosition becomes 0, so items.get(1) is read
                    // instead of index 5. A single item has no next item, and no type.
                    if (items.size() <= currentPosition + 1) {
                        currentPosition = 0;
                    }
                    // findViewByPosition returns null when the next row is not laid out, which
                    // skips the push-up for this scroll event.
                    View nextView = layoutManager.findViewByPosition(currentPosition + 1);
                    String type = items.size() > currentPosition + 1 ? (String) ((HashMap) items.get(currentPosition + 1)).get("type") : "";
                    // push the sticky header up while the next section title reaches it
                    if (nextView != null && type.indexOf("title") != -1) {
                        // Example: stickyHeight 120 and the next title's top at 80 give setY(-40),
                        // so the header slides up by the overlap. At top 130 the header stays at
                        // 0.
                        int top = nextView.getTop();
                        if (top <= stickyHeight) {
                            stickyHeader.setY(-(stickyHeight - nextView.getTop()));
                        } else {
                            stickyHeader.setY(0);
                        }
                    }
                    // When the first visible row changes, currentPosition follows it, the header
                    // returns to y 0 and the subtitle is read again. In the win filter the text
                    // comes from the adapter's bingo list at that index instead of items.
                    if (currentPosition != layoutManager.findFirstVisibleItemPosition()) {
                        currentPosition = layoutManager.findFirstVisibleItemPosition();
                        stickyHeader.setY(0);
                        if (filterType == 5) {
                            if (adapter != null) {
                                subTitleView.setText((String) ((HashMap) adapter.getBingoList().get(currentPosition)).get("sub_title"));
                            }
                        } else {
                            subTitleView.setText((String) ((HashMap) items.get(currentPosition)).get("sub_title"));
                        }
                    }
                    // While row 0 is fully visible, the first row itself shows the section, so the
                    // header is GONE. Scrolling past row 0 makes it VISIBLE again.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        if (stickyHeader.getVisibility() == View.VISIBLE) {
                            stickyHeader.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    if (stickyHeader.getVisibility() == View.GONE) {
                        stickyHeader.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                loadRecords(activityContext, drawKei, drawDate);
            }

            @Override
            public void onLoadmore() {
            }
        });
        bindFilterListeners();
    }

    /**
     * Position -100 only updates the select-all state. Example: with betCount 4, 4 selected turns
     * the icon on and 2 selected turns it off. With betCount 0 and nothing selected, the first
     * test turns it on and the zero test then turns it off. Any other position is a tap that
     * deletes one row after confirmation.
     */
    @Override
    public void onItemTap(View view, int position, String id) {
        // -100 signals a change of the selection state
        if (position == -100) {
            int selectedSize = 0;
            if (adapter != null) {
                selectedSize = adapter.getSelected().size();
            }
            if (selectedSize == adapter.betCount) {
                selectAllButton.setImageResource(R.drawable.select_all_on);
                allSelected = true;
            } else if (selectedSize < adapter.betCount) {
                selectAllButton.setImageResource(R.drawable.select_all_off);
                allSelected = false;
            }
            if (selectedSize == 0) {
                selectAllButton.setImageResource(R.drawable.select_all_off);
                allSelected = false;
                return;
            }
            return;
        }
        if (adapter == null) {
            return;
        }
        // The row's tag picks the list for its id: "Smart_36" goes to the Smart_36 parent list,
        // and any other tag, or none, goes to the plain id list. These locals shadow the fields of
        // the same name, which stay untouched.
        String tag = (String) view.getTag();
        List selectedIds = new ArrayList();
        List selectedSmart36Ids = new ArrayList();
        if (tag == null || !tag.equals("Smart_36")) {
            selectedIds.add(id);
        } else {
            selectedSmart36Ids.add(id);
        }
        AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(activityContext);
        String title = getString(R.string.alert_delete_message);
        deleteBuilder.setTitle(getString(R.string.alert_delete_title));
        deleteBuilder.setMessage(title);
        deleteBuilder.setPositiveButton(getString(R.string.alert_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap selectedMap = (HashMap) adapter.getSelected();
                // Deletes with the current tab's queryType and the kei of the last response.
                deleteRecords(activityContext, queryType, selectedIds, responseDrawKei, selectedSmart36Ids);
            }
        });
        deleteBuilder.setNegativeButton(getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        deleteBuilder.create().show();
    }

    /**
     * Restores the normal bar, clears the adapter's selection and mode, and zeroes selectMode and
     * allSelected. With a null adapter, as during onNewIntent, only the bars, icon and flags are
     * reset.
     */
    private void exitSelectMode() {
        normalBar.setVisibility(View.VISIBLE);
        selectBar.setVisibility(View.GONE);
        selectAllButton.setImageResource(R.drawable.select_all_off);
        allSelected = false;
        if (adapter != null) {
            adapter.clearSelection();
            adapter.setMode(0);
            adapter.notifyDataSetChanged();
        }
        selectMode = 0;
    }

    @Override
    public void finish() {
        // Overriding finish applies the ShowShareRecordActivity case to every close that goes
        // through finish, not only to the header back button.
        if ("ShowShareRecordActivity".equals(activityName)) {
            ActivityCollector.finishAllshun();
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Back, super.onKeyDown is not called on this path, so this press
        // only closes the panel and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && filterPanel.isShown()) {
            filterPanel.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // dan_kei_tab and duo_kei_tab reset the filter to all and rebuild the adapter's rows
        // locally through reload, with no request. Without an adapter, only the flags and labels
        // change.
        switch (view.getId()) {
            case R.id.select_cancel_button:
                exitSelectMode();
                break;
            case R.id.dan_kei_tab:
                queryType = 1;
                filterType = 1;
                topDateText.setVisibility(View.VISIBLE);
                topKeiText.setVisibility(View.VISIBLE);
                topAllText.setText(getString(R.string.record_filter_all));
                panelAllText.setText(getString(R.string.record_filter_all));
                // The win filter button is offered only on the dan kei tab.
                filterType5Button.setVisibility(View.VISIBLE);
                // Leaving select mode on a tab switch drops any selection made on the other tab.
                if (selectMode != 0) {
                    exitSelectMode();
                }
                if (adapter == null) {
                    break;
                } else {
                    adapter.playType = queryType;
                    adapter.betType = filterType;
                    adapter.reload();
                    adapter.notifyDataSetChanged();
                    countText.setText(activityContext.getString(R.string.record_count_prefix) + adapter.betCount + activityContext.getString(R.string.record_count_middle) + adapter.totalZhu + activityContext.getString(R.string.bet_count_suffix));
                    updateSubTitle();
                    break;
                }
            case R.id.delete_mode_button:
                // Delete mode needs rows. With items empty, an alert is shown and the bars stay as
                // they are.
                if (items != null && items.size() != 0) {
                    selectMode = 1;
                    normalBar.setVisibility(View.GONE);
                    selectBar.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.setMode(1);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                } else {
                    String message = getString(R.string.alert_nothing_to_delete);
                    AlertDialogNativeUtil.AlertDialogConnectERR(activityContext, message);
                    return;
                }
                break;
            case R.id.duo_kei_tab:
                queryType = 2;
                filterType = 1;
                // On the duo kei tab the date and kei labels become INVISIBLE, so they keep their
                // space, while the win filter button becomes GONE.
                topDateText.setVisibility(View.INVISIBLE);
                topKeiText.setVisibility(View.INVISIBLE);
                topAllText.setText(getString(R.string.record_filter_all));
                panelAllText.setText(getString(R.string.record_filter_all));
                filterType5Button.setVisibility(View.GONE);
                if (selectMode != 0) {
                    exitSelectMode();
                }
                if (adapter == null) {
                    break;
                } else {
                    adapter.betType = filterType;
                    adapter.playType = queryType;
                    adapter.reload();
                    adapter.notifyDataSetChanged();
                    countText.setText(activityContext.getString(R.string.record_count_prefix) + adapter.betCount + activityContext.getString(R.string.record_count_middle) + adapter.totalZhu + activityContext.getString(R.string.bet_count_suffix));
                    updateSubTitle();
                    break;
                }
            case R.id.help_page_button:
                String country = Locale.getDefault().getCountry();
                Intent intent = new Intent();
                // Locale country "CN" picks the cn help path, and any other country picks the hk
                // path. Both paths are appended to the same base url.
                if (country.equals("CN")) {
                    intent.setClass(activityContext, ShowWebSiteActivity.class);
                    intent.putExtra("url", getString(R.string.select_help_base_url) + getString(R.string.select_help_path_cn));
                    startActivity(intent);
                    break;
                } else {
                    intent.setClass(activityContext, ShowWebSiteActivity.class);
                    intent.putExtra("url", getString(R.string.select_help_base_url) + getString(R.string.select_help_path_hk));
                    startActivity(intent);
                    break;
                }
            case R.id.share_mode_button:
                // Sharing is refused on the duo kei tab before the row check runs.
                if (queryType == 2) {
                    String message = getString(R.string.alert_duo_kei_no_share);
                    AlertDialogNativeUtil.AlertDialogConnectERR(activityContext, message);
                    return;
                }
                if (items != null && items.size() != 0) {
                    // Share selection uses the same adapter mode 1 as delete. Only selectMode
                    // tells them apart at confirm.
                    selectMode = 2;
                    normalBar.setVisibility(View.GONE);
                    selectBar.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.setMode(1);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                } else {
                    String message = getString(R.string.alert_nothing_to_share);
                    AlertDialogNativeUtil.AlertDialogConnectERR(activityContext, message);
                    return;
                }
                break;
            case R.id.select_confirm_button:
                if (adapter != null) {
                    HashMap selectedMap = (HashMap) adapter.getSelected();
                    List selectedIds = new ArrayList();
                    List selectedSmart36Ids = new ArrayList();
                    // ReadHashMap.getStringKeysByValue receives the selection map, the "Smart_36"
                    // value and selectedSmart36Ids, and its returned keys become selectedIds. The
                    // empty checks below test both lists, so a selection counts if either list has
                    // entries.
                    selectedIds.addAll(ReadHashMap.getStringKeysByValue(selectedMap, "Smart_36", selectedSmart36Ids));
                    if (selectMode == 1) {
                        if (selectedIds.size() == 0 && selectedSmart36Ids.size() == 0) {
                            String message = getString(R.string.alert_nothing_to_delete);
                            AlertDialogNativeUtil.AlertDialogConnectERR(activityContext, message);
                            return;
                        }
                        AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(activityContext);
                        String title = getString(R.string.alert_delete_message);
                        deleteBuilder.setTitle(getString(R.string.alert_delete_title));
                        deleteBuilder.setMessage(title);
                        deleteBuilder.setPositiveButton(getString(R.string.alert_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The overlay shown here is dismissed inside deleteRecords on each
                                // of its paths.
                                ProgressHudHelper.showDim_background(activityContext);
                                deleteRecords(activityContext, queryType, selectedIds, responseDrawKei, selectedSmart36Ids);
                            }
                        });
                        deleteBuilder.setNegativeButton(getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        deleteBuilder.create().show();
                    } else if (selectMode == 2) {
                        if (selectedIds.size() == 0 && selectedSmart36Ids.size() == 0) {
                            String message = getString(R.string.alert_nothing_to_share);
                            AlertDialogNativeUtil.AlertDialogConnectERR(activityContext, message);
                            return;
                        } else {
                            ProgressHudHelper.showDim_background(activityContext);
                            // Build_Share_Word_Url reports back through responseHandler. The
                            // overlay stays until the handler receives Share_words_Success or
                            // Share_words__ERR, and select mode is not left here.
                            new Build_Share_Word_Url(activityContext, responseHandler, responseDrawKei, selectedIds, selectedSmart36Ids);
                            return;
                        }
                    }
                }
                break;
            case R.id.filter_all_button:
                // All five filter cases follow one pattern. They update both labels and close the
                // panel. Choosing the current filter only refreshes the subtitle. Otherwise
                // filterType changes, and if the adapter exists its betType is set, rows are
                // rebuilt with reload and the count is rewritten. With no adapter, only filterType
                // changes.
                panelAllText.setText(getResources().getString(R.string.record_filter_all));
                topAllText.setText(getResources().getString(R.string.record_filter_all));
                filterPanel.setVisibility(View.GONE);
                if (filterType == 1) {
                    updateSubTitle();
                    return;
                }
                filterType = 1;
                if (adapter == null) {
                    return;
                }
                adapter.betType = filterType;
                adapter.reload();
                adapter.notifyDataSetChanged();
                countText.setText(activityContext.getString(R.string.record_count_prefix) + adapter.betCount + activityContext.getString(R.string.record_count_middle) + adapter.totalZhu + activityContext.getString(R.string.bet_count_suffix));
                updateSubTitle();
                break;
            case R.id.filter_win_button:
                panelAllText.setText(getResources().getString(R.string.record_filter_win));
                topAllText.setText(getResources().getString(R.string.record_filter_win));
                filterPanel.setVisibility(View.GONE);
                if (filterType == 5) {
                    updateSubTitle();
                    return;
                }
                filterType = 5;
                if (adapter == null) {
                    return;
                }
                adapter.betType = filterType;
                adapter.reload();
                adapter.notifyDataSetChanged();
                // The win filter's count uses winZhu in place of totalZhu, matching the count in
                // loadRecords.
                countText.setText(activityContext.getString(R.string.record_count_prefix) + adapter.betCount + activityContext.getString(R.string.record_count_middle) + adapter.winZhu + activityContext.getString(R.string.bet_count_suffix));
                updateSubTitle();
                break;
            case R.id.tab_single:
                panelAllText.setText(getResources().getString(R.string.play_type_single));
                topAllText.setText(getResources().getString(R.string.play_type_single));
                filterPanel.setVisibility(View.GONE);
                if (filterType == 4) {
                    updateSubTitle();
                    return;
                }
                filterType = 4;
                if (adapter == null) {
                    return;
                }
                adapter.betType = filterType;
                adapter.reload();
                adapter.notifyDataSetChanged();
                countText.setText(activityContext.getString(R.string.record_count_prefix) + adapter.betCount + activityContext.getString(R.string.record_count_middle) + adapter.totalZhu + activityContext.getString(R.string.bet_count_suffix));
                updateSubTitle();
                break;
            case R.id.tab_banker:
                panelAllText.setText(getResources().getString(R.string.play_type_banker));
                topAllText.setText(getResources().getString(R.string.play_type_banker));
                filterPanel.setVisibility(View.GONE);
                if (filterType == 3) {
                    updateSubTitle();
                    return;
                }
                filterType = 3;
                if (adapter == null) {
                    return;
                }
                adapter.betType = filterType;
                adapter.reload();
                adapter.notifyDataSetChanged();
                countText.setText(activityContext.getString(R.string.record_count_prefix) + adapter.betCount + activityContext.getString(R.string.record_count_middle) + adapter.totalZhu + activityContext.getString(R.string.bet_count_suffix));
                updateSubTitle();
                break;
            case R.id.tab_multiple:
                panelAllText.setText(getResources().getString(R.string.play_type_multiple));
                topAllText.setText(getResources().getString(R.string.play_type_multiple));
                filterPanel.setVisibility(View.GONE);
                if (filterType == 2) {
                    updateSubTitle();
                    return;
                }
                filterType = 2;
                if (adapter == null) {
                    return;
                }
                adapter.betType = filterType;
                adapter.reload();
                adapter.notifyDataSetChanged();
                countText.setText(activityContext.getString(R.string.record_count_prefix) + adapter.betCount + activityContext.getString(R.string.record_count_middle) + adapter.totalZhu + activityContext.getString(R.string.bet_count_suffix));
                updateSubTitle();
                break;
            case R.id.type_panel_close:
                filterPanel.setVisibility(View.GONE);
                break;
            case R.id.select_all_button:
                // Toggles on allSelected, not on the adapter's selection count. onItemTap with
                // -100 brings the flag back in step when the selection changes row by row.
                if (allSelected) {
                    adapter.clearSelection();
                    allSelected = false;
                    ((ImageView) view).setImageResource(R.drawable.select_all_off);
                    break;
                } else {
                    adapter.selectAll();
                    allSelected = true;
                    ((ImageView) view).setImageResource(R.drawable.select_all_on);
                    break;
                }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        drawKei = intent.getStringExtra("draw_kei");
        drawDate = intent.getStringExtra("draw_date");
        activityName = intent.getStringExtra("ActivityName");
        needsRefresh = true;
        adapter = null;
        queryType = 1;
        filterType = 1;
        selectMode = 0;
        allSelected = false;
        stickyHeight = 0;
        currentPosition = 0;
        // Clearing items keeps rows of the previous draw out of the scroll listener and the
        // non-empty checks until the new load.
        items.clear();
        bindViews();
        filterType5Button.setVisibility(View.VISIBLE);
        // The tab radio buttons are reset to match queryType 1.
        singleTab.setChecked(true);
        duoTab.setChecked(false);
        exitSelectMode();
        // Every new intent calls this again. The click listeners and the scroll listener are
        // replaced.
        bindListeners();
        initTitle();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Created on the thread that builds the activity, whose looper delivers the share result, and
     * arg1 carries the outcome. On success, status_code "0" opens a text/plain ACTION_SEND chooser
     * with the content field, and any other code shows status_msg. A malformed body only prints a
     * stack trace, after the overlay is already dismissed.
     */
    Handler responseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            JSONObject respJson;
            String showStatusMsg;
            if (msg.arg1 == urlConnectState.Share_words_Success) {
                ProgressHudHelper.scheduleDismiss();
                System.out.println("msg.obj-->" + msg.obj);
                try {
                    respJson = new JSONObject((String) msg.obj);
                    String statusCode = (String) respJson.get("status_code");
                    String statusMsg = (String) respJson.get("status_msg");
                    showStatusMsg = (String) respJson.get("show_status_msg");
                    if (statusCode.equals("0")) {
                        String shareWord = (String) respJson.get("content");
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareWord);
                        startActivity(Intent.createChooser(shareIntent, getTitle()));
                    } else {
                        AlertDialogNativeUtil.AlertDialogConnectERR(activityContext, statusMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (msg.arg1 == urlConnectState.Share_words__ERR) {
                ProgressHudHelper.scheduleDismiss();
                AlertDialogNativeUtil.AlertDialogConnectERR(activityContext);
            }
            // Returning false lets Handler.handleMessage run as well. This Handler does not
            // override it, so nothing more happens.
            return false;
        }
    });
}
