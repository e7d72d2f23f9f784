/*
 * Lays adapter items out left to right and scrolls them by hand. nextX is the scroll offset wanted
 * next (the Scroller supplies it during a fling), and currentX is the offset last laid out. Each
 * onLayout shifts the children by currentX − nextX, drops those pushed past either edge into a
 * queue of recycled views, adds views from the adapter to fill the gaps, and lays all children end
 * to end from displayOffset. leftViewIndex and rightViewIndex bracket the adapter positions on
 * screen. maxX, the furthest scroll, is known only once the last item has been measured.
 */
package com.jalvavel.our_view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list laid out left to right. Only the children on screen exist; the ones scrolled off are
 * recycled. Drags and flings come from HorizontalListViewGestureListener, data changes from
 * HorizontalListViewDataObserver.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	ListAdapter adapter;
	/** Adapter position of the child just left of the first one on screen. */
	int leftViewIndex = -1;
	/**
	 * Adapter position of the next child to add on the right, one past the last child on screen.
	 */
	private int rightViewIndex = 0;
	/**
	 * Scroll offset to reach in the next layout. It is clamped there to 0..maxX.
	 */
	int nextX;
	private int currentX;
	/**
	 * Stays Integer.MAX_VALUE until the last item is measured, so scrolling has no upper cap
	 * before then.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left edge of the first child relative to this view. It is 0 or negative when that child is
	 * partly scrolled off.
	 */
	private int displayOffset = 0;
	/**
	 * When set, the next layout rebuilds all children but keeps the scroll offset.
	 */
	boolean dataChanged = false;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Views removed on either side are handed back to the adapter as convertView. An empty queue
	 * yields null, so the adapter makes a new view.
	 */
	private Queue<View> recycledViews = new LinkedList<View>();
	OnItemSelectedListener itemSelectedListener;
	OnItemClickListener itemClickListener;
	OnItemLongClickListener itemLongClickListener;
	OnClickListener clickListener;
	private DataSetObserver dataObserver = new HorizontalListViewDataObserver(this);

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Also replaces the Scroller and GestureDetector, so a running fling stops being followed.
	 */
	private synchronized void initView() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), new HorizontalListViewGestureListener(this));
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		itemLongClickListener = listener;
	}

	/** A tap beside all items; AdapterView itself refuses click listeners. */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering keeps the old adapter's changes from reaching this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// Unlike a data change, a new adapter starts again at position 0 and scroll 0.
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** Drops all children and starts again from the first item. */
	synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	/**
	 * A viewPos of -1 appends on the right and 0 inserts on the left. A width or height above 0 is
	 * measured exactly. WRAP_CONTENT and MATCH_PARENT are negative constants, so they get at most
	 * this view's size. addViewInLayout with true avoids requesting another layout during
	 * onLayout.
	 */
	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		child.measure(params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// Rebuilds from position 0 with nextX set to the old offset. With currentX now 0, dx
		// becomes minus the old offset, so filling continues until items reach the old offset plus
		// the width, and positioning shifts them all left by that amount.
		if (dataChanged) {
			int oldCurrentX = currentX;
			initView();
			removeAllViewsInLayout();
			nextX = oldCurrentX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// At either end the fling is stopped, not just the position clamped.
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// Example: currentX 100 and nextX 130 give dx −30, so every child moves 30 px left.
		int dx = currentX - nextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		// Updated only after positioning, because removal and filling compare unshifted edges plus
		// dx.
		currentX = nextX;
		// While the scroller runs, a LayoutRequester for this view is posted, and each layout pass
		// takes the scroller's next position above.
		if (!scroller.isFinished()) {
			post(new LayoutRequester(this));
		}
	}

	/**
	 * Fills rightwards from the last child's right edge, then leftwards from the first child's
	 * left edge. With no children, both start at 0.
	 */
	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		// Stops once the shifted right edge reaches the width or the adapter has no more items.
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				// Example: currentX 0, the last item's right edge at 500 and a width of 300 give
				// maxX 200. A list narrower than the view gets 0.
				maxX = Math.max(0, currentX + rightEdge - getWidth());
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		// A leftViewIndex of −1 means no item lies left of the screen.
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			// The new first child starts further left, so displayOffset moves left by its width.
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A left child goes when its right edge after the shift is at or left of 0. displayOffset
		// grows by its width so the remaining children keep their place.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			recycledViews.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		// A right child goes when its left edge after the shift is at or past the width.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycledViews.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	/**
	 * Adds dx to displayOffset, then places the children side by side from it, each at its
	 * measured size with top 0.
	 */
	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first, but the gesture detector also sees every event, even ones
		// a child handled.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			// The velocity is negated: a left swipe (negative velocityX) makes the offset grow.
			// The fling is bounded to 0..maxX and is synchronized with onLayout, which reads the
			// scroller.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	boolean onDown(MotionEvent e) {
		// A touch stops a running fling at once.
		scroller.forceFinished(true);
		return true;
	}
}
