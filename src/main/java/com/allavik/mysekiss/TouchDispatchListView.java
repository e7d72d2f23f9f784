/*
 * A ListView that, on each touch-down, finds the SwipeItemView row under the finger. It then
 * forwards that gesture's events to the row before the list's normal handling, which still runs,
 * so the row and the list both see every event.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class TouchDispatchListView extends ListView {
    private static final String TAG = "ListViewCompat";
    /**
     * Set only on ACTION_DOWN and kept for the move and up events that follow in the gesture; it
     * is null when the touched row is not a SwipeItemView.
     */
    private SwipeItemView focusedItem;

    public TouchDispatchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TouchDispatchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchDispatchListView(Context context) {
        super(context);
    }

    /**
     * position is a child index among the visible rows, not an adapter position. A child that is
     * not a SwipeItemView only prints a stack trace.
     */
    public void resetItemAt(int position) {
        View query = getChildAt(position);
        if (query != null) {
            try {
                ((SwipeItemView) query).reset();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();
                int position = pointToPosition(x, y);
                Log.e(TAG, "postion=" + position);
                if (position != INVALID_POSITION) {
                    // pointToPosition gives an adapter position, and subtracting the first visible
                    // position turns it into a child index. For example, first visible 10 and
                    // touched row 12 give child 2.
                    View row = getChildAt(position - getFirstVisiblePosition());
                    focusedItem = row instanceof SwipeItemView ? (SwipeItemView) row : null;
                    Log.e(TAG, "FocusedItemView=" + focusedItem);
                }
                break;
        }
        // Forward the touch to the focused swipe item, if any
        if (focusedItem != null) {
            focusedItem.handleTouchEvent(event);
        }
        // super still runs, so scrolling and item clicks keep working alongside the row's own
        // handling.
        return super.onTouchEvent(event);
    }
}
