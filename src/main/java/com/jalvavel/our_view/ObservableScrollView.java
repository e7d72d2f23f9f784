/*
 * A ScrollView that lets mostly horizontal drags pass to its children and reports where it is
 * scrolled. Interception adds up the absolute x and y movement since ACTION_DOWN and refuses once
 * the horizontal total is larger. onScrollChanged passes scrollY to the OnScrollListener, works
 * out how much scroll range is left for the OnTouchEventMoveListener, and updates the direction
 * when a step is larger than the threshold. The move listener is only called when a scroll
 * listener is also set.
 */
package com.jalvavel.our_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView
{
	private float lastTouchX;  
    private float lastTouchY;  
    private float totalDeltaX;  
    private float totalDeltaY;
    private int touchSlop; 
    
    
    
    /**
     * Distance in pixels; a step of 10 or less keeps the previous direction.
     */
    private static final int SCROLL_THRESHOLD = 10;  
    /** 
     * Current scroll direction 
     */  
    public static final int DIRECTION_UP = 1;  
    public static final int DIRECTION_DOWN = 16;  
    /** 
     * The current scroll direction 
     */  
    private int direction = DIRECTION_DOWN;  
    
    
    private OnScrollListener scrollListener;  
    /** 
     * 记录scrollview距离顶部的距离
     */  
    private int scrollY;
    
    
    
    
    public ObservableScrollView(Context context)
    {
        this(context, null);
    }
    
    
    public ObservableScrollView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    
    public ObservableScrollView(Context context, AttributeSet attrs, int style)
    {
        super(context, attrs, style);
    }
    
    
    
    private OnTouchEventMoveListener touchMoveListener;
    
    public void setOnTouchEventMoveListener(OnTouchEventMoveListener touchMoveListener)
    {
    	this.touchMoveListener = touchMoveListener;
    }
    
    public interface OnTouchEventMoveListener
    {
    	void onMove(float moveFraction);
    }
    
    
    public void setOnScrollListener(OnScrollListener listener)
    {
        this.scrollListener = listener;
    }
    
    public interface OnScrollListener
    {
        void onScrolled(int scrollY);
    }
    
    
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)  
    {  
        float x;  
        float y;  
        switch (ev.getAction())  
        {  
            case MotionEvent.ACTION_DOWN:  
                // The totals start again at each new touch.
                totalDeltaX = totalDeltaY = 0;  
                lastTouchX = ev.getX();  
                lastTouchY = ev.getY();  
                break;  
            case MotionEvent.ACTION_MOVE:  
                x = ev.getX();  
                y = ev.getY();  
                float dx = x - lastTouchX;  
                float dy = y - lastTouchY;  
                // These are sums of absolute steps, so going back and forth still adds up: steps
                // (+5, +1) then (-5, +1) give totalDeltaX 10 and totalDeltaY 2, and the drag is
                // not intercepted.
                totalDeltaX += Math.abs(dx);  
                totalDeltaY += Math.abs(dy);  
                lastTouchX = x;  
                lastTouchY = y;  
                // Mostly horizontal drag: don't intercept, let the children handle it  
                if (totalDeltaX > totalDeltaY)  
                    return false;  
                break;  
            default:  
                break;  
        }  
        return super.onInterceptTouchEvent(ev);  
    }
    

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    { 
        scrollY = getScrollY();
        if (scrollListener != null)
        {
            scrollListener.onScrolled(scrollY);
            
            // This is the single child of the ScrollView; its height minus the view's height is
            // the scroll range.
            final int measuredHeight = getChildAt(0).getMeasuredHeight();
            final int screenHeight = getHeight();
            
            // For a child 2000 high in a view 800 high at scrollY 600: 1 - 600 / 1200 = 0.5. The
            // value is 1 at the top and 0 at the bottom. If the child is no taller than the view,
            // the range is zero or negative and the value leaves 0..1.
            float moveFraction = 1 - (float)scrollY / (float) (measuredHeight - screenHeight);
            if (touchMoveListener != null)
            {
                touchMoveListener.onMove(moveFraction);
            }
        }
        
        if (oldt > t && oldt - t > SCROLL_THRESHOLD)  
        {  
            // Moving back toward the top counts as DIRECTION_DOWN: oldt 100 and t 80 differ by 20,
            // which is over 10; oldt 100 and t 95 leave the direction as it was.
            direction = DIRECTION_DOWN;  
        }
        else if (oldt < t && t - oldt > SCROLL_THRESHOLD)  
        {  
            direction = DIRECTION_UP;  
        }
        
        super.onScrollChanged(l, t, oldl, oldt);  
    }
    
    
    /**
     * Returns the last direction detected; it is DIRECTION_DOWN before any large enough step.
     */
    public int getDirection()  
    {  
        return direction;  
    }
    
    
}
