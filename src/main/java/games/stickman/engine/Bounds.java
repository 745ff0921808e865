package games.stickman.engine;

import games.stickman.engine.math.Rectangle;
import games.stickman.engine.math.Vector2;

/**
 * Something placed in the world: position is its centre, offset a velocity (zero at first), and
 * bounds, minX, maxX and minY follow position whenever updateBounds runs.
 */
public class Bounds {
    public final Vector2 position;
    public final Vector2 offset;
    public final Rectangle bounds;
    public float minX, maxX, minY;

    public Bounds(float x, float y, float width, float height) {
        position = new Vector2(x, y);
        offset = new Vector2();
        bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
        updateBounds();
    }

    public void updateBounds() {
        bounds.lowerLeft.set(position.x - bounds.width / 2, position.y - bounds.height / 2);
        minX = bounds.lowerLeft.x;
        maxX = minX + bounds.width;
        minY = bounds.lowerLeft.y;
    }
}
