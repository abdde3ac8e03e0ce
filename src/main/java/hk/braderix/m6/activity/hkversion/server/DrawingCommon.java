/*
 * Turns one push payload into app updates: it copies the payload's keys into instance fields,
 * then, by data_type, posts a text notification, runs the auto-generation step, refreshes the
 * cached draw result, or runs the auto check. The fields are shared by scheduleJob,
 * RefreshActivity and sendNotification and survive between calls, so a payload that fails partway
 * through parsing leaves earlier values in place. A draw counts as new only when its seq is larger
 * than the stored one. RefreshActivity merges the draw into the cached "DXAX" JSON, saves it, and
 * broadcasts the newest ball number, which the draw notification then uses.
 */
package hk.braderix.m6.activity.hkversion.server;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.activity.MainActivity;
import hk.braderix.m6.activity.hkversion.constant.ballImage;
import hk.braderix.m6.activity.hkversion.constant.ballImage_white;
import hk.braderix.m6.activity.hkversion.util.Device.StringUtils;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;
import hk.braderix.m6.activity.hkversion.util.VibratorUtil;
import hk.braderix.m6.activity.hkversion.util.mockserver.utils.AutoCheck;
import hk.braderix.m6.activity.hkversion.util.mockserver.utils.AutoGenDuoKei;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.ErrorLogger;

public class DrawingCommon {

    /**
     * The tag is put at the start of the seq log lines, so the log shows which entry point sent
     * the push.
     */
    public DrawingCommon(String from) {this.from = from;}

    String from;

    String my_title = "";
    String my_body = "";

    /**
     * Filled by scheduleJob from the payload's "my_json" string; every field below that comes from
     * it is overwritten on each successful parse.
     */
    JSONObject my_json;
    String result = "";
    String status = "";
    String pre_draw_kei = "";
    String data_type = "";
    String stream_m3u8 = "";
    String live = "";
    String drawing_live = "";
    /**
     * Epoch milliseconds as text; RefreshActivity formats it as the "last_update" time.
     */
    String timestamp = "0";
    String result_with_time2draw = "";
    String pre_draw_date = "";
    String animal = "";
    String wx = "";
    String Ball_Num;
    String time2draw = "";
    String draw_date_week = "";
    String score = "";
    String seq = "0";


    /**
     * Each array is read by index 0 to 6 in RefreshActivity, and a 0 entry stands for a ball not
     * yet drawn.
     */
    JSONArray sort_result;
    JSONArray unsort_result;
    JSONArray sort_wx;
    JSONArray unsort_wx;
    JSONArray sort_xiao;
    JSONArray unsort_xiao;

    String channelId = "default";

    Gson gson = new Gson();

