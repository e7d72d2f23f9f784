/*
 * Stand-in for the handmark Android-PullToRefresh library (com.handmark.pulltorefresh.library.PullToRefreshListView):
 * holds a ListView whose first header row is the loading label, so list positions start at 1.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		list.setId(android.R.id.list);
		return list;
	}

	@Override
	protected void addHeaderLabel(TextView label) {
		android.widget.FrameLayout frame = new android.widget.FrameLayout(getContext());
		frame.addView(label);
		getRefreshableView().addHeaderView(frame, null, false);
	}
}
