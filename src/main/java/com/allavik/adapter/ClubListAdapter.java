package com.allavik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.f.a_2;
import com.allavik.mysekiss.R;
import com.allavik.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class ClubListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> clubs;
	private a_2 imageListener;
	private c_2 imageOptions;
	private LayoutInflater inflater;

	public ClubListAdapter(Context context,
			List<Map<String, Object>> clubs) {
		this.context = context;
		this.clubs = clubs;
		inflater = LayoutInflater.from(context);
		imageListener = new ViewUtils.FadeInImageListener();
		imageOptions = new c_2.a_2()
				.a(Bitmap.Config.RGB_565)
				.b(true).c(false).d();
	}

	@Override
	public int getCount() {
		return clubs.size();
	}

	@Override
	public Object getItem(int position) {
		return clubs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClubViewHolder holder;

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
		if (url != null && !url.equals("")) {
			url = "http://img.shop.example" + url;
			d_2.a().a(url, holder.image,
					imageOptions, imageListener);
		}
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
