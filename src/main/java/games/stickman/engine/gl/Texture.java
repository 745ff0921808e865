/*
 * Loads an image asset into a GL texture and records its pixel size, which TextureRegion divides
 * by to get texture coordinates. Construction, reload, bind and dispose all use the GL10 that
 * graphics holds for the current frame. They must therefore run on the render thread while a
 * context exists. reload runs the same load again under a fresh texture id.
 */
package games.stickman.engine.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import games.stickman.engine.FileIO;
import games.stickman.engine.app.GameActivity;
import games.stickman.engine.app.Graphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image asset uploaded as a GL texture. reload() uploads it again once the GL context was lost.
 */
public class Texture {
    private final Graphics graphics;
    private final FileIO fileIO;
    private final String fileName;
    private int textureId;
    public int width, height;

    public Texture(GameActivity activity, String fileName) {
        this.graphics = activity.graphics;
        this.fileIO = activity.getFileIO();
        this.fileName = fileName;
        load();
    }

    private void load() {
        GL10 gl = graphics.getGL();
        int[] textureIds = new int[1];
        // A new id on each load, since ids from a lost context can't be used again.
        gl.glGenTextures(1, textureIds, 0);
        textureId = textureIds[0];

        InputStream in = null;
        try {
            in = fileIO.readAsset(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            // Nearest filtering keeps pixel edges sharp when the sprite is scaled.
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
            // TextureRegion reads these sizes, so they must be set before any region of this
            // texture is made.
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // The pixels now live in GL memory, so the bitmap's own memory is freed at once.
            bitmap.recycle();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
            }
        }
    }

    public void reload() {
        load();
    }

    public void bind() {
        graphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }

    public void dispose() {
        GL10 gl = graphics.getGL();
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        gl.glDeleteTextures(1, new int[] { textureId }, 0);
    }
}
