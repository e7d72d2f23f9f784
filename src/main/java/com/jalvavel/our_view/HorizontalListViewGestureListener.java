/*
 * Turns gestures on a HorizontalListView into state changes and listener calls. Down and fling go
 * to the list view's own methods. A scroll adds the horizontal distance to nextX under the view's
 * lock and asks for a layout pass, which does the actual moving. Taps and long presses are matched
 * against each child in screen coordinates, and the child's adapter position is leftViewIndex + 1
 * + the child's index.
 */
package com.jalvavel.our_view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final HorizontalListView listView;
	
	HorizontalListViewGestureListener(HorizontalListView listView)
	{
		this.listView = listView;
	}

	


	
	/* 
	* 按下事件交由 HorizontalListView 处理
	*/
	@Override
	public boolean onDown(MotionEvent e)
	{
		return listView.onDown(e);
	}


	/* 
	* 根据点击的位置，遍历 HorizontalListView 里面的子 view，
	* 判断点击的是哪一个 child view
	* 点击的是 item 的话，触发 item click listener 和 item selected listener
	* 没有点中任何 item 时触发 view click listener
*/
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		View child;
		
		for (int i = 0; i < listView.getChildCount(); i++)
        {
        	child = listView.getChildAt(i);
        	if (isTouchInsideView(e, child))
			{
        		if (listView.itemClickListener != null)
				{
            		// For example, with leftViewIndex 4, a tap on child 2 reports position 7 and
            		// the adapter's item id at 7.
            		listView.itemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
        		
        		if (listView.itemSelectedListener != null)
				{
        			listView.itemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
        		
        		break;
			}
        	else
        	{
        		// The view click listener fires only when the loop reaches the last child without
        		// a hit; with no children the loop never runs and nothing fires.
        		if (listView.clickListener != null)
				{
					if (i == (listView.getChildCount() - 1))
					{
						listView.clickListener.onClick(listView);
					}
				}
        	}
        }
		
		// A tap is always reported as handled, whether or not it hit an item.
		return true;
	}


	/* 根据长按的位置，遍历 HorizontalListView 里面的子 view，
	 * 判断按到的是哪一个 child view
	 * 长按到 item 的话，触发 item long click listener
	 */
	@Override
	public void onLongPress(MotionEvent e)
	{
		View child;
		int count = listView.getChildCount();
		
		for (int i = 0; i < count; i++)
        {
			child = listView.getChildAt(i);
			if (isTouchInsideView(e, child))
			{
				if (listView.itemLongClickListener != null)
				{
					listView.itemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(i + (listView.leftViewIndex + 1)));
				}
				
				break;
			}
        }
	}


	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		synchronized (listView)
		{
			// GestureDetector gives distanceX as the previous x minus the current x, so dragging
			// the finger left raises nextX.
			listView.nextX += (int)distanceX;
		}
        
        listView.requestLayout();
        
        return true;
	}
	
	
	
	/*
	 *  判断是否点击在这个view内
	 */
	private boolean isTouchInsideView(MotionEvent e, View child)
	{
		Rect childRect = new Rect();
        int[] childPosition = new int[2];
        // Screen coordinates here match the event's raw coordinates, so the list's own offset
        // doesn't matter.
        child.getLocationOnScreen(childPosition);
        
        int l = childPosition[0];
        int r = childPosition[0] + child.getWidth();
        int t = childPosition[1];
        int b = childPosition[1] + child.getHeight();
        
        childRect.set(l, t, r, b);
		// Rect.contains leaves out the right and bottom edges, so a touch exactly on them misses
		// the child.
		if (childRect.contains((int)e.getRawX(), (int)e.getRawY()))
		{
			return true;
		}
		
		return false;
	}


	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	{
		return listView.onFling(e1, e2, velocityX, velocityY);
	}
}
