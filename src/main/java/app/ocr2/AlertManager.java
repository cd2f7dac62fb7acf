/*
 * Raises an alert by vibration and tone through one instance made on the first getInstance call.
 * Vibration follows the public enabled flag and the tone follows the ringer mode, and the two are
 * checked separately.
 */
package app.ocr2;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public class AlertManager {

    private static AlertManager instance = null;

    public boolean enabled;

    private Context context;
    private ToneGenerator toneGenerator;

    private AlertManager(Context context) {
        this.context = context;
        this.enabled = true;
    }

    private void playTone() {
        // One generator, made for the first tone, on the alarm stream at maximum volume, plays
        // every tone, for 500 ms.
        if (toneGenerator == null)
            toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM,
                    ToneGenerator.MAX_VOLUME);
        toneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 500);
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 505 ms, just past the 500 ms tone.
        vibrator.vibrate(505L);
    }

    private static boolean isRingerModeNormal(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        return (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);
    }

    /**
     * The context from the first call is kept for the life of the instance, and contexts passed in
     * later calls are ignored.
     */
    public static AlertManager getInstance(Context context) {
        if (instance == null) {
            instance = new AlertManager(context);
        }
        return instance;
    }

    public void alert() {
        if (enabled) {
            vibrate();
        }
        // The tone still plays when enabled is false, as long as the ringer is in normal mode.
        if (isRingerModeNormal(context)) {
            playTone();
        }
    }
}
