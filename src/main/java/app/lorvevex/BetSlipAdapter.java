/*
 * Turns a bet-record JSON object into a flat list of row maps and shows them in a RecyclerView as
 * title, single/multiple, banker and smart rows. buildItems reads seven item arrays and picks
 * sections by playType and betType. It puts a title map before each non-empty section, recomputes
 * the public counters totalZhu, winZhu and betCount, and for betType 5 replaces the shown rows
 * with the winning rows collected in bingoList. getItemViewType sorts each map by substrings of
 * its "type" value, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it
 * with help from bindCheckBoxes, bindToggle and bindButton. Row selection lives in selectedMap and
 * expand state in toggleStates, both shared with the click listeners; callers change playType or
 * betType and then call reload or setData, and neither of those, nor the constructor, notifies the
 * RecyclerView.
 */
package app.lorvevex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.activity.YuLanActivity;
import hk.braderix.m6.activity.hkversion.constant.ballImage;
import hk.braderix.m6.activity.hkversion.constant.ballImage_grey;
import hk.braderix.m6.activity.hkversion.util.ReadHashMap;

import common.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the two interfaces brings ballImage_image and ballImage_grey_image into scope
 * unqualified; the binders index both arrays with the ball number minus one, so the colour and
 * grey images of a number sit at the same index.
 */
public class BetSlipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ballImage, ballImage_grey {
    /**
     * Used to read string and array resources, to inflate every row layout and to start the
     * preview activity from smart rows.
     */
    Context context;
    /**
     * The JSON last given to the constructor or setData; reload rebuilds from this object, so a
     * caller that changes only playType or betType keeps the same source.
     */
    JSONObject data;
    /**
     * Re-read from data at the start of every build; if any of the seven keys is missing,
     * getJSONArray throws before any row is added, and the build ends with the list left empty.
     */
    JSONArray singleItems, multipleItems, bankerItems, duoKeiSingleItems, duoKeiMultipleItems, duoKeiBankerItems, smartItems;
    /**
     * Recomputed on every build. totalZhu adds the zhu of every section included by betType,
     * winners or not. winZhu grows only for betType 5, by one for each winning single or duo_kei
     * single and by the item's zhu for every other winner.
     */
    public int totalZhu = 0, winZhu = 0;
    /**
     * Counts item rows when betType is not 5 and only winning items when it is 5; smart items are
     * counted in the single section's header step, so they add to betCount only when that header
     * is built.
     */
    public int betCount = 0;

    /**
     * Codes returned by getItemViewType; onCreateViewHolder inflates the title layout both for
     * viewTypeTitle and for the fallback code 0.
     */
    int viewTypeItem = 1, viewTypeBanker = 2, viewTypeTitle = 3, viewTypeSmart = 4;
    /**
     * Must be set through setListener before any row button is tapped, because both tap paths in
     * bindButton call it without a check.
     */
    private BetSlipAdapter.OnBallClickListener listener;

    /**
     * The list the caller passed to the constructor, filled in place, so the caller and the
     * RecyclerView read the same rows. Each element is a HashMap holding at least "type" and
     * "item_info"; item rows also hold "item_num" and "sub_title".
     */
    List displayList;
    /**
     * Receives the adapter position and item id when mode is 0, and position -100 with an empty id
     * after a selection toggle in any other mode.
     */
    public interface OnBallClickListener {
        void onItemTap(View v, int position, String itemId);
    }

    // id -> id, or "Smart_36" for smart items
    private Map selectedMap = new HashMap();
    /**
     * Winning rows and their headers collected during a build. After a build with betType other
     * than 5 it is empty, because each header added for a section is removed again when no winner
     * follows it; with betType 5 its content replaces displayList.
     */
    List bingoList = new ArrayList<HashMap<String, Object>>();

    /**
     * Expand state per adapter position: a missing key or "N" means collapsed, "Y" means expanded.
     * buildItems clears it because after a rebuild the same positions point at different rows.
     */
    private Map toggleStates = new HashMap<>();

    public int playType = 1; // 1 = regular items, 2 = duo_kei items

    public int betType = 1; // 1 = 全部注項, 2 = 複式注項, 3 = 膽拖注项, 4 = 單式及智能注項, 5 = 中獎注項
    int mode = 0; // 0: tapping reports the item, otherwise tapping toggles its selection

    /**
     * Rebuilds the rows from the stored data with the current playType and betType; the
     * RecyclerView redraws only after the caller notifies it.
     */
    public void reload() {
        displayList.clear();
        buildItems(context, data, displayList);
    }

