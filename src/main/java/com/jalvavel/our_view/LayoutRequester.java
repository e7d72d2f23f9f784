/*
 * A Runnable that asks the list view for a new layout pass when it runs, so it can be posted to a
 * queue.
 */
package com.jalvavel.our_view;

class LayoutRequester implements Runnable
{
	final HorizontalListView listView;
			
	LayoutRequester(HorizontalListView listView)
	{
		this.listView = listView;
	}
	
	@Override
	public void run()
	{
		listView.requestLayout();
	}
}
