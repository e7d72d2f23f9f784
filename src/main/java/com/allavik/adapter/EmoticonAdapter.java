/*
 * Shows emoticons in a grid, one cell per asset file name in the given list. Each cell's image is
 * read from the emoticons asset folder whenever the cell is bound. Tapping a cell passes its file
 * name to the OnEmoticonSelectListener given at construction.
 */
package com.allavik.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allavik.mysekiss.R;

import java.io.InputStream;
import java.util.ArrayList;

public class EmoticonAdapter extends BaseAdapter {

	OnEmoticonSelectListener listener;

	/**
	 * Receives the asset file name of the chosen emoticon, not its bitmap.
	 */
	public static interface OnEmoticonSelectListener {
		void onEmoticonSelected(String name);
	}

	private ArrayList<String> items;
	Context context;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public EmoticonAdapter(Context context, ArrayList<String> items, OnEmoticonSelectListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are recycled, but the image and click listener are set again on every call, so a
		// reused cell shows its new item.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.emoticons_gridview_item, null);
		}

		String item = items.get(position);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.item);

		// The bitmap is decoded from the asset again on every bind; nothing is cached between
		// calls.
		imageView.setImageBitmap(loadBitmap(item));
		imageView.setOnClickListener(new EmoticonClickListener(this, item));

		return convertView;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	public String getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 加载图片bitmap
	 * 
	 * @param path 图片路径
	 */
	private Bitmap loadBitmap(String path) {
		// Opening and closing errors are printed rather than thrown, so a bad name does not stop
		// the grid from binding.
		AssetManager am = context.getAssets();
		InputStream is = null;
		try {
			is = am.open("emoticons/" + path);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, null);
		try {
			is.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
