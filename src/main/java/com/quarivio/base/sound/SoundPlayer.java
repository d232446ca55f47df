/*
 * Process-wide sound player: a lazily created SoundPool with up to three simultaneous streams that
 * plays the last loaded sound.
 */
package com.quarivio.base.sound;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.quarivio.base.App;

public class SoundPlayer {

    private SoundPool soundPool;
    /**
     * Zero means nothing has been loaded yet, and play skips in that case. Each load replaces the
     * id, so only the latest sound plays.
     */
    private int soundId = 0;
    private static SoundPlayer instance;

    private SoundPlayer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(3)
                    .build();
        } else {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public void load(int sound) {
        soundId = soundPool.load(App.getInstance(), sound, 1);
    }

    public void play() {
        if (0 != soundId) {
            // Plays at full volume on both channels, with priority 1, no loop and normal rate.
            // SoundPool loads asynchronously, so playing right after load can be silent.
            soundPool.play(soundId, 1, 1, 1, 0, 1f);

        }
    }
}
