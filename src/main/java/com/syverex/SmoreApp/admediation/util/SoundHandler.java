/*
 * Mutes and unmutes the device's music stream through one lazily created instance; on versions
 * below Android M both calls return without effect, and any exception is logged with Timber
 * instead of being thrown.
 */
package com.syverex.SmoreApp.admediation.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.syverex.SmoreApp.Smore;

import timber.log.Timber;

public class SoundHandler {

    private static volatile SoundHandler Instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SoundHandler getInstance() {
        if (Instance == null) {
            Instance = new SoundHandler();
        }
        return Instance;
    }

    public void mute() {
        // ADJUST_MUTE and ADJUST_UNMUTE exist only from API 23, so older versions skip the call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        try {
            AudioManager audioManager = (AudioManager) Smore.getInstance().getSystemService(Context.AUDIO_SERVICE);
            // FLAG_REMOVE_SOUND_AND_VIBRATE drops any feedback sound or vibration the volume
            // change would cause.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void unMute() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        try {
            AudioManager audioManager = (AudioManager) Smore.getInstance().getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
