/*
 * Lets the user write a comment on each goods item of an order. initView starts
 * LoadOrderGoodsTask, which posts the order id with state "3" and parses the goods list. On
 * success that list replaces comments, commentContents gets one map per item, and the adapter
 * redraws. Each row shows an item plus an EditText whose CommentTextWatcher is tied to that row's
 * position. SubmitCommentTask posts a JSON string as parameter json and toasts according to the
 * result code.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.base.BaseActivity;
import com.allavik.model.OrderGoods;
import com.allavik.model.CommonResult;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ImageDisplayListeners;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 商品评论
 * 
 */
public class CommentActivity extends BaseActivity {

	public static final String TAG = "CommentActivity";
	public static final String EXTRA_ORDER_ID = "order_Id";

	/**
	 * Comes from EXTRA_ORDER_ID and is sent as the orderid parameter when loading goods.
	 */
	String orderId;

	private ListView listView;
	private CommentGoodsAdapter adapter;
	List<OrderGoods> comments;

	/**
	 * One map per row, indexed by list position; a row looks up its text under the item's goods
	 * id. It stays null until the first successful load.
	 */
	List<Map<String, String>> commentContents;
	SharedPreferences loginPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Called after super.onCreate but before setContentView, which is the order the window
		// feature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment);

		initTitleBar("评论商品");

