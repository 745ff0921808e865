package games.stickman.engine.graphics;

import games.stickman.engine.app.Graphics;
import games.stickman.engine.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * A fixed 2D view of width x height world units over the whole view, y growing upward.
 */
public class Camera {
    private final Graphics graphics;
    private final float width, height;

    public Camera(Graphics graphics, float width, float height) {
        this.graphics = graphics;
        this.width = width;
        this.height = height;
    }

    public void apply() {
        GL10 gl = graphics.getGL();
        gl.glViewport(0, 0, graphics.getWidth(), graphics.getHeight());
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(0, width, 0, height, 1, -1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /**
     * Maps a point in view pixels, y growing downward, to world units.
     */
    public void touchToWorld(Vector2 touch) {
        touch.x = touch.x / graphics.getWidth() * width;
        touch.y = (1 - touch.y / graphics.getHeight()) * height;
    }
}
