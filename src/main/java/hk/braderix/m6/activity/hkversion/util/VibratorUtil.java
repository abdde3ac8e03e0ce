package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Vibrates the phone for a notification.
 */
public class VibratorUtil {

    /**
     * Plays the pattern (off and on times in ms, off first); with repeat it loops from the start
     * until cancelled.
     */
    public static void Vibrate(Context context, long[] pattern, boolean repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat ? 0 : -1));
    }
}
