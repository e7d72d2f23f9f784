/*
 * Supplies grid cells for a list of LabelItem, each cell a centred single-line TextView showing
 * the item's name. Cells are built in code, not inflated, and a recycled cell keeps its styling,
 * so only its text is reset.
 */
package com.allavik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allavik.model.LabelItem;

import java.util.List;

/**
 * Cells of a home category grid: one label per sub-category name.
 */
public class WoodListAdapter extends BaseAdapter {
	private Context context;
	private List<LabelItem> items;

	public WoodListAdapter(Context context, List<LabelItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list yields no cells.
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
		TextView label = (TextView) convertView;
		if (label == null) {
			label = new TextView(context);
			label.setGravity(Gravity.CENTER);
			label.setSingleLine(true);
			label.setTextColor(Color.DKGRAY);
			// 13 is in the default scaled-pixel unit of setTextSize.
			label.setTextSize(13);
			// Turns 8 dp of vertical padding into pixels; at density 2.0 that is 16 px, truncated
			// to a whole pixel.
			int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
			label.setPadding(0, padding, 0, padding);
		}
		label.setText(items.get(position).getName());
		return label;
	}
}
