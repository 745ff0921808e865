package games.stickman.engine.app;

import android.view.View;

import javax.microedition.khronos.opengles.GL10;

/**
 * The view drawn into and the GL10 of the current frame.
 */
public class Graphics {
    private final View view;
    GL10 gl;

    public Graphics(View view) {
        this.view = view;
    }

    public GL10 getGL() {
        return gl;
    }

    public int getWidth() {
        return view.getWidth();
    }

    public int getHeight() {
        return view.getHeight();
    }
}
