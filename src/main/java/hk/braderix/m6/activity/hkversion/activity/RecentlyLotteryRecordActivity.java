/*
 * Shows the stored draw history at once and refreshes it from the server each time the screen
 * comes to the front. onResume shows a progress overlay and starts a DXE_Url request whose reply
 * reaches resultHandler. On success the handler stores the new history in the "hkn6hk" preferences
 * and calls showHistory. showHistory rebuilds the list only when the stored DataVersion matches
 * the local version.
 */
package hk.braderix.m6.activity.hkversion.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lorvevex.RecordAdapter;

import hk.braderix.m6.activity.hkversion.constant.urlConnectState;
import hk.braderix.m6.activity.hkversion.util.AlertDialogNativeUtil;
import hk.braderix.m6.activity.hkversion.util.DXE_Url;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import hk.braderix.m6.activity.hkversion.util.ProgressHudHelper;
import hk.braderix.m6.activity.hkversion.widget.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The recent draw results, newest first, from the stored lhc_history ({"lhc_history":[draws]},
 * behind the DataVersion check). The draw data is fetched again on every resume and its
 * lhc_history replaces the stored copy. Balls follow the order chosen on the home tab
 * (sort_option 1 by size, 2 as drawn).
 */
public class RecentlyLotteryRecordActivity extends BaseActivity {

    Context context;
    RecyclerView recyclerView;
    TextView titleText;
    ViewGroup backLayout;

    /**
     * Made when the activity is constructed, so its callback runs on that thread's looper. It uses
     * context, which onCreate sets before onResume can start a request.
     */
    Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.arg1 == urlConnectState.Connect_Success) {
                ProgressHudHelper.scheduleDismiss();
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    // Only status_code "0" counts as success. Any other code shows status_msg only
                    // when show_status_msg is "Y"; otherwise nothing is shown.
                    if (jsonObject.getString("status_code").equals("0")) {
                        JSONObject history = new JSONObject();
                        // The array is wrapped again under an lhc_history key because showHistory
                        // reads that key back from the stored string.
                        history.put("lhc_history", jsonObject.getJSONArray("lhc_history"));
                        // commit writes synchronously, so the showHistory call right after it
                        // reads the new copy.
                        getSharedPreferences("hkn6hk", MODE_PRIVATE).edit()
                                .putString("lhc_history", history.toString()).commit();
                        showHistory();
                    } else if (jsonObject.getString("show_status_msg").equals("Y")) {
                        AlertDialogNativeUtil.AlertDialogConnectERR(context, jsonObject.getString("status_msg"));
                    }
                } catch (Exception e) {
                    // A reply that is not JSON, or that lacks one of these keys, ends here, and
                    // the list keeps what it showed before.
                    System.out.println("Exception RecentlyLotteryRecordActivity-->Handler " + e);
                }
            }
            if (msg.arg1 == urlConnectState.Connect_ERR) {
                ProgressHudHelper.scheduleDismiss();
                AlertDialogNativeUtil.AlertDialogConnectERR(context);
            }
            // Returning false lets the Handler also pass the message to its own handleMessage.
            return false;
        }
    });

    private void showHistory() {
        SharedPreferences sp = getSharedPreferences("hkn6hk", MODE_PRIVATE);
        // DataVersion defaults to "false", so the list stays empty until a version is stored. The
        // local version is turned into a string before the comparison.
        if (!sp.getString("DataVersion", "false").equals(LoaclVersionUtil.getLoaclVersion(context) + "")) {
            return;
        }
        try {
            // With no stored history the default "" makes the JSONObject constructor throw. That
            // is caught below, and the list is left as it was.
            JSONArray records = new JSONObject(sp.getString("lhc_history", "")).getJSONArray("lhc_history");
            // sort_option defaults to 1, the by-size order.
            recyclerView.setAdapter(new RecordAdapter(context, records, sp.getInt("sort_option", 1)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recently_lottery_record);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;
        titleText = findViewById(R.id.toolbar_title);
        backLayout = findViewById(R.id.Back_layout);
        recyclerView = findViewById(R.id.recyclerView);
        titleText.setText(getString(R.string.recent_results_title));
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Shows the stored copy first, so the list is filled while the fetch started in onResume
        // is still running.
        showHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ProgressHudHelper.showDim_background(context);
        new DXE_Url(context, resultHandler);
    }
}
