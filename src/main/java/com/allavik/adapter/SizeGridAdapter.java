/*
 * Shows size choices as radio buttons in a grid and keeps at most one picked, tracked by
 * selectedPosition. A tap redraws the grid with the new pick and broadcasts that size's stock and
 * id. Any outside call to notifyDataSetChanged, as when the list changes, first resets the pick to
 * none.
 */
package com.allavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.allavik.model.SizeItem;
import com.allavik.mysekiss.R;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.DensityUtils;

import java.util.List;

/**
 * Size buttons of the cart popup (the sizes in stock for the chosen colour). Picking one sends the
 * "KUCUN" broadcast with its stock ("total") and sku id ("goodid"). A new list (another colour)
 * clears the pick.
 */
public class SizeGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<SizeItem> items;
	/**
	 * -1 means no size is picked; otherwise it is an index into items.
	 */
	private int selectedPosition = -1;

	class SizeViewHolder {
		RadioButton radioButton;
	}

	public SizeGridAdapter(Context context, List<SizeItem> items, Activity activity) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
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

	/**
	 * Clears the pick before redrawing, so a caller that swaps in a new list starts with nothing
	 * checked.
	 */
	@Override
	public void notifyDataSetChanged() {
		selectedPosition = -1;
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SizeViewHolder holder;
		if (convertView == null) {
			holder = new SizeViewHolder();
			convertView = inflater.inflate(R.layout.grids_color_item, null);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.RBtn_color);
			// four buttons per row, as the colour grid
			holder.radioButton.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					((ApiPaths.screenWidth - DensityUtils.dip2px(context, 56.0F)) / 4 * 33 / 80)));
			// This is the height set above. For a 1080px screen where 56dp is 168px: (1080 - 168)
			// / 4 = 228, then 228 * 33 = 7524, then / 80 = 94px, with integer division at each
			// step.
			convertView.setTag(holder);
		} else {
			holder = (SizeViewHolder) convertView.getTag();
		}
		holder.radioButton.setText(items.get(position).getSizeName());
		// Checked state, text colour and background are set on every bind, because a recycled
		// button may carry another row's look.
		holder.radioButton.setChecked(position == selectedPosition);
		if (position == selectedPosition) {
			holder.radioButton.setTextColor(context.getResources().getColor(R.color.white2));
			holder.radioButton.setBackgroundResource(R.drawable.size_rb_bg2);
		} else {
			holder.radioButton.setTextColor(context.getResources().getColor(R.color.yuanjia_color));
			holder.radioButton.setBackgroundResource(R.drawable.color_rb_bg);
		}
		holder.radioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPosition = position;
				// Calls the BaseAdapter version directly, because the override would reset
				// selectedPosition to -1 and undo the pick just made.
				SizeGridAdapter.super.notifyDataSetChanged();
				broadcastStock(items.get(position));
			}
		});
		return convertView;
	}

	/**
	 * Receivers of the KUCUN action read total and goodid. isdata is always true from this sender.
	 */
	private void broadcastStock(SizeItem item) {
		Intent intent = new Intent();
		intent.setAction("KUCUN");
		intent.putExtra("isdata", true);
		intent.putExtra("total", item.getStock());
		intent.putExtra("goodid", item.getId());
		context.sendBroadcast(intent);
	}
}
