/*
 * Plays or unloads one sound held by a shared SoundPool, named by the id that the pool's load
 * returned.
 */
package games.stickman.engine;

import android.media.SoundPool;

/**
 * A short effect loaded into a SoundPool.
 */
public class SoundEffect {
    private final SoundPool soundPool;
    private final int soundId;

    public SoundEffect(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    public void play(float volume) {
        // Same volume on both channels, priority 0, no loop, normal rate.
        soundPool.play(soundId, volume, volume, 0, 0, 1);
    }

    public void dispose() {
        soundPool.unload(soundId);
    }
}
