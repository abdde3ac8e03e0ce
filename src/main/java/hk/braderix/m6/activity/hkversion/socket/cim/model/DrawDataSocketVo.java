package hk.braderix.m6.activity.hkversion.socket.cim.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The draw data of one draw frame (see DrawDataConveter for the frame's layout). Arrays hold seven
 * entries, the seventh for the special number, 0 where a ball is not drawn yet; live,
 * drawing_live and stream_m3u8 are null when the frame leaves the settings as they are.
 */
public class DrawDataSocketVo implements Serializable {
    public long seq;
    public long timestamp;
    public int time2draw_sec;
    public String status;
    public int score;
    public int[] sort_result;
    public int[] unsort_result;
    public int[] sort_xiao;
    public int[] unsort_xiao;
    public int[] sort_wx;
    public int[] unsort_wx;
    public String draw_kei;
    public String draw_date;
    public String draw_date_week;
    public String animal;
    public String live;
    public String drawing_live;
    public String stream_m3u8;
    public String title;
    public String body;

    /**
     * The same data as a push message carries it (the keys DrawingCommon.scheduleJob reads, but
     * data_type), so both reach the cached draw one way.
     */
    public Map<String, String> toPushData() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("seq", String.valueOf(seq));
        json.put("status", status);
        json.put("draw_kei", draw_kei);
        json.put("draw_date", draw_date);
        json.put("draw_date_week", draw_date_week);
        json.put("animal", animal);
        json.put("score", String.valueOf(score));
        json.put("time2draw_sec", String.valueOf(time2draw_sec));
        json.put("sort_result", new JSONArray(sort_result));
        json.put("unsort_result", new JSONArray(unsort_result));
        json.put("sort_xiao", new JSONArray(sort_xiao));
        json.put("unsort_xiao", new JSONArray(unsort_xiao));
        json.put("sort_wx", new JSONArray(sort_wx));
        json.put("unsort_wx", new JSONArray(unsort_wx));
        Map<String, String> data = new HashMap<>();
        data.put("my_title", title);
        data.put("my_body", body);
        data.put("my_json", json.toString());
        data.put("timestamp", String.valueOf(timestamp));
        if (live != null) {
            data.put("live", live);
        }
        if (drawing_live != null) {
            data.put("drawing_live", drawing_live);
        }
        if (stream_m3u8 != null) {
            data.put("stream_m3u8", stream_m3u8);
        }
        return data;
    }
}
