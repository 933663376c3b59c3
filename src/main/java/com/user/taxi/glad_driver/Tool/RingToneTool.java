package com.user.taxi.glad_driver.Tool;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Build;

import timber.log.Timber;

/**
 * Plays one sound (usually a res/raw file given as an android.resource:// Uri) through the
 * system Ringtone player. Playing again first stops the previous playback, so the same sound
 * never overlaps itself.
 */
public class RingToneTool {

    private final Uri uri;

    private Ringtone ringtone;

    public RingToneTool(Uri uri) {
        this.uri = uri;
    }

    public void playRingTone(Context context) {
        stopRingTone();
        try {
            ringtone = android.media.RingtoneManager.getRingtone(context, uri);
            if (ringtone == null) {
                Timber.w("No ringtone for %s", uri);
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Played as a notification sound rather than a ringtone.
                ringtone.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
            }
            ringtone.play();
        } catch (Exception e) {
            Timber.e(e, "Ringtone play failed");
        }
    }

    /**
     * Stops the sound if it is playing; safe to call when nothing was played.
     */
    public void stopRingTone() {
        if (ringtone != null) {
            try {
                ringtone.stop();
            } catch (Exception e) {
                Timber.e(e, "Ringtone stop failed");
            }
            ringtone = null;
        }
    }
}
