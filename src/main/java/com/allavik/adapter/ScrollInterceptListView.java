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
  
  public ScrollInterceptListView(Context paramContext)
  {
    super(paramContext);
  }
  
  public ScrollInterceptListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public ScrollInterceptListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    // 0 is ACTION_DOWN. The totals reset here so each gesture is judged on its own movement.
    case 0: 
      this.totalDeltaX = (this.totalDeltaY = 0.0F);
      this.lastX = paramMotionEvent.getX();
      this.lastY = paramMotionEvent.getY();
      break;
    // 2 is ACTION_MOVE. Absolute steps are summed, so back-and-forth motion counts in full rather
    // than cancelling out.
    case 2: 
      float f1 = paramMotionEvent.getX();
      float f2 = paramMotionEvent.getY();
      this.totalDeltaX += Math.abs(f1 - this.lastX);
      this.totalDeltaY += Math.abs(f2 - this.lastY);
      this.lastX = f1;
      this.lastY = f2;
      // mostly horizontal drags are left to the children
      if (this.totalDeltaX > this.totalDeltaY) {
        return false;
      }
      break;
    }
    return super.onInterceptTouchEvent(paramMotionEvent);
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    return super.onTouchEvent(paramMotionEvent);
  }
  
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    return super.dispatchTouchEvent(paramMotionEvent);
  }
}
