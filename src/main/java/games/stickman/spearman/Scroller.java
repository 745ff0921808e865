package games.stickman.spearman;

/**
 * Slides the main menu's button row between its rest height and a hidden height below the screen.
 * A slide takes 0.3 s.
 */
public class Scroller {
    static final float SLIDE_TIME = 0.3f;
    static final int IDLE = 0;
    static final int RISING = 1;
    static final int FALLING = 2;

    public static float current;
    static float restY, hiddenY;
    static float time;
    static int state = IDLE;

    /**
     * Slides the row up from hiddenY to restY.
     */
    public static void start(float restY, float hiddenY) {
        Scroller.restY = restY;
        Scroller.hiddenY = hiddenY;
        current = hiddenY;
        time = 0;
        state = RISING;
    }

    /**
     * Slides the row down to hiddenY; once there it rises again.
     */
    public static void reverse() {
        time = 0;
        state = FALLING;
    }

    /**
     * Returns true once, on the frame the row reaches hiddenY after a reverse.
     */
    public static boolean update(float deltaTime) {
        if (state == IDLE) return false;
        time += deltaTime;
        float t = Math.min(1, time / SLIDE_TIME);
        if (state == RISING) {
            current = hiddenY + (restY - hiddenY) * t;
            if (t >= 1) state = IDLE;
            return false;
        }
        current = restY + (hiddenY - restY) * t;
        if (t < 1) return false;
        time = 0;
        state = RISING;
        return true;
    }

    public static boolean isActive() {
        return state != IDLE;
    }
}
