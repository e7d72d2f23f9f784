package com.jalvavel.our_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Image pager of the product page. Touches it sees before a drag starts go to ScrollListener; a
 * mostly horizontal move keeps the page's scroll view from taking the drag, a vertical one is left
 * to it.
 */
public class Detail_viewpager extends ViewPager {
	private GestureDetector gestureDetector;
	private float downX, downY;

	public Detail_viewpager(Context context) {
		this(context, null);
	}

	public Detail_viewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ScrollListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// a horizontal move keeps the parents from taking the drag
			if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY) && getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		gestureDetector.onTouchEvent(ev);
		return super.onInterceptTouchEvent(ev);
	}
}
