/*
 * Shows the goods that a deduction card can put in place of items in an order, and submits the one
 * the user picks. onCreate sets up the title bar and image options. initData then reads the order
 * id, card id and substitute gids from the launching intent, builds the two radio drawables,
 * attaches GoodsAdapter and starts the async goods request through DikouGoodsLoadCallback.
 * GoodsAdapter draws each row from goodsList and checks the row whose radio id equals its
 * selectedId, copying that row's gid into selectedGid. The confirm button's click then posts cid,
 * orderid and that gid through DikouSubmitCallback.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.base.BaseActivity;
import com.allavik.model.CheckoutGoods;
import com.allavik.utils.ImageDisplayListeners;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class DikouShangpingActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "DikouShangpingActivity";
	public static final String ARG_ORDER_ID = "arg_orderId";// orderid
	public static final String ARG_CARD_ID = "arg_cardid";// 抵扣卡号
	public static final String ARG_SUBSTITUTE_GIDS = "arg_substitute_gids"; // 可替换商品

	private ListView listView;
	GoodsAdapter adapter;
	List<CheckoutGoods> goodsList;
	SharedPreferences preferences;
	private String orderId, substituteGids, cardId;
	private DisplayImageOptions imageOptions;
	private ImageLoadingListener imageListener;
	private Drawable selectedDrawable, unselectedDrawable; // 选中/未选中标志
	/**
	 * Written only by getView, when a bound row's radio id matches the adapter's selectedId.
	 * submitDeduction sends whatever value it holds at click time.
	 */
	private String selectedGid; //被选中抵扣商品的id;
	private Button confirmButton; // 确认抵扣按钮

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dikoushangping);
		initTitleBar("选择抵扣商品");
		initImageLoader();
		initData();
	}

	private void initData() {
		preferences = getSharedPreferences("islogin", Context.MODE_PRIVATE);
		//取得传入的信息
		orderId =  getIntent().getStringExtra(ARG_ORDER_ID);
		substituteGids = getIntent().getStringExtra(ARG_SUBSTITUTE_GIDS);
		cardId = getIntent().getStringExtra(ARG_CARD_ID);

		selectedDrawable = getResources().getDrawable(R.drawable.select);
		// setCompoundDrawables draws a drawable only within bounds already set, so each one is
		// sized here, 20 pixels narrower and shorter than its minimum size.
		selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth() - 20,
				selectedDrawable.getMinimumHeight() - 20);
		unselectedDrawable = getResources().getDrawable(R.drawable.noselect);
		unselectedDrawable.setBounds(0, 0,
				unselectedDrawable.getMinimumWidth() - 20,
				unselectedDrawable.getMinimumHeight() - 20);
		//商品列表
		listView = (ListView) findViewById(R.id.Dikoushangpin_ListView);
		adapter = new GoodsAdapter();
		// getCount returns 0 while goodsList is null, so the adapter is safe to bind before any
		// goods arrive.
		goodsList = new ArrayList<CheckoutGoods>();
		listView.setAdapter(adapter);
		loadGoods(substituteGids);

		confirmButton = (Button) findViewById(R.id.confirm_dikoushangpin);
		confirmButton.setOnClickListener(this);
	}
	//加载可抵扣商品
	private void loadGoods(String gids) {
		// Asks for the replaceable goods, keyed by substitute_gids and orderid. The Handler is
		// created on the calling thread, which is the main thread when reached from onCreate.
		String URL = "https://api.shop.example/v1.0.1/front/" + "order/order-dedu-goods.php";
		List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
		valuePairs.add(new BasicNameValuePair("substitute_gids", gids));
		valuePairs.add(new BasicNameValuePair("orderid", orderId));
		RequestExecutor.fetchListAsync(new Handler(), valuePairs, URL, new DikouGoodsLoadCallback(this));
	}
	//提交抵扣
	private void submitDeduction() {
		// Sends the card id, order id and the gid most recently recorded by getView.
		String URL = "https://api.shop.example/v1.0.1/front/" + "order/deduction-goods.php";
		List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
		valuePairs.add(new BasicNameValuePair("cid", cardId));
		valuePairs.add(new BasicNameValuePair("orderid", orderId));
		valuePairs.add(new BasicNameValuePair("gid", selectedGid));
		RequestExecutor.fetchListAsync(new Handler(), valuePairs, URL, new DikouSubmitCallback(this));
	}

	private void initImageLoader() {
		imageListener = new ImageDisplayListeners.FadeInImageListener();
		// Images are cached on disk only, not in memory.
		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(false).cacheOnDisc(true)
		.build();
	}

	@Override
	public void onClick(View view) {
		// 提交抵扣
		submitDeduction();
	}

	class GoodsAdapter extends BaseAdapter {
		final DikouShangpingActivity activity = DikouShangpingActivity.this;
		/**
		 * Radio ids are position + 1000, so the default of 1000 marks position 0 as the checked
		 * row.
		 */
		int selectedId = 1000;

		private GoodsAdapter() {}

		@Override
		public int getCount() {
			return goodsList==null ? 0 : goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return goodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View converView, ViewGroup parent) {
			GoodsViewHolder holder;

			// Inflates and caches the child views only for a new row; a recycled row reuses the
			// holder kept in its tag.
			if (converView == null) {
				holder = new GoodsViewHolder();	
				converView = LayoutInflater.from(currentActivity).inflate(R.layout.listview_item_dikoushangpin, null);
				holder.imageView = (ImageView) converView.findViewById(R.id.goods_head_dikoushangpin);
				holder.nameView = (TextView) converView.findViewById(R.id.Tv_Name_dikoushangpin);
				holder.colorView = (TextView) converView.findViewById(R.id.Tv_color_dikoushangpin);
				holder.sizeView = (TextView) converView.findViewById(R.id.Tv_Chima_dikoushangpin);
				holder.radioButton = (RadioButton) converView.findViewById(R.id.Radio_item_dikoushangpin);

				converView.setTag(holder);

			} else {
				holder = (GoodsViewHolder) converView.getTag();
			}

			// The image path is appended to the host string; concat throws NullPointerException if
			// getImage returns null.
			ImageLoader.getInstance().displayImage("https://img.shop.example".concat(goodsList.get(position).getImage()), holder.imageView, imageOptions, imageListener);
			holder.nameView.setText(goodsList.get(position).getName());
			holder.colorView.setText("颜色分类："+goodsList.get(position).getColor());
			holder.sizeView.setText("尺码："+goodsList.get(position).getSize());
			// Gives the radio the id that is compared with selectedId below, and attaches a fresh
			// listener on every bind.
			holder.radioButton.setId(position+1000);
			holder.radioButton.setOnCheckedChangeListener(new DikouGoodsRadioListener(this));

			// Example: position 0 gives 1000, which equals the default selectedId, so that row is
			// checked, shows selectedDrawable and stores its gid. Every other row is set unchecked
			// explicitly, so a recycled view does not keep an old check.
			if (position+1000 == selectedId) {
				holder.radioButton.setChecked(true);
				holder.radioButton.setCompoundDrawables(null, null, selectedDrawable, null);
				//取得抵扣id
				selectedGid = goodsList.get(position).getGid();
			} else {
				holder.radioButton.setChecked(false);
				holder.radioButton.setCompoundDrawables(null, null,unselectedDrawable, null);
			}

			return converView;
		}

		private class GoodsViewHolder {
			ImageView imageView;
			TextView nameView;
			TextView colorView;
			TextView sizeView;
			RadioButton radioButton;
		}
	}
}