    /**
     * Empties the selection and redraws, so in a non-zero mode every button goes back to the grey
     * plus icon.
     */
    public void clearSelection() {
        selectedMap.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Returns the map itself, not a copy: later toggles show through it, and changes made by the
     * caller change which buttons bindButton draws as selected.
     */
    public Map getSelected() {
        return selectedMap;
    }

    public List getBingoList() {
        return bingoList;
    }

    public List getDisplayList() {
        return displayList;
    }



    /**
     * Resets the counters, bingoList and toggleStates, then appends rows to list in section order:
     * single (with smart), multiple and banker for playType 1, or the three duo_kei sections for
     * playType 2. Each non-empty section gets a title row first. list itself is not cleared here;
     * reload and setData clear it beforehand. A JSONException prints its trace and ends the build,
     * keeping the rows already added and skipping the betType 5 swap at the end.
     */
    private void buildItems(Context context, JSONObject json, List<HashMap<String, Object>> list) {
        bingoList.clear();
        toggleStates.clear();
        totalZhu = 0;
        betCount = 0;
        winZhu = 0;
        // Running row number shared by the single and smart rows, so smart rows continue after the
        // singles; the multiple and banker sections later reset it to number their winning rows.
        int i = 0;
        try {
            singleItems = json.getJSONArray("single_item");
            multipleItems = json.getJSONArray("multiple_item");
            bankerItems = json.getJSONArray("banker_item");
            duoKeiSingleItems = json.getJSONArray("duo_kei_single_item");
            duoKeiMultipleItems = json.getJSONArray("duo_kei_multiple_item");
            duoKeiBankerItems = json.getJSONArray("duo_kei_banker_item");
            smartItems = json.getJSONArray("smart_item");
            // playType 1 uses the plain arrays and playType 2 the duo_kei arrays; any other value
            // adds no rows at all.
            if (playType == 1) {
                String sub_title = "";

                if (betType == 1 || betType == 4 || betType == 5) {
                    String sub_bingo_title = "";

                    // With betType 5 this header is built only when single items exist, so a slip
                    // holding only smart items gets no header then, and their zhu are not added to
                    // totalZhu.
                    if (singleItems.length() > 0 || (smartItems.length() > 0 && betType != 5)) {
                        // Example: 3 singles and smart items with zhu 10 and 6 give singleCount 5
                        // and singleZhu 3 + 16 = 19; totalZhu grows by 16 in the loop below and by
                        // 3 after the title.
                        int singleCount = singleItems.length();
                        int singleZhu = singleItems.length();

                        // smartCount
                        if (smartItems.length() > 0) {
                            singleCount += smartItems.length();
                            for (int n = 0; n < smartItems.length(); n++) {
                                singleZhu += Integer.valueOf(smartItems.getJSONObject(n).getString("zhu"));
                                totalZhu +=  Integer.valueOf(smartItems.getJSONObject(n).getString("zhu"));
                            }

                            // For betType 5 betCount counts winners only, and that is done in the
                            // row loops further down.
                            if(betType != 5){
                                betCount += smartItems.length();
                            }
                        }

                        // The title joins the s_total resource, the item count, s_bet, the zhu sum
                        // and s_zhu_shu; with the example above it carries 5 and 19.
                        sub_title = context.getResources().getString(R.string.s_total) + singleCount + context.getResources().getString(R.string.s_bet) + singleZhu + context.getResources().getString(R.string.s_zhu_shu);
                        totalZhu += singleItems.length();
                        // Counts for the winning header: a winning single adds one to both counts,
                        // while a winning smart item adds one to bingo_count and its own zhu to
                        // bingo_zhu.
                        int bingo_zhu = 0;
                        int bingo_count = 0;
                        for (int n = 0; n < singleItems.length(); n++) {
                            if (singleItems.getJSONObject(n).getString("is_bingo").equals("Y")) {
                                bingo_zhu ++;
                                bingo_count++;

                            }
                        }

                        for (int n = 0; n < smartItems.length(); n++) {
                            if (smartItems.getJSONObject(n).getString("is_bingo").equals("Y")) {
                                bingo_count ++;
                                bingo_zhu += Integer.valueOf(smartItems.getJSONObject(n).getString("zhu"));

                            }
                        }

                        sub_bingo_title = context.getResources().getString(R.string.s_total) + bingo_count + context.getResources().getString(R.string.s_bet) + bingo_zhu + context.getResources().getString(R.string.s_zhu_shu);
                        HashMap data = new HashMap();
                        // The header goes to list and a second title with the winning counts goes
                        // to bingoList. It is typed multiple_item_title, but any type containing
                        // "title" renders through the title view.
                        data.put("type", "single_item_title");
                        data.put("item_info", sub_title);
                        data.put("sub_title", sub_title);
                        list.add(data);
                        HashMap singleBingoTitleData = new HashMap();
                        singleBingoTitleData.put("type", "multiple_item_title");
                        singleBingoTitleData.put("item_info", sub_bingo_title);
                        singleBingoTitleData.put("sub_title", sub_bingo_title);
                        bingoList.add(singleBingoTitleData);
                    }

                    // Set when any single wins; together with is_bingo_smart it decides whether
                    // the winning header above stays in bingoList.
                    boolean is_bingo_single = false;
                    // numbering of the winning single and smart items
                    int bingo_num = 0;
                    for (int j = 0; j < singleItems.length(); j++) {
                        HashMap data = new HashMap();
                        data.put("type", "single_item");
                        data.put("item_info", singleItems.getJSONObject(j));
                        // item_num is the 0-based index within the section; onBindViewHolder shows
                        // it plus one, so the first single reads 1.
                        data.put("item_num", j);
                        data.put("zhu_shu", "");
                        data.put("sub_title", sub_title);
                        i++;
                        list.add(data);
                        // Outside betType 5 every row counts once; with betType 5 the same row
                        // counts only if it won, in the branch below.
                        if(betType != 5){
                            betCount += 1;
                        }
                        // A winning single gets a second map over the same JSON, numbered by
                        // bingo_num, so the winning view numbers winners 1, 2, 3 without gaps
                        // whatever their place in the full list.
                        if (betType == 5 && singleItems.getJSONObject(j).getString("is_bingo").equals("Y")) {
                            betCount += 1;
                            winZhu += 1;
                            HashMap bingoSingleItemData = new HashMap();
                            bingoSingleItemData.put("type", "single_item");
                            bingoSingleItemData.put("item_info", singleItems.getJSONObject(j));
                            bingoSingleItemData.put("item_num", bingo_num);
                            bingoSingleItemData.put("zhu_shu", "");
                            bingoSingleItemData.put("sub_title", sub_bingo_title);
                            bingoList.add(bingoSingleItemData);
                            bingo_num++;
                            is_bingo_single = true;
                        }
                    }

                    boolean is_bingo_smart = false;

                    // Smart winners continue bingo_num after the single winners; for example two
                    // winning singles use 0 and 1, so the first winning smart item gets 2 and
                    // shows as 3.
                    for (int j = 0; j < smartItems.length(); j++) {
                        if (betType == 5 && smartItems.getJSONObject(j).getString("is_bingo").equals("Y")) {
                            betCount += 1;
                            winZhu += Integer.valueOf(smartItems.getJSONObject(j).getString("zhu"));
                            HashMap data = new HashMap();
                            data.put("type", "smart_item");
                            data.put("item_info", smartItems.getJSONObject(j));
                            data.put("item_num", bingo_num);
                            data.put("zhu_shu", "");
                            data.put("sub_title", sub_bingo_title);
                            bingo_num++;
                            bingoList.add(data);
                            is_bingo_smart = true;
                        }
                    }

                    // With no winner in this section, drop the winning header, which is then the
                    // last element of bingoList; the size check covers the case where no header
                    // was added at all.
                    if (is_bingo_smart == false && is_bingo_single == false) {
                        if (bingoList.size() > 0) {
                            bingoList.remove(bingoList.size() - 1);
                        }
                    }
                }


                // Smart rows follow the singles only for betType 1 and 4; with betType 5 they
                // appear only through bingoList. Their item_num continues from i, so after 3
                // singles the smart rows get 3 and 4 and show as 4 and 5.
                if (betType == 1 || betType == 4) {
                    for (int j = 0; j < smartItems.length(); j++) {
                        HashMap data = new HashMap();
                        data.put("type", "smart_item");
                        data.put("item_info", smartItems.getJSONObject(j));
                        data.put("item_num", i);
                        data.put("zhu_shu", "");
                        data.put("sub_title", sub_title);
                        i++;
                        list.add(data);
                    }
                }


                // Multiple section, included for betType 1, 2 and 5; sub_title is reset so its
                // rows do not carry the single section's header text.
                if (betType == 1 || betType == 2 || betType == 5) {
                    int zhu = 0;
                    sub_title = "";
                    String sub_title_bingo = "";
                    if (multipleItems.length() > 0) {
                        int bingo_count = 0;
                        int bingo_zhu = 0;

                        for (int j = 0; j < multipleItems.length(); j++) {
                            // zhu sums every item for the header and totalZhu; bingo_zhu and
                            // bingo_count sum only the items whose is_bingo is "Y".
                            zhu += Integer.valueOf(multipleItems.getJSONObject(j).getString("zhu"));

                            if (multipleItems.getJSONObject(j).getString("is_bingo").equals("Y")) {
                                bingo_zhu += Integer.valueOf(multipleItems.getJSONObject(j).getString("zhu"));
                                bingo_count++;
                            }
                        }
                        // Both titles use the s_bingo resource as their prefix: the winning counts
                        // go to the bingoList header, the totals of all items to the list header.
                        sub_title_bingo = context.getResources().getString(R.string.s_bingo) +  bingo_count + context.getResources().getString(R.string.s_bet) +  bingo_zhu +  context.getResources().getString(R.string.s_zhu_shu);
                        sub_title = context.getResources().getString(R.string.s_bingo) +  multipleItems.length() + context.getResources().getString(R.string.s_bet) + zhu + context.getResources().getString(R.string.s_zhu_shu);
                        totalZhu += zhu;
                        HashMap data = new HashMap();
                        data.put("type", "multiple_item_title");
                        data.put("item_info", sub_title);
                        data.put("sub_title", sub_title);
                        list.add(data);
                        HashMap bingoTitleData = new HashMap();
                        bingoTitleData.put("type", "multiple_item_title");
                        bingoTitleData.put("item_info", sub_title_bingo);
                        bingoTitleData.put("sub_title", sub_title_bingo);
                        bingoList.add(bingoTitleData);

                    }
                    // Restarts numbering for the winning multiple rows, independent of the numbers
                    // used in the single section.
                    i = 0;
                    boolean is_bingo_multiple = false;
                    for (int j = 0; j < multipleItems.length(); j++) {
                        HashMap data = new HashMap();
                        data.put("type", "multiple_item");
                        data.put("item_info", multipleItems.getJSONObject(j));
                        // Shown numbers restart per section: multiple rows use their own index j,
                        // so the first multiple row reads 1 even after several singles.
                        data.put("item_num", j);
                        data.put("sub_title", sub_title);
                        list.add(data);
                        if(betType != 5){
                            betCount += 1;
                        }
                        if (betType == 5 && multipleItems.getJSONObject(j).getString("is_bingo").equals("Y")) {
                            betCount += 1;
                            winZhu += Integer.valueOf(multipleItems.getJSONObject(j).getString("zhu"));
                            HashMap bingoMultipleData = new HashMap();
                            bingoMultipleData.put("type", "multiple_item");
                            bingoMultipleData.put("item_info", multipleItems.getJSONObject(j));
                            bingoMultipleData.put("item_num", i);
                            bingoMultipleData.put("sub_title", sub_title_bingo);
                            i++;
                            bingoList.add(bingoMultipleData);
                            is_bingo_multiple = true;

                        }
                    }
                    // Removes the winning header added above when no multiple item won; it is the
                    // last element because winners are only ever appended after it.
                    if(is_bingo_multiple==false && multipleItems.length()>0){
                        bingoList.remove(bingoList.size() - 1);
                    }

                }



                // Banker section, included for betType 1, 3 and 5, built like the multiple section
                // but titled with the s_danjiao resource and producing banker_item rows.
                if (betType == 1 || betType == 3 || betType == 5) {
                    int zhu = 0;
                    sub_title = "";
                    String sub_title_bingo = "";
                    if (bankerItems.length() > 0) {
                        int bingo_count = 0;
                        int bingo_zhu = 0;

                        for (int j = 0; j < bankerItems.length(); j++) {
                            zhu += Integer.valueOf(bankerItems.getJSONObject(j).getString("zhu"));

                            if (bankerItems.getJSONObject(j).getString("is_bingo").equals("Y")) {
                                bingo_zhu += Integer.valueOf(bankerItems.getJSONObject(j).getString("zhu"));
                                bingo_count++;
                            }
                        }
                        sub_title_bingo = context.getResources().getString(R.string.s_bingo) +  bingo_count + context.getResources().getString(R.string.s_bet) +  bingo_zhu +  context.getResources().getString(R.string.s_zhu_shu);
                        sub_title = context.getResources().getString(R.string.s_danjiao) +  bankerItems.length() + context.getResources().getString(R.string.s_bet) + zhu + context.getResources().getString(R.string.s_zhu_shu);
                        totalZhu += zhu;
                        HashMap data = new HashMap();
                        data.put("type", "banker_item_title");
                        data.put("sub_title", sub_title);
                        data.put("item_info", sub_title);
                        list.add(data);
                        HashMap bingoData = new HashMap();
                        bingoData.put("type", "multiple_item_title");
                        bingoData.put("item_info", sub_title_bingo);
                        bingoData.put("sub_title", sub_title_bingo);
                        bingoList.add(bingoData);
                    }
                    i = 0;


                    boolean is_bingo_banker = false;



                    for (int j = 0; j < bankerItems.length(); j++) {

                        HashMap data = new HashMap();
                        data.put("type", "banker_item");
                        data.put("item_info", bankerItems.getJSONObject(j));
                        data.put("item_num", j);
                        data.put("sub_title", sub_title);
                        list.add(data);
                        if(betType != 5){
                            betCount+=1;
                        }

                        // Winning banker rows get a renumbered copy in bingoList; betCount and
                        // winZhu change only in this branch when betType is 5.
                        if (betType == 5 && bankerItems.getJSONObject(j).getString("is_bingo").equals("Y")) {

                            HashMap bingoBankerData = new HashMap();
                            bingoBankerData.put("type", "banker_item");
                            bingoBankerData.put("item_info", bankerItems.getJSONObject(j));
                            bingoBankerData.put("item_num", i);
                            bingoBankerData.put("sub_title", sub_title_bingo);
                            bingoList.add(bingoBankerData);
                            i++;
                            betCount += 1;
                            winZhu += Integer.valueOf(bankerItems.getJSONObject(j).getString("zhu"));
                            is_bingo_banker = true;

                        }
                    }

                    // Without a winning banker item, the header added to bingoList for this
                    // section is dropped again.
                    if (is_bingo_banker == false && bankerItems.length() > 0) {
                        bingoList.remove(bingoList.size() - 1);
                    }
                }
            }
            // The duo_kei sections put the row maps themselves into bingoList instead of
            // renumbered copies, so in the winning view rows keep their section index: winners at
            // j 0 and 2 show as 1 and 3.
            if (playType == 2) {
                if (betType == 1 || betType == 4 || betType == 5) {
                    // 複式 投註項目
                    String sub_title = "";
                    String sub_bingo_title = "";
                    if (duoKeiSingleItems.length() > 0) {
                        // 單式標題
                        sub_title = context.getResources().getString(R.string.s_total) +  duoKeiSingleItems.length() + context.getResources().getString(R.string.s_bet) + duoKeiSingleItems.length() +context.getResources().getString(R.string.s_zhu_shu);
                        totalZhu += duoKeiSingleItems.length();
                        HashMap data = new HashMap();
                        data.put("type", "duo_kei_single_item_title");
                        data.put("item_info", sub_title);
                        data.put("sub_title", sub_title);
                        list.add(data);
                        // The same title map goes into both lists; it stays in bingoList only if a
                        // winning row follows it.
                        bingoList.add(data);
                    }

                    boolean is_bingo_dk_single = false;
                    for (int j = 0; j < duoKeiSingleItems.length(); j++) {

                        HashMap data = new HashMap();
                        data.put("type", "duo_kei_single_item");
                        data.put("item_info", duoKeiSingleItems.getJSONObject(j));
                        data.put("item_num", j);
                        data.put("sub_title", sub_title);
                        list.add(data);

                        if (betType != 5) {
                            betCount += 1;
                        }
                        // In the winning view a duo_kei single adds one to winZhu, the same as a
                        // plain single.
                        if (betType == 5 && duoKeiSingleItems.getJSONObject(j).getString("is_bingo").equals("Y")) {
                            bingoList.add(data);
                            betCount += 1;
                            winZhu += 1;
                            is_bingo_dk_single = true;
                        }
                    }
                    if (is_bingo_dk_single == false && duoKeiSingleItems.length() > 0) {
                        bingoList.remove(bingoList.size() - 1);
                    }
                }
                //docs:注項
                if (betType == 1 || betType == 2 || betType == 5) {
                    String sub_title = "";
                    if (duoKeiMultipleItems.length() > 0) {
                        // 複式標題
                        int zhu = 0;
                        for (int j = 0; j < duoKeiMultipleItems.length(); j++) {
                            zhu += Integer.valueOf(duoKeiMultipleItems.getJSONObject(j).getString("zhu"));
                        }
                        // No winning totals are computed here, so the header kept in bingoList
                        // shows the count and zhu of all items in the section, not only the
                        // winners.
                        sub_title = context.getResources().getString(R.string.s_bingo) + duoKeiMultipleItems.length() + context.getResources().getString(R.string.s_bet) + zhu + context.getResources().getString(R.string.s_zhu_shu);
                        totalZhu += zhu;
                        HashMap data = new HashMap();
                        data.put("type", "duo_kei_multiple_item_title");
                        data.put("item_info", sub_title);
                        data.put("sub_title", sub_title);
                        list.add(data);
                        bingoList.add(data);
                    }
                    boolean is_bingo_multiple = false;
                    for (int j = 0; j < duoKeiMultipleItems.length(); j++) {


                        HashMap data = new HashMap();
                        data.put("type", "duo_kei_multiple_item");
                        data.put("item_info", duoKeiMultipleItems.getJSONObject(j));
                        data.put("item_num", j);
                        data.put("sub_title", sub_title);
                        list.add(data);

                        if (betType != 5) {
                            betCount += 1;
                        }
                        if (betType == 5 && duoKeiMultipleItems.getJSONObject(j).getString("is_bingo").equals("Y")) {
                            betCount += 1;
                            winZhu += Integer.valueOf(duoKeiMultipleItems.getJSONObject(j).getString("zhu"));
                            bingoList.add(data);
                            is_bingo_multiple = true;
                        }
                    }
                    // Without a winning duo_kei multiple item, the shared title map is removed
                    // from bingoList but stays in list.
                    if (is_bingo_multiple == false && duoKeiMultipleItems.length() > 0) {
                        bingoList.remove(bingoList.size() - 1);
                    }
                }

                //docs:胆拖
                if (betType == 1 || betType == 3 || betType == 5) {
                    String sub_title = "";
                    if (duoKeiBankerItems.length() > 0) {
                        int zhu = 0;
                        for (int j = 0; j < duoKeiBankerItems.length(); j++) {
                            zhu += Integer.valueOf(duoKeiBankerItems.getJSONObject(j).getString("zhu"));
                        }

                        sub_title = context.getResources().getString(R.string.s_danjiao) + duoKeiBankerItems.length() + context.getResources().getString(R.string.s_bet) + zhu + context.getResources().getString(R.string.s_zhu_shu);
                        totalZhu += zhu;
                        HashMap data = new HashMap();
                        data.put("type", "duo_kei_banker_item_title");
                        // item_info receives the same text that is stored in sub_title.
                        data.put("item_info", context.getResources().getString(R.string.s_danjiao) + duoKeiBankerItems.length() + context.getResources().getString(R.string.s_bet) + zhu + context.getResources().getString(R.string.s_zhu_shu));
                        data.put("sub_title", sub_title);
                        list.add(data);
                        bingoList.add(data);
                    }
                    boolean is_bingo_banker = false;
                    for (int j = 0; j < duoKeiBankerItems.length(); j++) {


                        HashMap data = new HashMap();
                        // This type ends in "_item_item"; getItemViewType still maps it to the
                        // banker layout because it contains "banker" and neither "single" nor
                        // "multiple".
                        data.put("type", "duo_kei_banker_item_item");
                        data.put("item_info", duoKeiBankerItems.getJSONObject(j));
                        data.put("item_num", j);
                        data.put("sub_title", sub_title);
                        list.add(data);

                        if (betType != 5) {
                            betCount += 1;
                        }
                        if (betType == 5 && duoKeiBankerItems.getJSONObject(j).getString("is_bingo").equals("Y")) {
                            betCount += 1;
                            winZhu += Integer.valueOf(duoKeiBankerItems.getJSONObject(j).getString("zhu"));
                            bingoList.add(data);
                            is_bingo_banker = true;
                        }
                    }
                    if (is_bingo_banker == false && duoKeiBankerItems.length() > 0) {
                        bingoList.remove(bingoList.size() - 1);
                    }
                }
            }



            // For the winning view, the shown rows are replaced by the content of bingoList; the
            // counters already hold the winning figures.
            if(betType == 5){
                list.clear(); // 清空显示bingo list
                list.addAll(bingoList);
            }

        } catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Marks every non-title row selected with the same values bindButton's toggle stores: the id
     * maps to itself, or to "Smart_36" for smart rows. A row whose JSON lacks id prints the error
     * and is skipped. notifyDataSetChanged runs once per stored row, so the last call redraws with
     * the full selection.
     */
    public void selectAll() {
        for (int i = 0; i < displayList.size(); ++i) {
            HashMap dict = (HashMap) displayList.get(i);
            String type = (String) dict.get("type");
            if(type.indexOf("title") != -1){
                continue;
            }
            JSONObject data = (JSONObject) dict.get("item_info");
            String id = "";
            try {
                id = data.getString("id");
                if (type.equals("smart_item")) {
                    selectedMap.put(id, "Smart_36");
                } else {
                    selectedMap.put(id, id);
                }
                this.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * bindButton reads mode both when it draws the icon and inside its click listener, so a click
     * follows the new value at once, while the icons change only at the next bind.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(BetSlipAdapter.OnBallClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the shared list and rebuilds from the new JSON; the build resets bingoList and
     * toggleStates but not selectedMap, so selections keyed by id carry over to the new data.
     */
    public void setData(JSONObject data) {
        displayList.clear();
        this.data = data;
        this.buildItems(context, this.data, displayList);
    }

    /**
     * Builds rows right away with playType 1 and betType 1, because field initializers run before
     * this body; a caller wanting other values sets the fields and calls reload.
     */
    public BetSlipAdapter(Context con, JSONObject data, List list) {
        context = con;
        this.data = data;
        this.displayList = list;
        buildItems(context, this.data, list);
    }

    @Override
    public int getItemCount() {
        return this.displayList.size();
    }


    /**
     * Holds the views of the single_item layout, used for every row whose type contains "single"
     * or "multiple". bindCheckBoxes sets its checkboxes in pairs, so the two boxes of each pair
     * always show the same state.
     */
    class SingleItemViewHolder extends RecyclerView.ViewHolder {
        ImageView statusIcon;
        TextView indexText;
        GridView ballGrid;
        ImageButton selectButton;
        LinearLayout detailLayout;
        LinearLayout ballLayout;
        CheckBox checkBoxBingo;
        CheckBox checkBoxDuoKei, checkBoxOverPrize, checkBoxJinDuoBao;
        CheckBox checkBoxMultiple, checkBoxSingle;
        TextView remarkText;
        TextView prizeText;
        TextView zhuText;
        ImageView expandIcon;
        LinearLayout toggleLayoutA, toggleLayoutB, expandLayout;

        /**
         * Looks up every child view once, so binding a reused holder needs no further findViewById
         * calls.
         */
        public SingleItemViewHolder(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.status_icon);
            indexText = itemView.findViewById(R.id.index_text);
            ballGrid = itemView.findViewById(R.id.grid_view_single);
            selectButton = itemView.findViewById(R.id.select_button);
            detailLayout = itemView.findViewById(R.id.layout_a);
            ballLayout = itemView.findViewById(R.id.layout_b);
            checkBoxBingo = itemView.findViewById(R.id.checkbox_bingo);
            checkBoxDuoKei = itemView.findViewById(R.id.checkbox_jin_duo_bao);
            checkBoxOverPrize = itemView.findViewById(R.id.checkbox_jin_qiu_hu);
            checkBoxJinDuoBao = itemView.findViewById(R.id.checkbox_single);
            checkBoxMultiple = itemView.findViewById(R.id.checkbox_multiple);
            checkBoxSingle = itemView.findViewById(R.id.checkbox_duo_kei);
            remarkText = itemView.findViewById(R.id.prize_text);
            prizeText = itemView.findViewById(R.id.zhu_text);
            zhuText = itemView.findViewById(R.id.zhu_text_single_item);
            expandIcon = itemView.findViewById(R.id.toggle_icon);
            toggleLayoutA = itemView.findViewById(R.id.detail_layout);
            toggleLayoutB = itemView.findViewById(R.id.ball_layout);
            expandLayout = itemView.findViewById(R.id.expand_layout);
        }
    }

    /**
     * Views of the smart_item layout. collapseLayout and extraLayout are the two panes bindToggle
     * shows and hides, previewButton opens the preview screen and typeText shows the item type
     * with its zhu.
     */
    class SmartItemViewHolder extends RecyclerView.ViewHolder {
        ImageView statusIcon;
        TextView indexText;
        GridView ballGrid;
        ImageButton selectButton;
        LinearLayout detailLayout;
        LinearLayout ballLayout;
        CheckBox checkBoxBingo;
        CheckBox checkBoxDuoKei, checkBoxOverPrize, checkBoxSingle;
        CheckBox checkBoxJinDuoBao;
        CheckBox checkBoxMultiple;
        TextView remarkText;
        TextView prizeText;
        TextView zhuText;
        ImageView expandIcon;
        LinearLayout extraLayout, expandLayout, collapseLayout;
        TextView previewButton, typeText;

        public SmartItemViewHolder(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.status_icon);
            indexText = itemView.findViewById(R.id.index_text);
            ballGrid = itemView.findViewById(R.id.grid_view_single);;
            selectButton = itemView.findViewById(R.id.select_button);
            detailLayout = itemView.findViewById(R.id.layout_a);
            ballLayout = itemView.findViewById(R.id.layout_b);
            checkBoxBingo = itemView.findViewById(R.id.checkbox_bingo);
            checkBoxDuoKei = itemView.findViewById(R.id.checkbox_jin_duo_bao);
            checkBoxJinDuoBao = itemView.findViewById(R.id.checkbox_duo_kei);
            checkBoxOverPrize = itemView.findViewById(R.id.checkbox_multiple);
            checkBoxSingle = itemView.findViewById(R.id.checkbox_single);
            checkBoxMultiple = itemView.findViewById(R.id.checkbox_jin_qiu_hu);
            remarkText = itemView.findViewById(R.id.prize_text);
            prizeText = itemView.findViewById(R.id.zhu_text);
            zhuText = itemView.findViewById(R.id.zhu_text_single_item);;
            expandIcon = itemView.findViewById(R.id.toggle_icon);
            expandLayout = itemView.findViewById(R.id.expand_layout);
            collapseLayout = itemView.findViewById(R.id.ball_layout);
            extraLayout = itemView.findViewById(R.id.detail_layout);
            previewButton = itemView.findViewById(R.id.preview_ball_button);
            typeText = itemView.findViewById(R.id.type_text);
        }
    }

    /**
     * Views of the banker_item layout, with two ball grids: ballGridDan for the numbers before the
     * "x" in input and ballGridJiao for those after it.
     */
    class BankerItemViewHolder extends RecyclerView.ViewHolder {
        ImageView statusIcon;
        TextView indexText;
        GridView ballGridDan;
        GridView ballGridJiao;
        ImageButton selectButton;
        LinearLayout layoutA, layoutB;
        CheckBox checkBoxBingo;
        CheckBox checkBoxDuoKei, checkBoxOverPrize, checkBoxSingle;
        CheckBox checkBoxJinDuoBao;
        CheckBox checkBoxMultiple;
        TextView remarkText;
        TextView prizeText;
        TextView zhuText;
        ImageView expandIcon;
        LinearLayout toggleLayoutA, toggleLayoutB, expandLayout;


        public BankerItemViewHolder(View itemView) {
            super(itemView);

            statusIcon = itemView.findViewById(R.id.status_icon);
            indexText = itemView.findViewById(R.id.index_text);
            ballGridDan = itemView.findViewById(R.id.grid_view_dan);
            ballGridJiao = itemView.findViewById(R.id.grid_view_single2);
            selectButton = itemView.findViewById(R.id.select_button);

            layoutA = itemView.findViewById(R.id.layout_a);
            layoutB = itemView.findViewById(R.id.layout_b);
            checkBoxBingo = itemView.findViewById(R.id.checkbox_bingo);
            checkBoxDuoKei = itemView.findViewById(R.id.checkbox_jin_duo_bao);
            checkBoxOverPrize = itemView.findViewById(R.id.checkbox_jin_qiu_hu);
            checkBoxJinDuoBao = itemView.findViewById(R.id.checkbox_single);
            checkBoxMultiple = itemView.findViewById(R.id.checkbox_multiple);
            checkBoxSingle = itemView.findViewById(R.id.checkbox_duo_kei);
            remarkText = itemView.findViewById(R.id.prize_text);
            prizeText = itemView.findViewById(R.id.zhu_text);
            zhuText = itemView.findViewById(R.id.zhu_text_single_item);;
            expandIcon = itemView.findViewById(R.id.toggle_icon);
            toggleLayoutA = itemView.findViewById(R.id.detail_layout);
            toggleLayoutB = itemView.findViewById(R.id.ball_layout);
            expandLayout = itemView.findViewById(R.id.expand_layout);

        }
    }

    /**
     * Holds the single TextView that shows a section header's text.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
        }
    }

    /**
     * Order matters: titles are tested first because headers such as single_item_title also
     * contain "single". Examples: duo_kei_single_item gives viewTypeItem, duo_kei_banker_item_item
     * gives viewTypeBanker and smart_item gives viewTypeSmart; an unmatched type gives 0, which
     * onCreateViewHolder treats as a title.
     */
    @Override
    public int getItemViewType(int position) {
        // An empty list returns 0 without reading any element, so no index is looked up.
        if (displayList.size() == 0) {
            return 0;
        }
        HashMap<String, Object> dict = (HashMap<String, Object>) displayList.get(position);
        String type = ((String) dict.get("type"));
        if(type.indexOf("title") != -1){
            return viewTypeTitle;
        }
        if(type.indexOf("single")==-1 && type.indexOf("multiple")==-1){
            if(type.indexOf("banker")!=-1){
                return viewTypeBanker;
            }
            if(type.indexOf("smart_item")!=-1){
                return viewTypeSmart;
            }
            return 0;
        }else{
            return viewTypeItem;
        }
    }

    /**
     * Sets the duo_kei flags of a single or banker row from is_duo_kei, is_duo_kei_jin_duo_bao and
     * is_duo_kei_over_prize, each "Y" checking two boxes. The over-prize boxes also show
     * duo_kei_over_prize in brackets, or "(-)" when the flag is off, and expandLayout is shown
     * only if at least one flag is set. All four keys are read before any view changes, so a
     * missing key logs through ErrorLogger and leaves the reused holder's previous state.
     */
    private void bindCheckBoxes(RecyclerView.ViewHolder h, final JSONObject item, int viewType){
        try {
            String isDuoKei = item.getString("is_duo_kei");
            String isDuoKeiJinDuoBao = item.getString("is_duo_kei_jin_duo_bao");
            String isDuoKeiOverPrize = item.getString("is_duo_kei_over_prize");

            String duoKeiOverPrize = item.getString("duo_kei_over_prize");
            String s_over_prize = context.getString(R.string.s_over_prize);
            if(viewType == viewTypeItem){
                if (isDuoKei != null && isDuoKei.equals("Y")) {
                    ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxBingo.setChecked(true);
                    ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxJinDuoBao.setChecked(true);
                } else {
                    ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxBingo.setChecked(false);
                    ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxJinDuoBao.setChecked(false);
                }
                if (isDuoKeiJinDuoBao != null && isDuoKeiJinDuoBao.equals("Y")) {
                    ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxDuoKei.setChecked(true);
                    ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxMultiple.setChecked(true);
                } else {
                    ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxDuoKei.setChecked(false);
                    ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxMultiple.setChecked(false);
                }
                if (isDuoKeiOverPrize != null && isDuoKeiOverPrize.equals("Y")) {
                    ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxOverPrize.setChecked(true);
                    ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxOverPrize.setText(context.getString(R.string.s_over_prize) + "(" + duoKeiOverPrize + ")");
                    ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxSingle.setChecked(true);
                    ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxSingle.setText(context.getString(R.string.s_over_prize) + "(" + duoKeiOverPrize + ")");
                } else {
                    ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxOverPrize.setChecked(false);
                    ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxOverPrize.setText(context.getString(R.string.s_over_prize) + "(-)");
                    ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxSingle.setChecked(false);
                    ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxSingle.setText(context.getString(R.string.s_over_prize) + "(-)");
                }
                // playType 2 rows show ballLayout in place of detailLayout; any other playType
                // shows detailLayout.
                if(this.playType == 2){
                    ((BetSlipAdapter.SingleItemViewHolder) h).detailLayout.setVisibility(View.GONE);
                    ((BetSlipAdapter.SingleItemViewHolder) h).ballLayout.setVisibility(View.VISIBLE);
                } else{
                    ((BetSlipAdapter.SingleItemViewHolder) h).detailLayout.setVisibility(View.VISIBLE);
                    ((BetSlipAdapter.SingleItemViewHolder) h).ballLayout.setVisibility(View.GONE);
                }
                if (((BetSlipAdapter.SingleItemViewHolder) h).checkBoxBingo.isChecked() || ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxDuoKei.isChecked() || ((BetSlipAdapter.SingleItemViewHolder) h).checkBoxOverPrize.isChecked()) {
                    ((BetSlipAdapter.SingleItemViewHolder) h).expandLayout.setVisibility(View.VISIBLE);
                } else {
                    ((BetSlipAdapter.SingleItemViewHolder) h).expandLayout.setVisibility(View.GONE);
                }
            }
            // Same logic for banker rows, with layoutA and layoutB taking the place of
            // detailLayout and ballLayout.
            if (viewType == viewTypeBanker) {
                if (isDuoKei != null && isDuoKei.equals("Y")) {
                    ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxBingo.setChecked(true);
                    ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxJinDuoBao.setChecked(true);
                } else {
                    ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxBingo.setChecked(false);
                    ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxJinDuoBao.setChecked(false);
                }
                if (isDuoKeiJinDuoBao != null && isDuoKeiJinDuoBao.equals("Y")) {
                    ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxDuoKei.setChecked(true);
                    ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxMultiple.setChecked(true);
                } else {
                    ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxDuoKei.setChecked(false);
                    ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxMultiple.setChecked(false);
                }
                if (isDuoKeiOverPrize != null && isDuoKeiOverPrize.equals("Y")) {
                    ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxOverPrize.setChecked(true);
                    ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxOverPrize.setText(context.getString(R.string.s_over_prize) + "(" + duoKeiOverPrize + ")");
                    ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxSingle.setChecked(true);
                    ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxSingle.setText(context.getString(R.string.s_over_prize) + "(" + duoKeiOverPrize + ")");
                } else {
                    ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxOverPrize.setChecked(false);
                    ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxOverPrize.setText(context.getString(R.string.s_over_prize) + "(-)");
                    ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxSingle.setChecked(false);
                    ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxSingle.setText(context.getString(R.string.s_over_prize) + "(-)");
                }
                if(this.playType == 2){
                    ((BetSlipAdapter.BankerItemViewHolder) h).layoutA.setVisibility(View.GONE);
                    ((BetSlipAdapter.BankerItemViewHolder) h).layoutB.setVisibility(View.VISIBLE);
                } else{
                    ((BetSlipAdapter.BankerItemViewHolder) h).layoutA.setVisibility(View.VISIBLE);
                    ((BetSlipAdapter.BankerItemViewHolder) h).layoutB.setVisibility(View.GONE);
                }
                if (((BetSlipAdapter.BankerItemViewHolder) h).checkBoxBingo.isChecked() || ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxDuoKei.isChecked() || ((BetSlipAdapter.BankerItemViewHolder) h).checkBoxOverPrize.isChecked()) {
                    ((BetSlipAdapter.BankerItemViewHolder) h).expandLayout.setVisibility(View.VISIBLE);
                } else {
                    ((BetSlipAdapter.BankerItemViewHolder) h).expandLayout.setVisibility(View.GONE);
                }
            }
        }catch (JSONException e){
            ErrorLogger.error("setBingo_Info error", e, this);
        }
    }

    private void bindExtra(RecyclerView.ViewHolder h, final JSONObject item, int viewType){}

    /**
     * Wires the row's select button. In mode 0 a tap reports the row to the listener; in any other
     * mode it adds or removes the item id in selectedMap, redraws, and sends the listener the -100
     * signal. The icon then follows mode and the selection.
     */
    private void bindButton(RecyclerView.ViewHolder h, final JSONObject item, int viewType, final int position){
        ImageButton btn = null;
        if(viewType == viewTypeItem){
            btn = ((BetSlipAdapter.SingleItemViewHolder) h).selectButton;
        }
        if (viewType == viewTypeBanker) {
            btn = ((BetSlipAdapter.BankerItemViewHolder) h).selectButton;
        }
        // The literal 3 is what the smart branch of onBindViewHolder passes, so here it picks the
        // SmartItemViewHolder button, not a title row.
        if(viewType == 3){
            btn = ((SmartItemViewHolder) h).selectButton;
            // The tag marks the button as a smart row's; the click handler reads it to decide
            // which value goes into selectedMap.
            btn.setTag("Smart_36");
        }

        // Stays empty if the JSON has no id, and the selection toggle then keys on the empty
        // string.
        String asc_id = "";
        try {
            asc_id = item.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String finalAsc_id = asc_id;
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag is set again on every click because holders are reused by rows of
                // different kinds, and a leftover tag would store the wrong value.
                if(viewType == 3){
                    v.setTag("Smart_36");
                }else{
                    v.setTag(null);
                }


                // Mode 0 reports the tap; the id is read again from displayList at the position
                // captured when the row was bound.
                if(mode == 0){
                    HashMap dict = (HashMap) displayList.get(position);
                    String asc_id = "";
                    try {
                        JSONObject data = (JSONObject) dict.get("item_info");
                        asc_id = data.getString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(viewType == 3){
                        v.setTag("Smart_36");
                    }

                    listener.onItemTap(v, position, asc_id);
                }else{
                    // toggle the selection of this item
                    if(selectedMap.containsKey(finalAsc_id)==true){
                        selectedMap.remove(finalAsc_id);
                    }else{
                        // The tag is null for single and banker buttons and "Smart_36" for smart
                        // ones, matching the values selectAll stores.
                        String tag = (String) v.getTag();
                        if (tag == null) {
                            selectedMap.put(finalAsc_id, finalAsc_id);
                        } else {
                            if (tag.equals("Smart_36")) {
                                selectedMap.put(finalAsc_id, "Smart_36");
                            }
                        }
                    }
                    // The redraw lets bindButton swap the plus and minus icons; position -100
                    // tells the listener that this tap changed the selection rather than picking a
                    // row.
                    notifyDataSetChanged();
                    listener.onItemTap(v, -100, "");
                }
            }
        });

        // Mode 0 draws one selector icon for every row; other modes draw minus for selected ids
        // and grey plus for the rest.
        if (mode == 0) {
            btn.setImageResource(R.drawable.select_button_selector);
        } else {
            if (selectedMap.containsKey(asc_id)) {
                btn.setImageResource(R.drawable.minus); // selected
            } else { // not selected
                btn.setImageResource(R.drawable.plus_grey);
            }
        }
    }

    /**
     * Restores each row's expanded or collapsed state from toggleStates and installs an
     * expand-icon listener that flips it. Expanded shows layoutA always and layoutB only for
     * playType 1; collapsed hides both. The listener changes the captured views directly without
     * notifying, and the state stays stored under the bound position until the next build clears
     * it.
     */
    private void bindToggle(RecyclerView.ViewHolder h, final JSONObject item, int viewType, final int position) {
        if(viewType == viewTypeItem){
            BetSlipAdapter.SingleItemViewHolder item_h = (BetSlipAdapter.SingleItemViewHolder)h;
            LinearLayout layoutB = item_h.toggleLayoutB;
            LinearLayout layoutA = item_h.toggleLayoutA;

            if (!toggleStates.containsKey(position)) {
                item_h.expandIcon.setImageResource(R.drawable.toggle_btn_down);
                layoutB.setVisibility(View.GONE);
                layoutA.setVisibility(View.GONE);
            }else{
                if(toggleStates.get(position).equals("N")){
                    item_h.expandIcon.setImageResource(R.drawable.toggle_btn_down);
                    layoutB.setVisibility(View.GONE);
                    layoutA.setVisibility(View.GONE);
                }

                if(toggleStates.get(position).equals("Y")){
                    item_h.expandIcon.setImageResource(R.drawable.toggle_btn_up);
                    // With a playType other than 1 or 2, layoutB keeps whatever visibility it last
                    // had.
                    if(playType == 2){
                        layoutB.setVisibility(View.GONE);
                    }else if(playType == 1){
                        layoutB.setVisibility(View.VISIBLE);
                    }
                    layoutA.setVisibility(View.VISIBLE);
                }
            }
            item_h.expandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!toggleStates.containsKey(position)) {
                        toggleStates.put(position, "Y");
                        ((ImageView) v).setImageResource(R.drawable.toggle_btn_up);
                        if(playType == 2){
                            layoutB.setVisibility(View.GONE);
                        }else if(playType == 1){
                            layoutB.setVisibility(View.VISIBLE);
                        }
                        layoutA.setVisibility(View.VISIBLE);
                    } else {
                        if (toggleStates.get(position).equals("N")) {
                            toggleStates.put(position, "Y");
                            ((ImageView) v).setImageResource(R.drawable.toggle_btn_up);
                            if(playType == 2){
                                layoutB.setVisibility(View.GONE);
                            }else if(playType == 1){
                                layoutB.setVisibility(View.VISIBLE);
                            }
                            layoutA.setVisibility(View.VISIBLE);
                        } else if (toggleStates.get(position).equals("Y")) {
                            toggleStates.put(position, "N");
                            ((ImageView) v).setImageResource(R.drawable.toggle_btn_down);
                            layoutB.setVisibility(View.GONE);
                            layoutA.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        if(viewType == viewTypeBanker){
            BetSlipAdapter.BankerItemViewHolder item_h = (BetSlipAdapter.BankerItemViewHolder) h;
            LinearLayout layoutB = item_h.toggleLayoutB;
            LinearLayout layoutA = item_h.toggleLayoutA;
            if (!toggleStates.containsKey(position)) {
                item_h.expandIcon.setImageResource(R.drawable.toggle_btn_down);
                layoutB.setVisibility(View.GONE);
                layoutA.setVisibility(View.GONE);
            } else {
                if (toggleStates.get(position).equals("N")) {
                    item_h.expandIcon.setImageResource(R.drawable.toggle_btn_down);
                    layoutB.setVisibility(View.GONE);
                    layoutA.setVisibility(View.GONE);
                } else if (toggleStates.get(position).equals("Y")) {
                    item_h.expandIcon.setImageResource(R.drawable.toggle_btn_up);
                    if(playType == 2){
                        layoutB.setVisibility(View.GONE);
                    }else if(playType == 1){
                        layoutB.setVisibility(View.VISIBLE);
                    }
                    layoutA.setVisibility(View.VISIBLE);
                }
            }
            item_h.expandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!toggleStates.containsKey(position)) {
                        toggleStates.put(position, "Y");
                        ((ImageView) v).setImageResource(R.drawable.toggle_btn_up);
                        if(playType == 2){
                            layoutB.setVisibility(View.GONE);
                        }else if(playType == 1){
                            layoutB.setVisibility(View.VISIBLE);
                        }
                        layoutA.setVisibility(View.VISIBLE);
                    } else {
                        if (toggleStates.get(position).equals("N")) {
                            toggleStates.put(position, "Y");
                            ((ImageView) v).setImageResource(R.drawable.toggle_btn_up);
                            if(playType == 2){
                                layoutB.setVisibility(View.GONE);
                            }else if(playType == 1){
                                layoutB.setVisibility(View.VISIBLE);
                            }
                            layoutA.setVisibility(View.VISIBLE);

                        } else if (toggleStates.get(position).equals("Y")) {
                            toggleStates.put(position, "N");
                            ((ImageView) v).setImageResource(R.drawable.toggle_btn_down);
                            layoutB.setVisibility(View.GONE);
                            layoutA.setVisibility(View.GONE);


                        }
                    }
                }
            });
        }

        // 3 is again the literal passed for smart rows; they use collapseLayout as layoutB and
        // extraLayout as layoutA.
        if (viewType == 3) {
            BetSlipAdapter.SmartItemViewHolder item_h = (BetSlipAdapter.SmartItemViewHolder) h;
            LinearLayout layoutB = item_h.collapseLayout;
            LinearLayout layoutA = item_h.extraLayout;
            if (!toggleStates.containsKey(position)) {
                item_h.expandIcon.setImageResource(R.drawable.toggle_btn_down);
                layoutB.setVisibility(View.GONE);
                layoutA.setVisibility(View.GONE);
            } else {
                if (toggleStates.get(position).equals("N")) {
                    item_h.expandIcon.setImageResource(R.drawable.toggle_btn_down);
                    layoutB.setVisibility(View.GONE);
                    layoutA.setVisibility(View.GONE);
                } else if (toggleStates.get(position).equals("Y")) {
                    item_h.expandIcon.setImageResource(R.drawable.toggle_btn_up);
                    if(playType == 2){
                        layoutB.setVisibility(View.GONE);
                    }else if(playType == 1){
                        layoutB.setVisibility(View.VISIBLE);
                    }
                    layoutA.setVisibility(View.VISIBLE);
                }
            }
            item_h.expandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!toggleStates.containsKey(position)) {
                        toggleStates.put(position, "Y");
                        ((ImageView) v).setImageResource(R.drawable.toggle_btn_up);
                        if (playType == 2) {
                            layoutB.setVisibility(View.GONE);
                        } else if (playType == 1) {
                            layoutB.setVisibility(View.VISIBLE);
                        }
                        layoutA.setVisibility(View.VISIBLE);
                    } else {
                        if (toggleStates.get(position).equals("N")) {
                            toggleStates.put(position, "Y");
                            ((ImageView) v).setImageResource(R.drawable.toggle_btn_up);
                            if (playType == 2) {
                                layoutB.setVisibility(View.GONE);
                            } else if (playType == 1) {
                                layoutB.setVisibility(View.VISIBLE);
                            }
                            layoutA.setVisibility(View.VISIBLE);

                        } else if (toggleStates.get(position).equals("Y")) {
                            toggleStates.put(position, "N");
                            ((ImageView) v).setImageResource(R.drawable.toggle_btn_down);
                            layoutB.setVisibility(View.GONE);
                            layoutA.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }


    /**
     * Fills a holder from the row map at position. The branches repeat the substring tests of
     * getItemViewType, so each cast matches the holder onCreateViewHolder made for this position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        HashMap<String, Object> dict = (HashMap<String, Object>) displayList.get(position);
        List danList = new ArrayList<HashMap<String, Object>>();
        List jiaoList = new ArrayList<HashMap<String, Object>>();
        String type = (String) dict.get("type");
        // Title rows carry their text in item_info and need nothing else.
        if(type.indexOf("title")!=-1){
            String sub_title = (String) dict.get("item_info");
            ((TitleViewHolder) viewHolder).titleText.setText(sub_title);
            return;
        }

        if(type.indexOf("single")==-1 && type.indexOf("multiple")==-1) {
            if (type.indexOf("smart_item") != -1) {
                JSONObject data = (JSONObject) dict.get("item_info");
                int item_num  = (int) dict.get("item_num");
                item_num++; // 0 based index to 1 based
                ((BetSlipAdapter.SmartItemViewHolder)viewHolder).indexText.setText(String.valueOf(item_num));
                ((BetSlipAdapter.SmartItemViewHolder)viewHolder).zhuText.setText("");
                String[] dg = null;
                String bingo = "";
                String bingo_detail = "";
                // typeText joins the item's type, the s_bet_shu resource, its zhu and s_zhu_shu;
                // if any key is missing, bingo stays empty and every ball below is drawn in
                // colour.
                try {
                    ((BetSlipAdapter.SmartItemViewHolder)viewHolder).typeText.setText(data.getString("type") + " , " + context.getString(R.string.s_bet_shu) + " " + data.getString("zhu") + " " +context.getString(R.string.s_zhu_shu));
                    bingo = data.getString("is_bingo");
                    bingo_detail = data.getString("bingo_detail");
                    // "N" and "Y" pick a drawable and "" hides the icon but keeps its space; any
                    // other value leaves whatever icon the reused holder showed before.
                    if(bingo.equals("N")){
                        ((BetSlipAdapter.SmartItemViewHolder)viewHolder).statusIcon.setImageResource(R.drawable.no_wins);
                        ((BetSlipAdapter.SmartItemViewHolder)viewHolder).statusIcon.setVisibility(View.VISIBLE);

                    } else if(bingo.equals("Y")){
                        ((BetSlipAdapter.SmartItemViewHolder)viewHolder).statusIcon.setImageResource(R.drawable.yes_win);
                        ((BetSlipAdapter.SmartItemViewHolder)viewHolder).statusIcon.setVisibility(View.VISIBLE);

                    }else if(bingo.equals("")){
                        ((BetSlipAdapter.SmartItemViewHolder)viewHolder).statusIcon.setVisibility(View.INVISIBLE);
                    }

                    String remark = data.getString("remark");
                    ((BetSlipAdapter.SmartItemViewHolder)viewHolder).remarkText.setText(remark);
                    // bindToggle and bindButton receive the literal 3, their code for smart rows.
                    this.bindToggle(viewHolder, data, 3, position);
                    this.bindButton(viewHolder, data, 3, position);


                    ((BetSlipAdapter.SmartItemViewHolder)viewHolder).previewButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens YuLanActivity with the whole item as a JSON string in the
                            // MyRecordActionData extra.
                            Intent intent = new Intent(context, YuLanActivity.class);
                            intent.putExtra("MyRecordActionData", data.toString());
                            context.startActivity(intent);
                        }
                    });

                    // Builds a prize summary from prize_1_zhu to prize_7_zhu with names taken from
                    // smart_prize_array; a line break follows the fourth entry, and a missing key
                    // drops only that entry.
                    String s_prize = "";
                    int i = 0;
                    for (i = 0; i < 7; ++i) {
                        String prize_zhu = "";
                        String prize_name = "";
                        String prize_key = "prize_" + (i + 1) + "_zhu";
                        try {
                            prize_zhu = data.getString(prize_key);
                            prize_name = context.getResources().getStringArray(R.array.smart_prize_array)[i];
                            s_prize += prize_name + "(" + prize_zhu + ")";
                            if (i == 3) {
                                s_prize += "\n";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    ((BetSlipAdapter.SmartItemViewHolder)viewHolder).prizeText.setText(s_prize);
                    ((BetSlipAdapter.SmartItemViewHolder)viewHolder).zhuText.setText(data.getString("zhu") + context.getString(R.string.s_zhu_shu));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // input is a comma list of ball numbers; for example "03,15" picks array
                    // indexes 2 and 14.
                    dg = ((String) data.get("input")).split(",");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dg != null) {

                    for (int j = 0; j < dg.length; j++) {
                        // init number bubble
                        HashMap<String, Object> map1 = new HashMap<String, Object>();
                        // Without a draw result (is_bingo "") every ball is in colour; otherwise
                        // balls that ReadHashMap.isThere finds in bingo_detail are in colour and
                        // the rest grey.
                        if(bingo.equals("")){
                            map1.put("ball_num_dan_list", ballImage_image[Integer.valueOf(dg[j]) - 1]);
                        }else{
                            if (ReadHashMap.isThere(bingo_detail, dg[j])) { //中獎
                                map1.put("ball_num_dan_list", ballImage_image[Integer.valueOf(dg[j]) - 1]);
                            } else {
                                map1.put("ball_num_dan_list", ballImage_grey_image[Integer.valueOf(dg[j]) - 1]);
                            }
                        }
                        danList.add(map1);
                    }
                    // A new SimpleAdapter on each bind places each map's value under
                    // ball_num_dan_list into the ImageView img_ball_num_dan_item of
                    // ball_item_grid.
                    SimpleAdapter sim_adapter = new SimpleAdapter(context, danList, R.layout.ball_item_grid, new String[]{"ball_num_dan_list"}, new int[]{R.id.img_ball_num_dan_item});
                    GridView gridview = ((BetSlipAdapter.SmartItemViewHolder)viewHolder).ballGrid;
                    gridview.setAdapter(sim_adapter);
                    // A transparent selector, so tapping a ball shows no highlight.
                    gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                }

            } else {
                // Banker rows: any type without "single" or "multiple" that is not smart, in
                // practice banker_item and duo_kei_banker_item_item.
                JSONObject data = (JSONObject) dict.get("item_info");
                int item_num  = (int) dict.get("item_num");
                item_num++; // 0 based index to 1 based
                ((BetSlipAdapter.BankerItemViewHolder)viewHolder).indexText.setText(String.valueOf(item_num));
                ((BetSlipAdapter.BankerItemViewHolder)viewHolder).zhuText.setText("");
                try {
                    ((BetSlipAdapter.BankerItemViewHolder)viewHolder).remarkText.setText(data.getString("remark"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Banker rows use code 2 for the helpers, which matches viewTypeBanker.
                this.bindCheckBoxes(viewHolder, data, 2);
                this.bindExtra(viewHolder, data, 2);
                this.bindToggle(viewHolder, data, 2, position);
                this.bindButton(viewHolder, data, 2, position);
                String bingo = "";
                String bingo_detail = "";
                String[] dg = null;
                String[] jg = null;

                try {
                    bingo = data.getString("is_bingo");
                    bingo_detail = data.getString("bingo_detail");
                    if(bingo.equals("N")){
                        ((BetSlipAdapter.BankerItemViewHolder)viewHolder).statusIcon.setImageResource(R.drawable.no_wins);
                        ((BetSlipAdapter.BankerItemViewHolder)viewHolder).statusIcon.setVisibility(View.VISIBLE);

                    } else if(bingo.equals("Y")){
                        ((BetSlipAdapter.BankerItemViewHolder)viewHolder).statusIcon.setImageResource(R.drawable.yes_win);
                        ((BetSlipAdapter.BankerItemViewHolder)viewHolder).statusIcon.setVisibility(View.VISIBLE);

                    }else if(bingo.equals("")){
                        ((BetSlipAdapter.BankerItemViewHolder)viewHolder).statusIcon.setVisibility(View.INVISIBLE);
                    }

                    // substring before x and  after x
                    //docs:胆:前   //docs:拖：後

                    String txt = (String) data.get("input");
                    // input holds the banker numbers before the first "x" and the other numbers
                    // after it; for example "01,02x05,07,09" gives dg [01, 02] and jg [05, 07,
                    // 09].
                    String danPart = txt.substring(0, txt.indexOf("x"));
                    String tuoPart = txt.substring(txt.indexOf("x") + 1, txt.length());
                    dg = danPart.split(",");
                    jg = tuoPart.split(",");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (dg != null) {
                    for (int j = 0; j < dg.length; j++) {
                        // init number bubble
                        HashMap<String, Object> map1 = new HashMap<String, Object>();
                        map1.put("ball_num_dan_list", ballImage_image[Integer.valueOf(dg[j]) - 1]); // default value

                        if(bingo.equals("")){
                            map1.put("ball_num_dan_list", ballImage_image[Integer.valueOf(dg[j]) - 1]);
                        }else{
                            if (ReadHashMap.isThere(bingo_detail, dg[j])) { //中獎
                                map1.put("ball_num_dan_list", ballImage_image[Integer.valueOf(dg[j]) - 1]);
                            } else {
                                map1.put("ball_num_dan_list", ballImage_grey_image[Integer.valueOf(dg[j]) - 1]);
                            }
                        }

                        danList.add(map1);
                    }
                    SimpleAdapter sim_adapter = new SimpleAdapter(context, danList, R.layout.ball_item_grid, new String[]{"ball_num_dan_list"}, new int[]{R.id.img_ball_num_dan_item});
                    GridView gridview = ((BetSlipAdapter.BankerItemViewHolder)viewHolder).ballGridDan;
                    gridview.setAdapter(sim_adapter);
                    gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                }
                if (jg != null) {

                    for (int j = 0; j < jg.length; j++) {
                        // init number bubble
                        HashMap<String, Object> map1 = new HashMap<String, Object>();
                        // Uses its own key, ball_num_jiao_list, which the adapter below maps to
                        // the same ImageView id as the dan grid.
                        map1.put("ball_num_jiao_list", ballImage_image[Integer.valueOf(jg[j]) - 1]);

                        if(bingo.equals("")){
                            map1.put("ball_num_jiao_list", ballImage_image[Integer.valueOf(jg[j]) - 1]);
                        }else{
                            if (ReadHashMap.isThere(bingo_detail, jg[j])) { //中獎
                                map1.put("ball_num_jiao_list", ballImage_image[Integer.valueOf(jg[j]) - 1]);
                            } else {
                                map1.put("ball_num_jiao_list", ballImage_grey_image[Integer.valueOf(jg[j]) - 1]);
                            }
                        }
                        jiaoList.add(map1);
                    }
                    SimpleAdapter sim_adapter = new SimpleAdapter(context, jiaoList, R.layout.ball_item_grid, new String[]{"ball_num_jiao_list"}, new int[]{R.id.img_ball_num_dan_item});
                    GridView gridview = ((BetSlipAdapter.BankerItemViewHolder)viewHolder).ballGridJiao;
                    gridview.setAdapter(sim_adapter);
                    gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                }
                // The same seven-entry prize summary as for smart rows, with its line break after
                // the fourth entry.
                String s_prize = "";
                int i = 0;
                for (i = 0; i < 7; ++i) {
                    String prize_zhu = "";
                    String prize_name = "";
                    String prize_key = "prize_" + (i + 1) + "_zhu";
                    try {
                        prize_zhu = data.getString(prize_key);
                        prize_name = context.getResources().getStringArray(R.array.smart_prize_array)[i];
                        s_prize += prize_name + "(" + prize_zhu + ")";
                        if (i == 3) {
                            s_prize += "\n";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ((BetSlipAdapter.BankerItemViewHolder)viewHolder).prizeText.setText(s_prize);

                try {
                    ((BetSlipAdapter.BankerItemViewHolder)viewHolder).zhuText.setText(data.getString("zhu") + context.getString(R.string.s_zhu_shu));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }else{
            // Single and multiple rows, plain or duo_kei, all share the SingleItemViewHolder.
            String[] dg = null;
            JSONObject data = (JSONObject) dict.get("item_info");
            int item_num  = (int) dict.get("item_num");
            item_num++; // 0 based index to 1 based
            ((BetSlipAdapter.SingleItemViewHolder)viewHolder).indexText.setText(String.valueOf(item_num));
            ((BetSlipAdapter.SingleItemViewHolder)viewHolder).zhuText.setText("");

            String bingo = "";
            String bingo_detail = "";

            // A missing is_bingo, bingo_detail or remark ends this try before the four bind
            // helpers run, so that row keeps the button, toggle and checkbox state of its last
            // binding.
            try {
                bingo = data.getString("is_bingo");
                bingo_detail = data.getString("bingo_detail");
                if(bingo.equals("N")){
                    ((BetSlipAdapter.SingleItemViewHolder)viewHolder).statusIcon.setImageResource(R.drawable.no_wins);
                    ((BetSlipAdapter.SingleItemViewHolder)viewHolder).statusIcon.setVisibility(View.VISIBLE);
                } else if(bingo.equals("Y")){
                    ((BetSlipAdapter.SingleItemViewHolder)viewHolder).statusIcon.setImageResource(R.drawable.yes_win);
                    ((BetSlipAdapter.SingleItemViewHolder)viewHolder).statusIcon.setVisibility(View.VISIBLE);
                }else if(bingo.equals("")){
                    ((BetSlipAdapter.SingleItemViewHolder)viewHolder).statusIcon.setVisibility(View.INVISIBLE);
                }
                ((BetSlipAdapter.SingleItemViewHolder)viewHolder).remarkText.setText(data.getString("remark"));
                this.bindCheckBoxes(viewHolder, data, 1);
                this.bindExtra(viewHolder, data, 1);
                this.bindToggle(viewHolder, data, 1, position);
                this.bindButton(viewHolder, data, 1, position);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                dg = ((String) data.get("input")).split(",");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The prize text and ball grid are refreshed only when input was read; otherwise they
            // keep the holder's previous content.
            if (dg != null) {

                for (int j = 0; j < dg.length; j++) {
                    // init number bubble
                    HashMap<String, Object> map1 = new HashMap<String, Object>();

                    if(bingo.equals("")){
                        map1.put("ball_num_dan_list", ballImage_image[Integer.valueOf(dg[j]) - 1]);
                    }else{
                        if (ReadHashMap.isThere(bingo_detail, dg[j])) { //中獎
                            map1.put("ball_num_dan_list", ballImage_image[Integer.valueOf(dg[j]) - 1]);
                        } else {
                            map1.put("ball_num_dan_list", ballImage_grey_image[Integer.valueOf(dg[j]) - 1]);
                        }
                    }
                    danList.add(map1);
                }

            String s_prize = "";
            int i = 0;
            for (i = 0; i < 7; ++i) {
                String prize_zhu = "";
                String prize_name = "";
                String prize_key = "prize_" + (i + 1) + "_zhu";
                try {
                    prize_zhu = data.getString(prize_key);
                    prize_name = context.getResources().getStringArray(R.array.smart_prize_array)[i];
                    s_prize += prize_name + "(" + prize_zhu + ")";
                    if (i == 3) {
                        s_prize += "\n";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ((BetSlipAdapter.SingleItemViewHolder)viewHolder).prizeText.setText(s_prize);
                SimpleAdapter sim_adapter = new SimpleAdapter(context, danList, R.layout.ball_item_grid, new String[]{"ball_num_dan_list"}, new int[]{R.id.img_ball_num_dan_item});
                GridView gridview = ((SingleItemViewHolder) viewHolder).ballGrid;
                gridview.setAdapter(sim_adapter);
                gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
            // Only multiple rows show a zhu count; single rows keep the empty text set above,
            // which is simply made visible.
            if (type.indexOf("multiple") != -1) {
                try {
                    ((BetSlipAdapter.SingleItemViewHolder)viewHolder).zhuText.setText(data.getString("zhu") + context.getString(R.string.s_zhu_shu));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ((BetSlipAdapter.SingleItemViewHolder)viewHolder).zhuText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates a layout by view type; 0 and viewTypeTitle both fall through to the title layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(context).inflate(R.layout.single_item, parent, false);
            return new SingleItemViewHolder(view);
        } else if (viewType == viewTypeBanker) {
            View view = LayoutInflater.from(context).inflate(R.layout.banker_item, parent, false);
            return new BankerItemViewHolder(view);
        } else if (viewType == viewTypeSmart) {
            View view = LayoutInflater.from(context).inflate(R.layout.smart_item, parent, false);
            return new SmartItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.title_item, parent, false);
            return new TitleViewHolder(view);
        }
    }
}
