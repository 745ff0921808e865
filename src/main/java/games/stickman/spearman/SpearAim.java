/*
 * Turns a touch gesture, or a scripted angle, into a spear launch angle and power. beginDrag
 * stores the touch-down point, dragTo updates the angle while the finger moves, and throwSpear
 * launches from the release point. aimAt and launchSpear do the same job for computer-driven
 * throwers. Callers poll state and stateTime, and updateTimer must run each frame to advance the
 * timer.
 */
package games.stickman.spearman;

import games.stickman.engine.math.Vector2;

public class SpearAim {

    public static final int STATE_SPEAR_RETRIEVE = 0;
    public static final int STATE_TOUCH_DOWN = 1;
    public static final int STATE_TOUCH_DRAG = 2;
    public static final int STATE_THROW_SPEAR = 3;
    public static final int STATE_DRAG_CANCEL = 4;

    int state;
    float stateTime;
    Vector2 aimStart;
    Vector2 prevAim;
    Vector2 swipeFrom, swipeTo, swipeRecord;
    int direction;

    public float angle;
    float targetAngle, power;

    public SpearAim() {
        state = STATE_SPEAR_RETRIEVE;
        stateTime = 0;
        angle = 0;
        targetAngle = 0;
        power = 0;
        direction = 0;
        aimStart = new Vector2();
        prevAim = new Vector2();
        swipeFrom = new Vector2();
        swipeTo = new Vector2();
        swipeRecord = new Vector2();
    }

    public void beginDrag (Vector2 touchLocation){
        state = STATE_TOUCH_DOWN;
        stateTime = 0;
        aimStart.set(touchLocation);
        swipeRecord.set(touchLocation);
    }

    public void dragTo (Vector2 touchLocation) {
        state = STATE_TOUCH_DRAG;
        swipeFrom.set(touchLocation);
        prevAim.set(aimStart);
        // The angle points from the finger back toward the touch-down point, so dragging one way
        // aims the other way; prevAim takes aimStart's value just before, so aimStart keeps the
        // touch-down point for later drags and the throw.
        angle = prevAim.sub(touchLocation).angle();
        clampAngle(true);
    }

    public float getPower() {
        switch (state){
            case STATE_SPEAR_RETRIEVE:
            case STATE_TOUCH_DOWN:
            case STATE_DRAG_CANCEL:
                // In these states the last stored power comes back without being rescaled.
                return power;
            case STATE_TOUCH_DRAG:
                power = swipeFrom.distance(swipeRecord);
                break;
            case STATE_THROW_SPEAR:
                power = swipeTo.distance(swipeRecord);
                break;
            default:
                break;
        }
        if (power > 120) {
            power = 120;
        }
        // Swipe length is capped at 120 and scaled to 0 to 1080: a 60-unit swipe gives 540, and
        // anything of 120 or more gives 1080.
        power = power/120 * 1080;
        return power;
    }

    public void throwSpear (Vector2 touchLocation, Spear spear) {
        swipeTo.set(touchLocation);
        angle = aimStart.sub(swipeTo).angle();
        clampAngle(true);
        state = STATE_THROW_SPEAR;
        stateTime = 0;
        spear.launch(angle, getPower());
        // After the launch, both aimStart and the caller's touchLocation vector are set to zero.
        aimStart.set(0, 0);
        touchLocation.set(0,0);
    }

    public void finish () {
        state = STATE_DRAG_CANCEL;
        stateTime = 0;
    }

    public void reset () {
        state = STATE_SPEAR_RETRIEVE;
        stateTime = 0;
    }

    public void updateTimer(float delta) {
        stateTime += delta;
        if (state == STATE_THROW_SPEAR) {
            // A throw falls back to SPEAR_RETRIEVE once more than 0.5 s have passed.
            if (stateTime > 0.5f) {
                reset();
            }
        }
    }

    public void launchSpear(int power, Spear spear) {
        state = STATE_THROW_SPEAR;
        stateTime = 0;
        // Uses the given power directly instead of getPower, together with whatever angle aimAt or
        // dragTo last set.
        spear.launch(angle, power);
    }

    public void aimAt (float angle) {
        state = STATE_TOUCH_DRAG;
        stateTime = 0;
        this.angle = angle;
        // This aim is unrestricted, so a scripted angle may point backwards: for example, 135
        // gives direction -1 and targetAngle -45.
        clampAngle(false);
    }

    private void clampAngle(boolean restrict) {
        // With restrict, angles in (45, 180) snap to 45 and angles in [180, 315) snap to 315, so
        // every remaining value is at most 45 or at least 315 and always gives direction 1.
        if (restrict) {
            if (angle > 45 && angle < 180) {
                angle = 45;
            } else if (angle >= 180 && angle < 315) {
                angle = 315;
            }
        }
        if (angle <= 90 || angle >= 270) {
            direction = 1;
            targetAngle = angle;
        } else {
            direction = -1;
            // Angles between 90 and 270 are mirrored by subtracting 180, so targetAngle lands
            // between -90 and 90 for the facing side.
            targetAngle = angle - 180;
        }
    }

}
