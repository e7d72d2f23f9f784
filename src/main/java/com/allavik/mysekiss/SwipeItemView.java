package com.allavik.mysekiss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * List row whose first child fills the row and whose other children (the actions) wait beyond its
 * right edge. Dragging left (touches handed on by the list through handleTouchEvent) reveals them;
 * on release it settles open or shut, and reset() shuts it.
 */
public class SwipeItemView extends LinearLayout {
	private Scroller scroller;
	private int lastX;

	public SwipeItemView(Context context) {
		this(context, null);
	}

	public SwipeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		scroller = new Scroller(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getChildCount() > 0) {
			View content = getChildAt(0);
			content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	/** Width of the action children. */
	private int getActionWidth() {
		int width = 0;
		for (int i = 1; i < getChildCount(); i++) {
			width += getChildAt(i).getMeasuredWidth();
		}
		return width;
	}

	public void handleTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int target = Math.max(0, Math.min(getActionWidth(), getScrollX() + lastX - x));
			scrollTo(target, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			smoothScrollTo(getScrollX() > getActionWidth() / 2 ? getActionWidth() : 0);
			break;
		}
		lastX = x;
	}

	public void reset() {
		smoothScrollTo(0);
	}

	private void smoothScrollTo(int destX) {
		scroller.startScroll(getScrollX(), 0, destX - getScrollX(), 0, 200);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
