package games.stickman.spearman;

import games.stickman.engine.Bounds;

/**
 * A pooled spear. phase: 0 is in hand, 1 flying, 2 flying with a hit figure pinned to it, 3 stuck
 * in a side wall (for 1 s) and 4 free for reuse.
 */
public class Spear extends Bounds {

    int phase;
    float angle;
    float stateTime;
    /** True for the player's spears, which hit the computer's spearmen; the others hit the thrower. */
    boolean fromPlayer;
    Spearman carried;

    public Spear() {
        super(0, 0, 16, 16);
        finish();
    }

    public void stickAt(float x, float y, boolean fromPlayer) {
        this.fromPlayer = fromPlayer;
        position.set(x, y);
        offset.set(0, 0);
        updateBounds();
        phase = 0;
        stateTime = 0;
    }

    /**
     * Flies off at angle degrees with a speed of power units per second.
     */
    public void launch(float angle, float power) {
        this.angle = angle;
        double rad = Math.toRadians(angle);
        offset.set((float) Math.cos(rad) * power, (float) Math.sin(rad) * power);
        phase = 1;
        stateTime = 0;
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;
        switch (phase) {
            case 1:
            case 2:
                // Same gravity as the spearmen's, 1440 units per second squared.
                offset.add(0, -1440 * deltaTime);
                position.add(offset.x * deltaTime, offset.y * deltaTime);
                angle = offset.angle();
                updateBounds();
                break;
            case 3:
                if (stateTime >= 1) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public void attachTo(Spearman spearman) {
        carried = spearman;
        phase = 2;
    }

    /**
     * Sticks in a side wall, where a carried figure hangs.
     */
    public void release() {
        phase = 3;
        stateTime = 0;
        offset.set(0, 0);
        updateBounds();
        if (carried != null) {
            carried.startHanging();
        }
    }

    /**
     * Frees the spear and drops its figure without finishing it.
     */
    public void finish() {
        phase = 4;
        stateTime = 0;
        carried = null;
    }
}
