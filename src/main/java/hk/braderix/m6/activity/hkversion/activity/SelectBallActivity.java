/*
 * Runs a ball-picking screen. The user taps balls in a 49-cell grid, and the picks become bet
 * items in a second list. The items can be counted and then saved to a local store. Selection
 * state lives in `selectedBalls` (ball index to value) and `selectedItems` (one HashMap per bet
 * item). Both are shared by reference with the two adapters and with the `BallSelector`, which
 * changes them directly. `onCreate` must find views first, then bind listeners, load the cached
 * draw data, build the lists, open the bottom panel and apply the mode named in the intent.
 * `resultHandler` receives posted results for generated items and remote bet counts.
 */
package hk.braderix.m6.activity.hkversion.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.renrevia.BallSelector;
import app.lorvevex.BallAdapter;
import app.lorvevex.BallImageAdapter;
import common.ErrorLogger;

import hk.braderix.m6.activity.hkversion.constant.BallListAction;
import hk.braderix.m6.activity.hkversion.constant.PlayType;
import hk.braderix.m6.activity.hkversion.constant.SelectBallListType;
import hk.braderix.m6.activity.hkversion.constant.urlConnectState;
import hk.braderix.m6.activity.hkversion.model.SaveSelectBallInfoVo;
import hk.braderix.m6.activity.hkversion.util.AlertDialogNativeUtil;
import hk.braderix.m6.activity.hkversion.util.JI_SHUAN_ZHU_SHU_Url;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import hk.braderix.m6.activity.hkversion.util.ProgressHudHelper;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.exception.MyException;
import hk.braderix.m6.activity.hkversion.util.mockserver.exception.MyExceptionUtils;
import hk.braderix.m6.activity.hkversion.widget.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the ball grid, for row actions in the selected list, and for most
 * buttons. It implements the constant interfaces so play-type, item-type and action codes can be
 * used unqualified.
 */
