/*
 * Turns the view's touch events into TouchEvent objects and queues them. update moves the queued
 * events into the list that getTouchEvents returns. This object's lock guards both lists, so
 * events that arrive during update wait for the next update.
 */
package games.stickman.engine.input;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches as they arrive. update() hands what arrived since its last call to
 * the list that getTouchEvents returns.
 */
public class Input implements View.OnTouchListener {
    private final List<TouchEvent> buffer = new ArrayList<TouchEvent>();
    private final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();

    public Input(View view) {
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchEvent touch = new TouchEvent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touch.type = TouchEvent.TOUCH_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                touch.type = TouchEvent.TOUCH_DRAGGED;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touch.type = TouchEvent.TOUCH_UP;
                break;
            default:
                // Other actions, such as a second finger going down, are consumed but not
                // recorded.
                return true;
        }
        // getX and getY give the first pointer's position in view pixels.
        touch.x = event.getX();
        touch.y = event.getY();
        synchronized (this) {
            buffer.add(touch);
        }
        return true;
    }

    public synchronized void update() {
        touchEvents.clear();
        touchEvents.addAll(buffer);
        buffer.clear();
    }

    public synchronized List<TouchEvent> getTouchEvents() {
        // Each update refills this same list, so callers must not keep it past the next update.
        return touchEvents;
    }
}
