/*
 * Fills a two-column product grid from OrderDetail items. Each cell loads its picture from the
 * image host and shows name, price and original price. Cells are recycled through
 * ProductViewHolder. The image height is set once when a cell is inflated, and all text, tags and
 * the picture are bound again on every call.
 */
package com.allavik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.model.OrderDetail;
import com.allavik.mysekiss.R;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.DensityUtils;
import com.allavik.utils.ImageDisplayListeners;

import java.util.List;

public class CategoryGoodsGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<OrderDetail> products;
	/**
	 * Decodes pictures as RGB_565, shows the noimage stub while loading, and caches on disk only,
	 * not in memory.
	 */
	private DisplayImageOptions imageOptions;
	private ImageLoadingListener imageListener;

	public CategoryGoodsGridAdapter(Context context, List<OrderDetail> products) {
		this.context = context;
		this.products = products;
		this.inflater = LayoutInflater.from(context);
		imageListener = new ImageDisplayListeners.FadeInImageListener();
		imageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).showStubImage(R.drawable.noimage)
				.cacheInMemory(false).cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;

		if (convertView == null) {
			holder = new ProductViewHolder();
			// With a null parent, the layout params on the item's root are dropped, which is why
			// the image height is set in code.
			convertView = inflater.inflate(R.layout.now_leimu_gridview_item,
					null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.image_leimu_wood);
			holder.name = (TextView) convertView
					.findViewById(R.id.text_leimu_woodname);
			holder.price = (TextView) convertView
					.findViewById(R.id.text_leimu_price);
			holder.originalPrice = (TextView) convertView
					.findViewById(R.id.text_leimu_yuanjia);
			// two columns with a 12dp gap, image aspect 362:435
			holder.image
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							(ApiPaths.screenWidth - DensityUtils.dipToPx(
									context, 12.0F)) / 2 * 435 / 362));
			// This is the height set above. For a 1080px screen where 12dp is 36px: (1080 - 36) /
			// 2 = 522, then 522 * 435 = 227070, then / 362 = 627px, with integer division
			// truncating at each step.
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		// displayImage runs on every bind, so a recycled cell replaces the previous row's picture,
		// with the stub shown until the new one loads.
		String url = "https://img.shop.example".concat(products.get(position).getImage());
		ImageLoader.getInstance().displayImage(url, holder.image, imageOptions,
				imageListener);
		holder.name.setText(products.get(position).getName());
		holder.price.setText(products.get(position).getPrice());
		// The tags are written on every bind, so a recycled cell never keeps another row's name or
		// price tag.
		holder.name.setTag(products.get(position).getNameTag());
		holder.price.setTag(products.get(position).getPriceTag());
		holder.originalPrice.setText(products.get(position).getOriginalPrice());

		return convertView;
	}

	class ProductViewHolder {
		private ImageView image;
		private TextView name;
		private TextView price;
		private TextView originalPrice;
	}
}
