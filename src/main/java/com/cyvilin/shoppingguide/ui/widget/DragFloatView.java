/*
 * A floating FrameLayout that the user can drag around inside its parent; a touch that stays
 * within the touch slop counts as a click. onInterceptTouchEvent and onTouchEvent share the down
 * point, the last point and the dragged flag. So a drag that starts on a child takes over from
 * that child once it passes the slop.
 */
package com.cyvilin.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating view that follows a drag inside its parent; a tap without a drag is a click.
 */
public class DragFloatView extends FrameLayout {

    /**
     * The system touch slop in pixels: movement up to this distance from the down point is still a
     * tap.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates, so moving the view during a drag does not shift the reference
     * points.
     */
    private float downX, downY, lastX, lastY;
    private boolean dragged;

    public DragFloatView(Context context) {
        this(context, null);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getRawX();
            downY = lastY = ev.getRawY();
            dragged = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && beyondSlop(ev)) {
            dragged = true;
        }
        // Returning true once the slop is crossed hands the rest of the gesture to onTouchEvent;
        // before that, children get the events.
        return dragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                downY = lastY = ev.getRawY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragged && beyondSlop(ev)) {
                    dragged = true;
                }
                if (dragged) {
                    // Moves by the change since the last event, not since the down event. The
                    // first step after the slop therefore catches up the whole distance covered
                    // while still inside it.
                    moveBy(ev.getRawX() - lastX, ev.getRawY() - lastY);
                    lastX = ev.getRawX();
                    lastY = ev.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a gesture that never passed the slop clicks.
                if (!dragged) {
                    performClick();
                }
                dragged = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragged = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean beyondSlop(MotionEvent ev) {
        return Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
    }

    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        float x = getX() + dx, y = getY() + dy;
        if (parent != null) {
            // Clamps to the parent's bounds. Example: with the parent 1080 wide and the view 200
            // wide, x 950 becomes 880 and a negative x becomes 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
