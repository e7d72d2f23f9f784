/*
 * Shows the return and exchange items of one order, identified by the intent's order id, in a list
 * with a header view. ReturnListTask fetches the items into returnItems, which ReturnListAdapter
 * renders, and each row gets a delete listener carrying its position. ApplySubmitTask posts the
 * order id and, on code 200, closes the screen with result 1 so the caller learns the application
 * was submitted.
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

import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.allavik.base.BaseActivity;
import com.allavik.model.CommonResult;
import com.allavik.model.ReturnItem;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ImageDisplayListeners;
import com.allavik.utils.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ApplyforActivity extends BaseActivity {
	String orderId;
	List<ReturnItem> returnItems;
	private ListView returnListView;
	private ReturnListAdapter listAdapter;
	public static final String applyforTag = "ApplyforActivity";
	public static final String orderIdKey = "order_Id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_applyfor);
		initTitleBar("退换货申请");
		initViews();

	}

	private void initViews() {
		orderId = getIntent().getStringExtra(orderIdKey);
		returnListView = (ListView) findViewById(R.id.applyfor_ListView);
		View headerview = LayoutInflater.from(currentActivity).inflate(
				R.layout.headerview_applyfor, null);
		returnListView.addHeaderView(headerview);
		findViewById(R.id.selReturn_RelativeLayout)
				.setOnClickListener(new OpenSelectReturnListener(this));
		listAdapter = new ReturnListAdapter();
		returnListView.setAdapter(listAdapter);
		// The status, gid and state parameters are sent empty when loading the whole list.
		new ReturnListTask(false, 0)
				.execute("https://api.shop.example/v1.0.1/front/"
						+ "order/return-exchange-list.php", "", "", "");
		findViewById(R.id.submit_applyfor_Button).setOnClickListener(
				new ApplyforSubmitListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1 from a launched screen is passed on to this screen's caller before closing; any
		// other result reloads the list from the server.
		if (resultCode == 1) {
			setResult(1);
			finish();
		} else {
			new ReturnListTask(false, 0)
					.execute("https://api.shop.example/v1.0.1/front/"
							+ "order/return-exchange-list.php", "", "", "");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class ReturnListAdapter extends BaseAdapter {
		final ApplyforActivity activity = ApplyforActivity.this;

		private ReturnListAdapter() {
		}

		@Override
		public int getCount() {
			// Before the first load returnItems is null, so the list shows no rows instead of
			// failing.
			return returnItems == null ? 0 : returnItems.size();
		}

		@Override
		public Object getItem(int position) {
			return returnItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Row views are recycled: the holder keeps the child views, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(currentActivity).inflate(
						R.layout.listview_item_returnexchange, null);
				vh.image = (ImageView) convertView.findViewById(R.id.goods_head);
				vh.nameText = (TextView) convertView.findViewById(R.id.Tv_Name_detail);
				vh.colorText = (TextView) convertView
						.findViewById(R.id.Tv_color_detail);
				vh.sizeText = (TextView) convertView.findViewById(R.id.Tv_Chima_detail);
				vh.typeText = (TextView) convertView.findViewById(R.id.type_TextView);
				vh.countText = (TextView) convertView
						.findViewById(R.id.count_TextView);
				vh.deleteButton = (ImageView) convertView
						.findViewById(R.id.delete_ImageView);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// The item's picture path is appended to the image host; images are cached in memory
			// and on disc as RGB_565 and shown through the fade-in listener.
			ImageLoader.getInstance().displayImage(
					"https://img.shop.example".concat(returnItems.get(position).getViewpic()),
					vh.image, displayOptions, imageDisplayer);
			vh.nameText.setText(returnItems.get(position).getGname());
			vh.colorText.setText("颜色分类：" + returnItems.get(position).getColor());
			vh.sizeText.setText("尺码：" + returnItems.get(position).getSize());
			// Type 1 is shown as exchange and every other value as return.
			if (returnItems.get(position).getType() == 1) {
				vh.typeText.setText(R.string.exchange_huo);
			} else {
				vh.typeText.setText("退货");
			}
			vh.countText.setText(returnItems.get(position).getCancelCount());
			// A new listener is attached on every bind, so a recycled row deletes the item at its
			// current position.
			vh.deleteButton.setOnClickListener(new ReturnItemDeleteListener(
					this, position));
			return convertView;
		}

		class ViewHolder {
			ImageView image, deleteButton;
			TextView nameText, colorText, sizeText, typeText, countText;
		}

		private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageDisplayer = new ImageDisplayListeners.FadeInImageListener();
		private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
	}

	class ReturnListTask extends
			AsyncTask<String, Integer, List<ReturnItem>> {
		/**
		 * When isRemove is true the fetched list is not used, and only the item at position is
		 * removed from the current list; both cases need a non-null reply.
		 */
		boolean isRemove;
		int position;

		ReturnListTask(boolean isRemove, int position) {
			this.isRemove = isRemove;
			this.position = position;
		}

		@Override
		protected List<ReturnItem> doInBackground(String... args) {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("orderid", orderId));
			params.add(new BasicNameValuePair("status", args[1]));
			params.add(new BasicNameValuePair("gid", args[2]));
			params.add(new BasicNameValuePair("state", args[3]));
			String responseStr = HttpUtils.request(args[0], params);
			com.umeng.socialize.utils.Log.d(applyforTag, responseStr);
			// A null body returns null, and onPostExecute then leaves the list unchanged.
			if (responseStr == null)
				return null;
			// Return entries come before exchange entries, so list positions follow that order.
			List<ReturnItem> items = new ArrayList<ReturnItem>();
			items.addAll(ResponseParser.parseReturnItems(responseStr,
					"return"));
			items.addAll(ResponseParser.parseReturnItems(responseStr,
					"exchange"));
			return items;
		}

		@Override
		protected void onPostExecute(List<ReturnItem> result) {
			if (result != null) {
				if (!isRemove)
					returnItems = result;
				else {
					returnItems.remove(position);
				}
				listAdapter.notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Sends only the order id; args[0] is the URL.
	 */
	class ApplySubmitTask extends AsyncTask<String, Integer, CommonResult> {

		@Override
		protected CommonResult doInBackground(String... args) {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("orderid", orderId));
			String responseStr = HttpUtils.request(args[0], params);
			com.umeng.socialize.utils.Log.d(applyforTag, responseStr);
			return ResponseParser.parseLoginResult(responseStr);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			// A null result shows nothing; codes other than 200 show a failure toast and keep the
			// screen open.
			if (result != null) {
				if (result.getCode() == 200) {
					ToastUtils.show(getApplicationContext(), "提交申请成功");
					setResult(1);
					finish();
				} else {
					ToastUtils.show(getApplicationContext(), "提交申请失败");
				}
			}
		}

	}

}
