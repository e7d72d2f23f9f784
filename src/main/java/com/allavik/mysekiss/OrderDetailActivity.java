/*
 * Shows the points-deduction choices for one order and lets the user pick one. initViews reads the
 * order id from the intent and attaches an adapter backed by the scores list. It then requests the
 * choices once, with empty mode and coupon values. OrderDetailLoadCallback receives the coupon id
 * as well as this activity. Each row's status label depends on two string flags, usable and used.
 * Only usable rows get a ScoreUseClickListener, which holds the adapter and the row position.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allavik.base.BaseActivity;
import com.allavik.model.IntegralRecord;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class OrderDetailActivity extends BaseActivity {
	public static final String TAG = "OrderDetailActivity";
	public static final String ORDER_ID_EXTRA = "order_id";
	SharedPreferences prefs;
	public static final int DEFAULT_MODE = 1;
	String orderId;
	List<IntegralRecord> scores;
	private ListView scoreList;
	ScoreAdapter scoreAdapter;
	TextView numView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_detail);
		initTitleBar("积分抵扣");
		initViews();
	}

	private void initViews() {
		prefs = getSharedPreferences("islogin", Context.MODE_PRIVATE);
		orderId = getIntent().getStringExtra(ORDER_ID_EXTRA);
		scores = new ArrayList<IntegralRecord>();
		scoreList = (ListView) findViewById(R.id.ListView_score);
		scoreAdapter = new ScoreAdapter();
		scoreList.setAdapter(scoreAdapter);
		numView = (TextView) findViewById(R.id.num_Tv);
		// The first load passes empty strings for both mode and couponId.
		loadScores(orderId, "", "");

	}

	/**
	 * Reads the outer scores list directly, so it always shows whatever the activity currently
	 * holds.
	 */
	class ScoreAdapter extends BaseAdapter {
		final OrderDetailActivity activity = OrderDetailActivity.this;

		private ScoreAdapter() {
		}

		@Override
		public int getCount() {

			// Treats a null list as empty, so the ListView shows no rows instead of failing.
			return scores == null ? 0 : scores.size();
		}

		@Override
		public Object getItem(int position) {
			return scores.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// New row views are inflated once and their two TextViews are cached in a ViewHolder
			// tag. Recycled views reuse that holder instead of calling findViewById again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.listview_item_score, null);
				holder.scoreText = (TextView) convertView
						.findViewById(R.id.money_score);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.tv_score);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The row text joins the score, "积分抵扣" and money plus "元". For example, score "100"
			// and money "5" give "100积分抵扣5元".
			holder.scoreText.setText(scores.get(position).getScore()
					.concat("积分抵扣")
					.concat(scores.get(position).getMoney().concat("元")));
			// The flags are compared as strings. usable "1" with used "0" shows the red "use"
			// label. usable "1" with any other used value shows the black "used" label. Any usable
			// value other than "1" shows the "insufficient" label.
			if (scores.get(position).getUsable().equals("1")) {// 可以使用
				if (scores.get(position).getUsed().equals("0")) {// 尚未使用
					holder.statusText.setText(R.string.shiyong);
					holder.statusText.setTextColor(getResources().getColor(
							R.color.basecolor));
					holder.statusText
							.setBackgroundResource(R.drawable.dingdan_red_border);
				} else {
					holder.statusText.setText(R.string.yes_shiyong);
					holder.statusText.setTextColor(getResources().getColor(
							R.color.black));
					holder.statusText
							.setBackgroundResource(R.drawable.dingdan_black_border);
				}
				// Usable rows get a click listener whether or not they have already been used.
				holder.statusText.setOnClickListener(new ScoreUseClickListener(this, position));
			} else {// 不可以使用
				holder.statusText.setText(R.string.score_Insufficient);
				holder.statusText.setTextColor(getResources().getColor(
						R.color.black));
				holder.statusText
						.setBackgroundResource(R.drawable.dingdan_black_border);
				// Clears any listener left on a recycled view by an earlier usable row, so
				// insufficient rows do nothing when tapped.
				holder.statusText.setOnClickListener(null);
			}
			return convertView;
		}

		class ViewHolder {
			TextView scoreText;
			TextView statusText;
		}

	}

	/**
	 * 加载积分信息
	 * 
	 * @param orderId
	 */
	final void loadScores(String orderId, String mode,String couponId) {
		String scoreUrl = "https://api.shop.example/v1.0.1/front/"
				.concat("order/Integral-list.php");
		List<BasicNameValuePair> scorePairs = new ArrayList<BasicNameValuePair>();
		// Sends the order id, the stored uid, mode as "marks" and couponId as "whether".
		scorePairs.add(new BasicNameValuePair("orderid", orderId));
		scorePairs.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
		scorePairs.add(new BasicNameValuePair("marks",mode));
		scorePairs.add(new BasicNameValuePair("whether",couponId));
		RequestExecutor.fetchListAsync(new Handler(), scorePairs, scoreUrl,
				new OrderDetailLoadCallback(this,couponId));
	}
	

}
