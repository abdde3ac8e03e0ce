/*
 * Lets the user choose ballCount numbers from a 7-column grid of 49 balls and sends the choice to
 * YuLanActivity. onCreate parses ballCount from the "Action" extra and binds the views. initView
 * then greys every ball and loads the cached next-draw data, and only after that are the listeners
 * attached. Taps, the clear button and the random button all edit greyedBalls, while removedBalls
 * keeps only the hand-picked positions so a random refill can start over from them. countView
 * shows ballCount minus the picks made, and confirm turns the picked positions into 1-based
 * numbers.
 */
package hk.braderix.m6.activity.hkversion.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lorvevex.BallImageAdapter;

import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.util.ActivityCollector;
import hk.braderix.m6.activity.hkversion.util.AlertDialogNativeUtil;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import hk.braderix.m6.activity.hkversion.util.RandomUtil;
import hk.braderix.m6.activity.hkversion.widget.BaseActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lets the user pick ballCount numbers out of 49. greyedBalls holds the 0-based positions that
 * are NOT picked (greyed), so a ball counts as picked when its key is absent. The picked count is
 * therefore 49 - greyedBalls.size().
 */
public class CongMinZuHeSelectBallActivity extends BaseActivity implements BallImageAdapter.ItemClickListener {
    
    TextView titleView;
    ViewGroup backLayout;
    TextView tipView;
    TextView nextDateView, nextKeiView;
    TextView actionView;
    
    ImageButton helpButton;
    
    ImageView iconView;
    
    Context context;
    
    String placeholder = "";
    String actionName = "";
    String nextKei;
    
    /**
     * Keys and values are both the Integer position. The map is handed to the adapter when it is
     * built and again through setGreyedItems after each tap.
     */
    private HashMap greyedBalls = new LinkedHashMap();
    /**
     * Positions the user picked by tapping, not those filled in by RandomUtil. The random button
     * ungreys these again when it rerolls, and clear and initView empty it.
     */
    private HashMap removedBalls = new LinkedHashMap();
    
    BallImageAdapter adapter;
    
    RecyclerView gridView;
    TextView countView;
    TextView hintCountView;
    View clearButton, randomButton, confirmButton;
    
    /**
     * Replaced in onCreate by the number in front of the first "-" of the Action extra.
     */
    int ballCount = 7;
    String nextDate = "", nextDateWeek = "";
    
    /**
     * Stays null when the cached data is absent, belongs to another data version or fails to
     * parse, and then the grid gets no draw data.
     */
    JSONArray drawIntervals;
    
    /**
     * Reads the cached "DXAX" JSON from the "hkn6hk" preferences, fills the next-draw header and
     * keeps draw_number_interval for the grid. A parse error or missing key is only printed, and
     * any fields or views set before the failing key keep their new values.
     */
    private void loadSavedData() {
        SharedPreferences sp = getSharedPreferences("hkn6hk", Activity.MODE_PRIVATE);
        String localVersion = sp.getString("DataVersion", "false");
        
        String DXAX = "";
        
        // The cache counts only when its stored DataVersion string equals the app's local version;
        // otherwise the header stays as laid out and drawIntervals stays null.
        if(!localVersion.equals(LoaclVersionUtil.getLoaclVersion(context) + "") ) {
            
            return;
        }
        
        DXAX = sp.getString("DXAX", "");
        
        try {
            JSONObject jsonObject = new JSONObject(DXAX);
            
            nextKei = jsonObject.getJSONObject("lhc_result").getString("next_kei");
            nextDate = jsonObject.getJSONObject("lhc_result").getString("next_date");
            nextDateWeek = jsonObject.getJSONObject("lhc_result").getString("next_date_week");
            
            nextDateView.setText(nextDate + "(" + nextDateWeek + ")");
            nextKeiView.setText(nextKei);
            
            iconView.setVisibility(View.GONE);
            
            actionView.setTextColor(Color.parseColor("#E04A24"));
            
            actionView.setText(actionName);
            
            // Read last, so a missing next_kei, next_date or next_date_week key leaves
            // drawIntervals null.
            drawIntervals = jsonObject.getJSONArray("draw_number_interval");
            
            
            
        }
        catch (Exception e) {
            System.out.println("Exception -->CongMinZuHeSelectBallActivity" + e.toString());
        }
        
        
    }
    
