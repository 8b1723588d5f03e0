/*
 * Gives a short haptic pulse unless the ringer is in silent mode. It uses VibrationEffect on API
 * 26 and later and the older duration-only call before that.
 */
package com.zalraren.mini.utils.effect;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class EffectManager {

    private static boolean isSilentMode(Context context) {
        if (context==null) return true;
        AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if (am ==null) return true;
        // Vibrate mode still vibrates. A missing context or AudioManager is treated as silent.
        return ((am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) ? true : false);
    }

    public static void vibrate(Context context) {
        if ( context==null) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // On API 26 and later this is 200 ms at amplitude 140 on the 1–255 scale; the older call
        // takes only the duration.
        if ( !isSilentMode(context) && vibrator !=null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibrator.vibrate(VibrationEffect.createOneShot(200, 140));
            else vibrator.vibrate(200);
        }
    }
}
