/*
 * Shows the latest lottery draw, which is kept as JSON under the "DXAX" preference, and renders it
 * only when the stored "DataVersion" equals the app's local version. onActivityCreated reads the
 * saved sort choice, binds the views, renders once, registers two broadcast receivers and starts a
 * frame loop. Each draw-status broadcast re-renders the draw. It also passes the seconds left to
 * messageHandler, which either picks a countdown image or sets the drawing flag that frameRunnable
 * animates. It can also queue number announcements that one MediaPlayer plays one after another.
 * The toolbar audio button's tag, "true" or "false", tracks whether SpeakerService was started,
 * and several paths reset it.
 */
package app.lottery;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.activity.MainActivity;
import hk.braderix.m6.activity.hkversion.constant.ballImage;
import hk.braderix.m6.activity.hkversion.constant.drawingImage;
import hk.braderix.m6.activity.hkversion.constant.sound;
import hk.braderix.m6.activity.hkversion.constant.wuxingImage;
import hk.braderix.m6.activity.hkversion.constant.zodiacImage;
import hk.braderix.m6.activity.hkversion.server.SpeakerService;
import hk.braderix.m6.activity.hkversion.util.LanguageUtil;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import hk.braderix.m6.activity.hkversion.util.ProgressHudHelper;
import common.ErrorLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass. Activities that create an instance of this
 * fragment must implement the {@link FragmentInteractionListener} interface to
 * handle interaction events. Use the {@link LotteryFragment#newInstance} factory
 * method to create an instance of this fragment.
 *
 */
public class LotteryFragment extends Fragment implements zodiacImage, View.OnClickListener, ballImage, wuxingImage {

    /**
     * Receives the countdown that DrawStatReceiver posts. This Handler constructor binds to the
     * looper of the thread that builds the fragment, so the image updates run on that thread and
     * not inside the broadcast callback.
     */
    Handler messageHandler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // This runs for every message, before the marker check, so even a message with another
            // arg1 triggers it.
            ProgressHudHelper.scheduleDismiss();

            // 99999999 is the marker that DrawStatReceiver puts in arg1. A message with any other
            // arg1 falls straight through to the return.
            if(msg.arg1==99999999){
                int t;
                try {
                    // msg.obj is the raw "time2draw" extra. A missing extra gives null, and
                    // Integer.valueOf throws NumberFormatException for null just as it does for
                    // non-numeric text, so either case exits early.
                    t=Integer.valueOf((String)msg.obj);
                } catch (NumberFormatException e) {
                    // A bad countdown leaves both the drawing flag and the image as they were.
                    return false;
                }
                // Zero seconds means the draw is live, and frameRunnable starts cycling
                // Image_drawing frames on its next tick.
                if(t==0){
                    drawing = true;
                }else{
                    // Any nonzero count clears the flag, so frameRunnable stops swapping frames.
                    // Only the ten listed counts change the picture; a value such as 275 keeps
                    // whatever image was set last.
                    drawing = false;
                    // The counts map to Image_timeing indices in descending order: 300 gives 0,
                    // 240 gives 1, and so on down to 10, which gives 9. The array therefore needs
                    // at least ten entries.
                    if(t==300)
                        drawingStateImage.setImageResource(drawingImage.Image_timeing[0]);
                    if(t==240)
                        drawingStateImage.setImageResource(drawingImage.Image_timeing[1]);
                    if(t==180)
                        drawingStateImage.setImageResource(drawingImage.Image_timeing[2]);
                    if(t==120)
                        drawingStateImage.setImageResource(drawingImage.Image_timeing[3]);
                    if(t==60)
                        drawingStateImage.setImageResource(drawingImage.Image_timeing[4]);
                    if(t==50)
                        drawingStateImage.setImageResource(drawingImage.Image_timeing[5]);
                    if(t==40)
                        drawingStateImage.setImageResource(drawingImage.Image_timeing[6]);
                    if(t==30)
                        drawingStateImage.setImageResource(drawingImage.Image_timeing[7]);
                    if(t==20)
                        drawingStateImage.setImageResource(drawingImage.Image_timeing[8]);
                    if(t==10)
                        drawingStateImage.setImageResource(drawingImage.Image_timeing[9]);
                }

            }
            return false;
        }
    });

    /**
     * Has no methods. onAttach still throws unless the host context implements it, so every host
     * activity has to declare it.
     */
    public interface FragmentInteractionListener {}

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the fragment arguments in onCreate, when arguments exist; nothing else in this
     * class reads them.
     */
    private String argParam1;
    private String argParam2;
    /**
     * Drives frameRunnable. It is created with the constructing thread's looper, and onDestroy
     * removes the pending post.
     */
    private Handler frameHandler = new Handler();
    /**
     * Shared between messageHandler, bindLotteryData and frameRunnable. A true value makes each
     * tick of the loop advance one drawing frame.
     */
    private boolean drawing;
    /**
     * Position in drawingImage.Image_drawing. It is not reset when drawing stops, so the next
     * animation resumes where the last one left off.
     */
    private int frameIndex;
    /**
     * Delay between frame ticks and before the first tick, in milliseconds.
     */
    private int frameDelayMs = 300;

    private LinearLayout messageLayout, jackpotLayout, resultLayout, zodiacWuxingContainer, zodiacContainer, wuxingContainer, drawingLayout;
    private ImageView ballImage1, ballImage2, ballImage3, ballImage4, ballImage5, ballImage6, ballImage7,
            zodiac1Image, zodiac2Image, zodiac3Image, zodiac4Image, zodiac5Image, zodiac6Image, zodiac7Image,
            wuxing1Image, wuxing2Image, wuxing3Image, wuxing4Image, wuxing5Image, wuxing6Image, wuxing7Image,
            specialBallImage, specialZodiacImage, specialWuxingImage, drawingStateImage, languageImage, audioButton;
    private TextView messageText, jackpotTitleText, lastUpdateText,jackpotDateText,jackpotPrizeLabelText,
            drawInfoText, jackpotInfoText, jackpotPrizeText, betAmountText, prize1Text, zhu1Text,
            prize2Text, zhu2Text, prize3Text, zhu3Text, prize4Text, zhu4Text, prize5Text, zhu5Text,
            prize6Text, zhu6Text, prize7Text, zhu7Text, nextDateText, nextKeiText, deadlineText,
            drawTimeText, nextBetAmountText, duoBaoPrizeText, nextPrizeText;
    private RadioButton sortOption1Radio,sortOption2Radio;
    private RadioGroup sortRadioGroup;
    private ProgressBar loadingBar;

    /**
     * Both stay null until registerReceivers runs, and onDestroy checks for null before
     * unregistering each one.
     */
    private DrawStatReceiver drawStatReceiver;
    private SoundRefreshReceiver refreshReceiver;

    /**
     * Created in onActivityCreated with two clips loaded, and released in onDestroy.
     */
    private SoundPool soundPool;
    /**
     * Descriptor of the clip currently handed to mediaPlayer. Each new clip closes the previous
     * one, and onDestroy closes the last one.
     */
    private AssetFileDescriptor currentSoundFd;
    /**
     * Created in onCreate and reused for every queued clip through reset. onDestroy releases it
     * and sets the field to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set once onActivityCreated has bound the views. onHiddenChanged checks it so that it never
     * touches unbound views.
     */
    private boolean started = false;
    /**
     * One-based cursor into the current sound queue. DrawStatReceiver resets it to 1 before each
     * queue, and playSoundQueue increments it after each clip.
     */
    private int soundIndex = 1;
    /**
     * Timestamp of the draw from the last parse that got that far; refresh compares it with
     * previousTimestamp.
     */
    private Long lastTimestamp = 0L;
    /**
     * The lastTimestamp value as it stood at the end of the previous refresh call.
     */
    private Long previousTimestamp = 0L;
    /**
     * The "status" value of lhc_result. It starts empty, so updateDrawStatus takes its default
     * branch until data loads.
     */
    private String drawStatus = "";
    /**
     * 1 reads the plain sorted keys such as "sort_1"; any other value reads the "un"-prefixed
     * keys. The value is persisted as "sort_option" and sent to SpeakerService as "ball_sort".
     */
    private int sortOption = 1;
    /**
     * Holds "show_status_msg" from the last parse that reached it.
     */
    private String showStatusMessage = "";
    /**
     * Set by bindLotteryData and by the three show methods whenever a field fails to render.
     * bindLotteryData clears it at the start of each pass.
     */
    private boolean dataError;

    /**
     * Handles the "RefrshDrawStatReceiver" action. It re-renders from preferences, forwards the
     * countdown, and may voice the number carried in the intent.
     */
    private class DrawStatReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent){

            // Renders before updating the status, because updateDrawStatus reads the drawStatus
            // that bindLotteryData has just parsed.
            bindLotteryData();
            updateDrawStatus();


            // A missing extra is forwarded as null, and messageHandler discards it.
            String timeToDraw = intent.getStringExtra("time2draw");
            // The message is queued rather than handled inline, so the countdown image changes
            // after this onReceive returns.
            Message msg = new Message();
            msg.arg1=99999999;
            msg.obj = timeToDraw;
            messageHandler.sendMessage(msg);

            // "num_type" selects whether only the number clip plays ("common") or a special intro
            // clip plays before it ("special").
            String soundNumType = intent.getStringExtra("num_type");
            String soundNum = intent.getStringExtra("num");

            // Without a number, no queue is built and the sound settings are not read.
            if (soundNum != null && !soundNum.equals("")) {
                List soundIDs = new ArrayList();

                // Build the sound queue in the chosen voice: "1" Mandarin, "0" Cantonese
                String[] language = getResources().getStringArray(R.array.language_values);
                // The same preferences file that holds the draw data, the sort option and the
                // display switches.
                SharedPreferences preference = context.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);

                // The default "0" selects the second table set. Any value other than "0" or "1"
                // leaves the queue empty.
                String voiceLanguage = preference.getString("activity_system_setting_fashengyuyan", "0");
                if (voiceLanguage.equals("1")) {
                    // Turns the one-based number into an index checked against the chosen table.
                    // An out-of-range or non-numeric value gives -1, and no clip is added.
                    int index = parseSoundIndex(soundNum, sound.sound_putong_draw_haoma.length);
                    // An unknown or missing num_type also adds nothing, even when the index is
                    // valid.
                    if (index >= 0 && "common".equals(soundNumType)) {
                        soundIDs.add(sound.sound_putong_draw_haoma[index]);
                    } else if (index >= 0 && "special".equals(soundNumType)) {
                        // For a special number the queue holds two clips, the intro at position 1
                        // and the number at position 2, and they play in that order.
                        soundIDs.add(sound.sound_putong_draw_special[0]);
                        soundIDs.add(sound.sound_putong_draw_haoma[index]);
                    }
                } else if ((voiceLanguage.equals("0"))) {
                    int index = parseSoundIndex(soundNum, sound.sound_guangdong_draw_haoma.length);
                    if (index >= 0 && "common".equals(soundNumType)) {
                        soundIDs.add(sound.sound_guangdong_draw_haoma[index]);
                    } else if (index >= 0 && "special".equals(soundNumType)) {
                        soundIDs.add(sound.sound_guangdong_draw_special[0]);
                        soundIDs.add(sound.sound_guangdong_draw_haoma[index]);
                    }
                }

                // Announcements stay off unless this setting has been stored as true.
                boolean promptsOn = preference.getBoolean("activity_system_setting_tishifasheng", false);
                if (promptsOn) {
                    // When the status extra is "FINISHED", the queue is built but never played.
                    if ("FINISHED".equals(intent.getStringExtra("status"))) {

                    } else {
                        // Playback starts from the first clip of the new queue. A chain still
                        // running from an earlier queue keeps the old list, but it now reads this
                        // shared cursor.
                        soundIndex = 1;
                        playSoundQueue(soundIDs);
                    }

                }
            }
        }
    }

    /**
     * Converts a one-based number string into a zero-based index within [0, length), or returns
     * -1.
     */
    private static int parseSoundIndex(String value, int length) {
        try {
            // With length 10, "1" gives 0 and "10" gives 9. "11" gives 10, which fails the bound
            // and returns -1, and "0" gives -1 directly.
            int index = Integer.parseInt(value) - 1;
            return (index >= 0 && index < length) ? index : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Handles the "Refresh_SoundButton_RECEIVER" action by stopping SpeakerService and putting the
     * audio button back in its idle state.
     */
    private class SoundRefreshReceiver extends BroadcastReceiver
    {
        public void onReceive(Context context, Intent intent)
        {
            // getActivity() returns null once the fragment is detached, and this line then throws.
            Intent speakerIntent = new Intent(getActivity(), SpeakerService.class);
            getActivity().stopService(speakerIntent);
            // Resetting the tag to "false" means the next toggleSpeaker call starts the service
            // again instead of stopping it.
            audioButton.setTag("false");
            audioButton.setImageResource(R.drawable.widget_refresh);
        }
    }

    public LotteryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LotteryFragment.
     */
    public static LotteryFragment newInstance(String param1, String param2) {
        LotteryFragment fragment = new LotteryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set through setArguments are restored when the system recreates the fragment,
        // which is why onCreate reads them from there.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns 1 when no choice has been saved yet.
     */
    private int loadSortOption() {
        SharedPreferences prefs = getContext().getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
        return prefs.getInt("sort_option", 1);
    }

    /**
     * Stores the sort choice so that the next onActivityCreated restores it.
     */
    private void saveSortOption(int value) {
        SharedPreferences prefs = getContext().getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("sort_option", value);
        // commit writes synchronously on the calling thread and returns only after the write is
        // done.
        editor.commit();
    }

    /**
     * Sets the six result balls and the special ball from lhc_result. The first failing lookup
     * aborts the rest, and the balls already set keep their new images.
     */
    private void showBallImages(int option, JSONObject data) {
        // An option of 2 reads "unsort_1" to "unsort_6" in place of "sort_1" to "sort_6".
        String sortPrefix = (option == 1) ? "" : "un";

        try {
            // A stored "12" indexes ballImage_image[11]. An empty string maps to the array length,
            // so it picks the last image. Values outside 1..length or non-numeric text throw, and
            // the catch below records the failure.
            ballImage1.setImageResource(ballImage_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_1").equals("") ? String.valueOf(ballImage_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_1"))) - 1]);
            ballImage2.setImageResource(ballImage_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_2").equals("") ? String.valueOf(ballImage_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_2"))) - 1]);
            ballImage3.setImageResource(ballImage_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_3").equals("") ? String.valueOf(ballImage_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_3"))) - 1]);
            ballImage4.setImageResource(ballImage_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_4").equals("") ? String.valueOf(ballImage_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_4"))) - 1]);
            ballImage5.setImageResource(ballImage_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_5").equals("") ? String.valueOf(ballImage_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_5"))) - 1]);
            ballImage6.setImageResource(ballImage_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_6").equals("") ? String.valueOf(ballImage_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_6"))) - 1]);
            // The special ball key has no sort prefix, so it shows the same ball in both orders.
            specialBallImage.setImageResource(ballImage_image[Integer.valueOf((data.getJSONObject("lhc_result").getString("special").equals("") ? String.valueOf(ballImage_image.length) : data.getJSONObject("lhc_result").getString("special"))) - 1]);
        } catch (Exception e) {
            e.printStackTrace();
            // Only marks the failure; bindLotteryData sees this flag in its finally block after
            // the call returns.
            dataError = true;
        }
    }

    /**
     * Must run after onCreateView, because getView() is null before that. It also needs a
     * MainActivity host for the audio button.
     */
    private void bindViews() {
        messageLayout = (LinearLayout) getView().findViewById(R.id.lottery_messages_layout);
        messageText = (TextView) getView().findViewById(R.id.lottery_messages_text);
        loadingBar = (ProgressBar) getView().findViewById(R.id.progress_wheel);
        jackpotLayout = (LinearLayout) getView().findViewById(R.id.lottery_jackpot);
        lastUpdateText = (TextView) getView().findViewById(R.id.lottery_latest_updated);
        jackpotInfoText = (TextView) getView().findViewById(R.id.lottery_jackpot_info);
        jackpotPrizeText = (TextView) getView().findViewById(R.id.lottery_jackpot_prize);
        drawInfoText = (TextView) getView().findViewById(R.id.lottery_prize_info);
        jackpotTitleText = (TextView) getView().findViewById(R.id.lottery_jackpot_title);
        jackpotDateText = (TextView) getView().findViewById(R.id.lottery_jackpot_date);
        jackpotPrizeLabelText = (TextView) getView().findViewById(R.id.lottery_jackpot_prize_label);
        ballImage1 = (ImageView) getView().findViewById(R.id.lottery_ball_image_1);
        ballImage2 = (ImageView) getView().findViewById(R.id.lottery_ball_image_2);
        ballImage3 = (ImageView) getView().findViewById(R.id.lottery_ball_image_3);
        ballImage4 = (ImageView) getView().findViewById(R.id.lottery_ball_image_4);
        ballImage5 = (ImageView) getView().findViewById(R.id.lottery_ball_image_5);
        ballImage6 = (ImageView) getView().findViewById(R.id.lottery_ball_image_6);
        ballImage7 = (ImageView) getView().findViewById(R.id.lottery_ball_image_7);
        specialBallImage = (ImageView) getView().findViewById(R.id.lottery_ball_special_image);

        // The audio button belongs to the activity's toolbar. The cast throws ClassCastException
        // for any other host.
        audioButton = ((MainActivity) getActivity()).getRefreshIcon();
        // The tag starts as "false", the state in which toggleSpeaker starts SpeakerService.
        audioButton.setTag("false");

        zodiac1Image = (ImageView) getView().findViewById(R.id.lottery_zodiac_image_1);
        zodiac2Image = (ImageView) getView().findViewById(R.id.lottery_zodiac_image_2);
        zodiac3Image = (ImageView) getView().findViewById(R.id.lottery_zodiac_image_3);
        zodiac4Image = (ImageView) getView().findViewById(R.id.lottery_zodiac_image_4);
        zodiac5Image = (ImageView) getView().findViewById(R.id.lottery_zodiac_image_5);
        zodiac6Image = (ImageView) getView().findViewById(R.id.lottery_zodiac_image_6);
        zodiac7Image = (ImageView) getView().findViewById(R.id.lottery_zodiac_image_7);
        specialZodiacImage = (ImageView) getView().findViewById(R.id.lottery_zodiac_special_image);
        wuxing1Image = (ImageView) getView().findViewById(R.id.lottery_wuxing_image_1);
        wuxing2Image = (ImageView) getView().findViewById(R.id.lottery_wuxing_image_2);
        wuxing3Image = (ImageView) getView().findViewById(R.id.lottery_wuxing_image_3);
        wuxing4Image = (ImageView) getView().findViewById(R.id.lottery_wuxing_image_4);
        wuxing5Image = (ImageView) getView().findViewById(R.id.lottery_wuxing_image_5);
        wuxing6Image = (ImageView) getView().findViewById(R.id.lottery_wuxing_image_6);
        wuxing7Image = (ImageView) getView().findViewById(R.id.lottery_wuxing_image_7);
        specialWuxingImage = (ImageView) getView().findViewById(R.id.lottery_wuxing_special_image);
        resultLayout = (LinearLayout) getView().findViewById(R.id.lottery_result_layout);
        prize1Text = (TextView) getView().findViewById(R.id.lottery_prize_1);
        zhu1Text = (TextView) getView().findViewById(R.id.lottery_zhu_1);
        prize2Text = (TextView) getView().findViewById(R.id.lottery_prize_2);
        zhu2Text = (TextView) getView().findViewById(R.id.lottery_zhu_2);
        prize3Text = (TextView) getView().findViewById(R.id.lottery_prize_3);
        zhu3Text = (TextView) getView().findViewById(R.id.lottery_zhu_3);
        prize4Text = (TextView) getView().findViewById(R.id.lottery_prize_4);
        zhu4Text = (TextView) getView().findViewById(R.id.lottery_zhu_4);
        prize5Text = (TextView) getView().findViewById(R.id.lottery_prize_5);
        zhu5Text = (TextView) getView().findViewById(R.id.lottery_zhu_5);
        prize6Text = (TextView) getView().findViewById(R.id.lottery_prize_6);
        zhu6Text = (TextView) getView().findViewById(R.id.lottery_zhu_6);
        prize7Text = (TextView) getView().findViewById(R.id.lottery_prize_7);
        zhu7Text = (TextView) getView().findViewById(R.id.lottery_zhu_7);
        nextDateText = (TextView) getView().findViewById(R.id.lottery_coming_date);
        nextKeiText = (TextView) getView().findViewById(R.id.lottery_coming_kei);
        deadlineText = (TextView) getView().findViewById(R.id.lottery_coming_dead_line);
        drawTimeText = (TextView) getView().findViewById(R.id.lottery_coming_draw_time);
        nextBetAmountText = (TextView) getView().findViewById(R.id.lottery_coming_bet_amount);
        duoBaoPrizeText = (TextView) getView().findViewById(R.id.lottery_coming_duo_bao_prize);
        nextPrizeText = (TextView) getView().findViewById(R.id.lottery_coming_next_prize);
        betAmountText = (TextView) getView().findViewById(R.id.lottery_bet_amount_text);
        sortOption2Radio = (RadioButton) getView().findViewById(R.id.lottery_sort_option_2);
        sortOption1Radio = (RadioButton) getView().findViewById(R.id.lottery_sort_option_1);
        sortRadioGroup = (RadioGroup) getView().findViewById(R.id.lottery_sort_options_radio_group);
        // Checks the radio button that matches sortOption, so loadSortOption has to run before
        // this method.
        if (sortOption == 1) {
            sortOption2Radio.setChecked(false);
            sortOption1Radio.setChecked(true);
        } else {
            sortOption1Radio.setChecked(false);
            sortOption2Radio.setChecked(true);
        }
        zodiacWuxingContainer = (LinearLayout) getView().findViewById(R.id.fragment_content_zodiac_wuxing_container);
        zodiacContainer = (LinearLayout) getView().findViewById(R.id.fragment_content_zodiac_container);
        wuxingContainer = (LinearLayout) getView().findViewById(R.id.fragment_content_wuxing_container);
        drawingStateImage = (ImageView) getView().findViewById(R.id.lottery_is_drawing_image);
        drawingLayout = (LinearLayout) getView().findViewById(R.id.lottery_is_drawing_layout);
        languageImage = (ImageView) getView().findViewById(R.id.loading_language_image);

        // The "zh-CN" country name picks a separate loading image; every other locale uses the
        // default one.
        if (LanguageUtil.getCountryName().equals("zh-CN")) {
            languageImage.setImageResource(R.drawable.loading_j);
        } else {
            languageImage.setImageResource(R.drawable.loading);
        }
    }

    /**
     * Reads the two display switches again each time it is called, so a change made elsewhere
     * shows up on the next call.
     */
    private void applyShowSettings() {
        SharedPreferences prefs = getContext().getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
        boolean showZodiac = prefs.getBoolean("activity_system_setting_xianshishengxiao", false);
        boolean showWuxing = prefs.getBoolean("activity_system_setting_xianshiwuxing", false);

        // The shared container is hidden only when both switches are off. With the default false
        // values, all three containers are hidden.
        if (!showZodiac && !showWuxing) {
            zodiacWuxingContainer.setVisibility(View.GONE);
        } else {
            zodiacWuxingContainer.setVisibility(View.VISIBLE);
        }
        if (!showZodiac) {
            zodiacContainer.setVisibility(View.GONE);
        } else {
            zodiacContainer.setVisibility(View.VISIBLE);
        }
        if (!showWuxing) {
            wuxingContainer.setVisibility(View.GONE);
        } else {
            wuxingContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Works like showBallImages but with the "sort_xiao_N" and "special_xiao" keys. The image
     * table depends on the country name.
     */
    private void showZodiacImages(int option, JSONObject data) {
        try {
            String sortPrefix = (option == 1) ? "" : "un";
            // "zh-CN" uses zodiac_image_j. Both branches take the index for an empty value from
            // zodiac_image.length.
            if (LanguageUtil.getCountryName().equals("zh-CN")) {
                zodiac1Image.setImageResource(zodiac_image_j[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_1").equals("") ? String.valueOf(zodiac_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_1"))) - 1]);
                zodiac2Image.setImageResource(zodiac_image_j[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_2").equals("") ? String.valueOf(zodiac_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_2"))) - 1]);
                zodiac3Image.setImageResource(zodiac_image_j[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_3").equals("") ? String.valueOf(zodiac_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_3"))) - 1]);
                zodiac4Image.setImageResource(zodiac_image_j[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_4").equals("") ? String.valueOf(zodiac_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_4"))) - 1]);
                zodiac5Image.setImageResource(zodiac_image_j[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_5").equals("") ? String.valueOf(zodiac_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_5"))) - 1]);
                zodiac6Image.setImageResource(zodiac_image_j[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_6").equals("") ? String.valueOf(zodiac_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_6"))) - 1]);
                specialZodiacImage.setImageResource(zodiac_image_j[Integer.valueOf((data.getJSONObject("lhc_result").getString("special_xiao").equals("") ? String.valueOf(zodiac_image.length) : data.getJSONObject("lhc_result").getString("special_xiao"))) - 1]);
            } else {
                zodiac1Image.setImageResource(zodiac_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_1").equals("") ? String.valueOf(zodiac_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_1"))) - 1]);
                zodiac2Image.setImageResource(zodiac_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_2").equals("") ? String.valueOf(zodiac_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_2"))) - 1]);
                zodiac3Image.setImageResource(zodiac_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_3").equals("") ? String.valueOf(zodiac_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_3"))) - 1]);
                zodiac4Image.setImageResource(zodiac_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_4").equals("") ? String.valueOf(zodiac_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_4"))) - 1]);
                zodiac5Image.setImageResource(zodiac_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_5").equals("") ? String.valueOf(zodiac_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_5"))) - 1]);
                zodiac6Image.setImageResource(zodiac_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_6").equals("") ? String.valueOf(zodiac_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_xiao_6"))) - 1]);
                specialZodiacImage.setImageResource(zodiac_image[Integer.valueOf((data.getJSONObject("lhc_result").getString("special_xiao").equals("") ? String.valueOf(zodiac_image.length) : data.getJSONObject("lhc_result").getString("special_xiao"))) - 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Marks the failure for bindLotteryData instead of letting it propagate.
            dataError = true;
        }
    }

    /**
     * Works like showBallImages but with the "sort_wx_N" and "special_wx" keys and the
     * wuxing_image table.
     */
    private void showWuxingImages(int option, JSONObject data) {
        String sortPrefix = (option == 1) ? "" : "un";

        try {
            wuxing1Image.setImageResource(wuxing_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_wx_1").equals("") ? String.valueOf(wuxing_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_wx_1"))) - 1]);
            wuxing2Image.setImageResource(wuxing_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_wx_2").equals("") ? String.valueOf(wuxing_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_wx_2"))) - 1]);
            wuxing3Image.setImageResource(wuxing_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_wx_3").equals("") ? String.valueOf(wuxing_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_wx_3"))) - 1]);
            wuxing4Image.setImageResource(wuxing_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_wx_4").equals("") ? String.valueOf(wuxing_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_wx_4"))) - 1]);
            wuxing5Image.setImageResource(wuxing_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_wx_5").equals("") ? String.valueOf(wuxing_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_wx_5"))) - 1]);
            wuxing6Image.setImageResource(wuxing_image[Integer.valueOf((data.getJSONObject("lhc_result").getString(sortPrefix + "sort_wx_6").equals("") ? String.valueOf(wuxing_image.length) : data.getJSONObject("lhc_result").getString(sortPrefix + "sort_wx_6"))) - 1]);
            // As with the other special images, there is no sort prefix, so the same key is read
            // in both orders.
            specialWuxingImage.setImageResource(wuxing_image[Integer.valueOf((data.getJSONObject("lhc_result").getString("special_wx").equals("") ? String.valueOf(wuxing_image.length) : data.getJSONObject("lhc_result").getString("special_wx"))) - 1]);
        } catch (Exception e) {
            e.printStackTrace();
            dataError = true;
        }
    }

    /**
     * Parses the stored JSON and fills every text field, the jackpot block, the countdown image
     * and the three image rows. On any failure it records a marker preference.
     */
    private void bindLotteryData() {

        // Cleared first, so the finally block reacts only to failures from this pass.
        dataError = false;
        SharedPreferences sharedPreference = getContext().getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);

        // dataversion 错误则不加载显示.
        String dataVersion = "" + LoaclVersionUtil.getLoaclVersion(getContext());
        // The default "false" never equals a version string, so data that was never stored is
        // skipped.
        String dataVersion2 = sharedPreference.getString("DataVersion", "false");

        // A mismatch returns before the try block, so neither the views nor the failure marker are
        // touched.
        if (!dataVersion2.equals(dataVersion))
            return;

        JSONObject data = null;
        // An empty default makes the JSONObject constructor throw, which counts as a data error.
        String dxax = sharedPreference.getString("DXAX", "");
        try {
            data = new JSONObject(dxax);
            showStatusMessage = data.getString("show_status_msg");
            drawStatus = data.getJSONObject("lhc_result").getString("status");
            // A non-numeric timestamp throws here. lastTimestamp then keeps its previous value,
            // and the fields below stay unchanged.
            lastTimestamp = Long.valueOf(data.getJSONObject("lhc_result").getString("timestamp"));
            boolean languageTW = Locale.getDefault().toString().equals("zh_CN");
            String msg_all = data.getString("msg").toString();
            messageText.setText(data.getString("msg"));
            if (msg_all.equals("")) {
                messageLayout.setVisibility(View.GONE);
            } else {
                messageLayout.setVisibility(View.VISIBLE);
                messageText.setSelected(true);
            }
            jackpotTitleText.setText(data.getJSONObject("jin_duo_bao").getString("lbl_title"));
            jackpotDateText.setText(data.getJSONObject("jin_duo_bao").getString("lbl_date"));
            jackpotPrizeLabelText.setText(data.getJSONObject("jin_duo_bao").getString("lbl_prize"));
            jackpotPrizeText.setText(data.getJSONObject("jin_duo_bao").getString("txt_prize"));
            jackpotInfoText.setText(data.getJSONObject("jin_duo_bao").getString("txt_date") + " - " + data.getJSONObject("jin_duo_bao").getString("txt_kei"));
            lastUpdateText.setText(getResources().getString(R.string.latest_updated) + "  " + data.getJSONObject("lhc_result").getString("last_update"));
            // Builds two lines: the date, the weekday in brackets, the draw number and a fixed
            // suffix, then the score label and the score.
            drawInfoText.setText(data.getJSONObject("lhc_result").getString("draw_date") + "(" + data.getJSONObject("lhc_result").getString("draw_date_week") + ")" + " - " + data.getJSONObject("lhc_result").getString("draw_kei") + "期\n" + getString(R.string.score) + "分:" + data.getJSONObject("lhc_result").getString("score"));
            prize1Text.setText(data.getJSONObject("lhc_result").getString("prize_1"));
            prize2Text.setText(data.getJSONObject("lhc_result").getString("prize_2"));
            prize3Text.setText(data.getJSONObject("lhc_result").getString("prize_3"));
            prize4Text.setText(data.getJSONObject("lhc_result").getString("prize_4"));
            prize5Text.setText(data.getJSONObject("lhc_result").getString("prize_5"));
            prize6Text.setText(data.getJSONObject("lhc_result").getString("prize_6"));
            prize7Text.setText(data.getJSONObject("lhc_result").getString("prize_7"));
            zhu1Text.setText(data.getJSONObject("lhc_result").getString("zhu_1"));
            zhu2Text.setText(data.getJSONObject("lhc_result").getString("zhu_2"));
            zhu3Text.setText(data.getJSONObject("lhc_result").getString("zhu_3"));
            zhu4Text.setText(data.getJSONObject("lhc_result").getString("zhu_4"));
            zhu5Text.setText(data.getJSONObject("lhc_result").getString("zhu_5"));
            zhu6Text.setText(data.getJSONObject("lhc_result").getString("zhu_6"));
            zhu7Text.setText(data.getJSONObject("lhc_result").getString("zhu_7"));

            nextDateText.setText(data.getJSONObject("lhc_result").getString("next_date") + "(" + data.getJSONObject("lhc_result").getString("next_date_week") + ")");
            nextKeiText.setText(data.getJSONObject("lhc_result").getString("next_kei"));
            deadlineText.setText(data.getJSONObject("lhc_result").getString("dead_line"));
            drawTimeText.setText(data.getJSONObject("lhc_result").getString("draw_time"));
            nextBetAmountText.setText(data.getJSONObject("lhc_result").getString("next_bet_amount"));
            duoBaoPrizeText.setText(data.getJSONObject("lhc_result").getString("duo_bao_prize"));
            nextPrizeText.setText(data.getJSONObject("lhc_result").getString("next_prize"));
            betAmountText.setText(data.getJSONObject("lhc_result").getString("bet_amount"));
            // Only the exact string "Y" shows the jackpot block; anything else hides it.
            if (data.getJSONObject("jin_duo_bao").getString("is_show").equals("Y")) {
                jackpotLayout.setVisibility(View.VISIBLE);
            } else {
                jackpotLayout.setVisibility(View.GONE);
            }

            // Uses the same count-to-image mapping as messageHandler. Unlike the handler, a
            // nonzero count here does not clear the drawing flag.
            int secondsToDraw=Integer.valueOf(data.getJSONObject("lhc_result").getString("time2draw_sec"));
            if(secondsToDraw==0){
                drawing=true;
            }else{
                if(secondsToDraw==300)
                    drawingStateImage.setImageResource(drawingImage.Image_timeing[0]);
                if(secondsToDraw==240)
                    drawingStateImage.setImageResource(drawingImage.Image_timeing[1]);
                if(secondsToDraw==180)
                    drawingStateImage.setImageResource(drawingImage.Image_timeing[2]);
                if(secondsToDraw==120)
                    drawingStateImage.setImageResource(drawingImage.Image_timeing[3]);
                if(secondsToDraw==60)
                    drawingStateImage.setImageResource(drawingImage.Image_timeing[4]);
                if(secondsToDraw==50)
                    drawingStateImage.setImageResource(drawingImage.Image_timeing[5]);
                if(secondsToDraw==40)
                    drawingStateImage.setImageResource(drawingImage.Image_timeing[6]);
                if(secondsToDraw==30)
                    drawingStateImage.setImageResource(drawingImage.Image_timeing[7]);
                if(secondsToDraw==20)
                    drawingStateImage.setImageResource(drawingImage.Image_timeing[8]);
                if(secondsToDraw==10)
                    drawingStateImage.setImageResource(drawingImage.Image_timeing[9]);
            }

            // The image rows are drawn last, in the current sort order. Errors inside these calls
            // set dataError without reaching the catch below.
            showBallImages(sortOption, data);
            showZodiacImages(sortOption, data);
            showWuxingImages(sortOption, data);
        } catch (Exception e) {
            System.out.println("setData方法 Exception->" + e.toString());
            // A missing key stops the pass at that field, so the fields set before it keep their
            // new values.
            dataError = true;
            e.printStackTrace();
        } finally {
            // Runs after a thrown exception and after a failure flagged inside the show methods
            // alike.
            if (dataError) {
                SharedPreferences.Editor customerInfoEditor = sharedPreference.edit();
                try {
                    // Stores the string resource under "hkm6_install_SV"; a failure while writing
                    // is only printed.
                    customerInfoEditor.putString("hkm6_install_SV", getContext().getString(R.string.hkm6_SCJD));
                    customerInfoEditor.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Shows one of three mutually exclusive states and then reapplies the zodiac and wuxing
     * visibility switches.
     */
    private void updateDrawStatus() {
        // While a draw is running, the result table is hidden and the audio button is reset and
        // made unclickable.
        if (drawStatus.equals("DRAWING")) {
            drawingLayout.setVisibility(View.VISIBLE);
            drawingStateImage.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);

            // Resetting the tag here means that, once the button is clickable again, the next
            // toggle starts the service afresh.
            audioButton.setTag("false");
            audioButton.setImageResource(R.drawable.widget_refresh);
            audioButton.setClickable(false);
        } else if (drawStatus.equals("FINISHED")) {
            drawingLayout.setVisibility(View.GONE);
            drawingStateImage.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);

            audioButton.setClickable(true);
        } else {
            drawingLayout.setVisibility(View.GONE);
            drawingStateImage.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);

            audioButton.setClickable(true);
        }
        showStatusMessage.equals("Y");
        // Called on every status update, so a change to the switches shows up whenever a broadcast
        // or refresh arrives.
        applyShowSettings();
    }

    /**
     * Sends a bare ACTION_APPWIDGET_UPDATE broadcast with no target component or widget ids.
     */
    private void sendWidgetUpdate() {
        Intent updateIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        getActivity().sendBroadcast(updateIntent);
    }

    private void refreshAll() {
        refresh();
    }

    /**
     * Registered through getContext(), and onDestroy unregisters both with the same context.
     */
    private void registerReceivers() {
        refreshReceiver = new SoundRefreshReceiver();
        IntentFilter refreshFilter = new IntentFilter();
        // These action names have to match exactly what the senders use; the receivers are
        // registered for no other actions.
        refreshFilter.addAction("android.intent.action.Refresh_SoundButton_RECEIVER");
        getContext().registerReceiver(refreshReceiver, refreshFilter);

        drawStatReceiver = new DrawStatReceiver();
        IntentFilter drawFilter = new IntentFilter();
        drawFilter.addAction("android.intent.action.RefrshDrawStatReceiver");
        getContext().registerReceiver(drawStatReceiver, drawFilter);
    }

    /**
     * Both radio buttons route to this fragment's onClick, which tells them apart by view id.
     */
    private void setupRadioListeners() {
        sortOption2Radio.setOnClickListener(this);
        sortOption1Radio.setOnClickListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lottery, container, false);
    }


    /**
     * Stops the speaker service, unregisters the receivers, releases the player and the sound pool
     * and ends the frame loop. It also closes the descriptor of the last clip opened.
     */
    @Override
    public void onDestroy() {
        // Stops the speaker service before any other cleanup. getActivity() must still be non-null
        // at this point.
        Intent speakerIntent = new Intent(getContext(), SpeakerService.class);
        getActivity().stopService(speakerIntent);

        // The null checks cover a fragment destroyed before onActivityCreated registered the
        // receivers.
        if (drawStatReceiver != null) {
            getContext().unregisterReceiver(drawStatReceiver);
        }
        if (refreshReceiver != null) {
            getContext().unregisterReceiver(refreshReceiver);
        }
        // stop is called only while playing; release follows in every case where a player exists.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The pool is released but the field is not cleared.
        if (soundPool != null) {
            soundPool.release();
        }
        // Removes the pending tick, which ends the self-reposting loop.
        frameHandler.removeCallbacks(frameRunnable);
        if (currentSoundFd != null) {
            try {
                currentSoundFd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The superclass call comes after all fragment-owned resources are released.
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host that onAttach stored.
        listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Before onActivityCreated has run, started is false and the views are unbound, so nothing
        // is applied.
        if (!hidden && started) {
            applyShowSettings();
        }
    }

    /**
     * Plays soundIDs one after another. Each completion callback calls this method again with the
     * same list, and the shared soundIndex walks the list.
     */
    public void playSoundQueue(final List soundIDs) {
        // For a queue of two, index 1 plays item 0 and index 2 plays item 1. Index 3 then exceeds
        // the size and the chain ends; an empty list returns at once.
        if (soundIndex > soundIDs.size())
            return;
        try {
            // The player keeps its own copy of the descriptor, so the last clip's can be closed.
            if (currentSoundFd != null) {
                currentSoundFd.close();
            }
            // soundIndex is one-based, hence the minus one. Each element must be an Integer
            // raw-resource id.
            currentSoundFd = getResources().openRawResourceFd((Integer) soundIDs.get(soundIndex - 1));
            // reset returns the reused player to its idle state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(currentSoundFd.getFileDescriptor(), currentSoundFd.getStartOffset(), currentSoundFd.getLength());
            // Chaining through the completion listener keeps the clips strictly sequential on the
            // one player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playSoundQueue(soundIDs);
                }
            });
            // Playback starts only after asynchronous preparation finishes.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            // The cursor advances only after prepareAsync has been called, so a failure earlier in
            // the try block leaves it unchanged and ends the chain.
            mediaPlayer.prepareAsync();
            soundIndex++;
        } catch (Exception e) {
            // A failure, including a null player, stops the chain without reporting it any
            // further.
            e.printStackTrace();
        }
    }

    /**
     * Re-renders and notifies widgets unless the draw parsed most recently is older than the one
     * seen at the previous refresh.
     */
    public void refresh() {
        // Both values start at 0, so the first call renders. After the previous call both are, for
        // example, 100. If a broadcast has since loaded 90, then 90 >= 100 fails and the call
        // skips, but previousTimestamp still becomes 90, so the next call renders.
        if (lastTimestamp >= previousTimestamp) {
            bindLotteryData();
            updateDrawStatus();

            sendWidgetUpdate();
        }
        // Recorded after the possible re-render, so it holds the timestamp this call just loaded.
        previousTimestamp = lastTimestamp;
    }

    /**
     * Flips the SpeakerService state according to the audio button's tag and updates the icon to
     * match.
     */
    public void toggleSpeaker() {
        ErrorLogger.log("toolbar_right_audio_bt.getTag() " + audioButton.getTag());
        // A tag other than "false" or "true" does nothing.
        if (audioButton.getTag().equals("false")) {
            Intent intent = new Intent(getContext(), SpeakerService.class);
            // The service receives the current sort order so that it reads the balls in the order
            // shown.
            intent.putExtra("ball_sort", sortOption);
            getContext().startService(intent);
            audioButton.setTag("true");
            audioButton.setImageResource(R.drawable.rrfresh);
        } else if (audioButton.getTag().equals("true")) {
            Intent speakerIntent = new Intent(getActivity(), SpeakerService.class);
            getActivity().stopService(speakerIntent);
            audioButton.setTag("false");
            audioButton.setImageResource(R.drawable.widget_refresh);
        }
    }

    @Override
    public void onClick(View view) {
        // Re-reads the stored draw on each click and redraws only the image rows in the chosen
        // order. The text fields are left alone.
        int viewId = view.getId();
        SharedPreferences sharedPreference = getContext().getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
        switch (viewId) {
            // This case applies the "un"-prefixed order.
            case R.id.lottery_sort_option_2:
                // dataversion 错误则不加载显示.
                String dataVersion = "" + LoaclVersionUtil.getLoaclVersion(getContext());
                String dataVersion2 = sharedPreference.getString("DataVersion", "false");

                // A version mismatch returns before sortOption changes, so the radio button can
                // end up checked without the images or the saved choice changing.
                if (!dataVersion2.equals(dataVersion))
                    return;

                JSONObject data = null;
                String dxax = sharedPreference.getString("DXAX", "");
                try {
                    data = new JSONObject(dxax);
                } catch (Exception e) {
                    // Unparseable data leaves the sort order and the saved preference unchanged.
                    break;
                }

                // Set before rendering, because the later refreshes and toggleSpeaker also read
                // the field.
                sortOption = 2;

                showBallImages(sortOption, data);
                showZodiacImages(sortOption, data);
                showWuxingImages(sortOption, data);

                // Persisted only after the redraw has been attempted, even when the redraw flagged
                // a data error.
                saveSortOption(sortOption);

                break;
            // Mirrors the case above and restores the plain "sort_N" keys.
            case R.id.lottery_sort_option_1:
                // dataversion 错误则不加载显示.
                dataVersion = "" + LoaclVersionUtil.getLoaclVersion(getContext());
                dataVersion2 = sharedPreference.getString("DataVersion", "false");

                if (!dataVersion2.equals(dataVersion))
                    return;

                data = null;
                dxax = sharedPreference.getString("DXAX", "");
                try {
                    data = new JSONObject(dxax);
                } catch (Exception e) {
                    break;
                }

                sortOption = 1;

                showBallImages(sortOption, data);
                showZodiacImages(sortOption, data);
                showWuxingImages(sortOption, data);

                saveSortOption(sortOption);

                break;
        }
    }


    /**
     * Setup order matters: the sort choice, then the views, the listeners, the first render, the
     * receivers and the frame loop.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before bindViews, because bindViews checks the radio button from sortOption.
        sortOption = loadSortOption();
        bindViews();
        setupRadioListeners();
        // Runs after bindViews, because rendering writes into the bound views.
        refreshAll();
        // Registered after the first render, so a broadcast never reaches unbound views.
        registerReceivers();

        // The first tick comes after frameDelayMs; each tick then schedules the next one.
        frameHandler.postDelayed(frameRunnable, frameDelayMs);
        started = true; // mark fragment live


        // Allows up to ten streams on the music stream.
        soundPool =new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundPool.load(getContext(), R.raw.fenxiang_in, 1);
        soundPool.load(getContext(), R.raw.fenxiang_out, 1);

        // The loaded animation is applied to the loading image and then made to repeat
        // indefinitely by the listener below.
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_center);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        languageImage.startAnimation(rotateAnimation);


        // A tap restarts the same animation from the beginning.
        languageImage.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                languageImage.startAnimation(rotateAnimation);
            }
        });

        // Restarting the animation in onAnimationEnd makes it loop with no repeat count set.
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // Each end starts another run, so the loop continues while the view is attached.
                if(rotateAnimation!=null) {
                    languageImage.startAnimation(rotateAnimation);
                }

            }
        });

    }

    /**
     * Steps through the drawing frames while the drawing flag is set, one frame every
     * frameDelayMs. It re-posts itself even when not drawing, so the loop keeps running until
     * onDestroy removes it. An exception skips the re-post, and the loop then stops.
     */
    Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // When drawing is false the tick only reschedules itself, and frameIndex stays
                // where it was.
                if(drawing){
                    // Wraps before indexing. With four frames, the ticks show 0, 1, 2, 3 and then
                    // reset to 0.
                    if(frameIndex>=drawingImage.Image_drawing.length)
                        frameIndex=0;
                    drawingStateImage.setImageResource(drawingImage.Image_drawing[frameIndex]);
                    frameIndex++;
                }
                // The next tick is scheduled only after the frame update succeeds.
                frameHandler.postDelayed(this, frameDelayMs);

            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    };

    /**
     * Set when speakerConnection connects; nothing is stored before that.
     */
    private SpeakerService.SpeakerServiceBinder speakerBinder;
    /**
     * When connected, it registers a finish callback with the service that returns the audio
     * button to idle.
     */
    private ServiceConnection speakerConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the service returns its own SpeakerServiceBinder type from binding.
            speakerBinder = (SpeakerService.SpeakerServiceBinder) service;
            // When the service reports that it has finished, the button state and the running
            // service are both reset.
            speakerBinder.getService().setCallback(new SpeakerService.Callback() {
                @Override
                public void getFinish(int value) {

                    // A "false" tag lets the next toggleSpeaker start the service again.
                    audioButton.setTag("false");
                    audioButton.setImageResource(R.drawable.widget_refresh);

                    Intent speakerIntent = new Intent(getActivity(), SpeakerService.class);
                    getActivity().stopService(speakerIntent);
                }
            });
        }
    };


    /**
     * The host activity, which onAttach requires to implement the interface.
     */
    private FragmentInteractionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes the attach throw, so the fragment
        // cannot be used there.
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            // The message names the host context that failed the check.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present only when the fragment was created with newInstance or given
        // arguments some other way.
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
        }
        try {
            // Created this early so that the player exists before any broadcast can start the
            // sound queue.
            mediaPlayer = new MediaPlayer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

}
