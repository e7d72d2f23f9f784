/*
 * Shows colour choices as a grid of radio buttons, one per ColorItem, where the cell at
 * selectedPosition is drawn checked with the highlight colour and background and every other cell
 * plain. Each bound button carries the position as its view id, the colour id as its tag and a
 * RadioCheckListener built from this adapter and the position. broadcastImageUrl sends a "KUCUN"
 * broadcast with an "ImageURL" extra through the adapter's context.
 */
package com.allavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.allavik.model.ColorItem;
import com.allavik.mysekiss.R;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.DensityUtils;

import java.util.List;

public class ColorGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	List<ColorItem> items;
	Activity activity;
	/**
	 * Holds the colour id of the last button checked. It is static, so every
	 * instance of this adapter shares one value.
	 */
	public static String defaultValue="1";

	class ColorViewHolder {
		ImageView imageView;
		RadioButton radioButton;
	}

	public ColorGridAdapter(Context context, List<ColorItem> items, Activity activity) {

		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.activity = activity;
	}

	public int getCount() {

		// A null list is treated as empty, giving a grid with no cells.
		return items == null ? 0 : items.size();
	}
	/**
	 * Index of the cell drawn checked; starting at 0 makes the first colour selected until code in
	 * this package changes the field.
	 */
	int selectedPosition = 0;

	public Object getItem(int position) {

		return items.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		final ColorViewHolder holder;
		if (convertView == null) {
			holder = new ColorViewHolder();
			convertView = inflater.inflate(R.layout.grids_color_item, null);
			// Height example: screenWidth 1080 with 56dp at 168px gives (1080 - 168) / 4 * 33 / 80
			// = 94 under integer division.
			holder.radioButton = (RadioButton) convertView
					.findViewById(R.id.RBtn_color);
			// four buttons per row, height at 33:80 of each button's width
			holder.radioButton.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, ((ApiPaths.screenWidth - DensityUtils.dip2px(context, 56.0F))
							/ 4 * 33 / 80)));
			convertView.setTag(holder);
		} else {
			holder = (ColorViewHolder) convertView.getTag();
		}

		// These run for recycled cells too, so the id, tag and listener always match the current
		// position.
		holder.radioButton.setId(position);
		holder.radioButton.setTag(items.get(position).getColorId());
				
		// Set before setChecked below, since setChecked fires the attached listener and a recycled
		// cell's old listener would report its old position.
		holder.radioButton.setOnCheckedChangeListener(new RadioCheckListener(this, position));
		if (position == selectedPosition){
			holder.radioButton.setChecked(true);
			holder.radioButton.setTextColor(context.getResources().getColor(R.color.white2));
			holder.radioButton.setBackgroundResource(R.drawable.size_rb_bg2);
		}
		else{
			holder.radioButton.setChecked(false);
			holder.radioButton.setTextColor(context.getResources().getColor(R.color.yuanjia_color));
			holder.radioButton.setBackgroundResource(R.drawable.color_rb_bg);
		}
		holder.radioButton.setText(items.get(position).getColorName());
		return convertView;
	}

	final void broadcastImageUrl(String imageUrl) {
		Intent intent = new Intent();
		intent.setAction("KUCUN");
		intent.putExtra("ImageURL", imageUrl);
		context.sendBroadcast(intent);
	}
}
