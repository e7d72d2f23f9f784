/*
 * A ScrollView that intercepts a touch only while its own logic wants to and the gesture still
 * counts as vertical. The inner listener locks the direction: once a scroll step moves more
 * horizontally than vertically, isVerticalScroll stays false until ACTION_UP sets it back to true.
 */
package com.jalvavel.our_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class GestureScrollView extends ScrollView
{
    //手势
    private GestureDetector gestureDetector = new GestureDetector(new ScrollGestureListener());
    //标识动向
    private boolean isVerticalScroll = true;
    //触摸监听
    View.OnTouchListener touchListener;

    
    public GestureScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_UP)
        {
            isVerticalScroll = true;
        }
        // Because && short-circuits, the detector only receives the events that the ScrollView
        // itself wanted to intercept.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    
    
    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            if (isVerticalScroll)
            {
                // For example, distanceY 12 and distanceX 5 keep the scroll vertical; distanceX 8
                // and distanceY 3 make it horizontal. The outer check then skips this test, so the
                // flag stays false for the rest of the gesture.
                if (Math.abs(distanceY) >= Math.abs(distanceX))
                {
                    isVerticalScroll = true;
                }
                else
                {
                    isVerticalScroll = false;
                }
            }
            return isVerticalScroll;
        }

    }
}
