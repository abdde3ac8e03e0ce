/*
 * Shows a preview list of generated items and lets the user save it, in one of two modes chosen
 * from the intent extras. With a non-empty "MyRecordActionData" extra, the stored record is
 * parsed, the save button is hidden, and the record string is posted to the handler. Otherwise the
 * selection in "ActionData" and "Action" is turned into a map and given, with the handler, to
 * YuLan_Smart_Generate_36_Url, and Connect_Success replies are handled. Both paths fill the count
 * text and the list from the reply's "child_item" or "child" array and keep the JSON in
 * responseJson. The save button sends that JSON and the cached nextKei through buildSaveRequest
 * and servletInput.addSmart36.
 */
package hk.braderix.m6.activity.hkversion.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lorvevex.PreviewListAdapter;
import common.ErrorLogger;
import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.constant.urlConnectState;
import hk.braderix.m6.activity.hkversion.model.SaveSmartGenerate36;
import hk.braderix.m6.activity.hkversion.util.ActivityCollector;
import hk.braderix.m6.activity.hkversion.util.AlertDialogNativeUtil;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import hk.braderix.m6.activity.hkversion.util.ProgressHudHelper;
import hk.braderix.m6.activity.hkversion.util.YuLan_Smart_Generate_36_Url;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.exception.MyException;
import hk.braderix.m6.activity.hkversion.util.mockserver.exception.MyExceptionUtils;
import hk.braderix.m6.activity.hkversion.widget.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预览
 */
public class YuLanActivity extends BaseActivity {
    Context context;
    ViewGroup backLayout;
    TextView titleText, subtitleText;
    TextView nextDateText;
    TextView nextKeiText;
    ImageView iconView;
    TextView saveButton;
    TextView typeText;
    TextView inputText;
    TextView countText;
    RecyclerView recyclerView;
    ImageButton actionButton;

    /**
     * The first three hold intent extras and may be null. nextKei stays empty unless
     * loadCachedResult reads a cached result for the installed version; it becomes the draw_kei of
     * a saved item.
     */
    String lastKey = "", nextKei = "", actionData = "", action = "", recordData = "";
    PreviewListAdapter adapter;
    ServletInput servletInput = new ServletInput();
    /**
     * Holds the last reply that passed the checks, or the parsed record; while it is null the save
     * button does nothing.
     */
    JSONObject responseJson;
    JSONObject dataJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa_preview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        context = this;

        recordData = getIntent().getStringExtra("MyRecordActionData");
        actionData = getIntent().getStringExtra("ActionData");
        action = getIntent().getStringExtra("Action");

        bindViews();

        createAds(true, false, false);

        setListeners();