    private void initView() {
        
        hintCountView.setText(getString(R.string.slect_ball_hint_1) + ballCount + getString(R.string.slect_ball_hint_2));
        
        // Starts at ballCount because no ball is picked yet. Every later update uses ballCount -
        // (49 - greyedBalls.size()), e.g. 7 - (49 - 45) = 3 balls still to pick.
        countView.setText(String.valueOf(ballCount));
        
        titleView.setText(getString(R.string.lotto_6_ma));
        
        tipView.setText(getString(R.string.the_ball_was));
        
        // Must run before the grid is set up, because drawIntervals decides below whether the grid
        // gets the draw data.
        loadSavedData();
        
        
        // Seven columns lay the 49 balls out in seven rows.
        gridView.setLayoutManager(new GridLayoutManager(this, 7));
        
        // 49 is the item count; grid position p stands for ball number p + 1, as the confirm
        // button shows.
        adapter = new BallImageAdapter(this, greyedBalls, null, 49);
        
        adapter.setItemClickListener(this);
        
        gridView.setAdapter(adapter);
        
        
        //********处理排除结果
        
        // Every ball starts greyed, unpicked, with draw data or without it.
        for (int idx = 0; idx < 49; idx++) {
            //将所有号码都加到选中列表中
            greyedBalls.put(idx, idx);
            
        }
        
        // No hand picks survive a fresh setup.
        removedBalls.clear();
        
        // With no cached draw data the adapter keeps only the grey state.
        if(drawIntervals != null) {
            
            adapter.setData(drawIntervals);
            adapter.notifyDataSetChanged();
            
        }
        
        
    }
    
