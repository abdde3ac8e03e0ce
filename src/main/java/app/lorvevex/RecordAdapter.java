/*
 * Renders one row per draw record: a summary line, seven ball images, and optional rows of seven
 * zodiac and seven wuxing images. resultType picks the sorted or unsorted numbers and the matching
 * key prefix for the zodiac and wuxing fields. sortOrder 2 shows the records from last to first.
 * Each group of images is read in its own try block, so a missing field stops only that group, and
 * its remaining images stay as a reused holder had them. Two boolean preferences, read on every
 * bind, decide whether the zodiac and wuxing rows show.
 */
package app.lorvevex;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.constant.ballImage;
import hk.braderix.m6.activity.hkversion.constant.wuxingImage;
import hk.braderix.m6.activity.hkversion.constant.zodiacImage;
import hk.braderix.m6.activity.hkversion.util.LanguageUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> implements ballImage, zodiacImage, wuxingImage {
    private Map cache = new HashMap();
    private Context context;
    /**
     * Must not be null: getItemCount reads its length, and every bind reads its entries by
     * position.
     */
    private JSONArray records;
    /**
     * 1 selects the sorted numbers and the empty key prefix. 2 selects the unsorted numbers. Any
     * value other than 1 selects the "un" key prefix for the zodiac and wuxing fields.
     */
    int resultType = 1;
    /**
     * 2 reverses the display order. Any other value keeps the array's order.
     */
    int sortOrder = 1;

    public RecordAdapter(Context context, JSONArray records, int resultType) {
        this.context = context;
        this.resultType = resultType;
        this.records = records;
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int i) {
        int position;
        if (this.sortOrder == 2) {
            // With 10 records, list position 0 shows record 9 and list position 9 shows record 0.
            position = (this.records.length() - i) - 1;
        } else {
            position = i;
        }
        // These defaults remain if reading fails, so the summary can still be built from whatever
        // was read before the failure.
        JSONArray numbers = new JSONArray();
        String drawDate = "";
        String drawWeek = "";
        String drawKei = "";
        String score = "";
        // Reading stops at the first missing field; the fields read before it are kept
        try {
            drawDate = this.records.getJSONObject(position).getString("draw_date");
            drawWeek = this.records.getJSONObject(position).getString("draw_date_week");
            drawKei = this.records.getJSONObject(position).getString("draw_kei");
            score = this.records.getJSONObject(position).getString("score");
            // Both arrays are required even though only one is shown. If either is missing,
            // reading stops here and numbers stays empty.
            this.records.getJSONObject(position).getJSONArray("sort_result");
            this.records.getJSONObject(position).getJSONArray("unsort_result");
            // resultType 2 shows the unsorted numbers and 1 the sorted ones. Any other value
            // leaves numbers empty.
            if (this.resultType == 2) {
                numbers = this.records.getJSONObject(position).getJSONArray("unsort_result");
            }
            if (this.resultType == 1) {
                numbers = this.records.getJSONObject(position).getJSONArray("sort_result");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For date D, week W, kei "A/12" and score 30, the text reads "D(W) - 12期  ", then the
        // record_count_prefix string, then "分:30".
        StringBuilder sb = new StringBuilder();
        sb.append(drawDate);
        sb.append("(");
        sb.append(drawWeek);
        sb.append(") - ");
        // If draw_kei was never read, indexOf returns -1 and substring(0) returns the empty
        // string, so this step cannot throw.
        sb.append(drawKei.substring(drawKei.indexOf("/") + 1, drawKei.length()));
        sb.append("期  ");
        sb.append(this.context.getString(R.string.record_count_prefix));
        sb.append("分:");
        sb.append(score);
        holder.summary.setText(sb.toString());
        try {
            // Ball values are 1-based, so 1 selects ballImage_image[0]. A value of 0 or above the
            // table length throws an index exception, which this catch does not handle. Empty
            // numbers throw JSONException, and the balls are left as they were.
            holder.ball1.setImageResource(ballImage.ballImage_image[numbers.getInt(0) - 1]);
            holder.ball2.setImageResource(ballImage.ballImage_image[numbers.getInt(1) - 1]);
            holder.ball3.setImageResource(ballImage.ballImage_image[numbers.getInt(2) - 1]);
            holder.ball4.setImageResource(ballImage.ballImage_image[numbers.getInt(3) - 1]);
            holder.ball5.setImageResource(ballImage.ballImage_image[numbers.getInt(4) - 1]);
            holder.ball6.setImageResource(ballImage.ballImage_image[numbers.getInt(5) - 1]);
            holder.ball7.setImageResource(ballImage.ballImage_image[numbers.getInt(6) - 1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Keys become "sort_xiao_1" or "unsort_xiao_1", and likewise for wuxing. The seventh image
        // of each row reads special_xiao or special_wx whatever the prefix.
        String prefix;
        if (this.resultType != 1) {
            prefix = "un";
        } else {
            prefix = "";
        }
        // An empty value falls back to the first image
        try {
            // The zh-CN locale uses the zodiac_image_j table and every other locale uses
            // zodiac_image. Both are indexed by the 1-based value minus one, so "5" selects entry
            // 4.
            if (LanguageUtil.getCountryName().equals("zh-CN")) {
                // A missing key throws JSONException and ends the zodiac group here, while images
                // already set keep their new values. A value that is not a number throws
                // NumberFormatException, and 0 or a value past the table throws an index
                // exception. This catch handles neither.
                holder.zodiac1.setImageResource(zodiacImage.zodiac_image_j[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_xiao_1").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_xiao_1")).intValue() - 1]);
                holder.zodiac2.setImageResource(zodiacImage.zodiac_image_j[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_xiao_2").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_xiao_2")).intValue() - 1]);
                holder.zodiac3.setImageResource(zodiacImage.zodiac_image_j[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_xiao_3").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_xiao_3")).intValue() - 1]);
                holder.zodiac4.setImageResource(zodiacImage.zodiac_image_j[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_xiao_4").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_xiao_4")).intValue() - 1]);
                holder.zodiac5.setImageResource(zodiacImage.zodiac_image_j[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_xiao_5").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_xiao_5")).intValue() - 1]);
                holder.zodiac6.setImageResource(zodiacImage.zodiac_image_j[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_xiao_6").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_xiao_6")).intValue() - 1]);
                holder.zodiac7.setImageResource(zodiacImage.zodiac_image_j[Integer.valueOf(this.records.getJSONObject(position).getString("special_xiao").equals("") ? "1" : this.records.getJSONObject(position).getString("special_xiao")).intValue() - 1]);
            } else {
                holder.zodiac1.setImageResource(zodiacImage.zodiac_image[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_xiao_1").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_xiao_1")).intValue() - 1]);
                holder.zodiac2.setImageResource(zodiacImage.zodiac_image[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_xiao_2").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_xiao_2")).intValue() - 1]);
                holder.zodiac3.setImageResource(zodiacImage.zodiac_image[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_xiao_3").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_xiao_3")).intValue() - 1]);
                holder.zodiac4.setImageResource(zodiacImage.zodiac_image[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_xiao_4").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_xiao_4")).intValue() - 1]);
                holder.zodiac5.setImageResource(zodiacImage.zodiac_image[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_xiao_5").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_xiao_5")).intValue() - 1]);
                holder.zodiac6.setImageResource(zodiacImage.zodiac_image[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_xiao_6").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_xiao_6")).intValue() - 1]);
                holder.zodiac7.setImageResource(zodiacImage.zodiac_image[Integer.valueOf(this.records.getJSONObject(position).getString("special_xiao").equals("") ? "1" : this.records.getJSONObject(position).getString("special_xiao")).intValue() - 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Uses the same scheme with the wuxing_image table, which has no locale variant. A
            // missing key here stops only the wuxing group, since the zodiac group was read in its
            // own block.
            holder.wuxing1.setImageResource(wuxingImage.wuxing_image[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_wx_1").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_wx_1")).intValue() - 1]);
            holder.wuxing2.setImageResource(wuxingImage.wuxing_image[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_wx_2").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_wx_2")).intValue() - 1]);
            holder.wuxing3.setImageResource(wuxingImage.wuxing_image[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_wx_3").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_wx_3")).intValue() - 1]);
            holder.wuxing4.setImageResource(wuxingImage.wuxing_image[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_wx_4").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_wx_4")).intValue() - 1]);
            holder.wuxing5.setImageResource(wuxingImage.wuxing_image[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_wx_5").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_wx_5")).intValue() - 1]);
            holder.wuxing6.setImageResource(wuxingImage.wuxing_image[Integer.valueOf(this.records.getJSONObject(position).getString(prefix + "sort_wx_6").equals("") ? "1" : this.records.getJSONObject(position).getString(prefix + "sort_wx_6")).intValue() - 1]);
            holder.wuxing7.setImageResource(wuxingImage.wuxing_image[Integer.valueOf(this.records.getJSONObject(position).getString("special_wx").equals("") ? "1" : this.records.getJSONObject(position).getString("special_wx")).intValue() - 1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both settings default to false, so the zodiac and wuxing rows stay hidden until enabled.
        // They are read on every bind, so a changed setting shows once rows rebind.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
        boolean showZodiac = sharedPreferences.getBoolean("activity_system_setting_xianshishengxiao", false);
        boolean showWuxing = sharedPreferences.getBoolean("activity_system_setting_xianshiwuxing", false);
        // Visibility is set in both branches, so a reused holder never keeps the state of the row
        // it showed before.
        if (!showZodiac) {
            holder.zodiacRow.setVisibility(View.GONE);
        } else {
            holder.zodiacRow.setVisibility(View.VISIBLE);
        }
        if (!showWuxing) {
            holder.wuxingRow.setVisibility(View.GONE);
        } else {
            holder.wuxingRow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecordViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_draw_record, viewGroup, false));
    }

    /**
     * Takes effect only on the next bind. The key prefix also changes with it, so the caller
     * should refresh the whole list.
     */
    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    /**
     * Only the position mapping in onBindViewHolder changes. The caller must refresh the list for
     * the new order to show.
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Replaces the array that both the count and binding read. It must not be null, and the list
     * needs a refresh afterwards.
     */
    public void setRecords(JSONArray records) {
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return this.records.length();
    }

    /**
     * Holds the summary text and three rows of seven images. The seventh image in each row is the
     * special one, bound from its own field or index.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {
        ImageView ball1;
        ImageView ball2;
        ImageView ball3;
        ImageView ball4;
        ImageView ball5;
        ImageView ball6;
        ImageView ball7;
        TextView summary;
        ImageView wuxing1;
        ImageView wuxing2;
        ImageView wuxing3;
        ImageView wuxing4;
        ImageView wuxing5;
        ImageView wuxing6;
        ImageView wuxing7;
        LinearLayout wuxingRow;
        ImageView zodiac1;
        ImageView zodiac2;
        ImageView zodiac3;
        ImageView zodiac4;
        ImageView zodiac5;
        ImageView zodiac6;
        ImageView zodiac7;
        LinearLayout zodiacRow;

        public RecordViewHolder(View view) {
            super(view);
            this.summary = (TextView) view.findViewById(R.id.record_summary);
            this.ball1 = (ImageView) view.findViewById(R.id.record_ball_1);
            this.ball2 = (ImageView) view.findViewById(R.id.record_ball_2);
            this.ball3 = (ImageView) view.findViewById(R.id.record_ball_3);
            this.ball4 = (ImageView) view.findViewById(R.id.record_ball_4);
            this.ball5 = (ImageView) view.findViewById(R.id.record_ball_5);
            this.ball6 = (ImageView) view.findViewById(R.id.record_ball_6);
            this.ball7 = (ImageView) view.findViewById(R.id.record_ball_special);
            this.zodiac1 = (ImageView) view.findViewById(R.id.record_zodiac_1);
            this.zodiac2 = (ImageView) view.findViewById(R.id.record_zodiac_2);
            this.zodiac3 = (ImageView) view.findViewById(R.id.record_zodiac_3);
            this.zodiac4 = (ImageView) view.findViewById(R.id.record_zodiac_4);
            this.zodiac5 = (ImageView) view.findViewById(R.id.record_zodiac_5);
            this.zodiac6 = (ImageView) view.findViewById(R.id.record_zodiac_6);
            this.zodiac7 = (ImageView) view.findViewById(R.id.record_zodiac_special);
            this.wuxing1 = (ImageView) view.findViewById(R.id.record_wuxing_1);
            this.wuxing2 = (ImageView) view.findViewById(R.id.record_wuxing_2);
            this.wuxing3 = (ImageView) view.findViewById(R.id.record_wuxing_3);
            this.wuxing4 = (ImageView) view.findViewById(R.id.record_wuxing_4);
            this.wuxing5 = (ImageView) view.findViewById(R.id.record_wuxing_5);
            this.wuxing6 = (ImageView) view.findViewById(R.id.record_wuxing_6);
            this.wuxing7 = (ImageView) view.findViewById(R.id.record_wuxing_special);
            this.zodiacRow = (LinearLayout) view.findViewById(R.id.record_zodiac_row);
            this.wuxingRow = (LinearLayout) view.findViewById(R.id.record_wuxing_row);
        }
    }
}
