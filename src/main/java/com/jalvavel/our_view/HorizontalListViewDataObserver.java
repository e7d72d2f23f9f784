/*
 * Adapter observer for HorizontalListView. A change sets dataChanged under the view's lock and
 * then asks for a redraw and a layout pass; an invalidation calls reset() before doing the same.
 */
package com.jalvavel.our_view;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver
{
	final HorizontalListView listView;
	
	HorizontalListViewDataObserver(HorizontalListView listView)
	{
		this.listView = listView;
	}

	@Override
	public void onChanged()
	{
		// Uses the same monitor as the scroll handler's update of nextX.
		synchronized (listView)
		{
			listView.dataChanged = true;
		}
		
		listView.invalidate();
		listView.requestLayout();
	}
	
	@Override
	public void onInvalidated()
	{
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}

}