public class SelectBallActivity extends BaseActivity implements
        BallImageAdapter.ItemClickListener, View.OnClickListener, SelectBallListType,
        PlayType, BallListAction, BallAdapter.OnBallActionListener {

    /**
     * Set to `this` in `onCreate` before `initData`, because `loadLocalData` passes it to
     * `LoaclVersionUtil`. Dialogs, toasts and intents all use it afterwards.
     */
    Context activityContext;
    /**
     * Grid adapter over 49 cells. It reads `selectedBalls` directly, so every change to that map
     * needs `notifyDataSetChanged` to redraw.
     */
    BallImageAdapter ballAdapter;
    // 65281 single, 65282 multiple, 65283 banker, 65284 full board,
    // 65285 / 65286 combinations, 65287 other
    int playType = 0;
    /**
     * Holds 0 or 1 and is passed unchanged to `dispatchSelect` and `randomFill`. In banker mode it
     * becomes 1 when exactly five `selectedBalls` values are 0, or on a `Set_state_jiao` row
     * action. It returns to 0 on save, on delete, on `Set_state_dan`, and when switching into
     * banker mode.
     */
    int danFlag = 0;
    /**
     * Read once in `onCreate` from the toolbar. It is the base bottom margin of `selectedList` in
     * both panel animations.
     */
    int toolbarHeight = 0;
    BallAdapter selectedAdapter;
    /**
     * Each entry has `item_type` (Integer), `ball_num_list` (zero-based ball indexes) and, for
     * banker items, `ball_num_dan_list`, plus the multi-draw flags and `remark` that
     * `buildSaveInfo` copies. `selectedAdapter` holds this same list, so clearing or refilling it
     * must be followed by `refreshItemTypes` and a notify.
     */
    List<HashMap> selectedItems

            = new ArrayList<>();
    /**
     * Keyed by ball index 0–48 in insertion order. `countUnselected` counts entries whose value is
     * 0. The random-fill guards compare `size()` against 49. After a successful save in full-board
     * mode, it is refilled with every index mapped to itself.
     */
    private HashMap selectedBalls = new LinkedHashMap<Integer, Integer>();

    /**
     * Does the actual selection, random fill, removal and clearing work by mutating the two
     * adapters and the two collections passed to it.
     */
    BallSelector ballOrchestrator = new BallSelector();
    /**
     * Filled from `lhc_result.next_kei` in the cached JSON and written into the saved record by
     * `buildSaveInfo`. It stays null when the cache version does not match.
     */
    String nextKei;
    String nextDate = "";
    String nextDateWeek = "";
    String activityName = "";
    TextView titleText, recordButton;
    RecyclerView ballGrid;
    RecyclerView selectedList;
    LinearLayout bottomPanel;

    ImageView helpIcon, closeIcon;
    ViewGroup backButton;
    TextView titleBar;
    LinearLayout addButton, submitButton, confirmButton;
    LinearLayout togglePanelButton;
    ImageButton  panelToggle, websiteButton,websiteButtonInner;
    LinearLayout openTypeTab, closeTypeTab;
    LinearLayout singleTab, multipleTab, bankerTab, fullBoardTab, comboTab, rehaobradTab, otherTab;
    LinearLayout confirmBar;
    LinearLayout typePanel;
    /**
     * Loaded from `draw_number_interval` in the cache. `initLists` hands it to the grid adapter
     * only when it is not null.
     */
    JSONArray drawIntervals;
    TextView countText, titleSmall, nextDateText, nextKeiText, titleSmallInner, nextDateTextInner, nextKeiTextInner;
    TextView hintText;
    /**
     * Tracks whether `bottomPanel` is shown. It starts false, so the `togglePanel` call in
     * `onCreate` opens the panel. The toggle button and the `coll_keyboard` row action flip it
     * together with the animation they start.
     */
    boolean panelOpen = false;
    ServletInput servletInput = new ServletInput();
    /**
     * The callback is built during field initialisation, which happens on the thread that creates
     * the activity, so messages are handled there. Each branch dismisses the progress HUD before
     * doing anything else. The branches test `arg1` independently, so a message matches whichever
     * state constant it carries.
     */
    Handler resultHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // generated bet items
            if (msg.arg1 == urlConnectState.Connect_Success) {

                ProgressHudHelper.scheduleDismiss();
                try {
                    JSONObject json = new JSONObject((String) msg.obj);

                    String status_code = (String) json.get("status_code");
                    String status_msg = (String) json.get("status_msg");
                    String show_status_msg = (String) json.get("show_status_msg");

                    if (status_code.equals("0")) {
                        selectedItems.clear();
                        JSONArray jsonArray = json.getJSONArray("smart_gen_item");
                        String input = "";
                        String remark = "";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            input = jsonArray.getJSONObject(i).getString("input");
                            remark = jsonArray.getJSONObject(i).getString("remark");
                            // `input` holds comma-separated one-based ball numbers, stored
                            // zero-based to match the grid. For example, `"3,17,42"` becomes `[2,
                            // 16, 41]`.
                            String[] inputArray = input.split(",");
                         
                            List ball_num_list = new ArrayList();
                            for (int y = 0; y < inputArray.length; y++) {
                                ball_num_list.add(Integer.valueOf(inputArray[y]) - 1);
                            }

                            HashMap item = new HashMap();
                            // Each generated item is stored with `item_type` `TYPE_DanShi`.
                            // `buildSaveInfo` decides the saved type from `item_type`, not from
                            // the `"type"` key set below, so these items are saved as `"SINGLE"`.
                            item.put("item_type",
                                    TYPE_DanShi);
                            item.put("ball_num_list", ball_num_list);
                            item.put("is_duo_kei", "N");
                            item.put("is_duo_kei_jin_duo_bao", "N");
                            item.put("is_duo_kei_over_prize", "N");
                            item.put("duo_kei_over_prize", "0");
                            item.put("type", "BANKER");
                            item.put("remark", remark);

                            selectedItems.add(item);

                        }
                        // `refreshItemTypes` runs before the notify, so the adapter redraws with
                        // item types that match the rebuilt list.
                        selectedAdapter.refreshItemTypes();
                        selectedAdapter.notifyDataSetChanged();

                    } else {
                        // A non-zero `status_code` always shows the server's `status_msg` here,
                        // whereas the count branch below shows it only when `show_status_msg` is
                        // `"Y"`.
                        AlertDialogNativeUtil.AlertDialogConnectERR(
                                activityContext, status_msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Both connection-error states lead to the same generic error dialog with no server
            // message.
            if (msg.arg1 == urlConnectState.Connect_ERR) {
                ProgressHudHelper.scheduleDismiss();
                // 連接數據錯誤
                AlertDialogNativeUtil.AlertDialogConnectERR(activityContext);

            }
            if (msg.arg1 == urlConnectState.Ji_Shu_Zhu_Shu_ERR) {
                ProgressHudHelper.scheduleDismiss();
                // 連接數據錯誤
                AlertDialogNativeUtil.AlertDialogConnectERR(activityContext);
            }

            // bet count result
            if (msg.arg1 == urlConnectState.Ji_Shu_Zhu_Shu_Success) {
                ProgressHudHelper.scheduleDismiss();
                try {
                    JSONObject json = new JSONObject((String) msg.obj);

                    String status_code = (String) json.get("status_code");
                    String status_msg = (String) json.get("status_msg");
                    String show_status_msg = (String) json
                            .get("show_status_msg");
                    String zhu = (String) json.get("zhu");


                    if (status_code.equals("0")) {
                        confirmBar.setVisibility(View.VISIBLE);
                        countText.setText(getResources().getString(R.string.bet_count_prefix) + zhu + getResources().getString(R.string.bet_count_suffix));
                    } else if (show_status_msg.equals("Y")
                            ) {
                        AlertDialogNativeUtil.AlertDialogConnectERR(
                                activityContext, status_msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Returning false lets the Handler also call its own `handleMessage`, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    /**
     * Slides the view down by its own measured height over 400 ms. It becomes GONE only when the
     * animation ends, so it stays visible while sliding. At the end, `selectedList`'s bottom
     * margin drops back to `toolbarHeight`, letting the list use the space the panel occupied. The
     * toggle icon switches to the "up" image.
     */
    private void hidePanel(final View v) {
        Animation animation = new TranslateAnimation(0, 0, 0,
                v.getMeasuredHeight());
        animation.setDuration(400);
        animation.setRepeatMode(Animation.RESTART);

        animation.setInterpolator(new OvershootInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectedList
                        .getLayoutParams();
                layoutParams.bottomMargin = toolbarHeight;
                selectedList.setLayoutParams(layoutParams);
                panelToggle.setImageResource(R.drawable.panel_toggle_up);
                v.setVisibility(View.GONE);
            }
        });
        v.startAnimation(animation);
    }

    /**
     * The reverse slide lasts 300 ms. The view is made VISIBLE in `onAnimationStart` so the slide
     * can be seen.
     */
    private void showPanel(final View v) {
        Animation animation = new TranslateAnimation(0, 0,
                v.getMeasuredHeight(), 0);
        animation.setDuration(300);
        animation.setRepeatMode(Animation.RESTART);

        animation.setInterpolator(new OvershootInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                v.setVisibility(View.VISIBLE);
                panelToggle.setImageResource(R.drawable.panel_toggle_down);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // At the end, `selectedList` is lifted above the grid by setting its bottom margin
                // to `toolbarHeight` plus the grid's measured height. For example, 56 + 400 gives
                // 456 px. It then scrolls to the last item; an empty list gives -1, which is
                // clamped to 0.
                int ballGridTop = ballGrid.getMeasuredHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectedList
                        .getLayoutParams();

                layoutParams.bottomMargin = toolbarHeight + ballGridTop;

                selectedList.setLayoutParams(layoutParams);
                selectedList
                        .scrollToPosition(selectedItems.size() - 1 < 0 ? 0
                                : selectedItems
                                .size() - 1);
            }

        });
        v.startAnimation(animation);
    }

    /**
     * Must run after `initData` so `drawIntervals` is already loaded. It also resets `playType` to
     * single, which `applyTabFromName` may override later in `onCreate`.
     */
    private void initLists() {
        titleBar.setText(getString(R.string.SelectBall_title));
        playType = Play_TYPE_DanShi;

        // Seven columns over 49 cells gives a 7×7 grid.
        ballGrid.setLayoutManager(new GridLayoutManager(this, 7));
        // The adapter is given `selectedBalls` itself, so marks made by `ballOrchestrator` show up
        // after a notify.
        ballAdapter = new BallImageAdapter(this, selectedBalls, null, 49);
        ballAdapter.setItemClickListener(this);
        ballGrid.setAdapter(ballAdapter);
        if (drawIntervals != null) {
            ballAdapter.setData(drawIntervals);
            ballAdapter.notifyDataSetChanged();
        }

        initCollections();

        selectedList.setLayoutManager(new LinearLayoutManager(activityContext));
        // Both the bet list and the row-action listener (`onBallAction`) are wired here.
        // `onBallAction` can change `selectedItems` and `danFlag`.
        selectedAdapter = new BallAdapter(this, selectedItems);
        selectedAdapter.setClickListener(this);
        selectedList.setAdapter(selectedAdapter);
    }

    private void initCollections() {
        new HashMap<>();
        new ArrayList<>();
    }

    /**
     * The back button finishes the activity. The record link opens `MyRecordActivity`, tagging
     * this screen as the caller and setting `goback` to `"Y"`. The two type-panel toggles only
     * show or hide `typePanel`. Every other control is routed to the `onClick` switch, which picks
     * a branch by view id.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        recordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activityContext,
                        MyRecordActivity.class);
                intent.putExtra("ActivityName", "SelectBallActivity");
                intent.putExtra("goback", "Y");
                startActivity(intent);
            }
        });
        addButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        togglePanelButton.setOnClickListener(this);
        // The opener lives in the main layout, and the closer with the same id lives inside
        // `type_panel`. Each gets its own listener because they are found in different trees.
        openTypeTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                typePanel.setVisibility(View.VISIBLE);

            }
        });
        closeTypeTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                typePanel.setVisibility(View.GONE);

            }
        });

        singleTab.setOnClickListener(this);
        multipleTab.setOnClickListener(this);
        bankerTab.setOnClickListener(this);
        fullBoardTab.setOnClickListener(this);
        comboTab.setOnClickListener(this);
        rehaobradTab.setOnClickListener(this);
        otherTab.setOnClickListener(this);
        websiteButton.setOnClickListener(this);
        websiteButtonInner.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

    }

    /**
     * Must run after `setContentView`. Several ids occur twice: once in the main layout and once
     * inside `type_panel`. The outer copy is found from the activity and the inner copy through
     * `v`, and code that updates the date, draw or label text sets both. Because
     * `View.findViewById` matches the view itself first, `typePanel` ends up being `v`.
     */
    private void findViews() {
        hintText = findViewById(R.id.select_hint_text);
        ballGrid = findViewById(R.id.ball_grid);
        selectedList = findViewById(R.id.bet_item_list);
        bottomPanel = findViewById(R.id.bottom_panel);
        addButton = findViewById(R.id.random_fill_button);
        submitButton = findViewById(R.id.save_bets_button);
        confirmButton = findViewById(R.id.count_bets_button);
        togglePanelButton = findViewById(R.id.panel_toggle_button);
        nextDateText = findViewById(R.id.draw_date_text);
        nextKeiText = findViewById(R.id.draw_kei_text);
        titleSmall = findViewById(R.id.type_label_text);
        openTypeTab = findViewById(R.id.type_panel_toggle);
        countText = findViewById(R.id.bet_count_text);
        confirmBar = findViewById(R.id.confirm_bar);
        View v = findViewById(R.id.type_panel);
        nextDateTextInner = v.findViewById(R.id.draw_date_text);
        nextKeiTextInner = v.findViewById(R.id.draw_kei_text);
        titleSmallInner = v.findViewById(R.id.type_label_text);
        closeTypeTab = v.findViewById(R.id.type_panel_toggle);
        singleTab = v.findViewById(R.id.tab_single);
        multipleTab = v.findViewById(R.id.tab_multiple);
        bankerTab = v.findViewById(R.id.tab_banker);
        fullBoardTab = v.findViewById(R.id.tab_full_board);
        comboTab = v.findViewById(R.id.tab_smart);
        rehaobradTab = v.findViewById(R.id.tab_brad_jia);
        otherTab = v.findViewById(R.id.tab_brad_jian);
        typePanel = v.findViewById(R.id.type_panel);
        helpIcon = v.findViewById(R.id.panel_help_icon);
        closeIcon = v.findViewById(R.id.type_panel_close);
        helpIcon.setImageResource(R.drawable.help_icon);
        titleText = findViewById(R.id.header_sub_text);
        backButton = findViewById(R.id.header_back);
        titleBar = findViewById(R.id.header_title);
        recordButton = findViewById(R.id.header_right_text);
        recordButton.setVisibility(View.VISIBLE);
        panelToggle = findViewById(R.id.panel_toggle_icon);
        // Both help buttons share one id, so the single `help_page_button` case in `onClick`
        // serves either of them.
        websiteButton = findViewById(R.id.help_page_button);
        websiteButtonInner = v.findViewById(R.id.help_page_button);
    }

    /**
     * Turns every bet item into one `input_list` entry of an `"add"` record for draw `nextKei`.
     * Each zero-based index is converted back to one-based, joined with commas, and the trailing
     * comma is cut off. For example, `[0, 5, 12]` becomes `"1,6,13,"` and then `"1,6,13"`. An
     * empty number list makes `substring(0, -1)` throw, and `submitBet` reports that as a general
     * failure. The parameter `selectedItems` shadows the field.
     */
    private SaveSelectBallInfoVo buildSaveInfo(Context activityContext,
                                               String nextKei,
                                               List selectedItems) {
        SaveSelectBallInfoVo saveInfo = new SaveSelectBallInfoVo(activityContext);
        saveInfo.setAction("add");

        SaveSelectBallInfoVo.add_item add_item = saveInfo
                .getAdd_item();
        add_item.setDraw_kei(nextKei);

        List<SaveSelectBallInfoVo.input_list> input_list = add_item
                .getInput_list();

        for (int i = 0; i < selectedItems.size(); i++) {
            SaveSelectBallInfoVo.input_list info = saveInfo
                    .newInput_List();
            HashMap m = (HashMap) selectedItems.get(i);
            info.setIs_duo_kei((String) m.get("is_duo_kei"));
            info.setIs_duo_kei_jin_duo_bao((String) m
                    .get("is_duo_kei_jin_duo_bao"));
            info.setIs_duo_kei_over_prize((String) m
                    .get("is_duo_kei_over_prize"));
            info.setDuo_kei_over_prize((String) m
                    .get("duo_kei_over_prize"));

            info.setRemark((String) m.get("remark"));


            // The saved type and input format come only from `item_type`. An item matching none of
            // the three types is still added, but without a type or input.
            int itemType = (Integer) m.get("item_type");
            System.out.print("item_type" + itemType);
            if (TYPE_DanShi == itemType) // 單式
            {
                info.setType("SINGLE");
                List ball_num_list = (List) m.get("ball_num_list");

                String input = "";
                for (int y = 0; y < ball_num_list.size(); y++) {
                    input += String.valueOf(((Integer) ball_num_list.get(y)) + 1)
                            + ",";
                }

                info.setInput(input.substring(0, input.lastIndexOf(",")));

            }
            // Banker input is written as the banker balls, then `"x"`, then the other balls. For
            // example, dan `[2]` and list `[9, 10, 11, 12, 13, 14]` give `"3x10,11,12,13,14,15"`.
            if (TYPE_DanTuo == itemType) {
                info.setType("BANKER");
                List ball_num_list = (List) m.get("ball_num_list");
                List ball_num_dan_list = (List) m
                        .get("ball_num_dan_list");
                String input = "", input_dan = "";
                for (int y = 0; y < ball_num_list.size(); y++) {
                    input += String.valueOf(((Integer) ball_num_list.get(y)) + 1)
                            + ",";
                }
                for (int x = 0; x < ball_num_dan_list.size(); x++) {
                    input_dan += String.valueOf(((Integer) ball_num_dan_list
                            .get(x)) + 1) + ",";
                }
                String inputTuo = input.substring(0, input.lastIndexOf(","));
                String inputDan = input_dan.substring(0,
                        input_dan.lastIndexOf(","));
                String betNum = inputDan + "x" + inputTuo;
                info.setInput(betNum);

            }
            // 複式

            if (TYPE_FuShi == itemType) {
                info.setType("MULTIPLE");
                List ball_num_list = (List) m.get("ball_num_list");

                String input = "";
                for (int y = 0; y < ball_num_list.size(); y++) {
                    input += String.valueOf(((Integer) ball_num_list.get(y)) + 1)
                            + ",";
                }
                info.setInput(input.substring(0, input.lastIndexOf(",")));
            }

            input_list.add(info);
        }
        return saveInfo;
    }

    /**
     * Used only from `onCreate`. It keeps `panelOpen` in step with the animation it starts, just
     * as the `panel_toggle_button` case does.
     */
    private void togglePanel() {
        if (!panelOpen) {
            showPanel(bottomPanel);
            panelOpen = true;
        } else {
            hidePanel(bottomPanel);
            panelOpen = false;
        }
    }

    /**
     * Builds and stores the record synchronously on the calling thread. The caller shows the dim
     * HUD first, and every outcome dismisses it again. A `MyException` counts as a completed call
     * with status `"1"` and a localized message looked up from its error code. Any other
     * exception, including one from `buildSaveInfo`, takes the general-failure dialog.
     */
    private void submitBet(Context activityContext,
                           String nextKei,
                           List selectedItems) {
        // outcome General_Success (88888801): the save call finished, status "0" on success, or
        // "1" with a message after a MyException. 88888800 means any other exception. The starting
        // 88888888 is always overwritten before the checks below.
        String status = "0";
        int outcome = 88888888;
        String msg = null;
        try {
            outcome = urlConnectState.General_ERR;
            SaveSelectBallInfoVo saveInfo = buildSaveInfo(
                    activityContext, nextKei, selectedItems);
            servletInput.add(saveInfo);
            outcome = urlConnectState.General_Success;
            status = "0";
        } catch (Exception e) {
            if (e instanceof MyException) {
                outcome = urlConnectState.General_Success;
                status = "1";
                MyException me = (MyException) e;
                MyExceptionUtils utils = MyExceptionUtils.instance;
                msg = utils.getErrorMsg(activityContext, me.errorCode);
            } else
                outcome = urlConnectState.General_ERR;
        }

        if (outcome == urlConnectState.General_Success) {
            try {
                ProgressHudHelper.scheduleDismiss();

                // On success, the whole selection is reset so the next bet starts empty. It clears
                // `danFlag`, both collections and the count bar, then redraws both adapters.
                if (status.equals("0")) {
                    Toast.makeText(activityContext, getString(R.string.save_bets_success),
                            Toast.LENGTH_SHORT).show();
                    danFlag = 0;
                    selectedBalls.clear();
                    this.selectedItems.clear();
                    // In full-board mode, the map is refilled with all 49 indexes, each mapped to
                    // itself. After that, only index 0 holds value 0, so `countUnselected` returns
                    // 1.
                    if (playType == Play_TYPE_XinShui) {
                        for (int i = 0; i < 49; i++) {
                            selectedBalls.put(i, i);
                        }
                    }
                    selectedAdapter.refreshItemTypes();
                    selectedAdapter.notifyDataSetChanged();
                    ballAdapter.notifyDataSetChanged();
                    confirmBar.setVisibility(View.GONE);

                } else {
                    AlertDialogNativeUtil.AlertDialogConnectERR(
                            activityContext, msg);
                }

            } catch (Exception e) {
                ErrorLogger.d("servletInput.add error", e);
            }
        }
        if (outcome == urlConnectState.General_ERR) {
            ProgressHudHelper.scheduleDismiss();
            // 連接數據錯誤
            AlertDialogNativeUtil.AlertDialogConnectERR(activityContext,
                    getString(R.string.alert_save_fail));
        }

    }

    /**
     * Shows the hint again and has `ballOrchestrator` clear selections and items for the new type.
     * Callers set `playType` before calling it.
     */
    private void refreshPlayType(int type) {
        hintText.setVisibility(View.VISIBLE);
        ballOrchestrator.clearAll(ballAdapter, selectedAdapter,
                selectedBalls, selectedItems, type);
    }

    /**
     * The name comes from the `ActivityName` intent extra. Each of the two recognised names fixes
     * the screen to one combination mode, hides both the type panel and its opener so the mode
     * can't be changed, and uses the combination title. Because `initLists` has just set single
     * mode, the `playType` check is always true when called from `onCreate`.
     */
    private void applyTabFromName() {

        if (activityName.equals("cong_min_zu_he_balaifute9zhu_button")) {
            titleSmallInner
                    .setText(this
                            .getResources()
                            .getString(
                                    R.string.play_type_smart));
            titleSmall
                    .setText(this
                            .getResources()
                            .getString(
                                    R.string.play_type_smart));
            typePanel.setVisibility(View.GONE);
            openTypeTab.setVisibility(View.GONE);
            titleBar.setText(getString(R.string.SelectBall_title_combination));
            if (playType != Play_TYPE_ChongMin) {
                confirmBar.setVisibility(View.GONE);
                playType = Play_TYPE_ChongMin;
                refreshPlayType(Play_TYPE_ChongMin);
            }

        }

        if (activityName.equals("cong_min_zu_he_rehaobrad_button")) {
            titleSmallInner
                    .setText(this
                            .getResources()
                            .getString(
                                    R.string.play_type_brad_jia));
            titleSmall
                    .setText(this
                            .getResources()
                            .getString(
                                    R.string.play_type_brad_jia));
            typePanel.setVisibility(View.GONE);
            openTypeTab.setVisibility(View.GONE);
            titleBar.setText(getString(R.string.SelectBall_title_combination));
            if (playType != Play_TYPE_ChongMin_Brad_Jia) {
                confirmBar.setVisibility(View.GONE);
                playType = Play_TYPE_ChongMin_Brad_Jia;
                refreshPlayType(Play_TYPE_ChongMin_Brad_Jia);
            }
        }
    }

    /**
     * Reads the cached draw data only when the stored `DataVersion` equals the app's local version
     * string. On a mismatch it returns at once, leaving `nextKei` and `drawIntervals` null and the
     * draw texts untouched. A missing `DXAX` string is parsed as empty and throws, and the
     * exception is printed. Fields assigned before a failure keep their new values.
     */
    private void loadLocalData() {
        SharedPreferences settings = getSharedPreferences("hkn6hk", MODE_PRIVATE);
        String dataVersion = settings.getString("DataVersion", "false");

        String localVersion = "" + LoaclVersionUtil.getLoaclVersion(activityContext);
        if (!dataVersion.equals(localVersion)) {
            return;
        }
        String dxax = settings.getString("DXAX", "");
        try {
            JSONObject json = new JSONObject(dxax);

            drawIntervals = json.getJSONArray("draw_number_interval");

            nextKei = json.getJSONObject("lhc_result").getString("next_kei");
            nextDateWeek = json.getJSONObject("lhc_result").getString(
                    "next_date_week");
            nextDate = json.getJSONObject("lhc_result").getString("next_date");

            // The date is shown as the date followed by the weekday in parentheses, in both the
            // outer and the inner copy.
            nextDateText.setText(nextDate + "(" + nextDateWeek + ")");
            nextDateTextInner.setText(nextDate + "(" + nextDateWeek + ")");
            nextKeiText.setText(nextKei);
            nextKeiTextInner.setText(nextKei);

            titleSmall.setText(getResources().getString(
                    R.string.play_type_single));
            titleSmallInner.setText(getResources().getString(
                    R.string.play_type_single));
            playType = Play_TYPE_DanShi;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        loadLocalData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar, and `findViews` after it, can find their
        // views.
        setContentView(R.layout.activity_bet_entry);
        Toolbar toolbar = findViewById(R.id.header_toolbar);
        setSupportActionBar(toolbar);
        activityContext = this;
        toolbarHeight = toolbar.getHeight();
        Intent intent = getIntent();
        activityName = intent.getStringExtra("ActivityName");
        findViews();
        recordButton.setText(getString(R.string.SelectBall_records));
        titleText.setText(getString(R.string.SelectBall_header));
        bindListeners();
        // `initData` comes before `initLists`, so the grid adapter receives `drawIntervals`.
        // `togglePanel` comes after the lists exist, because its animation end touches
        // `selectedList` and `selectedItems`.
        initData();
        initLists();
         togglePanel();
        applyTabFromName();



    }

    /**
     * Counts keys whose value is 0; absent keys are not counted. For example, `{0:0, 3:1, 7:0}`
     * gives 2.
     */
    public int countUnselected(HashMap ballSet) {
        int count = 0;
        for (Integer key : ((Set<Integer>) ballSet.keySet())) {
            if ((Integer) ballSet.get(key) == 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * A tap changes the selection, so any shown bet count is stale and the count bar is hidden. In
     * banker mode, exactly five zero-valued entries switch `danFlag` to 1 before the tap is
     * dispatched.
     */
    @Override
    public void onItemClick(View view, int position) {
        confirmBar.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        if (playType == Play_TTYPE_DanTuo && countUnselected(selectedBalls) == 5)
            danFlag = 1;
        ballOrchestrator.dispatchSelect(playType, ballAdapter,
                selectedAdapter, selectedBalls, selectedItems, position,
                danFlag);
        // In banker mode with `danFlag` 0, the list scrolls to the top. Otherwise it scrolls to
        // the newest item, clamped to 0 when the list is empty.
        if (playType == Play_TTYPE_DanTuo && danFlag == 0) {
            selectedList.scrollToPosition(0);
        } else {
            selectedList.scrollToPosition(selectedItems.size() - 1 >= 0 ? selectedItems
                    .size() - 1 : 0);
        }

    }

    /**
     * Handles row actions from the bet list. Deleting an item also returns `danFlag` to 0. The two
     * state actions set `danFlag` directly. `coll_keyboard` only closes the bottom panel and does
     * nothing when it is already closed.
     */
    @Override
    public void onBallAction(View view, int position, int type) {
        if (Delete_item == type) {
            ballOrchestrator.removeBetItem(ballAdapter, selectedAdapter,
                    selectedBalls, selectedItems, position, playType);
            danFlag = 0;
        }
        if (Set_state_dan == type)
            danFlag = 0;
        if (Set_state_jiao == type)
            danFlag = 1;

        if (coll_keyboard == type) {
            if (panelOpen) {
                hidePanel(bottomPanel);
                panelOpen = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Random fill is refused when fewer than 6 indexes are left out of the map in
            // full-board mode (size over 43), or fewer than 7 in smart mode (size over 42). For
            // example, size 44 leaves 5 and is refused in either mode. Both refusals use the same
            // message.
            case R.id.random_fill_button:
                hintText.setVisibility(View.GONE);
                if (playType == Play_TYPE_XinShui && selectedBalls.size() > 43) {
                    AlertDialogNativeUtil.AlertDialogConnectERR(activityContext,
                            getString(R.string.select_need_six));
                    return;
                }
                if (playType == Play_TYPE_ChongMin && 49 - selectedBalls.size() < 7) {
                    AlertDialogNativeUtil.AlertDialogConnectERR(activityContext,
                            getString(R.string.select_need_six));
                    return;
                }
                if (playType == Play_TTYPE_DanTuo && countUnselected(selectedBalls) == 5)
                    danFlag = 1;

                ballOrchestrator.randomFill(ballAdapter, selectedAdapter,
                        selectedBalls, selectedItems, playType, danFlag,
                        activityContext, resultHandler);
                // Scrolls to the newest item right after the fill call returns. Items that arrive
                // later through `resultHandler` get no scroll of their own.
                selectedList.scrollToPosition(selectedItems.size() - 1 >= 0 ? selectedItems
                        .size() - 1 : 0);

                break;
            case R.id.save_bets_button:
                // Only the last item is checked. A banker item needs at least 7 balls across both
                // lists, a single needs 6 and a multiple needs 7. Earlier items are not
                // revalidated. The `else if` is always true after the empty check.
                if (selectedItems.size() == 0) {
                    AlertDialogNativeUtil.AlertDialogConnectERR(activityContext,
                            activityContext.getString(R.string.select_no_bet_item));
                    return;
                } else if (selectedItems.size() > 0) {
                    HashMap addItem = (HashMap) selectedItems
                            .get(selectedItems.size() - 1);
                    int item_type = (Integer) addItem
                            .get("item_type");

                    if (item_type == TYPE_DanTuo) {
                        ArrayList ball_num_list = (ArrayList) addItem
                                .get("ball_num_list");
                        ArrayList ball_num_dan_list = (ArrayList) addItem
                                .get("ball_num_dan_list");

                        if ((ball_num_list.size() + ball_num_dan_list.size()) < 7) {
                            AlertDialogNativeUtil.AlertDialogConnectERR(
                                    activityContext,
                                    getString(R.string.select_need_seven));
                            return;
                        }
                    }
                    if (item_type == TYPE_DanShi) {
                        ArrayList ball_num_list = (ArrayList) addItem
                                .get("ball_num_list");
                        if ((ball_num_list.size()) < 6) {
                            AlertDialogNativeUtil.AlertDialogConnectERR(
                                    activityContext, getString(R.string.select_need_six));
                            return;
                        }

                    }

                    if (item_type == TYPE_FuShi) {
                        ArrayList ball_num_list = (ArrayList) addItem
                                .get("ball_num_list");
                        if ((ball_num_list.size()) < 7) {
                            AlertDialogNativeUtil.AlertDialogConnectERR(
                                    activityContext,
                                    getString(R.string.select_need_seven));
                            return;
                        }

                    }

                }

                // The HUD goes up before the synchronous save, and `submitBet` dismisses it on
                // every path.
                ProgressHudHelper.showDim_background(activityContext);
                submitBet(activityContext, nextKei, selectedItems);
                break;
            // Runs the same last-item checks as save. For the five play types listed below, the
            // count is simply the number of items. The remaining tab modes (multiple and banker)
            // send `selectedItems` to `JI_SHUAN_ZHU_SHU_Url`, whose reply arrives in
            // `resultHandler`'s count branch.
            case R.id.count_bets_button:
                if (selectedItems.size() == 0) {
                    AlertDialogNativeUtil.AlertDialogConnectERR(activityContext,
                            activityContext.getString(R.string.select_no_bet_item));
                    return;
                } else if (selectedItems.size() > 0) {
                    HashMap addItem = (HashMap) selectedItems
                            .get(selectedItems.size() - 1);
                    int item_type = (Integer) addItem
                            .get("item_type");

                    if (item_type == TYPE_DanTuo) {
                        ArrayList ball_num_list = (ArrayList) addItem
                                .get("ball_num_list");
                        ArrayList ball_num_dan_list = (ArrayList) addItem
                                .get("ball_num_dan_list");

                        if ((ball_num_list.size() + ball_num_dan_list.size()) < 7) {
                            AlertDialogNativeUtil.AlertDialogConnectERR(
                                    activityContext,
                                    getString(R.string.select_need_seven));
                            return;
                        }
                    }
                    if (item_type == TYPE_DanShi) {
                        ArrayList ball_num_list = (ArrayList) addItem
                                .get("ball_num_list");
                        if ((ball_num_list.size()) < 6) {
                            AlertDialogNativeUtil.AlertDialogConnectERR(
                                    activityContext, getString(R.string.select_need_six));
                            return;
                        }

                    }
                    if (item_type == TYPE_FuShi) {
                        ArrayList ball_num_list = (ArrayList) addItem
                                .get("ball_num_list");
                        if ((ball_num_list.size()) < 7) {
                            AlertDialogNativeUtil.AlertDialogConnectERR(
                                    activityContext,
                                    getString(R.string.select_need_seven));
                            return;
                        }

                    }

                }

                // these play types count the bets locally
                if (playType == Play_TYPE_DanShi || playType == Play_TYPE_XinShui
                        || playType == Play_TYPE_ChongMin || playType == Play_TYPE_ChongMin_Brad_Jia
                        || playType == Play_TYPE_ChongMin_Brad_Jian) {
                    confirmBar.setVisibility(View.VISIBLE);
                    countText.setText(getResources().getString(R.string.bet_count_prefix) + selectedItems.size()
                            + getResources().getString(R.string.bet_count_suffix));
                    // Breaking here skips the HUD and the remote request, so locally counted modes
                    // never wait on `resultHandler`.
                    break;
                }

     

                ProgressHudHelper.showDim_background(activityContext);


                new JI_SHUAN_ZHU_SHU_Url(activityContext, resultHandler, playType, selectedItems);

                break;
            // Same toggle as `togglePanel`. `panelOpen` changes immediately, while the panel's
            // visibility changes only when `hidePanel`'s animation ends.
            case R.id.panel_toggle_button:
                if (!panelOpen) {
                    showPanel(bottomPanel);
                    panelOpen = true;
                } else {
                    hidePanel(bottomPanel);
                    panelOpen = false;
                }
                break;
            // Each tab updates both label copies and closes the type panel. It clears the
            // selection only when the mode actually changes, so tapping the current tab keeps the
            // work in progress.
            case R.id.tab_single:
                titleSmallInner
                        .setText(this
                                .getResources()
                                .getString(R.string.play_type_single));
                titleSmall.setText(this
                        .getResources()
                        .getString(R.string.play_type_single));
                typePanel.setVisibility(View.GONE);
                if (playType != Play_TYPE_DanShi) {
                    confirmBar.setVisibility(View.GONE);
                    playType = Play_TYPE_DanShi;
                    refreshPlayType(Play_TYPE_DanShi);
                }
                break;
            case R.id.tab_multiple:
                titleSmallInner
                        .setText(this
                                .getResources()
                                .getString(R.string.play_type_multiple));
                titleSmall
                        .setText(this
                                .getResources()
                                .getString(R.string.play_type_multiple));
                typePanel.setVisibility(View.GONE);
                if (playType != Play_TTYPE_FuShi) {
                    confirmBar.setVisibility(View.GONE);
                    playType = Play_TTYPE_FuShi;
                    refreshPlayType(Play_TTYPE_FuShi);
                }
                break;
            case R.id.tab_banker:
                titleSmallInner
                        .setText(this
                                .getResources()
                                .getString(R.string.play_type_banker));
                titleSmall
                        .setText(this
                                .getResources()
                                .getString(R.string.play_type_banker));
                typePanel.setVisibility(View.GONE);
                // Entering banker mode also resets `danFlag`, so a fresh banker selection starts
                // from 0.
                if (playType != Play_TTYPE_DanTuo) {

                    confirmBar.setVisibility(View.GONE);
                    danFlag = 0;
                    playType = Play_TTYPE_DanTuo;
                    refreshPlayType(Play_TTYPE_DanTuo);

                }
                break;
            case R.id.tab_full_board:
                titleSmallInner
                        .setText(this
                                .getResources()
                                .getString(
                                        R.string.play_type_full_board));
                titleSmall
                        .setText(this
                                .getResources()
                                .getString(
                                        R.string.play_type_full_board));

                typePanel.setVisibility(View.GONE);
                if (playType != Play_TYPE_XinShui) {
                    confirmBar.setVisibility(View.GONE);
                    playType = Play_TYPE_XinShui;
                    refreshPlayType(Play_TYPE_XinShui);
                }
                break;
            case R.id.tab_smart:
                titleSmallInner
                        .setText(this
                                .getResources()
                                .getString(
                                        R.string.play_type_smart));
                titleSmall
                        .setText(this
                                .getResources()
                                .getString(
                                        R.string.play_type_smart));
                typePanel.setVisibility(View.GONE);
                if (playType != Play_TYPE_ChongMin) {
                    confirmBar.setVisibility(View.GONE);
                    playType = Play_TYPE_ChongMin;
                    refreshPlayType(Play_TYPE_ChongMin);
                }
                break;
            case R.id.tab_brad_jia:
                titleSmallInner
                        .setText(this
                                .getResources()
                                .getString(
                                        R.string.play_type_brad_jia));
                titleSmall
                        .setText(this
                                .getResources()
                                .getString(
                                        R.string.play_type_brad_jia));
                typePanel.setVisibility(View.GONE);
                if (playType != Play_TYPE_ChongMin_Brad_Jia) {
                    confirmBar.setVisibility(View.GONE);
                    playType = Play_TYPE_ChongMin_Brad_Jia;
                    refreshPlayType(Play_TYPE_ChongMin_Brad_Jia);
                }
                break;
            case R.id.tab_brad_jian:
                titleSmallInner
                        .setText(this.getResources().getString(
                                R.string.play_type_brad_jian));
                titleSmall
                        .setText(this
                                .getResources()
                                .getString(R.string.play_type_brad_jian));
                typePanel.setVisibility(View.GONE);
                if (playType != Play_TYPE_ChongMin_Brad_Jian) {
                    confirmBar.setVisibility(View.GONE);
                    playType = Play_TYPE_ChongMin_Brad_Jian;
                    refreshPlayType(Play_TYPE_ChongMin_Brad_Jian);
                }
                break;
            // Opens the help page in `ShowWebSiteActivity`. The path is chosen by whether the
            // default locale's country is `"CN"`, and in smart mode `"#b2"` is appended to the
            // URL.
            case R.id.help_page_button:
                String language = Locale.getDefault().getCountry();
                Intent intent = new Intent();
                String param = "";
                if (playType == Play_TYPE_ChongMin) {
                    param = "#b2";
                }

                if (language.equals("CN")) {
                    intent.setClass(activityContext, ShowWebSiteActivity.class);
                    intent.putExtra(
                            "url",
                            getString(R.string.select_help_base_url)
                                    + getString(R.string.select_help_path_cn) + param);
                    startActivity(intent);
                } else {
                    intent.setClass(activityContext, ShowWebSiteActivity.class);
                    intent.putExtra(
                            "url",
                            getString(R.string.select_help_base_url)
                                    + getString(R.string.select_help_path_hk) + param);
                    startActivity(intent);
                }
                break;
            // Closes only the type panel and leaves the play type unchanged.
            case R.id.type_panel_close:
                typePanel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A back press while the type panel is on screen only closes the panel. `isShown` also
     * requires every ancestor to be visible. `super.onKeyDown` is not reached for that press, so
     * the activity's default back handling does not run for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && typePanel.isShown()) {
            typePanel.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
