/*
 * Stand-in for the handmark Android-PullToRefresh library (com.handmark.pulltorefresh.library.PullToRefreshBase),
 * written from the app's callers: a vertical layout holding the refreshable view between a header and a footer
 * label. A drag down at the top (or up at the bottom) that passes a threshold, or setRefreshing(), calls the
 * refresh listener; onRefreshComplete() ends the refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showHeader() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooter() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView headerLabel;
	private final TextView footerLabel;
	// The app's layouts give no mode, and every caller listens for both directions.
	private Mode mode = Mode.BOTH;
	private OnRefreshListener2<T> onRefreshListener2;
	private boolean refreshing;
	private CharSequence pullLabel = "下拉刷新";
	private CharSequence refreshingLabel = "正在载入...";
	private CharSequence lastUpdatedLabel;
	private float downY;
	private boolean atStartOnDown, atEndOnDown;
	private boolean built;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerLabel = newLabel(context);
		footerLabel = newLabel(context);
		refreshableView = createRefreshableView(context, attrs);
		addHeaderLabel(headerLabel);
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerLabel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		built = true;
	}

	/** True once the header, the refreshable view and the footer are in place. */
	protected final boolean isBuilt() {
		return built;
	}

	private static TextView newLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(android.view.Gravity.CENTER);
		label.setVisibility(View.GONE);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Where the header label goes; list views put it into the list as its header. */
	protected void addHeaderLabel(TextView label) {
		addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Starts a pull-down refresh as if the user had pulled. */
	public final void setRefreshing() {
		startRefresh(true);
	}

	public final void onRefreshComplete() {
		refreshing = false;
		headerLabel.setVisibility(View.GONE);
		footerLabel.setVisibility(View.GONE);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedLabel = label;
	}

	/** Labels and look of the loading header and footer: text, icon, text colour and padding. */
	public void setLoadingLabels(CharSequence pullLabel, CharSequence refreshingLabel, Drawable icon, int textColor,
			int left, int top, int right, int bottom) {
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;
		for (TextView label : new TextView[] { headerLabel, footerLabel }) {
			label.setTextColor(textColor);
			label.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			label.setPadding(left, top, right, bottom);
		}
	}

	private void startRefresh(boolean fromStart) {
		if (refreshing) {
			return;
		}
		refreshing = true;
		TextView label = fromStart ? headerLabel : footerLabel;
		label.setText(lastUpdatedLabel == null ? refreshingLabel : refreshingLabel + "\n" + lastUpdatedLabel);
		label.setVisibility(View.VISIBLE);
		if (onRefreshListener2 != null) {
			if (fromStart) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			atStartOnDown = !refreshableView.canScrollVertically(-1);
			atEndOnDown = !refreshableView.canScrollVertically(1);
			break;
		case MotionEvent.ACTION_MOVE:
			float moved = event.getY() - downY;
			if (!refreshing && moved > 0 && atStartOnDown && mode.showHeader()) {
				headerLabel.setText(pullLabel);
				headerLabel.setVisibility(View.VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
			float dy = event.getY() - downY;
			float threshold = 60 * getResources().getDisplayMetrics().density;
			if (!refreshing) {
				headerLabel.setVisibility(View.GONE);
				if (dy > threshold && atStartOnDown && mode.showHeader()) {
					startRefresh(true);
				} else if (-dy > threshold && atEndOnDown && mode.showFooter()) {
					startRefresh(false);
				}
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}
}
