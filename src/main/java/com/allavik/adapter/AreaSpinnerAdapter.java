/*
 * Feeds a spinner from a list of AreaItem, showing each entry as a single TextView with its area
 * name. The closed spinner and its drop-down share one binding method and differ only in the
 * platform layout they inflate.
 */
package com.allavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allavik.model.AreaItem;

import java.util.List;

/**
 * Spinner of areas (provinces, cities or districts), showing each area's name.
 */
public class AreaSpinnerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AreaItem> areas;

	public AreaSpinnerAdapter(Context context, List<AreaItem> areas) {
		inflater = LayoutInflater.from(context);
		this.areas = areas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem and bind index the list directly, so they rely on
		// only being asked for positions below this count.
		return areas == null ? 0 : areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * Reuses convertView when one is given. The cast to TextView holds because both platform
	 * spinner layouts have a text view as their root.
	 */
	private View bind(int position, View convertView, ViewGroup parent, int layout) {
		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
		}
		((TextView) convertView).setText(areas.get(position).getAreaName());
		return convertView;
	}
}
