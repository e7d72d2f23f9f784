/*
 * Lists the user's own reviews, one CommentItem per row: the review text, the goods name, colour
 * and size, sale price and original price. A view holder tagged on each inflated row saves
 * repeated lookups. The goods picture is loaded from the image host only when the item has a photo
 * path.
 */
package com.allavik.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavik.model.CommentItem;
import com.allavik.mysekiss.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of "my reviews": the review text over the reviewed goods (picture, name, colour and size,
 * sale price and struck-out original price).
 */
public class CommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CommentItem> comments;

	public CommentAdapter(Context context, List<CommentItem> comments) {
		inflater = LayoutInflater.from(context);
		this.comments = comments;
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

	class CommentViewHolder {
		TextView content;
		ImageView image;
		TextView name;
		TextView spec;
		TextView price;
		TextView originalPrice;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_comment, parent, false);
			holder = new CommentViewHolder();
			holder.content = (TextView) convertView.findViewById(R.id.my_comment_content);
			holder.image = (ImageView) convertView.findViewById(R.id.my_comment_image);
			holder.name = (TextView) convertView.findViewById(R.id.my_comment_name);
			holder.spec = (TextView) convertView.findViewById(R.id.my_comment_spec);
			holder.price = (TextView) convertView.findViewById(R.id.my_comment_price);
			holder.originalPrice = (TextView) convertView.findViewById(R.id.my_comment_original_price);
			// Set once at inflation. The flag lives on the view's paint, so it survives recycling.
			// setFlags replaces all paint flags, which is why anti-aliasing is added back
			// alongside the strike-through.
			holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		CommentItem comment = comments.get(position);
		holder.content.setText(comment.getContent());
		holder.name.setText(comment.getGname());
		// Because of string concatenation, a null colour or size shows as the text null.
		holder.spec.setText("颜色：" + comment.getColor() + "  尺码：" + comment.getSize());
		holder.price.setText("￥" + comment.getSellPrice());
		holder.originalPrice.setText("￥" + comment.getOriginalPrice());
		String photo = comment.getPhoto();
		// Without a photo the image is cleared, so a recycled row does not keep the previous
		// review's picture.
		if (photo != null && !photo.equals("")) {
			ImageLoader.getInstance().displayImage("https://img.shop.example" + photo, holder.image);
		} else {
			holder.image.setImageDrawable(null);
		}
		return convertView;
	}
}
