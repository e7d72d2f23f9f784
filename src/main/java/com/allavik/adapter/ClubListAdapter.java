/*
 * Binds a list of string-keyed maps to ListView rows, one map per row. Each row shows the map's
 * "she_name" and "she_info" text and loads its "she_image" path through the shared ImageLoader.
 * The constructor builds the inflater, the fade-in listener and the display options once, and
 * every row reuses them. getView recycles rows through a holder kept in the view tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.allavik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.mysekiss.R;
import com.allavik.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class ClubListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> clubs;
	private ImageLoadingListener imageListener;
	private DisplayImageOptions imageOptions;
	private LayoutInflater inflater;

	public ClubListAdapter(Context context,
			List<Map<String, Object>> clubs) {
		this.context = context;
		this.clubs = clubs;
		inflater = LayoutInflater.from(context);
		imageListener = new ViewUtils.FadeInImageListener();
		// RGB_565 stores two bytes per pixel rather than four, and images are cached in memory
		// only, not on disc.
		imageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisc(false).build();
	}

	@Override
	public int getCount() {
		// Requires a non-null list.
		return clubs.size();
	}

	@Override
	public Object getItem(int position) {
		return clubs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClubViewHolder holder;

		// A null convertView means the row is new; otherwise its holder comes back from the tag
		// set below.
		if (convertView == null) {
			holder = new ClubViewHolder();
			convertView = inflater.inflate(R.layout.shequ_listview_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.text_shequ_name);
			holder.info = (TextView) convertView
					.findViewById(R.id.text_shequ_info);
			holder.image = (ImageView) convertView
					.findViewById(R.id.image_shequ);
			convertView.setTag(holder);
		} else {
			holder = (ClubViewHolder) convertView.getTag();
		}

		String url = (String) clubs.get(position).get("she_image");
		// A missing or empty "she_image" skips the load, so a recycled row keeps the image it
		// showed before.
		if (url != null && !url.equals("")) {
			// The stored value is a path; the image host is prepended before loading.
			url = "https://img.shop.example" + url;
			ImageLoader.getInstance().displayImage(url, holder.image,
					imageOptions, imageListener);
		}
		// Values are cast to String, so a non-String value under these keys throws
		// ClassCastException.
		holder.name.setText((String) clubs.get(position).get("she_name"));
		holder.info.setText((String) clubs.get(position).get("she_info"));

		return convertView;
	}

	class ClubViewHolder {
		private TextView name;
		private TextView info;
		private ImageView image;
	}

}
