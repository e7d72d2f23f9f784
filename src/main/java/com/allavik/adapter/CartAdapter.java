/*
 * Backs the shopping cart list, where each row shows one CartItem's image, name, colour, size,
 * prices and quantity. Each row's select, plus, minus and delete controls get listener objects
 * that hold a reference back to this adapter. Selection and quantities live in two static maps
 * keyed by goods id and filled in the constructor, so listeners read them without needing a row. A
 * static editMode flag swaps each row's quantity panel for a delete control. Quantity and delete
 * changes go to the server through updateCart, and selection changes send a "Total" broadcast.
 */
package com.allavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import com.allavik.model.CartItem;
import com.allavik.mysekiss.R;
import com.allavik.utils.ImageDisplayListeners;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class CartAdapter extends BaseAdapter {

	/**
	 * Loaded once in the constructor and reused by CheckClickListener when it toggles a row's
	 * icon.
	 */
	Drawable unselectedIcon;
	Drawable selectedIcon;

	private final int defaultType = 1;
	Context context;
	List<CartItem> goods;
	private String uid;
	SharedPreferences prefs;

	private LayoutInflater inflater;

	private ImageLoadingListener imageListener;
	private DisplayImageOptions displayOptions;

	/**
	 * Static, so each new CartAdapter replaces both maps for every reader; keys are goods ids, not
	 * list positions.
	 */
	public static Map<Integer, Boolean> checkedStates = null; // 存放复选框选中状态
	public static Map<Integer, Integer> counts = null; // 存放数量

	/**
	 * Read in getView, so a change reaches a row only the next time that row is bound.
	 */
	public static boolean editMode = false;// 编辑模式

	public CartAdapter(Context context, List<CartItem> goods, String uid) {
		this.context = context;
		this.goods = goods;
		this.inflater = LayoutInflater.from(context);
		this.uid = uid;
		selectedIcon = loadDrawable(R.drawable.select);
		unselectedIcon = loadDrawable(R.drawable.noselect);

		// Every item starts selected with its own quantity; if a goods id appears twice, the later
		// entry's quantity wins.
		checkedStates = new HashMap<Integer, Boolean>();
		counts = new HashMap<Integer, Integer>();
		if (goods != null) {
			for (int i = 0; i < goods.size(); i++) {
				checkedStates.put(goods.get(i).getGoodsId(), true);
				counts.put(goods.get(i).getGoodsId(), goods.get(i).getNum());
			}
		}

		this.imageListener = new ImageDisplayListeners.FadeInImageListener();

		// Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel instead of four.
		this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();

		prefs = context.getSharedPreferences("islogin", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CartViewHolder holder;
		// A recycled row keeps its holder in the tag, so findViewById runs once per inflated row
		// rather than on every bind.
		if (convertView == null) {
			holder = new CartViewHolder();
			convertView = inflater.inflate(R.layout.gouwu_list_item, null);
			holder.productImage = (ImageView) convertView.findViewById(R.id.image_gouwu_list);
			holder.productImage.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.nameView = (TextView) convertView.findViewById(R.id.Tv_Name);
			holder.colorView = (TextView) convertView.findViewById(R.id.Tv_color);
			holder.sizeView = (TextView) convertView.findViewById(R.id.Tv_Chima);
			holder.priceView = (TextView) convertView.findViewById(R.id.Tv_sellprice);
			holder.plusButton = (TextView) convertView.findViewById(R.id.text_jia);
			holder.minusButton = (TextView) convertView.findViewById(R.id.text_jian);
			holder.countView = (TextView) convertView.findViewById(R.id.text_count);
			holder.originalPriceView = (TextView) convertView.findViewById(R.id.Tv_originalprice);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.Iv_item_sel);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.Iv_delete);
			holder.deleteText = (TextView) convertView.findViewById(R.id.Tv_delete);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.Linear);
			holder.stockWarning = (TextView) convertView.findViewById(R.id.Tv);

			convertView.setTag(holder);
		}
		else {
			holder = (CartViewHolder) convertView.getTag();
		}

		// The item's image path is appended to a fixed host prefix.
		ImageLoader.getInstance().displayImage("https://img.shop.example".concat(goods.get(position).getImage()), holder.productImage, displayOptions, imageListener);
		holder.nameView.setText(goods.get(position).getName());
		holder.colorView.setText("颜色分类：" + goods.get(position).getColor());
		holder.sizeView.setText("尺码：" + goods.get(position).getSize());
		holder.priceView.setText("￥" + goods.get(position).getSellPrice());

		// In edit mode the delete icon carries the goods id in its tag, which DeleteClickListener
		// reads when tapped.
		if (editMode) {
			holder.deleteIcon.setVisibility(View.VISIBLE);
			holder.deleteText.setVisibility(View.VISIBLE);
			holder.layout.setVisibility(View.GONE);

			holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, position));
			holder.deleteIcon.setTag(goods.get(position).getGoodsId());
		}
		else {
			holder.layout.setVisibility(View.VISIBLE);
			holder.deleteIcon.setVisibility(View.GONE);
			holder.deleteText.setVisibility(View.GONE);
		}

		// These tags let CheckClickListener and AddCountListener find the row's entry in the
		// static maps.
		holder.selectIcon.setTag(goods.get(position).getGoodsId());
		holder.plusButton.setTag(goods.get(position).getGoodsId());
		holder.minusButton.setTag(goods.get(position).getGoodsId());

		// The count and icon are set only for goods ids present in the maps; for other ids these
		// views keep what they showed before.
		if (checkedStates != null && checkedStates.containsKey(goods.get(position).getGoodsId())) {
			holder.countView.setText(counts.get(goods.get(position).getGoodsId()) + "");
		}

		if (checkedStates != null && checkedStates.containsKey(goods.get(position).getGoodsId())) {
			if (checkedStates.get(goods.get(position).getGoodsId())) {
				holder.selectIcon.setImageDrawable(selectedIcon);
			}
			else {
				holder.selectIcon.setImageDrawable(unselectedIcon);
			}
		}

		// setFlags replaces the whole flag set of the paint with strike-through alone.
		holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.originalPriceView.setText("￥" + goods.get(position).getOriginalPrice());

		// New listeners are created on every bind, so each one captures this row's current holder
		// and position.
		holder.selectIcon.setOnClickListener(new CheckClickListener(this, holder));
		holder.plusButton.setOnClickListener(new AddCountListener(this, holder, position));
		holder.minusButton.setOnClickListener(new CartQuantityClickListener(this, holder, position));

		// Example: a count of 3 with stock 2 shows the warning. The else branch clears text left
		// from an earlier bind of a recycled row.
		if (counts.get(goods.get(position).getGoodsId()) > goods.get(position).getStock()) {
			holder.stockWarning.setText("库存不足");
		}
		else {
			holder.stockWarning.setText("");
		}

		return convertView;
	}

	/**
	 * Caches one row's child views; countView and selectIcon are package-visible because listeners
	 * update them directly.
	 */
	class CartViewHolder {
		private ImageView productImage;
		private TextView nameView;
		private TextView colorView;
		private TextView sizeView;
		private TextView priceView;
		private TextView plusButton;
		private TextView minusButton;
		TextView countView;
		private TextView originalPriceView;
		ImageView selectIcon;
		private ImageView deleteIcon;
		private TextView deleteText;
		private TextView stockWarning;

		private LinearLayout layout;

		private CartViewHolder() {
		}
	}

	/**
	 * 通过图片的资源id找到对应的drawable
	 * 
	 * @param resId 资源id
	 */
	private Drawable loadDrawable(int resId) {
		return context.getResources().getDrawable(resId);
	}

	/**
	 * The broadcast carries only the action "Total" and no extras.
	 */
	final void notifyCartTotal() {
		Intent intent = new Intent();
		intent.setAction("Total");
		context.sendBroadcast(intent);
	}

	/**
	 * Sends a cart update for one goods id. type is sent as "type" and isaddtocart as "state",
	 * and each is omitted when null or empty.
	 */
	final void updateCart(int goodsId, int num, String type, String isaddtocart, final int position) {
		// uid, gid and num are always sent.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("gid", String.valueOf(goodsId)));
		params.add(new BasicNameValuePair("num", String.valueOf(num)));
		if (type != null && !type.equals(""))
			params.add(new BasicNameValuePair("type", type));
		if (isaddtocart != null && !isaddtocart.equals(""))
			params.add(new BasicNameValuePair("state", isaddtocart));

		// The Handler binds to the calling thread's looper, so this needs a thread with one, such
		// as the UI thread in a click. The type and position are passed on to AddToCartCallback
		// along with the reply.
		Handler handler = new Handler();
		RequestExecutor.fetchListAsync(handler, params, "https://api.shop.example/v1.0.1/front/cart/addgoods.php", new AddToCartCallback(this, type, position));

	}
}
