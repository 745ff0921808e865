package games.stickman.engine.input;

/**
 * One touch: type 0 is down, 1 is up and 2 is dragged; x and y are in view pixels.
 */
public class TouchEvent {
    public static final int TOUCH_DOWN = 0;
    public static final int TOUCH_UP = 1;
    public static final int TOUCH_DRAGGED = 2;

    public int type;
    public float x, y;
}
