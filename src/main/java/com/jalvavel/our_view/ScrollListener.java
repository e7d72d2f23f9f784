/*
 * Gesture callbacks that drag a Detail_viewpager sideways as the finger scrolls, ignoring vertical
 * movement; taps are left unhandled and flings get the default handling.
 */
package com.jalvavel.our_view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollListener extends GestureDetector.SimpleOnGestureListener {

	final Detail_viewpager viewPager;

	 ScrollListener(Detail_viewpager viewPager) {
	  this.viewPager = viewPager;
	 }

	 @Override
	 public boolean onSingleTapUp(MotionEvent e) {
	  return false;
	 }

	 @Override
	 public void onShowPress(MotionEvent e) {
	 }

	 @Override
	 public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	   float distanceY) {

	  // distanceX is the movement since the last event, so scrollBy follows the finger; returning
	  // true marks the scroll as consumed.
	  viewPager.scrollBy((int)distanceX, 0);
	  return true;
	 }

	 @Override
	 public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	   float velocityY) {
	  return super.onFling(e1, e2, velocityX, velocityY);
	 }

}
