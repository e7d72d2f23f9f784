/*
 * Shows the goods of one order and opens a product screen for the item the user taps. initData
 * reads the order id and state from the intent, attaches an adapter over an empty list, and starts
 * LoadDetailTask with the URL, order id and state in that order. The task posts the request and
 * parses the reply into OrderGoods off the UI thread. Back on the UI thread it replaces the goods
 * list and refreshes the adapter. When the product screen returns result code 1, this screen also
 * closes and passes 1 back.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.base.BaseActivity;
import com.allavik.model.OrderGoods;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ImageDisplayListeners;
import com.allavik.utils.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class DetailListActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	public static final String TAG = "DetailListActivity";

	public static final String EXTRA_ORDER_ID = "order_id";
	public static final String EXTRA_STATE = "state";

	private ListView detailList;
	private List<OrderGoods> goods;

	private DetailListAdapter adapter;
	private String orderId, state;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detail_list);

		initTitleBar("商品详情");

		initData();
	}

	/**
	 * 初始化本界面数据
	 */
	private void initData()
	{
		// Both values come from the caller's intent and are sent unchanged in the goods request.
		orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
		state = getIntent().getStringExtra(EXTRA_STATE);

		goods = new ArrayList<OrderGoods>();
		detailList = (ListView) findViewById(R.id.ListView_detaillist);
		detailList.setOnItemClickListener(this);
		adapter = new DetailListAdapter();

		detailList.setAdapter(adapter);

		LoadDetailTask task = new LoadDetailTask();
		String url = "https://api.storefront.example/v1.0.1/front/".concat("order/order-goods-list.php");
		// fetchGoods reads this array as params[0], params[1] and params[2]. Because the array
		// handed to execute is a real String[], the cast in doInBackground holds.
		task.execute(new String[] { url, orderId, state });
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ProdectDatails.class);
		// Reads the tapped item by list position and passes its id and category id. Request code 0
		// is the value that onActivityResult checks for.
		intent.putExtra("id", goods.get(position).getId());
		intent.putExtra("categoryid", goods.get(position).getCategoryId());
		startActivityForResult(intent, 0);
	}

	// 商品详情界面返回结果1时，本界面也一并关闭
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only result code 1 from the product screen, started with request code 0, closes this
		// screen and sets result 1 for its own caller.
		if (requestCode == 0 && resultCode == 1)
		{
			setResult(1);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class DetailListAdapter extends BaseAdapter
	{
		private ImageLoadingListener imageListener;
		private DisplayImageOptions imageOptions;

		{
			// Runs once when the adapter is created, so all rows share one listener and one option
			// set. Images are cached both in memory and on disk, at 2 bytes per pixel.
			imageListener = new ImageDisplayListeners.FadeInImageListener();
			imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		}

		@Override
		public int getCount()
		{
			// A null list counts as zero rows.
			return goods == null ? 0 : goods.size();
		}

		@Override
		public Object getItem(int position)
		{
			return goods.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			DetailViewHolder holder;
			if (convertView == null)
			{
				holder = new DetailViewHolder();
				convertView = LayoutInflater.from(currentActivity).inflate(
						R.layout.listview_item_detaillist, null);
				holder.headImage = (ImageView) convertView.findViewById(R.id.goods_head);
				holder.nameText = (TextView) convertView.findViewById(R.id.Tv_Name_detail);
				holder.colorText = (TextView) convertView
						.findViewById(R.id.Tv_color_detail);
				holder.sizeText = (TextView) convertView
						.findViewById(R.id.Tv_Chima_detail);
				holder.originalPriceText = (TextView) convertView
						.findViewById(R.id.Tv_originalprice_detail);
				// The strike-through paint flag is set only at inflation. It stays on the recycled
				// view, so binds don't need to set it again.
				holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				holder.sellPriceText = (TextView) convertView
						.findViewById(R.id.Tv_sellprice_detail);
				holder.countText = (TextView) convertView
						.findViewById(R.id.Tv_count_detail);
				convertView.setTag(holder);
			}
			else
			{
				holder = (DetailViewHolder) convertView.getTag();
			}
			// The image path is appended to the image host. The prices get a ￥ prefix and the
			// count gets an "x" prefix, so a count of 2 shows "x2".
			String image_url = "https://img.storefront.example"
					.concat(goods.get(position).getImage());
			ImageLoader.getInstance().displayImage(image_url, holder.headImage, imageOptions, imageListener);
			holder.nameText.setText(goods.get(position).getName());
			holder.colorText.setText("颜色分类：" + goods.get(position).getColor());
			holder.sizeText.setText("尺码：" + goods.get(position).getSize());
			holder.originalPriceText.setText("￥" + goods.get(position).getOriginalPrice());
			holder.sellPriceText.setText("￥" + goods.get(position).getSellPrice());
			holder.countText.setText("x" + String.valueOf(goods.get(position).getCount()));
			return convertView;
		}
		class DetailViewHolder
		{
			ImageView headImage;
			TextView nameText, colorText, sizeText, originalPriceText, sellPriceText,
					countText;
		}

	}

	/**
	 * The parameters are typed as Object, so the cast to String[] works only when execute is given
	 * a String[].
	 */
	private class LoadDetailTask extends AsyncTask<Object, Void, Object>
	{

		@Override
		protected Object doInBackground(Object... params)
		{
			// Runs on the task's worker thread, so the network request stays off the UI thread.
			return fetchGoods((String[]) params);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result)
		{
			// Runs on the UI thread, where the adapter may safely be told to refresh.
			showGoods((List<OrderGoods>) result);
		}

		protected List<OrderGoods> fetchGoods(String... params)
		{
			List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();
			requestParams.add(new BasicNameValuePair("orderid", params[1]));
			requestParams.add(new BasicNameValuePair("state", params[2]));
			// The URL is taken from params[0], and the raw reply is logged before it is parsed
			// into OrderGoods.
			String response = HttpUtils.post(params[0], requestParams);
			Log.e(TAG, response);
			return ResponseParser.parseOrderGoods(response);
		}

		protected void showGoods(List<OrderGoods> result)
		{
			// A null result leaves the current list and rows unchanged. Otherwise the list is
			// replaced rather than merged, and the adapter is refreshed.
			if (result != null)
			{
				DetailListActivity.this.goods = result;
				adapter.notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}

	}

}
