/*
 * Shows the special coupons for one order, identified by the order id extra. initViews reads the
 * id, binds CouponAdapter to an empty list and calls loadCoupons with no coupon. Each adapter row
 * has a use button whose listener gets the row's use state and coupon. loadCoupons posts uid and
 * order id, adds teid and whether for a coupon action, and passes the same whether and coupon to
 * TehuiquanOrderCallback, so one endpoint serves both listing and acting. A child screen returning
 * code 200 for request 0 closes this screen.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allavik.base.BaseActivity;
import com.allavik.model.SpecialCoupon;
import com.allavik.utils.RequestExecutor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TehuiquanActivity extends BaseActivity{
	public static final String TAG = "TehuiquanActivity";
	/**
	 * Intent extra key for the order id. If the extra is missing, orderId is null and is sent that
	 * way.
	 */
	public static final String EXTRA_ORDER_ID = "arg_orderid";
	private ListView couponList;
	/**
	 * Same list instance the adapter reads, so updating it and notifying the adapter refreshes the
	 * rows.
	 */
	List<SpecialCoupon> coupons;
	CouponAdapter adapter;
	private SharedPreferences prefs;
	String orderId ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tehuiquan);
		initTitleBar("特惠券");
		initViews();
	}
	
	private void initViews() {
		orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
		prefs = getSharedPreferences("islogin", Context.MODE_PRIVATE);
		couponList = (ListView) findViewById(R.id.tehuiquan_ListView);
		coupons = new ArrayList<SpecialCoupon>();
		adapter = new CouponAdapter(currentActivity,coupons);
		couponList.setAdapter(adapter);
		loadCoupons(orderId,0,null);
	}

	/**
	 * whether 0 is the plain listing request and sends neither teid nor whether. A positive value
	 * is sent as its decimal string. A coupon whose teid is empty still reaches the callback but
	 * adds no teid field.
	 */
	final void loadCoupons(String orderId,int whether, SpecialCoupon coupon) {
		String URL = "https://api.mall.example/v1.0.1/front/" + "order/tehui-list.php";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
        params.add(new BasicNameValuePair("orderid", orderId));
		if(coupon != null && !TextUtils.isEmpty(coupon.getTeid())){
			params.add(new BasicNameValuePair("teid", coupon.getTeid()));
		}
		if(whether > 0){
			params.add(new BasicNameValuePair("whether", String.valueOf(whether)));
		}
		// Logging happens only for coupon actions, not for the initial listing.
		if(coupon != null){
			Log.e(TAG, "orderid:"+orderId + "ID:"+ coupon.getTeid() + "whether:" + whether + "uid:" + prefs.getString("uid", ""));
		}
		RequestExecutor.fetchListAsync(new Handler(), params, URL, new TehuiquanOrderCallback(this,whether,coupon));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with result code 200 closes the screen. 200 is not
		// Activity.RESULT_OK (-1), so the child must set that exact value.
		if(requestCode == 0 && resultCode == 200){
			finish();
		}
		// super runs for every result, including the one that finishes the screen.
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Keeps its own reference to the activity's list. getCount returns 0 when that reference is
	 * null.
	 */
	class CouponAdapter extends BaseAdapter{
		final TehuiquanActivity activity = TehuiquanActivity.this;

		private List<SpecialCoupon> coupons;
		private LayoutInflater inflater;
		
		
		public CouponAdapter(Context context,List<SpecialCoupon> coupons) {
			inflater = LayoutInflater.from(context);
			this.coupons = coupons;
		}


		@Override
		public int getCount() {
			return coupons == null ? 0 : coupons.size();
		}

		@Override
		public Object getItem(int position) {
			return getCoupon(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so an id stays valid only until the list changes.
			return position;
		}
		
		public SpecialCoupon getCoupon(int position){
			return coupons.get(position);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CouponViewHolder holder;
			// The setup here runs only when a row is first inflated: the use button is shown, the
			// expiry text is left-aligned and the title block is hidden. Recycled rows keep these
			// settings, and the holder saves repeated findViewById calls.
			if(convertView == null){
				holder = new CouponViewHolder();
				convertView = inflater.inflate(R.layout.listview_item_tehuiquan, parent, false);
				holder.descText = (TextView)convertView.findViewById(R.id.Tv_desp_tehuiquanItem);
				holder.desc1Text = (TextView)convertView.findViewById(R.id.Tv_desp_1_tehuiquanItem);
				holder.timeoutText = (TextView)convertView.findViewById(R.id.Tv_timeout_tehuiquanItem);
				holder.useText = (TextView)convertView.findViewById(R.id.use_tehuiquan_tv);
				holder.useText.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) holder.timeoutText.getLayoutParams();
				lineParams.gravity = Gravity.LEFT;
				holder.timeoutText.setLayoutParams(lineParams);
				holder.titleLayout =  (LinearLayout)convertView.findViewById(R.id.Linear_tehuiquanTitle);
				holder.titleLayout.setVisibility(View.GONE);
				convertView.setTag(holder);
			}
			else{
				holder = (CouponViewHolder)convertView.getTag();
			}
			SpecialCoupon coupon = getCoupon(position);
			holder.descText.setText(coupon.getDescription());
			holder.desc1Text.setText(coupon.getSubDescription());
			// Expiry is a seconds timestamp as text. Appending "000" turns it into milliseconds,
			// e.g. "1700000000" becomes 1700000000000L. A value of "0" skips the expiry line.
			if(!coupon.getExpireTime().equals("0")){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// 秒级时间戳补成毫秒
				String time =   coupon.getExpireTime();
				time += "000";
				Long millis = Long.valueOf(time);
				// SimpleDateFormat accepts java.sql.Date because it subclasses java.util.Date. The
				// date is formatted in the device's default time zone.
				java.sql.Date date = new java.sql.Date(millis);
				time = sdf.format(date);
				holder.timeoutText.setText("有效期至："+time);
			}
			int able = coupon.getUseState();
			// Use state 1 gets the yes_shiyong text with a black border and black text. Any other
			// value gets shiyong with a red border and the base color.
			if(able == 1){
				holder.useText.setText(com.allavik.mysekiss.R.string.yes_shiyong);
				holder.useText.setBackgroundResource(com.allavik.mysekiss.R.drawable.dingdan_black_border);
				holder.useText.setTextColor(getResources().getColor(com.allavik.mysekiss.R.color.black));
			}
			else{
				holder.useText.setText(com.allavik.mysekiss.R.string.shiyong);
				holder.useText.setBackgroundResource(com.allavik.mysekiss.R.drawable.dingdan_red_border);
				holder.useText.setTextColor(getResources().getColor(com.allavik.mysekiss.R.color.basecolor));
			}
			// A fresh listener is bound on every getView, so a recycled button always acts on the
			// coupon and state of the row it now shows.
			holder.useText.setOnClickListener(new TehuiquanItemClickListener(this,able,coupon));
			return convertView;
		}
		class CouponViewHolder{
			TextView useText;
			TextView timeoutText;
			TextView desc1Text;
			TextView descText;
			LinearLayout titleLayout;
		}
		
	}
	
	
}
