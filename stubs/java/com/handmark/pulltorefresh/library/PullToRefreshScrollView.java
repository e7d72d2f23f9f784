/*
 * Stand-in for the handmark Android-PullToRefresh library (com.handmark.pulltorefresh.library.PullToRefreshScrollView):
 * holds a ScrollView; the children given in the layout go into the ScrollView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scroll = new ScrollView(context, attrs);
		scroll.setId(View.NO_ID);
		return scroll;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Children from the layout file are added after construction: they are the scrolled content.
		if (isBuilt()) {
			getRefreshableView().addView(child, params);
		} else {
			super.addView(child, index, params);
		}
	}
}