    /**
     * my_title, my_body, data_type, my_json and timestamp are required: a missing one throws
     * inside the try, which is logged, and the remaining fields keep their values from the
     * previous push. The three stream keys are optional and become null when absent.
     */
    public void scheduleJob(Context context, Map map) {

        try {
            my_title = map.get("my_title").toString();
            my_body = map.get("my_body").toString();
            data_type = map.get("data_type").toString();
            live = map.get("live")==null? null:map.get("live").toString();
            drawing_live = map.get("drawing_live")==null? null:map.get("drawing_live").toString();
            stream_m3u8 = map.get("stream_m3u8")==null? null:map.get("stream_m3u8").toString();

            my_json = new JSONObject(map.get("my_json").toString());
            timestamp = map.get("timestamp").toString();
            status = my_json.getString("status");
            animal = my_json.getString("animal");
            pre_draw_date = my_json.getString("draw_date");
            pre_draw_kei = my_json.getString("draw_kei");
            result_with_time2draw = my_json.getString("time2draw_sec");
            time2draw = my_json.getString("time2draw_sec");

            draw_date_week = my_json.getString("draw_date_week");
            score = my_json.getString("score");

            sort_result = my_json.getJSONArray("sort_result");
            unsort_result = my_json.getJSONArray("unsort_result");

            sort_wx = my_json.getJSONArray("sort_wx");
            unsort_wx = my_json.getJSONArray("unsort_wx");

            sort_xiao = my_json.getJSONArray("sort_xiao");
            unsort_xiao = my_json.getJSONArray("unsort_xiao");

            seq = my_json.getString("seq");

        } catch (Exception ex) {
            ErrorLogger.error("push missing key error",ex,this);
        }

        boolean is_new_draw = false;
        // This push's ball is set by RefreshActivity; none when no refresh sets it.
        Ball_Num = null;
        // The same "hkn6hk" file holds seq, DXAX, DataVersion and the
        // notification settings.
        SharedPreferences sp = context.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
        String old_seq = sp.getString("seq", "0");
        boolean need_notific = sp.getBoolean("activity_system_setting_jiaozhuzhongtishi",false);

        // A plain text push is shown at once and takes no part in the draw handling below.
        if (!my_title.equals("") && data_type.equals("text_msg")) {
            sendNotification(context,my_title,my_body);
        }

        // The next_* keys and is_jdb are read outside any try, so each must be present or
        // scheduleJob throws to its caller. The prize text is cleaned before parsing, for example
        // "$8,000,000 " becomes "8000000" and then 8000000.0; when parsing fails, the 8000000
        // default is kept.
        if ("gen_duo_kei".equals(data_type)) {
            String kei = map.get("next_draw_kei").toString();
            String date = map.get("next_draw_date").toString();
            String firstPrizeOridinary = map.get("next_first_prize").toString();
            String isJdb = map.get("is_jdb").toString();
            String autoGenInputTime = map.get("auto_gen_input_time").toString();
            AutoGenDuoKei autoGenDuoKei = new AutoGenDuoKei();
            double originFisrtPrize = 8000000;
            try {
                firstPrizeOridinary = firstPrizeOridinary.replaceAll("[$, ]", "");
                originFisrtPrize = Double.parseDouble(firstPrizeOridinary);
            } catch (Exception ex) {
                ErrorLogger.error("parse first prize error " + firstPrizeOridinary, ex,this);
            }

            boolean isSucc = false;
            try {
                isSucc = autoGenDuoKei.autoGen(true, kei, date, originFisrtPrize, "Y".equals(isJdb), autoGenInputTime);
            } catch (Exception ex) {
                ErrorLogger.error("autoGenDuoKei.autoGen error", ex,this);
                isSucc = false;
            }
            if (isSucc) {
                sendNotification(context, context.getString(R.string.push_gen_duokei_success_title), context.getString(R.string.push_gen_duokei_success_body));
            }
        }

        // Both seq values must parse as numbers. For example, seq "105" against a stored "104"
        // gives true, while a repeat of "104" gives false, so a push that arrives twice triggers
        // only one refresh and one draw notification.
        is_new_draw = StringUtils.isNotEmpty(seq) && Long.valueOf(seq) > Long.valueOf(old_seq);



        // Only a draw that is in progress or finished refreshes the cache; any other status is
        // ignored here, even when the seq is new.
        if (data_type.equals("drawing_data") && (status.equals("DRAWING") || status.equals("FINISHED"))) {
            if (is_new_draw) {
                ErrorLogger.log(this.from + " check seq data is new " + seq + " vs "+ old_seq);
                RefreshActivity(context);
                PlaySound();
            } else {
                ErrorLogger.log(this.from + " check seq data is old " + seq + " vs "+ old_seq);
            }
        }


        // Must run after the refresh above, because Ball_Num is set there. If the refresh returned
        // early or did not run, Ball_Num is null.
        if (!my_title.equals("") && need_notific && data_type.equals("drawing_data") && is_new_draw) {
            sendNotification(context,my_title,my_body,status,Ball_Num);
        }


        // A finished draw runs the auto check on every push, whether or not its seq is new, and a
        // hit posts the win notification.
        if (data_type.equals("drawing_data") && status.equals("FINISHED")) {
            AutoCheck autoCheck = new AutoCheck();
            try {
                boolean isBingo = autoCheck.autoCheck();
                if (isBingo == true) {
                    sendNotification(context, context.getString(R.string.auto_check_push_win_title),context.getString(R.string.auto_check_push_win_body));
                }
            }catch (Exception ex) {
                ErrorLogger.error("auto check error", ex,this);
            }
        }
    }

