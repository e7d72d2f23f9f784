/*
 * Shows the promotions available to one order, fetched from the favorable-list endpoint with the
 * order id taken from the intent. Each row shows the promotion's description, an expiry date when
 * one is set, and a use label. The label's text and style depend on whether the condition is met
 * and whether the promotion has been used, and each label gets a FavorableItemClickListener for
 * its position. requestFavorable is package-visible and passes its whether flag on to
 * FavorableCallback. Any returned activity result closes this screen.
 */
package com.allavik.mysekiss;

import android.content.Intent;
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
import com.allavik.model.Promotion;
import com.allavik.utils.RequestExecutor;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FavorableActivity extends BaseActivity {

	public static final String activityTag = "FavorableActivity";

	public static final String orderIdKey = "order_id";

	public static final int requestCode = 4;

	private ListView listView;

	FavorableAdapter adapter;
	List<Promotion> favorableList;

	LinearLayout emptyView;
	
	String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_favorable);
		initTitleBar("优惠活动");
	
	

		
		
		initViews();
	}

	private void initViews() {
		orderId = getIntent().getStringExtra(orderIdKey);
		
		favorableList = new ArrayList<Promotion>();

		listView = (ListView) findViewById(R.id.favorable_ListView);
		adapter = new FavorableAdapter();
		listView.setAdapter(adapter);

		// emptyView is only looked up here; nothing in this class changes its visibility.
		emptyView = (LinearLayout) findViewById(R.id.nodata_favorable_Linear);

		// The first request sends empty whether and cardid values.
		requestFavorable(orderId, "", "");
	}

	/**
	 * 请求活动列表
	 */
	final void requestFavorable(String orderId, String whether, String cardId) {
		// Sends orderid, whether and cardid; whether is also handed to FavorableCallback along
		// with the response.
		String url = "https://api.shop.example/v1.0.1/front/".concat("order/favorable-list.php");

		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(new BasicNameValuePair("orderid", orderId));
		paramList.add(new BasicNameValuePair("whether", whether));
		paramList.add(new BasicNameValuePair("cardid", cardId));
		RequestExecutor.fetchListAsync(new Handler(), paramList, url,
				new FavorableCallback(this, whether));
	}	

	class FavorableAdapter extends BaseAdapter {
		final FavorableActivity outer = FavorableActivity.this;

		private FavorableAdapter() {
		}

		@Override
		public int getCount() {
			return favorableList == null ? 0 : favorableList.size();
		}

		@Override
		public Object getItem(int position) {
			return favorableList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(currentActivity).inflate(
						R.layout.listview_item_favorable, null);
				holder.timeout = (TextView) convertView
						.findViewById(R.id.timeout_favorable);
				holder.description = (TextView) convertView
						.findViewById(R.id.desp_favorable);
				holder.useView = (TextView) convertView
						.findViewById(R.id.use_favorable_Tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Every field is rebound on each call because row views are recycled.
			holder.description.setText(favorableList.get(position).getDescription());
			String dateStr;
			// An expire time of exactly "0" means no date, and the timeout text is cleared so a
			// recycled row shows nothing.
			if (!favorableList.get(position).getExpireTime().equals("0")) {
				// A new formatter is built per bind; it formats in the device's default time zone.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// 时间戳为秒，补足为毫秒
				Date d = new Date(java.lang.Long.valueOf(favorableList.get(
						position).getExpireTime() + "000"));
				dateStr = sdf.format(d);
				holder.timeout.setText("有效期" + dateStr);
			} else {
				holder.timeout.setText("");
			}
			
			// There are three label states. A met condition with use state 0 gives the
			// red-bordered base-colour label. A met condition with any other use state gives the
			// black used label. An unmet condition gives the black no_meet label.
			if (favorableList.get(position).getMeetCondition() == 1) {
				if (favorableList.get(position).getUseState() == 0) {
					holder.useView.setText(R.string.shiyong);
					holder.useView.setTextColor(getResources().getColor(R.color.basecolor));
					holder.useView.setBackgroundDrawable(getResources().getDrawable(R.drawable.dingdan_red_border));
				} else {
					holder.useView.setText(R.string.yes_shiyong);
					holder.useView.setTextColor(getResources().getColor(R.color.black));
					holder.useView.setBackgroundDrawable(getResources().getDrawable(R.drawable.dingdan_black_border));
				}
			} else {
				holder.useView.setText(R.string.no_meet);
				holder.useView.setTextColor(getResources().getColor(R.color.black));
				holder.useView.setBackgroundDrawable(getResources().getDrawable(R.drawable.dingdan_black_border));
			}

			// The listener is replaced on every bind so a recycled label reports its current
			// position.
			holder.useView
					.setOnClickListener(new FavorableItemClickListener(this, position));
			return convertView;
		}

		class ViewHolder {
			TextView timeout, description, useView;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result, whatever its request or result code, finishes this activity; finish only
		// schedules the close, so super still runs afterward.
		finish();
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
	
	
}
