/*
 * Lists the goods of one order so the user can choose which item to return. initViews reads the
 * order ID from the launching intent and attaches an empty adapter. It then starts a
 * GoodsListTask, which sends the order ID to the server off the main thread and parses the reply
 * into OrderGoods. Back on the main thread, the task swaps the shared goods field and refreshes
 * the adapter. Result codes 1 or 2 from a screen started here are passed upward and close this
 * screen.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

/**
 * 选择申请退货活动
 *
 */
public class SelectReturnActivity extends BaseActivity {
	/** 商品列表ListView */
	private ListView listView;
	/** 订单ID */
	public static final String ORDER_ID_KEY = "order_Id";
	/** 订单ID */

	String orderId;
	/**
	 * Shared by the adapter and the task; it is only reassigned in showGoods, which runs on the
	 * main thread.
	 */
	List<OrderGoods> goods;
	private GoodsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 使标题栏不显示
		setContentView(R.layout.activity_selectreturn);
		initTitleBar("请选择您要退换的商品");
		initViews();
	}

	private void initViews() {
		// The ID is sent as is; a missing extra gives null, and that null goes into the request.
		orderId = getIntent().getStringExtra(ORDER_ID_KEY);

		listView = (ListView) findViewById(R.id.selectreturn_ListView);
		// Starting with an empty list lets the ListView draw zero rows until the request returns.
		goods = new ArrayList<>();
		adapter = new GoodsAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SelectReturnItemClickListener(this));
		// 以String数组传参，doInBackground中按String[]取用
		new GoodsListTask().execute(new String[] { "https://api.shop.example/v1.0.1/front/"
				+ "order/order-goods-list.php", orderId });

	}

	/**
	 * The adapter reads the outer goods field on every call, so reassigning that field and calling
	 * notifyDataSetChanged is enough to refresh the list.
	 */
	private class GoodsAdapter extends BaseAdapter {
		/** 图片显示参数 */
		private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		/** 图片加载监听器 */
		private ImageLoadingListener imageCache = new ImageDisplayListeners.FadeInImageListener();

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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row view is inflated and its child views looked up once; recycled rows reuse
			// the holder stored in the tag instead.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(currentActivity).inflate(
						R.layout.selreturn_applyfor_item, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.goods_head);
				holder.name = (TextView) convertView
						.findViewById(R.id.Tv_Name_detail);
				holder.color = (TextView) convertView
						.findViewById(R.id.Tv_color_detail);
				holder.size = (TextView) convertView
						.findViewById(R.id.Tv_Chima_detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The full image URL is the fixed host plus the item's image path; the image loads
			// asynchronously through the fade-in listener.
			ImageLoader.getInstance().displayImage(
					"https://img.shop.example".concat(goods.get(position).getImagePath()),
					holder.image, displayOptions, imageCache);
			holder.name.setText(goods.get(position).getName());
			holder.color.setText("颜色分类：" + goods.get(position).getColor());
			holder.size.setText("尺码：" + goods.get(position).getSize());

			return convertView;
		}

		class ViewHolder {
			ImageView image;
			/** 商品名称 */
			TextView name;
			/** 商品颜色 */
			TextView color;
			/** 商品尺码 */
			TextView size;
		}
	}

	/**
	 * As a raw AsyncTask, its parameters and result are plain Object, so both callbacks cast.
	 */
	class GoodsListTask extends AsyncTask {
		// 该方法是运行在异步线程当中的方法
		@Override
		protected List<OrderGoods> doInBackground(Object... params) {
			// execute received a single String[], which Java's varargs hands over as the params
			// array itself, so this cast holds: index 0 is the URL, index 1 the order ID.
			return fetchGoods((String[]) params); // 获得一个商品List
		}

		// 该方法是在doInBackground方法结束后运行在主线程当中
		@Override
		protected void onPostExecute(Object o) {
			showGoods((List<OrderGoods>) o);
		}

		protected List<OrderGoods> fetchGoods(String... strings) {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("orderid", strings[1]));

			// The state is always sent as the fixed value "1" alongside the order ID.
			params.add(new BasicNameValuePair("state", "1"));

			return ResponseParser.parseOrderGoods(HttpUtils.request(strings[0], params));
		}

		/** 显示商品列表 */
		protected void showGoods(List<OrderGoods> result) {
			// A null result keeps whatever list was shown before, but the adapter is still
			// notified.
			if (result != null) {
				goods = result;

			}
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		/*
		 * 结果码为1或2时，回传结果并关闭该界面
		 */
		if (resultCode == 1
				|| resultCode == 2) {
			setResult(resultCode);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
}