    /**
     * The new seq is saved before the version check, so a push that returns early is still counted
     * as seen and is not handled again.
     */
    private void RefreshActivity(Context context)    {

        SharedPreferencesUtil.getInstance().putString("seq",seq);

        String localVersion = "";
        String dataVersion = "";
        SharedPreferences sp = context.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);

        dataVersion = sp.getString("DataVersion", "false");
        localVersion = ""+LoaclVersionUtil.getLoaclVersion(context);

        // The cache is only updated when the stored DataVersion matches the app's local version;
        // if the key is missing, the default "false" is compared instead.
        if (!dataVersion.equals(localVersion))
            return;

        String ddax = sp.getString("DXAX","");
        SharedPreferences.Editor e = sp.edit();
        boolean is_special = false;
        String ball_num = "";
        // An empty DXAX means no cached data yet, so nothing is merged or broadcast and Ball_Num
        // stays null.
        if (!ddax.equals("")) {
            try {
                JSONObject jsonObj = new JSONObject(ddax);
                JSONObject json_setting = jsonObj.getJSONObject("setting");
                JSONObject json_result = jsonObj.getJSONObject("lhc_result");
                json_result.put("draw_date_week",draw_date_week);
                json_result.put("score",score);
                json_result.put("status",status);
                json_result.put("draw_kei",pre_draw_kei);
                json_result.put("draw_date",pre_draw_date);
                json_result.put("animal",animal);
                // The time is formatted in the device's default time zone, so for example 3600000
                // shows as "01:00" on a UTC device.
                SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
                Timestamp ts = new Timestamp(Long.valueOf(timestamp));
                String date = sDateFormat.format(ts);
                json_result.put("last_update",date);
                // Each array needs at least seven entries, or getInt throws a JSONException; that
                // exception skips the save, the broadcast and the Ball_Num update. Indices 0 to 5
                // fill the numbered keys, for example index 0 fills sort_1, and ball_num keeps the
                // last non-zero ball, so [3,17,0,0,0,0,0] gives "17".
                for (int i = 0; i < 7; i++) {
                    // the seventh ball is the special number
                    if (i == 6){
                        json_result.put("special",sort_result.getInt(i)==0?"":String.valueOf(sort_result.getInt(i)));
                        json_result.put("special_xiao",sort_xiao.getInt(i)==0?"":String.valueOf(sort_xiao.getInt(i)));
                        json_result.put("special_wx",sort_wx.getInt(i)==0?"":String.valueOf(sort_wx.getInt(i)));
                        if (sort_result.getInt(i) != 0) {
                            is_special = true;
                            ball_num = String.valueOf(sort_result.getInt(i));
                        }
                        break;
                    }
                    // A zero is stored as an empty string, so an undrawn slot shows as blank.
                    json_result.put("sort_"+(i+1),sort_result.getInt(i)==0?"":String.valueOf(sort_result.getInt(i)));
                    json_result.put("unsort_"+(i+1),unsort_result.getInt(i)==0?"":String.valueOf(unsort_result.getInt(i)));
                    json_result.put("sort_xiao_"+(i+1),sort_xiao.getInt(i)==0?"":String.valueOf(sort_xiao.getInt(i)));
                    json_result.put("unsort_xiao_"+(i+1),unsort_xiao.getInt(i)==0?"":String.valueOf(unsort_xiao.getInt(i)));
                    json_result.put("sort_wx_"+(i+1),sort_wx.getInt(i)==0?"":String.valueOf(sort_wx.getInt(i)));
                    json_result.put("unsort_wx_"+(i+1),unsort_wx.getInt(i)==0?"":String.valueOf(unsort_wx.getInt(i)));
                    if (sort_result.getInt(i) != 0) {
                        ball_num = String.valueOf(sort_result.getInt(i));
                    }
                }
                json_result.put("sort_result",sort_result);
                json_result.put("unsort_result",unsort_result);
                json_result.put("sort_wx",sort_wx);
                json_result.put("unsort_wx",unsort_wx);
                json_result.put("sort_xiao",sort_xiao);
                json_result.put("unsort_xiao",unsort_xiao);
                jsonObj.put("lhc_result",json_result);
                // Stream settings are only overwritten when the push carried them, so missing keys
                // leave the cached values unchanged.
                if (live != null) {
                    json_setting.put("live",live);
                }
                if (drawing_live != null) {
                    json_setting.put("drawing_live",drawing_live);
                }
                if (stream_m3u8 != null) {
                    json_setting.put("stream_m3u8",stream_m3u8);
                }
                jsonObj.put("setting",json_setting);
                e.putString("DXAX", jsonObj.toString());
                // commit writes the file before returning, so anything that reads DXAX after
                // receiving the broadcast below already sees the merged result.
                e.commit();
                Intent it = new Intent("android.intent.action.RefrshDrawStatReceiver");
                // Setting the package sends the refresh broadcast only to receivers inside this
                // app.
                it.setPackage(context.getPackageName());
                // num_type is "special" only when the seventh ball is non-zero; num then holds
                // that ball, or else the last ordinary ball drawn, or an empty string if none is
                // drawn yet.
                if (is_special == false) {
                    it.putExtra("num_type","common");
                } else {
                    it.putExtra("num_type","special");
                }
                this.Ball_Num = ball_num;
                it.putExtra("num",ball_num);
                it.putExtra("time2draw",time2draw);
                it.putExtra("status",status);
                context.sendBroadcast(it);
                updateWidget(context);

            } catch (JSONException jsonex) {
                jsonex.printStackTrace();
            }
        }
    }

    private void PlaySound() {
    }

    private void updateWidget(Context context) {
        // The widget update is sent with no widget ids or target component.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        context.sendBroadcast(intent);
    }

    /**
     * Every notification is posted with id 0, so each one replaces the one shown before it,
     * including draw notifications from the other overload.
     */
    public void sendNotification(Context context, String title, String body) {
        boolean vibration = false;
        SharedPreferences sp = context.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
        // Vibration is an app setting checked on every call, and it goes through VibratorUtil,
        // apart from the notification itself.
        vibration = sp.getBoolean("activity_system_setting_tishizhendong",false);
        long[] vibrationPattern = {0, 1000, 1000};
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tap intent is one-shot and immutable and reuses request code 0 for every
        // notification, opening MainActivity with CLEAR_TOP.
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);
        notificationBuilder.setSmallIcon(R.drawable.push);
        notificationBuilder.setLargeIcon(bitmap);

        if (vibration)
            VibratorUtil.Vibrate(context, vibrationPattern, false);

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Used only for draw notifications; it differs from the public overload only in how it chooses
     * the icons.
     */
    private void sendNotification(Context context, String title, String body, String status, String ballNum) {
        boolean vibration = false;
        SharedPreferences sp = context.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
        vibration = sp.getBoolean("activity_system_setting_tishizhendong",false);
        long[] vibrationPattern = {0, 1000, 1000};
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // A ball icon is used only while the draw is in progress and a ball number is known. The
        // number is 1-based, so "7" selects index 6 in both image arrays; a finished draw, or a
        // null Ball_Num, falls back to the app icon.
        if (status.equals("DRAWING") && StringUtils.isNotEmpty(ballNum)) {
            Bitmap bitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    ballImage.ballImage_image[Integer.valueOf(ballNum) - 1]
            );

            notificationBuilder.setSmallIcon(ballImage_white.ballImage_write_image[Integer.valueOf(ballNum) - 1]);
            notificationBuilder.setLargeIcon(bitmap);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher);
            notificationBuilder.setSmallIcon(R.drawable.push);
            notificationBuilder.setLargeIcon(bitmap);
        }


        if (vibration)
            VibratorUtil.Vibrate(context, vibrationPattern, false);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
