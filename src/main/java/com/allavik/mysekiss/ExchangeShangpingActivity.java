/*
 * Shows a list of substitute goods fetched for one goods id, lets the user mark one row, and on
 * confirm posts that choice to the order add-goods endpoint. initViews reads the order id, ccid
 * and starting gid from intent extras, builds the adapter over an initially empty goodsList, and
 * starts the list request, whose reply goes to ExchangeShangpingLoadCallback. GoodsAdapter renders
 * the rows, and while binding the checked row it overwrites the activity's gid field. As a result,
 * onClick sends whatever id was last bound as selected, together with selectFlag.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.allavik.model.FavoriteGoods;
import com.allavik.utils.ImageDisplayListeners;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ExchangeShangpingActivity extends BaseActivity implements
		OnClickListener {

	public static final String activityTag = "ExchangeShangpingActivity";

	public static final String gidKey = "arg_gid";
	public static final String orderIdKey = "arg_orderid";
	public static final String ccIdKey = "arg_ccid";
	private String gid;
	private String orderId;
	private String ccId;

	private String selectFlag = "1"; // 替代商品的选项

	private ListView listView;
	List<FavoriteGoods> goodsList;
	GoodsAdapter adapter;

	private DisplayImageOptions imageOptions;
	private ImageLoadingListener imageListener;

	private Drawable selectedDrawable, unselectedDrawable;

	private Button confrimButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_exchange_shangping);
		initTitleBar("选择兑换商品");
		// initImageOptions runs before initViews so imageOptions and imageListener are set before
		// any row can be drawn.
		initImageOptions();
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra(orderIdKey);
		ccId = intent.getStringExtra(ccIdKey);
		// gid starts as the id passed in; it is both the query key for the substitute list and the
		// value later submitted, unless row binding replaces it.
		gid = intent.getStringExtra(gidKey);

		selectedDrawable = getResources().getDrawable(R.drawable.select);
		// Bounds are set explicitly because setCompoundDrawables draws a drawable only within its
		// own bounds; each icon is drawn 20 px smaller than its minimum size in both directions,
		// e.g. a 60×60 icon becomes 40×40.
		selectedDrawable.setBounds(0, 0,
				selectedDrawable.getMinimumWidth() - 20,
				selectedDrawable.getMinimumHeight() - 20);
		unselectedDrawable = getResources().getDrawable(R.drawable.noselect);
		unselectedDrawable.setBounds(0, 0,
				unselectedDrawable.getMinimumWidth() - 20,
				unselectedDrawable.getMinimumHeight() - 20);

		confrimButton = (Button) findViewById(R.id.confirm_ExchangeShangping);
		confrimButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.Exchangeshangpin_ListView);
		goodsList = new ArrayList<FavoriteGoods>();
		adapter = new GoodsAdapter();
		listView.setAdapter(adapter);
		loadSubstituteList(gid);

	}

	/**
	 * Posts substitute_gids to the deduction-list endpoint; the Handler is bound to the looper of
	 * the calling UI thread because it is created here.
	 */
	private void loadSubstituteList(String gids) {
		String url = "https://api.shop.example/v1.0.1/front/"
				.concat("ticket/dedu-list.php");
		
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(new BasicNameValuePair("substitute_gids", gids));
		RequestExecutor.fetchListAsync(new Handler(), paramList, url,
				new ExchangeShangpingLoadCallback(this));
	}
	
	/**
	 * Sends the order id, ccid, chosen gid and the biaoshi flag as form pairs to the add-goods
	 * endpoint; the reply goes to ExchangeShangpingUseCallback.
	 */
	private void submitAddGoods(String orderId, String ccId, String gid, String biaoshi) {
		String url = "https://api.shop.example/v1.0.1/front/"
				.concat("order/addgoods.php");
		
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(new BasicNameValuePair("orderid", orderId));
		paramList.add(new BasicNameValuePair("ccid", ccId));
		paramList.add(new BasicNameValuePair("gid", gid));
		paramList.add(new BasicNameValuePair("biaoshi", biaoshi));
		RequestExecutor.fetchListAsync(new Handler(), paramList, url,
				new ExchangeShangpingUseCallback(this));
	}

	/**
	 * 适配器
	 */
	class GoodsAdapter extends BaseAdapter {
		final ExchangeShangpingActivity outer = ExchangeShangpingActivity.this;

		/**
		 * Holds the radio id of the checked row, which is position + 1000; the starting 1000 means
		 * the first row (position 0) is checked until the value changes.
		 */
		int selectedId = 1000;

		private GoodsAdapter() {
		}

		@Override
		public int getCount() {
			// Returns 0 when goodsList is null.
			return goodsList == null ? 0 : goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return getGoods(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public FavoriteGoods getGoods(int position) {
			return goodsList.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row's ViewHolder from its tag when one exists, so findViewById
			// runs only when a row is first inflated.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(currentActivity).inflate(
						R.layout.listview_item_dikoushangpin, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.goods_head_dikoushangpin);
				holder.name = (TextView) convertView
						.findViewById(R.id.Tv_Name_dikoushangpin);
				holder.radio = (RadioButton) convertView
						.findViewById(R.id.Radio_item_dikoushangpin);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The goods' image path is appended to the image host; a recycled view receives a new
			// image request for its current position.
			ImageLoader.getInstance().displayImage("https://img.shop.example"
					.concat(getGoods(position).getGoodsImage()), holder.image, imageOptions,
					imageListener);
			holder.name.setText(getGoods(position).getGoodsName());
			// Radio ids are offset by 1000 from the position so they can be compared with
			// selectedId, e.g. row 3 gets id 1003.
			holder.radio.setId(position + 1000);
			// A fresh listener is attached on every bind, replacing the one from the row's
			// previous position.
			holder.radio.setOnCheckedChangeListener(new ExchangeGoodsRadioListener(this));
			// Both branches set the checked state and the right-hand icon, because a recycled row
			// would otherwise keep the previous row's state.
			if (position + 1000 == selectedId) {
				holder.radio.setChecked(true);
				holder.radio.setCompoundDrawables(null, null,
						selectedDrawable, null);
				// Binding the selected row writes its goods id into the activity's gid, which
				// onClick submits.
				gid = (getGoods(position).getGoodsId());
			} else {
				holder.radio.setChecked(false);
				holder.radio.setCompoundDrawables(null, null,
						unselectedDrawable, null);
			}
			return convertView;
		}

		private class ViewHolder {
			ImageView image;
			TextView name;
			RadioButton radio;
		}
	}

	/**
	 * 加载图片配置
	 */
	private void initImageOptions() {
		imageListener = new ImageDisplayListeners.FadeInImageListener();
		// Images are cached on disk but not in memory.
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false).cacheOnDisc(true).build();
	}

	@Override
	public void onClick(View v) {
			// Submits the current gid and selectFlag; gid is still the intent value until a
			// selected row has been bound.
			submitAddGoods(orderId, ccId, gid, selectFlag);
	}

}
