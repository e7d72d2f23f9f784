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
import com.allavik.model.Comment;
import com.allavik.mysekiss.R;
import com.allavik.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentAdapter3 extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Comment> comments;
	private a_2 imageListener;
	private c_2 imageOptions;

	public CommentAdapter3(Context context, List<Comment> comments) {
		this.context = context;
		this.comments = comments;
		inflater = LayoutInflater.from(context);
		imageListener = new ViewUtils.FadeInImageListener();
		imageOptions = new c_2.a_2()
				.a(R.drawable.zhanghu_tou)
				.c(R.drawable.zhanghu_tou)
				.d(R.drawable.zhanghu_tou)
				.b(false)
				.a(Bitmap.Config.RGB_565)
				.a(new com.c.a.b.c.c_2(200))
				.c(true)
				.d();
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;

		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = inflater.inflate(R.layout.pinglun_item, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.comment_head_ImageView);
			holder.name = (TextView) convertView
					.findViewById(R.id.comment_Name_TextView);
			holder.content = (TextView) convertView
					.findViewById(R.id.comment_Content);
			holder.time = (TextView) convertView
					.findViewById(R.id.comment_Time);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		String url = comments.get(position).getAvatar();
		if (url != null && !url.equals("")) {
			url = "http://img.shop.example" + url;
			d_2.a().a(url, holder.avatar,
					imageOptions, imageListener);
		}
		holder.name.setText(comments.get(position).getName());
		holder.content.setText(comments.get(position).getContent());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String time = sdf.format(new Date(
				Long.valueOf(comments.get(position).getTime()) * 1000));
		holder.time.setText(time);
		return convertView;
	}

	class CommentViewHolder {
		ImageView avatar;
		TextView name;
		TextView content;
		TextView time;
	}

}
