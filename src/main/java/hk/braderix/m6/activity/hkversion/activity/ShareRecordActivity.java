/*
 * Turns pasted share text into bet lists and saves them as new records. The read button runs
 * readShareText, which matches each line against RECORD, or against LINE right after a smart
 * header. It builds the JSON that BetSlipAdapter2 shows. The adapter's items, after the user's
 * edits, are what saveRecords sends through servletInput. Each read builds a new adapter, so edits
 * made to an earlier reading are dropped.
 */
package hk.braderix.m6.activity.hkversion.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lorvevex.BetSlipAdapter2;
import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.model.SaveSelectBallInfoVo;
import hk.braderix.m6.activity.hkversion.model.SaveSmartGenerate36;
import hk.braderix.m6.activity.hkversion.util.ActivityCollector;
import hk.braderix.m6.activity.hkversion.util.AlertDialogNativeUtil;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.exception.MyException;
import hk.braderix.m6.activity.hkversion.util.mockserver.exception.MyExceptionCode;
import hk.braderix.m6.activity.hkversion.util.mockserver.exception.MyExceptionUtils;
import hk.braderix.m6.activity.hkversion.util.mockserver.utils.CombinationUtils;
import hk.braderix.m6.activity.hkversion.widget.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared records: the text another user shared from my records (one bet a line, "Single: 1,2,3,4,5,6
 * (remark)", "Banker: 3 x 10,20,...", "Smart type: numbers" followed by its lines indented) is
 * pasted in and read into bets. They can be deleted or have their remark changed, and are then
 * saved for the next draw; my records opens on them, and leaving it closes this screen too.
 */
public class ShareRecordActivity extends BaseActivity implements BetSlipAdapter2.OnItemActionListener {
    /**
     * Group 1 is the whole type word and group 2 the smart type name, set only for "Smart ...".
     * Group 3 is the numbers with any spaces and "x", and group 4 the remark without its brackets.
     * For example, "Single: 1,2,3,4,5,6 (lucky)" gives group 3 "1,2,3,4,5,6" and group 4 "lucky".
     */
    static final Pattern RECORD = Pattern.compile("^(Single|Multiple|Banker|Smart (.+?)): ([0-9][0-9, x]*?)(?: \\((.*)\\))?$");
    /**
     * A smart set's line is leading whitespace and then comma-separated numbers, such as "
     * 1,2,3,4,5,6".
     */
    static final Pattern LINE = Pattern.compile("^\\s+([0-9]+(?:,[0-9]+)*)$");

    Context context;
    EditText shareText;
    RecyclerView recyclerView;
    BetSlipAdapter2 adapter;
    ServletInput servletInput = new ServletInput();
    CombinationUtils combinationUtils = new CombinationUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_record);
        setSupportActionBar((Toolbar) findViewById(R.id.header_toolbar));
        context = this;
        // Registered with ActivityCollector so this screen can be closed along with others.
        // onDestroy removes it again.
        ActivityCollector.addActivity(this);
        ((TextView) findViewById(R.id.header_title)).setText(getString(R.string.share_title));
        findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareText = findViewById(R.id.share_text);
        recyclerView = findViewById(R.id.share_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // the shared text is usually still on the clipboard
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // getPrimaryClip may give null when nothing was copied, and an item without text gives
        // null text, so both are checked before the box is filled.
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            shareText.setText(clip.getItemAt(0).getText());
        }

        findViewById(R.id.share_read_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Every press replaces the old adapter. A MyException, including the one for
                    // text with no bets, shows its mapped message. A JSONException is only
                    // printed.
                    adapter = new BetSlipAdapter2(context, readShareText(shareText.getText().toString()));
                    adapter.setItemActionListener(ShareRecordActivity.this);
                    recyclerView.setAdapter(adapter);
                } catch (MyException e) {
                    AlertDialogNativeUtil.AlertDialogConnectERR(context, MyExceptionUtils.instance.getErrorMsg(context, e.errorCode));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.share_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRecords();
            }
        });
    }

    @Override
    public void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    /** The adapter has already taken the deleted bet out of its items, which are what is saved. */
    @Override
    public void onItemAction(View v, int position, int action) {
    }

    /**
     * Reads the shared text into the arrays BetSlipAdapter2 shows: single_item, multiple_item,
     * banker_item and smart36_parent_item, each bet {type, input, remark, zhu}, a smart set with
     * its lines under "child". Text with no bet in it is not from this app.
     */
    JSONObject readShareText(String text) throws MyException, JSONException {
        JSONObject paste = new JSONObject();
        JSONArray single = new JSONArray(), multiple = new JSONArray(), banker = new JSONArray(), smart36 = new JSONArray();
        JSONObject lastSmart = null;
        for (String line : text.split("\n")) {
            // Carriage returns are stripped so text with Windows line ends still matches the
            // $-anchored patterns.
            Matcher record = RECORD.matcher(line.replace("\r", ""));
            Matcher child = LINE.matcher(line.replace("\r", ""));
            // An indented line counts only while a smart header or one of its lines came just
            // before. Otherwise it falls through, matches no RECORD, and is skipped. Each line
            // takes the set's remark, and the set's zhu becomes its line count, so three lines
            // give "3".
            if (lastSmart != null && child.matches()) {
                lastSmart.getJSONArray("child").put(new JSONObject().put("type", "SINGLE").put("input", child.group(1)).put("remark", lastSmart.getString("remark")));
                lastSmart.put("zhu", String.valueOf(lastSmart.getJSONArray("child").length()));
                continue;
            }
            // Any other line ends the current smart set, a blank line included.
            lastSmart = null;
            if (!record.matches()) {
                continue;
            }
            // Spaces are dropped, so "3 x 10,20" is kept as "3x10,20".
            String input = record.group(3).replace(" ", "");
            JSONObject bet = new JSONObject().put("input", input).put("remark", record.group(4) == null ? "" : record.group(4));
            String[] blocks = input.split("x");
            if (record.group(2) != null) {
                // A smart set's type is the name after "Smart", not a fixed constant. Its zhu
                // starts at "0" until its lines arrive.
                lastSmart = bet.put("type", record.group(2)).put("zhu", "0").put("child", new JSONArray());
                smart36.put(bet);
            } else if (record.group(1).equals("Banker") && blocks.length == 2) {
                // Banker input splits at "x" into the banker numbers and the leg numbers.
                // "3x10,20,30,40,50,60" gives nCr(6, 6 - 1), that is nCr(6, 5). A Banker line
                // without exactly one "x" matches none of the branches and is dropped.
                banker.put(bet.put("type", "BANKER").put("zhu", combinationUtils.nCr(blocks[1].split(",").length, 6 - blocks[0].split(",").length).toString()));
            } else if (record.group(1).equals("Multiple")) {
                // For the input "1,2,3,4,5,6,7" this is nCr(7, 6).
                multiple.put(bet.put("type", "MULTIPLE").put("zhu", combinationUtils.nCr(input.split(",").length, 6).toString()));
            } else if (record.group(1).equals("Single")) {
                single.put(bet.put("type", "SINGLE").put("zhu", "1"));
            }
        }
        // Lines that match nothing are skipped without notice, so only text with no bet at all is
        // refused.
        if (single.length() + multiple.length() + banker.length() + smart36.length() == 0) {
            throw new MyException(MyExceptionCode.PASTE_VERSION_NOT_HKM6HK);
        }
        return paste.put("single_item", single).put("multiple_item", multiple).put("banker_item", banker).put("smart36_parent_item", smart36);
    }

    /**
     * Saves the bets left in the list for the next draw: the plain bets in one request, each smart
     * set with its lines, then opens my records. A refusal shows its message and stops.
     */
    private void saveRecords() {
        // adapter stays null until the read button has built one. That case shows the same
        // share_nothing alert as an empty list.
        List items = adapter == null ? null : adapter.getItems();
        if (items == null || items.size() == 0) {
            AlertDialogNativeUtil.AlertDialogConnectERR(context, getString(R.string.share_nothing));
            return;
        }
        try {
            SaveSelectBallInfoVo saveInfo = new SaveSelectBallInfoVo(context);
            saveInfo.setAction("add");
            List<SaveSmartGenerate36> smartSets = new ArrayList<>();
            for (Object it : items) {
                JSONObject bet = (JSONObject) it;
                // Only smart sets carry a "child" array, which is how they are told apart from
                // plain bets.
                if (bet.has("child")) {
                    SaveSmartGenerate36 smart = new SaveSmartGenerate36(context);
                    smart.setAction("add");
                    SaveSmartGenerate36.add_item.smart36_parent parent = smart.getAdd_item().getSmart36_parent();
                    parent.setType(bet.getString("type"));
                    parent.setInput(bet.getString("input"));
                    parent.setRemark(bet.getString("remark"));
                    List children = parent.getChild_list();
                    JSONArray lines = bet.getJSONArray("child");
                    for (int i = 0; i < lines.length(); i++) {
                        // Every line is saved as SINGLE with the remark read from the set's JSON,
                        // not the remark stored on the line itself.
                        SaveSmartGenerate36.add_item.smart36_parent.child_list1 line = parent.getChild_list1();
                        // These is_duo_kei fields get the same "N" and "0" values as the plain
                        // bets below.
                        line.setIs_duo_kei("N");
                        line.setIs_duo_kei_jin_duo_bao("N");
                        line.setIs_duo_kei_over_prize("N");
                        line.setDuo_kei_over_prize("0");
                        line.setType("SINGLE");
                        line.setInput(lines.getJSONObject(i).getString("input"));
                        line.setRemark(bet.getString("remark"));
                        children.add(line);
                    }
                    smartSets.add(smart);
                } else {
                    SaveSelectBallInfoVo.input_list input = saveInfo.newInput_List();
                    input.setType(bet.getString("type"));
                    input.setInput(bet.getString("input"));
                    input.setRemark(bet.getString("remark"));
                    input.setIs_duo_kei("N");
                    input.setIs_duo_kei_jin_duo_bao("N");
                    input.setIs_duo_kei_over_prize("N");
                    input.setDuo_kei_over_prize("0");
                    saveInfo.getAdd_item().getInput_list().add(input);
                }
            }
            // An add whose input_list is empty is not sent, so text with only smart sets makes no
            // plain request.
            if (saveInfo.getAdd_item().getInput_list().size() > 0) {
                servletInput.add(saveInfo);
            }
            for (SaveSmartGenerate36 smart : smartSets) {
                servletInput.addSmart36(smart);
            }
        } catch (MyException e) {
            AlertDialogNativeUtil.AlertDialogConnectERR(context, MyExceptionUtils.instance.getErrorMsg(context, e.errorCode));
            return;
        } catch (Exception e) {
            AlertDialogNativeUtil.AlertDialogConnectERR(context, getString(R.string.alert_save_fail));
            return;
        }
        Intent intent = new Intent(context, MyRecordActivity.class);
        // This ActivityName extra tells MyRecordActivity which screen opened it.
        intent.putExtra("ActivityName", "ShowShareRecordActivity");
        startActivity(intent);
    }
}
