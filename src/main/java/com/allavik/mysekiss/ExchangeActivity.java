/*
 * Lists the exchange coupons of an order, with each one's expiry and whether it has been used.
 * initViews reads the order id, creates the coupon list and ExchangeAdapter, then calls
 * loadCoupons. loadCoupons always posts all four fields and passes whether on to
 * ExchangeListCallback. ExchangeAdapter reads coupons on every bind and gives each status label an
 * ExchangeCouponClickListener that carries the row's position and holder. When any launched
 * activity returns, onActivityResult reloads the list and then finishes this screen.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allavik.base.BaseActivity;
import com.allavik.model.CouponItem;
import com.allavik.utils.RequestExecutor;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ExchangeActivity extends BaseActivity {
	public static final String TAG = "ExchangeActivity";
	public static final String ARG_ORDER_ID = "order_id";
	public static final int REQUEST_CODE_EXCHANGE = 3; 

	String orderId;
	SharedPreferences preferences;
	List<CouponItem> coupons;
	private ListView listView;
	ExchangeAdapter adapter;
	LinearLayout emptyView ;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_exchange);
		initTitleBar("兑换券");
		initViews();		
	}

	private void initViews() {
		orderId = getIntent().getStringExtra(ARG_ORDER_ID);
		preferences = getSharedPreferences("islogin", Context.MODE_PRIVATE);;
		coupons = new ArrayList<CouponItem>();
		listView = (ListView) findViewById(R.id.exchange_ListView);
		adapter = new ExchangeAdapter();
		listView.setAdapter(adapter);
		emptyView = (LinearLayout) findViewById(R.id.card_nodata_Linear); 
		// Empty card id and whether are still added as fields with empty values, not left out as
		// DikouquanActivity does.
		loadCoupons(orderId, "", ""); 
	} 

	final void loadCoupons(String orderId, String cardId, String whether) {

		String URL = "https://api.shop.example/v1.0.1/front/" + "order/exchange-list.php";
		List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();

		valuePairs.add(new BasicNameValuePair("orderid", orderId));
		// The uid is an empty string when the preferences hold none.
		valuePairs.add(new BasicNameValuePair("uid", preferences.getString("uid", "")));
		valuePairs.add(new BasicNameValuePair("cardid", cardId));
		valuePairs.add(new BasicNameValuePair("whether", whether));

		RequestExecutor.fetchListAsync(new Handler(), valuePairs, URL,
				new ExchangeListCallback(this,whether));

	}
 
	class ExchangeAdapter extends BaseAdapter {
		final ExchangeActivity outer = ExchangeActivity.this;

		private ExchangeAdapter() {}
		
		@Override
		public int getCount() {
			return coupons == null ? 0 : coupons.size();
		}

		@Override
		public Object getItem(int position) {
			return coupons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View converView, ViewGroup parent) {
			CouponViewHolder holder;

			if (converView == null) {
				holder = new CouponViewHolder();
				// Rows are inflated with the application context rather than the activity.
				converView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listview_item_exchange, null);
				holder.descView = (TextView) converView.findViewById(R.id.exchange_desp_Tv);
				holder.timeView = (TextView) converView.findViewById(R.id.timeout_exchange);
				holder.statusView = (TextView) converView.findViewById(R.id.use_exchange_tv);
				holder.itemLayout = (LinearLayout) converView.findViewById(R.id.Linear_exchangeItem1);
				// itemLayout is hidden once, at inflation; binds never change it, so recycled rows
				// keep it hidden.
				holder.itemLayout.setVisibility(View.GONE);
				converView.setTag(holder);
			}
			else {
				holder = (CouponViewHolder) converView.getTag();
			}
			// 1, 描述
			holder.descView.setText(coupons.get(position).getDescription());
			// 2, 过期时间
			if(!coupons.get(position).getExpireTime().equals("0")){				

				SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd");
				// The expiry is in seconds, and appending "000" turns it into milliseconds:
				// "1500000000" becomes 1500000000000L. Long.valueOf throws NumberFormatException
				// on a non-numeric value. The result is formatted as yyyy-MM-dd in the default
				// time zone.
				Date expireDate = new Date(Long.valueOf(coupons.get(position).getExpireTime()+"000"));
				String  showTime = sdfTime.format(expireDate);

				holder.timeView.setText(showTime);
			}
			// 3, 是否已使用
			if (coupons.get(position).getStatus()==0) {
				holder.statusView.setText(R.string.shiyong);
				holder.statusView.setBackgroundResource(R.drawable.dingdan_red_border);
				holder.statusView.setTextColor(getResources().getColor(R.color.basecolor));
			} else {
				holder.statusView.setText(R.string.yes_shiyong);
				holder.statusView.setBackgroundResource(R.drawable.dingdan_black_border);
				holder.statusView.setTextColor(getResources().getColor(R.color.black));
			}
			// The listener is rebuilt on each bind so it holds this row's current position and
			// holder.
			holder.statusView.setOnClickListener(new ExchangeCouponClickListener(this,position,holder));

			return converView;
		}

		class CouponViewHolder {
			TextView descView;
			TextView timeView;
			TextView statusView;
			LinearLayout itemLayout;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs the same reload whatever the request or result code, then finishes.
		loadCoupons(orderId, "", "");
		finish();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
