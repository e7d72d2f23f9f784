/*
 * ScrollView whose single child can be pulled past the top or bottom at a third of the finger's
 * movement and springs back on release. handleTouch runs before the normal scroll handling;
 * originalBounds records the child's place on the first overscroll move, and its being non-empty
 * is what marks the child as pulled.
 */
package com.jalvavel.our_view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class FlexScrollview extends ScrollView {

    private Rect originalBounds = new Rect();

    private View child;

    /**
     * False until the first move of a gesture, so that move, whose lastTouchY is stale, shifts
     * nothing.
     */
    private boolean dragging = false;

    private float lastTouchY;

    public FlexScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            child = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != child) {
            handleTouch(event);
        }
        return super.onTouchEvent(event);
    }

    public void handleTouch(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up.
                int deltaY = (int) (lastTouchY - ev.getY());
                if (!dragging) {
                    deltaY = 0;
                }
                lastTouchY = ev.getY();
                if (isAtScrollEdge()) {
                    if (originalBounds.isEmpty()) {

                        originalBounds.set(child.getLeft(), child.getTop(), child.getRight(),
                                child.getBottom());
                    }
                    // The child moves by a third of the delta with integer division: 10 px gives
                    // 3, 2 px gives 0.
                    child.layout(child.getLeft(), child.getTop() - (deltaY / 3), child.getRight(),
                            child.getBottom() - (deltaY / 3));
                }
                dragging = true;

                break;
            case MotionEvent.ACTION_UP:
                if (isPulled()) {
                    resetPosition();
                }
                dragging = false;
                break;

        }
    }

    public void resetPosition() {

        TranslateAnimation anim = new TranslateAnimation(0, 0, child.getTop(), originalBounds.top);
        anim.setDuration(200);
        child.startAnimation(anim);
        // The layout jumps back to the saved bounds while the animation plays, and the bounds are
        // then cleared so the next pull records fresh ones.
        child.layout(originalBounds.left, originalBounds.top, originalBounds.right,
                originalBounds.bottom);
        originalBounds.setEmpty();
    }

    public boolean isPulled() {
        return !originalBounds.isEmpty();
    }

    public boolean isAtScrollEdge() {
        // At an edge when scrolled to 0 or to child height minus view height; a 2000 px child in
        // an 800 px view reaches the bottom at 1200.
        int diff = child.getMeasuredHeight() - getHeight();
        int currentY = getScrollY();
        return currentY == 0 || currentY == diff;
    }

}
