package games.stickman.engine.math;

/**
 * Overlap tests between rectangles and points.
 */
public class Collision {

    public static boolean overlaps(Rectangle r1, Rectangle r2) {
        return r1.lowerLeft.x < r2.lowerLeft.x + r2.width &&
                r1.lowerLeft.x + r1.width > r2.lowerLeft.x &&
                r1.lowerLeft.y < r2.lowerLeft.y + r2.height &&
                r1.lowerLeft.y + r1.height > r2.lowerLeft.y;
    }

    /**
     * The edges count as inside, so a point on an edge shared by two rectangles is in both.
     */
    public static boolean containsPoint(Rectangle r, Vector2 p) {
        return r.lowerLeft.x <= p.x && r.lowerLeft.x + r.width >= p.x &&
                r.lowerLeft.y <= p.y && r.lowerLeft.y + r.height >= p.y;
    }
}
