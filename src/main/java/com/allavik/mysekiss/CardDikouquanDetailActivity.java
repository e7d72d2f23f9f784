/*
 * Shows a grid of goods that a card or coupon applies to, in one of three modes read from the
 * launching intent. onCreate reads the mode and, for exchange and replace, the order extras;
 * initView then binds a GridView to the inner adapter over goodsList and posts the substitute_gids
 * extra through RequestExecutor to a CardDetailResponseHandler that is given this activity.
 * Tapping an item opens the product detail screen for a result. A result code of 200 or 1 from
 * that screen is passed back to this screen's caller, and this screen closes.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.base.BaseActivity;
import com.allavik.model.OrderDetail;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.DensityUtils;
import com.allavik.utils.ImageDisplayListeners;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CardDikouquanDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final String TAG = "CardDikouquanDetailActivity";
	public static final String EXTRA_SUBSTITUTE_GIDS = "arg_substitute_gids";
	public static final int REQUEST_CODE_DETAIL = 0;
	public static final String EXTRA_CARD_TYPE = "card_type";
	
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_ORDER_ID="order_id";
	public static final String EXTRA_CCID="ccid";
	
	/**
	 * Values for EXTRA_TYPE; each picks the title, and exchange and replace also read order_id and
	 * ccid.
	 */
	public static final int TYPE_DEDUCT = 0;
	public static final int TYPE_EXCHANGE = 1;
	public static final int TYPE_REPLACE = 2;

	private String substituteGids;
	private GridView gridView;
	/**
	 * Created empty in initView; the adapter and the click handler both index into it by grid
	 * position.
	 */
	List<OrderDetail> goodsList;
	GoodsAdapter adapter;
	private int type;
	private String orderId;
	private String ccid;
	/**
	 * Read from EXTRA_CARD_TYPE, default false; it only matters in exchange mode, where true stops
	 * the exchange extras being added on item click.
	 */
	private boolean cardType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_carddikouquandetail);
		// A missing EXTRA_TYPE falls back to deduct mode; an unknown value sets no title and
		// leaves orderId and ccid null.
		type=getIntent().getIntExtra(EXTRA_TYPE, TYPE_DEDUCT);
		cardType=getIntent().getBooleanExtra(EXTRA_CARD_TYPE, false);
		if(type==TYPE_DEDUCT)
		initTitleBar("可抵扣的商品");
		else if(type==TYPE_EXCHANGE){
			initTitleBar("可兑换的商品");
			 orderId=getIntent().getStringExtra(EXTRA_ORDER_ID);
			ccid=getIntent().getStringExtra(EXTRA_CCID);
		}else if(type==TYPE_REPLACE){
			initTitleBar("可换购的商品");
			 orderId=getIntent().getStringExtra(EXTRA_ORDER_ID);
			ccid=getIntent().getStringExtra(EXTRA_CCID);

		}
		initView();

	}

	/**
	 * Runs from onCreate after the mode extras are read, so the list and adapter exist before any
	 * click or response arrives.
	 */
	private void initView() {
		substituteGids = getIntent().getStringExtra(EXTRA_SUBSTITUTE_GIDS);
		gridView = (GridView) findViewById(R.id.carddetail_GridView);
		goodsList = new ArrayList<OrderDetail>();
		adapter = new GoodsAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// The request is handed a new Handler built on the thread running initView, which is the
		// main thread because this is called from onCreate.
		loadDeduList(substituteGids);
	}

	/**
	 * Sends a single parameter, substitute_gids; a null extra is still added as that pair's value.
	 */
	private void loadDeduList(String substituteGids) {
		String url = "https://api.shop.example/v1.0.1/front/".concat("ticket/dedu-list.php");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("substitute_gids",substituteGids));
		RequestExecutor.fetchListAsync(new Handler(), params, url, new CardDetailResponseHandler(this));
	}

	// 点击商品
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(currentActivity, ProdectDatails.class);
		intent.putExtra("id", goodsList.get(position).getId());
		intent.putExtra("categoryid", goodsList.get(position).getCategoryId());
		// Exchange extras are added in replace mode every time, and in exchange mode only when
		// cardType is false. In deduct mode the detail screen gets only id and categoryid. For
		// example, type 1 with cardType false sends biao "1" plus order_id and ccid.
		if(((type==TYPE_EXCHANGE&&!cardType)||type==TYPE_REPLACE)){
			intent.putExtra("type", "ProdectDatails_exchange");
			intent.putExtra("biao", type+"");
			intent.putExtra("order_id",orderId);
			intent.putExtra("ccid", ccid);
			}
		Log.e(TAG, "id:"+goodsList.get(position).getId()+"  "+goodsList.get(position).getCategoryId());
		startActivityForResult(intent, REQUEST_CODE_DETAIL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 200 and 1 are forwarded unchanged to this screen's caller before it finishes; any
		// other code leaves this screen open.
		if (requestCode == REQUEST_CODE_DETAIL && resultCode == 200) {
			setResult(200);
			finish();
		}else if (requestCode == REQUEST_CODE_DETAIL && resultCode == 1) {
			setResult(1);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	// adapter
	class GoodsAdapter extends BaseAdapter {

		private ImageLoadingListener imageListener = new ImageDisplayListeners.FadeInImageListener();

		public GoodsAdapter() {

		}

		/**
		 * RGB_565 stores each pixel in two bytes instead of four; the stub image shows until
		 * loading completes, and results are cached in memory and on disk.
		 */
		private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565).showStubImage(R.drawable.noimage).cacheInMemory(true)
		.cacheOnDisc(true).build();
		class GoodsViewHolder {
			private ImageView image;
			private TextView name;
			private TextView price;
			private TextView originalPrice;
		}

		@Override
		public int getCount() {

			// Returns 0 when the list is null, so the grid shows nothing.
			return goodsList == null ? 0 : goodsList.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodsViewHolder holder;
			// A null convertView means a fresh row: inflate it and keep its child views in a
			// holder so recycled rows skip findViewById.
			if (convertView == null) {
				holder = new GoodsViewHolder();
				convertView = LayoutInflater.from(currentActivity).inflate(
						R.layout.now_leimu_gridview_item, null);

				// The image height is fixed from the screen width below. With screenWidth 1080 and
				// 12dp equal to 36px: (1080 - 36) / 2 = 522, then 522 * 435 / 362 = 627 by integer
				// division.
				holder.image = (ImageView) convertView
						.findViewById(R.id.image_leimu_wood);
				holder.name = (TextView) convertView
						.findViewById(R.id.text_leimu_woodname);
				holder.price = (TextView) convertView
						.findViewById(R.id.text_leimu_price);

				holder.originalPrice = (TextView) convertView
						.findViewById(R.id.text_leimu_yuanjia);
				// 图片宽为两列均分的屏宽，高按 435:362 比例计算
				holder.image.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, (ApiPaths.screenWidth - DensityUtils.dpToPx(currentActivity, 12.0F)) / 2 * 435 / 362));

				convertView.setTag(holder);
			} else {
				holder = (GoodsViewHolder) convertView.getTag();
			}

			// The item's image path is appended to the image host, and the loader fades the image
			// in through the shared listener.
			ImageLoader.getInstance().displayImage(
					"https://img.shop.example".concat(goodsList.get(position).getImage()), holder.image,
					displayOptions, imageListener);

			// Name and prices are set on every call, not only on inflation, so a recycled row
			// never keeps an earlier item's text.
			holder.name.setText(goodsList.get(position).getName());
			holder.price.setText(goodsList.get(position).getPrice());
			holder.originalPrice.setText(goodsList.get(position).getOriginalPrice());
			return convertView;
		}

	}
}
