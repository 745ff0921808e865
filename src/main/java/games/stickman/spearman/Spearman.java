/*
 * A figure whose bounds move through stance, pinned, hanging, falling and finished states, driven
 * by update each frame. engage ties it to a spear and pins it at a fixed vertical gap from that
 * spear. startHanging fixes it in place until that spear's phase reaches 4; it then falls under
 * gravity until below -100, and finish releases any spear still held. A new figure starts
 * finished, and placeAt resets it to a standing stance.
 */
package games.stickman.spearman;

import games.stickman.engine.Bounds;
import games.stickman.engine.math.Vector2;

public class Spearman extends Bounds{

    public static final int STATE_STANCE = 0;
    public static final int STATE_PINNED = 1;
    public static final int STATE_HANGING = 2;
    public static final int STATE_FALLING = 3;
    public static final int STATE_FINISHED = 4;

    public static final int PHASE_AIM = 0;
    public static final int PHASE_THROW = 1;

    public static final int[] SPAWN_OFFSET = {0, 0, -63};

    int state;
    int phase;
    float stateTime;
    float distance;
    int difficulty;
    float targetOffsetY;

    Vector2 velocity;
    SpearAim aim;
    Spear target;

    public Spearman() {
        super(0, 0, 16, 90);
        aim = new SpearAim();
        velocity = new Vector2();
        // A new figure begins in STATE_FINISHED and does nothing until placeAt is called.
        finish();
    }

    public void update(float deltaTime) {
        // The aim timer advances in every state, including the finished one.
        aim.updateTimer(deltaTime);
        stateTime += deltaTime;
        switch (state) {
            case STATE_STANCE:
                break;
            case STATE_PINNED:
                // Gravity is 1440 units per second squared. While pinned, the figure stays at
                // the vertical gap captured in engage.
                velocity.add(0, -1440*deltaTime);
                // distance grows by the elapsed seconds while the figure is pinned or hanging.
                distance += deltaTime;
                position.set(target.position.x, target.position.y - targetOffsetY);
                updateBounds();
                break;
            case STATE_HANGING:
                velocity.add(0, -1440*deltaTime);
                distance += deltaTime;
                // While hanging, the figure does not move; it only waits for the held spear's
                // phase to reach 4.
                if (target.phase == 4) {
                    startFalling();
                }
                break;
            case STATE_FALLING:
                // The inherited offset acts as the fall velocity. The figure finishes once
                // minY drops below -100.
                offset.add(0 , - 1440 * deltaTime);
                // If offset was zero, as placeAt leaves it, offset.y has reached -720 after 0.5 s
                // of falling.
                position.add( offset.x * deltaTime, offset.y * deltaTime);
                updateBounds();
                if (minY < -100) {
                    finish();
                }
                break;
            case STATE_FINISHED:
                break;
            default:
                break;
        }
    }

    public void placeAt(float x, float y) {
        position.set(x, y);
        updateBounds();
        velocity.set(x, y);
        offset.set(0, 0);
        // Returns the aim to SPEAR_RETRIEVE; direction is then set to 1, and subclasses may change
        // it afterwards.
        aim.reset();
        phase = PHASE_THROW;
        state = STATE_STANCE;
        stateTime = 0;
        distance = 0;
        targetOffsetY = 0;
        aim.direction = 1;
    }

    /**
     * Difficulty comes from the spear height above ground: under 30 gives 2 and under 64 gives 1.
     * For example, 40 above ground gives 1. The offset is taken before startPinned, which relies
     * on it.
     */
    public void engage(Spear spear) {
        target = spear;
        // The gap is the spear's height above the figure's position: with the spear at y 150 and
        // the figure at y 100 it is 50, and later pinned or hanging positions are spear y minus
        // 50.
        targetOffsetY = target.position.y - position.y;
        if (spear.position.y < minY + 30) {
            difficulty = 2;
        } else if (spear.position.y < minY + 64) {
            difficulty = 1;
        } else {
            difficulty = 0;
        }
        startPinned();
    }

    public void startPinned() {
        phase = PHASE_AIM;
        state = STATE_PINNED;
        stateTime = 0;
        aim.finish();
    }

    public void startHanging() {
        // Snaps once to the spear using the gap stored by engage, which must have run first or
        // target is null.
        position.set(target.position.x, target.position.y - targetOffsetY);
        updateBounds();
        state = STATE_HANGING;
        stateTime = 0;
    }

    public void startFalling () {
        // Clearing target here means a later finish call does not finish the spear.
        target = null;
        state = STATE_FALLING;
        stateTime = 0;
    }

    public void finish () {
        state = STATE_FINISHED;
        stateTime = 0;
        // A spear still held when the figure finishes is finished along with it.
        if (target != null) {
            target.finish();
            target = null;
        }
    }

}
