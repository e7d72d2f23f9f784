package com.jalvavel.our_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that asks its listener for more content once it is scrolled to the bottom. It asks
 * again only after finishLoading().
 */
public class LoadMoreScrollView extends ScrollView
{
	private OnLoadMoreListener loadMoreListener;
	private boolean loading;

	public LoadMoreScrollView(Context context)
	{
		super(context);
	}

	public LoadMoreScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public interface OnLoadMoreListener
	{
		void onLoadMore();
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener)
	{
		this.loadMoreListener = listener;
	}

	/** 加载结束，可以再次上拉加载 */
	public void finishLoading()
	{
		loading = false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (loadMoreListener != null && !loading && getChildCount() > 0
				&& t > oldt && t + getHeight() >= getChildAt(0).getMeasuredHeight())
		{
			loading = true;
			loadMoreListener.onLoadMore();
		}
	}
}
