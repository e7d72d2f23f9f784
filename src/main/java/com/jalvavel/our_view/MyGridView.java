package com.jalvavel.our_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView that measures to the height of all its rows, so it can sit in a list row or a scroll
 * view. A touch on no cell goes to the OnTouchInvalidPositionListener, whose answer says whether
 * the grid keeps it (false lets the row beneath take the tap).
 */
public class MyGridView extends GridView {

	public interface OnTouchInvalidPositionListener {
		boolean onTouchInvalidPosition(int action);
	}

	private OnTouchInvalidPositionListener invalidPositionListener;

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
		invalidPositionListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (invalidPositionListener == null || !isEnabled()) {
			return super.onTouchEvent(ev);
		}
		if (pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
			super.onTouchEvent(ev);
			return invalidPositionListener.onTouchInvalidPosition(ev.getActionMasked());
		}
		return super.onTouchEvent(ev);
	}
}
