package com.allavik.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that stops intercepting a gesture once its summed horizontal movement exceeds its
 * summed vertical movement, leaving the gesture to child views.
 */
public class ScrollInterceptListView extends ListView
{
  private GestureDetector gestureDetector;
  private float totalDeltaX;
  private float totalDeltaY;
  private float lastX;
  private float lastY;
  
  public ScrollInterceptListView(Context context)
  {
    super(context);
  }
  
  public ScrollInterceptListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public ScrollInterceptListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    switch (ev.getAction())
    {
    // The totals reset here so each gesture is judged on its own movement.
    case MotionEvent.ACTION_DOWN: 
      this.totalDeltaX = (this.totalDeltaY = 0.0F);
      this.lastX = ev.getX();
      this.lastY = ev.getY();
      break;
    // Absolute steps are summed, so back-and-forth motion counts in full rather
    // than cancelling out.
    case MotionEvent.ACTION_MOVE: 
      float x = ev.getX();
      float y = ev.getY();
      this.totalDeltaX += Math.abs(x - this.lastX);
      this.totalDeltaY += Math.abs(y - this.lastY);
      this.lastX = x;
      this.lastY = y;
      // mostly horizontal drags are left to the children
      if (this.totalDeltaX > this.totalDeltaY) {
        return false;
      }
      break;
    }
    return super.onInterceptTouchEvent(ev);
  }
  
  public boolean onTouchEvent(MotionEvent ev)
  {
    return super.onTouchEvent(ev);
  }
  
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    return super.dispatchTouchEvent(ev);
  }
}
