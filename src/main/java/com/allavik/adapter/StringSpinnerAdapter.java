/*
 * Shows a list of strings in a spinner, one TextView per row, both in the closed spinner and in
 * its drop-down. getView and getDropDownView differ only in the platform layout they pass to bind,
 * which inflates that layout for a new row and otherwise just resets the text of the recycled one.
 */
package com.allavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner of plain texts (the months of the income/expense detail).
 */
public class StringSpinnerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> items;

	public StringSpinnerAdapter(Context context, List<String> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the spinner can be built before its data arrives;
		// getItem and bind still index the list and need it non-null.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id stays tied to an item only while the list
		// order is unchanged.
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
	 * Both built-in layouts have a TextView as their root, which is why the cast works for new and
	 * recycled rows alike.
	 */
	private View bind(int position, View convertView, ViewGroup parent, int layout) {
		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
		}
		((TextView) convertView).setText(items.get(position));
		return convertView;
	}
}