    private void setupListeners() {
        
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // Greys all 49 balls and forgets the hand picks, so the count goes back to
                // ballCount.
                greyedBalls.clear();
                for (int i = 0; i < 49; i++) {
                    greyedBalls.put(i, i);
                }
                removedBalls.clear();
                adapter.notifyDataSetChanged();
                countView.setText(String.valueOf(ballCount - (49 - greyedBalls.size())));
            }
        });
        
        // Tops the picks up to exactly ballCount. For example, with ballCount 6 and 2 hand picks,
        // greyedBalls has 47 entries and 6 - 2 = 4 more are requested from RandomUtil.
        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // 已选够号码时，恢复为只保留手动选择的号码
                if (49 - greyedBalls.size() >= ballCount) {
                    
                    // 重新生成一个排除了之前排除的集合
                    greyedBalls.clear();
                    // Reached only when the picks already fill ballCount. Every ball is greyed
                    // again and the hand picks in removedBalls are ungreyed, so pressing again
                    // rerolls only the random part. For example, 2 hand picks plus 4 random ones
                    // with ballCount 6 drop back to the 2, and then 4 new ones are drawn.
                    for (int i = 0; i < 49; i++) {
                        greyedBalls.put(i, i);
                    }
                    
                    Set keyIndex = removedBalls.keySet();
                    
                    if (!keyIndex.isEmpty()) {
                        // Keys were boxed from int positions in onItemClick, so the cast and the
                        // unboxing hold.
                        for (int x : (Set<Integer>) keyIndex) {
                            greyedBalls.remove(x);
                        }
                    }
                }
                
                // 号码不足时随机补齐
                if (49 - greyedBalls.size() < ballCount) {
                    //生成随机数
                    RandomUtil.getRandomRemoveList(48, greyedBalls, ballCount - (49 - greyedBalls.size()));
                    
                    adapter.notifyDataSetChanged();
                    // Recomputed from the map after RandomUtil changed it, so it shows 0 once the
                    // requested number of balls has been ungreyed.
                    countView.setText(String.valueOf(ballCount - (49 - greyedBalls.size())));
                }
                
            }
        });
        
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray jsonArray = new JSONArray();
                
                // Walks the positions in ascending order, so the array lists the picks from lowest
                // to highest as 1-based strings, e.g. position 0 gives "1".
                for (int idx = 0; idx < 49; idx++) {
                    
                    if (!greyedBalls.containsKey(idx)) {
                        jsonArray.put(String.valueOf(idx + 1));
                    }
                    
                    
                }
                
                // Blocks the preview until at least ballCount balls are picked; after the alert
                // the user stays on this screen.
                if (jsonArray.length() < ballCount) {
                    AlertDialogNativeUtil.AlertDialogConnectERR(context, getString(R.string.select_ball_not_avaliable));
                    return;
                }
                
                // YuLanActivity receives the picked numbers as JSON text under ActionData, plus
                // the original Action string.
                Intent goView = new Intent(context, YuLanActivity.class);
                goView.putExtra("ActionData", jsonArray.toString());
                goView.putExtra("Action", actionName);
                startActivity(goView);
                
            }
        });
        
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // The default locale's country code alone picks the page: "CN" opens helpUrl_cn
                // and any other country opens helpUrl_hk, both at the anchor "#b2".
                String isoCO = Locale.getDefault().getCountry();
                Intent goInstruction = new Intent();
                
                if (isoCO.equals("CN")) {
                    goInstruction.setClass(context, ShowWebSiteActivity.class);
                    goInstruction.putExtra("url", getString(R.string.HttpsServer) + getString(R.string.helpUrl_cn) + "#b2");
                    startActivity(goInstruction);
                }
                else {
                    goInstruction.setClass(context, ShowWebSiteActivity.class);
                    goInstruction.putExtra("url", getString(R.string.HttpsServer) + getString(R.string.helpUrl_hk) + "#b2");
                    startActivity(goInstruction);
                }
                
            }
        });
        
        
    }
    
    /**
     * Must run before initView and setupListeners, which use every view found here.
     */
    private void bindViews() {
        
        titleView = findViewById(R.id.toolbar_title);
        
        backLayout = findViewById(R.id.Back_layout);
        
        tipView = findViewById(R.id.tip_view);
        
        nextDateView = findViewById(R.id.next_date);
        nextKeiView = findViewById(R.id.next_kei);
        helpButton = findViewById(R.id.Home_help_BTN);
        
        iconView = findViewById(R.id.iconView);
        
        actionView = findViewById(R.id.actionView);
        
        countView = findViewById(R.id.count_view);
        
        hintCountView = findViewById(R.id.hint_count_view);
        
        gridView = findViewById(R.id.lhc_grid_gidview);
        // 重置
        clearButton = findViewById(R.id.clear_button);
        // 随机生成
        randomButton = findViewById(R.id.random_button);
        // 确认
        confirmButton = findViewById(R.id.confirm_button);
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ball);
        
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        context = this;
        // The Action extra must start with the ball count followed by "-", e.g. "6-..." gives
        // ballCount 6. A null extra, or one without "-", throws here.
        actionName = getIntent().getStringExtra("Action");
        ballCount = Integer.valueOf(actionName.substring(0, actionName.indexOf("-")));
        
        // Registered with ActivityCollector here and removed again in onDestroy.
        ActivityCollector.addActivity(this);
        
        bindViews();
        
        boolean has_AdIds = true;
        
        boolean is_portrait = false;
        boolean is_bottom = false;
        
        createAds(has_AdIds, is_portrait, is_bottom);
        
        
        // Runs after bindViews because it writes to the bound views. It runs before setupListeners
        // so the adapter exists when the buttons use it.
        initView();
        
        setupListeners();
    }
    
    @Override
    public void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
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
     * Toggles one ball. When the picks already reach ballCount, a tap on a greyed ball is ignored,
     * but a tap on a picked ball still unpicks it. For example, with ballCount 7 and 42 greyed, a
     * greyed tap returns; a picked tap leaves 43 greyed and the count shows 1.
     */
    @Override
    public void onItemClick(View view, int position) {
        
        //防止超出可选号码个数
        if (49 - greyedBalls.size() >= ballCount && greyedBalls.containsKey(position)) {
            return;
        }
        
        // A hand pick is recorded in removedBalls, and unpicking removes it again. For a ball that
        // RandomUtil picked, that removal does nothing.
        if (greyedBalls.containsKey(position)) {
            greyedBalls.remove(position);
            removedBalls.put(position, position);
        }
        else {
            greyedBalls.put(position, position);
            removedBalls.remove(position);
        }
        
        countView.setText(String.valueOf(ballCount - (49 - greyedBalls.size())));
        //通知数据更新
        adapter.setGreyedItems(greyedBalls);
        
        adapter.notifyDataSetChanged();
        
        
    }
}
