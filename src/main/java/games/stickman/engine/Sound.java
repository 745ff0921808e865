/*
 * Streams one music asset through its own MediaPlayer, which the constructor prepares
 * synchronously, so play can start at once. After dispose releases the player, no other method may
 * be called.
 */
package games.stickman.engine;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Music streamed by a MediaPlayer from an asset.
 */
public class Sound {
    private final MediaPlayer player = new MediaPlayer();

    public Sound(AssetFileDescriptor descriptor) throws IOException {
        player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        // The player keeps its own hold on the data once setDataSource returns, so the asset
        // descriptor can be closed here.
        descriptor.close();
        player.prepare();
    }

    public void play() {
        // A track that is already playing goes on instead of restarting.
        if (!player.isPlaying()) player.start();
    }

    /** Pauses and rewinds, so the next play starts from the beginning. */
    public void stop() {
        if (player.isPlaying()) {
            player.pause();
            player.seekTo(0);
        }
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setVolume(float volume) {
        player.setVolume(volume, volume);
    }

    public void dispose() {
        player.release();
    }
}