		initView();
	}

	/**
	 * 初始化控件、事件监听
	 */
	private void initView() {
		loginPrefs = getSharedPreferences("islogin",
				Context.MODE_PRIVATE);
		orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
		comments = new ArrayList<OrderGoods>();

		listView = (ListView) findViewById(R.id.comment_goods_ListView);
		adapter = new CommentGoodsAdapter();
		listView.setAdapter(adapter);

		Log.e(TAG, String.valueOf(orderId));
		// Arguments in order are URL, order id and state; fetchOrderGoods reads them as indexes 0,
		// 1 and 2.
		new LoadOrderGoodsTask().execute(
				"https://api.shop.example/v1.0.1/front/".concat("order/order-goods-list.php"),
				orderId, "3");

		findViewById(R.id.fabu_comment_Button).setOnClickListener(
				new CommentSubmitClickListener(this));
	}

	/**
	 * Builds the submission body from a map of goods id to comment text. If any entry has a null
	 * or empty id or comment, or a comment longer than 140 characters, it shows a toast at that
	 * entry and returns null. The id is written unquoted, while the comment is escaped by
	 * JSONObject.quote. For example, {"12" -> "good"} gives {"gid":12,"content":"good"}.
	 */
	String buildCommentJson(Map<String, String> commentMap) {
		Set<String> ids = commentMap.keySet();
		StringBuffer jsonBuffer = new StringBuffer();
		jsonBuffer.append("{");
		for (String gid : ids) {
			String comment = commentMap.get(gid);
			if (gid == null || gid.equals("") || comment == null
					|| comment.equals("")) {
				ToastUtils.showToast(getApplicationContext(), "您评论的内容不能为空");
				return null;
			}
			// length() counts UTF-16 units, so a comment of 140 Chinese characters passes and one
			// of 141 fails.
			if (comment.length() > 140) {
				ToastUtils.showToast(getApplicationContext(), "您评论的内容不能超过140个字");
				return null;
			}
			jsonBuffer.append("\"gid\":" + gid + ",\"content\":" + JSONObject.quote(comment));
		}
		jsonBuffer.append("}");

		return jsonBuffer.toString();
	}

	class CommentGoodsAdapter extends BaseAdapter {
		final CommentActivity activity = CommentActivity.this;

		private ImageLoadingListener imageListener = new ImageDisplayListeners.FadeInImageListener();
		private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true)
				.build();

		private CommentGoodsAdapter() {
		}

		@Override
		public int getCount() {

			// comments starts empty and is only replaced together with commentContents, so getView
			// runs only once both exist.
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
			CommentGoodsViewHolder holder;
			if (convertView == null) {
				holder = new CommentGoodsViewHolder();
				// Rows are inflated with the application context, not the activity.
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.listview_item_commentgoods, null);

				holder.image = (ImageView) convertView
						.findViewById(R.id.goods_head);
				holder.name = (TextView) convertView
						.findViewById(R.id.Tv_Name_detail);
				holder.color = (TextView) convertView
						.findViewById(R.id.Tv_color_detail);
				holder.size = (TextView) convertView
						.findViewById(R.id.Tv_Chima_detail);
				holder.originalPrice = (TextView) convertView
						.findViewById(R.id.Tv_originalprice_detail);
				holder.sellPrice = (TextView) convertView
						.findViewById(R.id.Tv_sellprice_detail);
				holder.count = (TextView) convertView
						.findViewById(R.id.Tv_count_detail);

				convertView.setTag(holder);
			} else {

				holder = (CommentGoodsViewHolder) convertView.getTag();
			}

			ImageLoader.getInstance().displayImage(
					"https://img.shop.example".concat(comments.get(position).getImage()),
					holder.image, displayOptions, imageListener);
			holder.name.setText(comments.get(position).getName());
			holder.color.setText("颜色分类：" + comments.get(position).getColor());
			holder.size.setText("尺码：" + comments.get(position).getSize());
			holder.originalPrice.setText("￥"
					+ comments.get(position).getOriginalPrice());
			holder.sellPrice.setText("￥"
					+ comments.get(position).getSellPrice());
			holder.count.setText("x"
					+ String.valueOf(comments.get(position).getCount()));

			EditText editText = (EditText) convertView
					.findViewById(R.id.comment_content_Edit);
			// A reused row still has the watcher of the position it showed before: take it off first.
			editText.removeTextChangedListener(holder.watcher);
			// Restores this row's text from the map at the same position, using the goods id as
			// key; that lookup gives null until text has been stored under the goods id.
			editText.setText(commentContents.get(position).get(
					comments.get(position).getGoodsId()));

			// Each bind creates a new watcher holding the current position, so typed text goes to
			// the item now shown in this row.
			holder.watcher = new CommentTextWatcher(this, position);
			editText.addTextChangedListener(holder.watcher);

			return convertView;
		}

		class CommentGoodsViewHolder {

			ImageView image;
			TextView name;
			TextView color;
			TextView size;
			TextView originalPrice;
			TextView sellPrice;
			TextView count;
			CommentTextWatcher watcher;

		}
	}

	private class LoadOrderGoodsTask extends AsyncTask<String, Void, List<OrderGoods>> {

		@Override
		protected List<OrderGoods> doInBackground(String... args) {
			return fetchOrderGoods(args);
		}

		@Override
		protected void onPostExecute(List<OrderGoods> result) {
			onGoodsLoaded(result);
		}

		/**
		 * Runs on the background thread. A null HTTP response yields null, which onGoodsLoaded
		 * ignores, so the list stays as it was.
		 */
		protected List<OrderGoods> fetchOrderGoods(String... args) {

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("orderid", args[1]));
			params.add(new BasicNameValuePair("state", args[2]));
			String response = HttpUtils.post(args[0], params);
			if (response == null) {
				return null;
			}

			return ResponseParser.parseOrderGoods(response);
		}

		/**
		 * Runs on the main thread, where replacing the adapter's data and calling
		 * notifyDataSetChanged is allowed.
		 */
		protected void onGoodsLoaded(List<OrderGoods> data) {
			if (data != null) {
				comments = data;

				commentContents = new ArrayList<Map<String, String>>();
				for (int i = 0; i < comments.size(); i++) {
					Map<String, String> comment = new HashMap<String, String>();
					comment.put("", "");
					commentContents.add(comment);
				}

				adapter.notifyDataSetChanged();
			}
			super.onPostExecute(data);
		}
	}

	class SubmitCommentTask extends AsyncTask<String, Void, CommonResult> {

		@Override
		protected CommonResult doInBackground(String... args) {

			return submitComment(args);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			onCommentSubmitted(result);
		}

		/**
		 * args[0] is the URL and args[1] the JSON body; the response, even when null, goes
		 * straight to ResponseParser.parseLoginResult.
		 */
		protected CommonResult submitComment(String... args) {

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("json", args[1]));
			String response = HttpUtils.post(args[0], params);

			Log.e(TAG, String.valueOf(response));

			return ResponseParser.parseLoginResult(response);
		}

		/**
		 * Code 200 toasts success and closes the screen; 30014 toasts that the order was already
		 * commented; any other code toasts a failure. A null result shows nothing.
		 */
		protected void onCommentSubmitted(CommonResult result) {
			if (result != null) {
				if (result.getCode() == 200) {
					ToastUtils.showToast(getApplicationContext(), "订单评论成功");
					finish();
				} else if (result.getCode() == 30014) {
					ToastUtils.showToast(getApplicationContext(), "订单已评论过");
				} else {
					ToastUtils.showToast(getApplicationContext(), "订单评论失败");
				}
			}
			super.onPostExecute(result);
		}
	}
}