        // A non-empty record string shows a stored result without any request; anything else,
        // including a missing extra, takes the request path.
        if (recordData!=null&&!recordData.equals("")){
            try {
                dataJson = new JSONObject(recordData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If the record string is not valid JSON, dataJson stays null and the screen is left
            // with its views bound but with no content.
            if (dataJson==null)return;

            setupRecordView();
            // The record string goes through the same handler as a network reply, so both modes
            // build the list with the same code. It is queued, so it is handled after onCreate
            // returns and the views are set up.
            Message msg = new Message();
            msg.arg1 = urlConnectState.MyRecord_Detail_CongMin36_Success;
            msg.obj = recordData;
            handler.sendMessage(msg);

        }else{
            setupActionView();
            requestData();
        }

    }
    /**
     * Created during activity construction with no Looper argument, so it runs on the main
     * thread's looper and may touch views. Returning false lets Handler's own handleMessage run
     * too.
     */
    Handler handler = new Handler(new Handler.Callback(){

        @Override
        public boolean handleMessage(Message msg) {

            // Any message ends the progress display, whatever its arg1.
            ProgressHudHelper.scheduleDismiss();

            if (msg.arg1==urlConnectState.Connect_Success) {
                ProgressHudHelper.scheduleDismiss();
                try {
                    // responseJson is assigned before the status check, and cleared again when
                    // status_code is not "0" or a field is missing, so only a good reply is saved.
                    responseJson = new JSONObject((String) msg.obj);
                    // A missing key or a non-string value throws into the catch below, which
                    // clears responseJson and prints. The count and the list then stay as they were.
                    String status_code = (String) responseJson.get("status_code");
                    String status_msg = (String) responseJson.get("status_msg");
                    String show_status_msg = (String) responseJson.get("show_status_msg");

                    JSONArray jsonArray = new JSONArray();
                    // If both keys are present, "child" wins because it is read second;
                    // {"child_item":[a,b],"child":[c]} shows one item.
                    if (responseJson.has("child_item")) {
                        jsonArray = (JSONArray) responseJson.get("child_item");
                    }
                    if (responseJson.has("child")) {
                        jsonArray = (JSONArray) responseJson.get("child");
                    }
                    if(status_code.equals("0")){
                        // With three items the text reads aa_seat_count, then "3", then
                        // aa_num_count.
                        countText.setText(getString(R.string.aa_seat_count)+jsonArray.length()+getString(R.string.aa_num_count));
                        // Only the first accepted reply creates the adapter. Later ones change the
                        // count text but not the array the list shows.
                        if (adapter==null) {
                            adapter = new PreviewListAdapter(context, jsonArray);

                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            recyclerView.setAdapter(adapter);
                        }

                    }else{
                        responseJson = null;
                        AlertDialogNativeUtil.AlertDialogConnectERR(context,status_msg);
                    }
                }catch (Exception e){
                    responseJson = null;
                    System.out.println("Exception YuLanActivity"+e.toString());
                }

            }
            // Record path: the status fields are not checked. The record becomes responseJson, but
            // the save button is hidden in this mode.
            if (msg.arg1==urlConnectState.MyRecord_Detail_CongMin36_Success) {

                try{
                    responseJson = new JSONObject((String) msg.obj);

                    JSONArray jsonArray = new JSONArray();
                    if (responseJson.has("child_item")) {
                        jsonArray = (JSONArray) responseJson.get("child_item");
                    }
                    if (responseJson.has("child")) {
                        jsonArray = (JSONArray) responseJson.get("child");
                    }
                    countText.setText(getString(R.string.aa_seat_count)+jsonArray.length()+getString(R.string.aa_num_count));
                    if (adapter==null) {

                        adapter = new PreviewListAdapter(context, jsonArray);

                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(adapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            return false;
        }

    });
    /**
     * Each selected number string "n" is stored under key n-1, so ["3","12"] gives {2:"3",
     * 11:"12"}. If actionData is not a JSON array, the error is printed and the request is still
     * made with an empty map.
     */
    private void requestData(){
        Map<Integer, String> mapOfSelectioned = new HashMap<>();

        try{
            JSONArray jsonArray = new JSONArray(actionData);
            for (int i=0;i<jsonArray.length();i++){
                mapOfSelectioned.put(Integer.valueOf(jsonArray.getString(i))-1, jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new YuLan_Smart_Generate_36_Url(this,handler, mapOfSelectioned,action);
    }
    private void bindViews(){
        titleText = findViewById(R.id.titleText);
        backLayout = findViewById(R.id.backLayout);
        subtitleText = findViewById(R.id.subtitleText);
        saveButton = findViewById(R.id.saveButton);
        // The button is shown by default; setupRecordView hides it again in record mode.
        saveButton.setVisibility(View.VISIBLE);
        nextDateText = findViewById(R.id.nextDateText);
        nextKeiText = findViewById(R.id.nextKeiText);
        actionButton = findViewById(R.id.actionButton);
        iconView = findViewById(R.id.iconView);
        typeText = findViewById(R.id.typeText);
        inputText = findViewById(R.id.inputText);
        countText = findViewById(R.id.countText);
        recyclerView = findViewById(R.id.recyclerView);
    }
    private void setListeners(){
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Saving needs a reply that passed the status check; a tap before one arrives is
                // ignored.
                if(responseJson!=null){
                    ProgressHudHelper.showDim_background(context);
                    saveSmartGenerate(context, responseJson, nextKei);
                }
            }
        });
    }

    /**
     * Uses the cached "DXAX" result only when the stored DataVersion string equals the installed
     * version. With stored "12" and version 12 it is read; the default "false" never matches. A
     * missing "lhc_result", "next_date" or "next_kei" throws and is printed, leaving the texts as
     * laid out and nextKei as it was.
     */
    private void loadCachedResult() {
        SharedPreferences preferences = getSharedPreferences("hkn6hk", MODE_PRIVATE);
        String storedVersion = preferences.getString("DataVersion", "false");
        if (!storedVersion.equals(LoaclVersionUtil.getLoaclVersion(context) + "")) {
            return;
        }

        String dataText = preferences.getString("DXAX", "");

        JSONObject dxaxJson = null;
        try {
            dxaxJson = new JSONObject(dataText);

            final String nextDate = dxaxJson.getJSONObject("lhc_result").getString("next_date");
            nextDateText.setText(nextDate);
            final String nextKei = dxaxJson.getJSONObject("lhc_result").getString("next_kei");
            this.nextKei = nextKei;
            nextKeiText.setText(nextKei);
            // The icon is hidden only when both values were read.
            iconView.setVisibility(View.GONE);
        } catch (Exception e) {
            System.out.println("Exception -->CongMinZuHeSelectBallActivity" + e.toString());
        }
    }

    private void setupActionView() {
        titleText.setText(getString(R.string.aa_title_preview));
        subtitleText.setText(getString(R.string.v5_smart_generate));
        saveButton.setText(getString(R.string.aa_preview_save));

        loadCachedResult();

        // Strips the JSON array brackets and quotes for display, so ["3","12"] shows as 3,12.
        inputText.setText(actionData
                .replaceAll("\\[", "")
                .replaceAll("]", "")
                .replaceAll("\"", ""));
        typeText.setTextColor(Color.parseColor("#E04A24"));
        typeText.setText(action);
    }

    private void setupRecordView() {
        titleText.setText(getString(R.string.aa_text_smart_generate_result));
        subtitleText.setText(getString(R.string.v5_smart_generate));
        saveButton.setText(getString(R.string.aa_preview_save));
        saveButton.setVisibility(View.GONE);

        loadCachedResult();

        try {
            // If "input" is missing, the exception skips the "type" line as well, but the colour
            // below is still set.
            inputText.setText(dataJson.getString("input"));
            typeText.setText(dataJson.getString("type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        typeText.setTextColor(Color.parseColor("#E04A24"));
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
    }

    /**
     * Builds an "add" request from parent_item and child_item. Only "child_item" is read, although
     * the list shown may have come from "child". A JSON error is logged and thrown on, so nothing
     * is sent.
     */
    private SaveSmartGenerate36 buildSaveRequest(Context context, JSONObject jsonObject, String nextKei) throws JSONException {
        SaveSmartGenerate36 saveSmartGenerate36 = new SaveSmartGenerate36(context);
        try {
            saveSmartGenerate36.setAction("add");

            SaveSmartGenerate36.add_item add_item = saveSmartGenerate36.getAdd_item();
            add_item.setDraw_kei(nextKei);

            SaveSmartGenerate36.add_item.smart36_parent smart36_parent = add_item.getSmart36_parent();
            smart36_parent.setInput(jsonObject.getJSONObject("parent_item").getString("input"));
            smart36_parent.setRemark(jsonObject.getJSONObject("parent_item").getString("remark"));
            smart36_parent.setType(jsonObject.getJSONObject("parent_item").getString("type"));

            List child_list = smart36_parent.getChild_list();
            // Each element's type, remark and input are copied. The duo-kei flags are fixed to "N"
            // and the over-prize to "0".
            for (int ii=0;ii<jsonObject.getJSONArray("child_item").length();ii++){

                JSONObject childItem = jsonObject.getJSONArray("child_item").getJSONObject(ii);

                SaveSmartGenerate36.add_item.smart36_parent.child_list1 child_list1 = smart36_parent.getChild_list1();
                child_list1.setIs_duo_kei("N");
                child_list1.setIs_duo_kei_jin_duo_bao("N");
                child_list1.setDuo_kei_over_prize("0");
                child_list1.setIs_duo_kei_over_prize("N");
                child_list1.setType(childItem.getString("type"));
                child_list1.setRemark(childItem.getString("remark"));
                child_list1.setInput(childItem.getString("input"));

                child_list.add(child_list1);
            }
            smart36_parent.setChild_list(child_list);
            add_item.setSmart36_parent(smart36_parent);
        } catch (JSONException error) {
            ErrorLogger.error("makeSaveSmartGenerate36 error", error, this);
            throw error;
        }
        return saveSmartGenerate36;
    }

    /**
     * Runs on the thread of the button click. status_code becomes "0" only if building the request
     * and addSmart36 both return without throwing.
     */
    private void saveSmartGenerate(
            final Context context,
            final JSONObject jsonObject,
            final String nextKei
    ) {
        int msgWhat = 0;

        int msgWhatFlag = urlConnectState.General_Success;

        String error_msg = null;
        // Starts at "1", so any throw before the success assignments leaves a failure code behind.
        String status_code = "1";
        try {
            SaveSmartGenerate36 saveSmartGenerate36 = buildSaveRequest(context, jsonObject, nextKei);

            servletInput.addSmart36(saveSmartGenerate36);   //Smart 36
            status_code = "0";
            msgWhat = urlConnectState.General_Success;
            msgWhatFlag = urlConnectState.General_Success;
        } catch (Exception e) {
            // A MyException still takes the General_Success branch, but with status_code "1", so
            // its mapped error_msg is shown in an alert. Any other exception, including a
            // JSONException from buildSaveRequest, takes General_ERR and shows the generic
            // aa_yosirry alert.
            if (e instanceof MyException) {
                MyException myException = (MyException) e;
                error_msg = MyExceptionUtils.instance.getErrorMsg(context, myException.errorCode);
                msgWhat = urlConnectState.General_Success;
                msgWhatFlag = urlConnectState.General_Success;
            } else {
                msgWhat = urlConnectState.General_ERR;
                msgWhatFlag = urlConnectState.General_ERR;
            }
        }

        if(msgWhatFlag==urlConnectState.General_Success){
            try {

                // The switch has a single case, so only General_Success is handled here.
                switch(msgWhat) {
                    case urlConnectState.General_Success:

                        ProgressHudHelper.scheduleDismiss();
                        if (status_code.equals("0")) {
                            Toast.makeText(context, getString(R.string.v5_successful), Toast.LENGTH_SHORT).show();
                            // Closes the activities collected by ActivityCollector and then this
                            // one, leaving the preview flow after a successful save.
                            ActivityCollector.finishAllshun();
                            finish();
                        } else {
                            AlertDialogNativeUtil.AlertDialogConnectERR(context, error_msg);
                        }

                        break;
                }
            } catch (Exception e) {
                ErrorLogger.d("Save_YuLan_Smart_Generate_36 error", e);
            }
        }
        if(msgWhatFlag==urlConnectState.General_ERR){
            // The progress display is dismissed on every outcome, one branch or the other.
            ProgressHudHelper.scheduleDismiss();
            AlertDialogNativeUtil.AlertDialogConnectERR(context, getString(R.string.aa_yosirry));
        }
    }



}
