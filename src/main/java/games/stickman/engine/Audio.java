/*
 * Loads audio from the app's assets: newSound wraps one asset in a Sound for music, and
 * newSoundEffect loads an asset into the one shared SoundPool and returns a SoundEffect tied to
 * that pool by its id. An asset that can't be opened is rethrown unchecked, naming the file.
 */
package games.stickman.engine;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Makes music and sound effects from assets.
 */
public class Audio {
    private final AssetManager assets;
    /**
     * One pool for every effect, so at most 20 effects sound at once across the whole game.
     */
    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(20).build();

    public Audio(Activity activity) {
        // Makes the hardware volume keys change the music stream while this activity is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = activity.getAssets();
    }

    public Sound newSound(String fileName) {
        try {
            return new Sound(assets.openFd(fileName));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
        }
    }

    public SoundEffect newSoundEffect(String fileName) {
        try {
            AssetFileDescriptor descriptor = assets.openFd(fileName);
            SoundEffect sound = new SoundEffect(soundPool, soundPool.load(descriptor, 1));
            descriptor.close();
            return sound;
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }
}
