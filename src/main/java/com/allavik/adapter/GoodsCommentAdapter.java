/*
 * Lists a product's reviews with the reviewer's rounded avatar, name, text and date. Rows are
 * recycled through a tagged view holder. Avatars come from the image host, and the account
 * placeholder is shown while loading, for an empty URI and on failure.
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
import com.allavik.model.Comment;
import com.allavik.mysekiss.R;
import com.allavik.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GoodsCommentAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Comment> comments;
	private ImageLoadingListener imageListener;
	private DisplayImageOptions imageOptions;

	public GoodsCommentAdapter(Context context, List<Comment> comments) {
		this.context = context;
		this.comments = comments;
		inflater = LayoutInflater.from(context);
		imageListener = new ViewUtils.FadeInImageListener();
		// Rounds the avatar corners with a 200px radius and caches on disk only, so avatars
		// scrolled back into view are read from disk rather than memory.
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.zhanghu_tou)
				.showImageForEmptyUri(R.drawable.zhanghu_tou)
				.showImageOnFail(R.drawable.zhanghu_tou)
				.cacheInMemory(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200))
				.cacheOnDisc(true)
				.build();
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
			// Inflated with a null parent, so the row takes no layout params from the list.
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
		// With a null or empty avatar path nothing is loaded and the image view is left as it was.
		if (url != null && !url.equals("")) {
			url = "https://img.shop.example" + url;
			ImageLoader.getInstance().displayImage(url, holder.avatar,
					imageOptions, imageListener);
		}
		holder.name.setText(comments.get(position).getName());
		holder.content.setText(comments.get(position).getContent());
		// getTime is read as whole Unix seconds and scaled to milliseconds. For example,
		// 1500000000 becomes 1500000000000 ms and is formatted as a date in the device's time
		// zone.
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
