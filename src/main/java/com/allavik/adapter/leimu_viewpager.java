/*
 * A ViewPager that claims a touch sequence only once the finger has moved sideways.
 * dispatchTouchEvent recomputes horizontalDrag on every event before passing it on. It saves the
 * down point on ACTION_DOWN and sets the flag on ACTION_MOVE when the x distance exceeds 60
 * pixels; every other event clears it. onInterceptTouchEvent returns that flag, so child views
 * keep the gesture until a move passes the threshold. setHorizontalDrag can set the flag from
 * outside, but the next dispatched event overwrites it.
 */
package com.allavik.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class leimu_viewpager extends ViewPager
{

    public leimu_viewpager(Context context)
    {
        super(context);
        horizontalDrag = false;
    }

    public leimu_viewpager(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        horizontalDrag = false;
    }

    public boolean isHorizontalDrag()
    {
        return horizontalDrag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        // super.onInterceptTouchEvent is still called inside the log line, so ViewPager's own
        // handling of the event runs; only its return value is replaced.
        Log.d("pager", (new StringBuilder("pager---111111111---")).append(super.onInterceptTouchEvent(motionevent)).toString());
        return isHorizontalDrag();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        Log.d("pager", (new StringBuilder("pager---66666666---")).append(isHorizontalDrag()).toString());
        return super.onTouchEvent(motionevent);
    }

    public void setHorizontalDrag(boolean flag)
    {
        horizontalDrag = flag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        boolean flag;
        flag = false;
        // getAction is not masked, so a second finger's pointer events fall into default and clear
        // the flag. Example: down at x=100, then a move to x=170 gives dx 70 and sets the flag,
        // while a move to x=150 gives 50 and does not.
        switch(motionevent.getAction()){
        case MotionEvent.ACTION_DOWN:
            downX = motionevent.getX();
            downY = motionevent.getY();
            break;

        case MotionEvent.ACTION_MOVE:
            // a horizontal move of more than 60px lets the pager take the touch
            float x = motionevent.getX();
            float y = motionevent.getY();
            float dx = Math.abs(x - downX);
            float diff = dx - Math.abs(y - downY);
            if (dx > 60D)
                flag = true;
            break;

        default:
            break;
        }
        // Runs before the event reaches super, so onInterceptTouchEvent sees the value for this
        // same event.
        setHorizontalDrag(flag);
        Log.d("pager", (new StringBuilder("pager---4444444444---")).append(isHorizontalDrag()).toString());
        return super.dispatchTouchEvent(motionevent);
    }

    private float downX;
    private float downY;
    boolean horizontalDrag;
}
