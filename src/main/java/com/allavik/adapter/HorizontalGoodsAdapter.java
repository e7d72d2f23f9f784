/*
 * Shows each GoodsItem2 as a bare square thumbnail in a horizontal list. The ImageView is built in
 * code rather than inflated from a layout. Recycled views are reused as they are, and only their
 * picture is bound again.
 */
package com.allavik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allavik.model.GoodsItem2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Thumbnails of the order's goods (or coupons) in the checkout's horizontal lists. The image URL
 * of each item is complete.
 */
public class HorizontalGoodsAdapter extends BaseAdapter {
	private Context context;
	private List<GoodsItem2> items;

	public HorizontalGoodsAdapter(Context context, List<GoodsItem2> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			// 70dp converted to pixels, for example 210px per side at density 3.0. The padding
			// below is 4 raw pixels, not dp.
			int size = (int) (70 * context.getResources().getDisplayMetrics().density);
			image = new ImageView(context);
			image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setPadding(4, 4, 4, 4);
		}
		String url = items.get(position).getViewUrl();
		// A missing URL clears the picture, so a recycled thumbnail does not show the previous
		// item.
		if (url != null && !url.equals("")) {
			ImageLoader.getInstance().displayImage(url, image);
		} else {
			image.setImageDrawable(null);
		}
		return image;
	}
}
