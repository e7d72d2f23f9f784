/*
 * Lists the deduction coupons for one order. initViews reads the order id and opens the "islogin"
 * preferences for the user id. It then gives an empty coupon list and the order id to
 * CouponAdapter, and calls loadCoupons, which posts the request and leaves the reply to
 * CouponLoadCallback.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ListView;

import com.allavik.adapter.CouponAdapter;
import com.allavik.base.BaseActivity;
import com.allavik.model.DeductionCoupon;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class DikouquanActivity extends BaseActivity {
	public static final String TAG = "DikouquanActivity";
	public static final String ARG_ORDER_ID = "arg_orderId";
	public static final int REQUEST_CODE_SELECT = 5;

	private String orderId;
	private ListView listView;
	SharedPreferences preferences;
	CouponAdapter adapter;
	List<DeductionCoupon> coupons;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dikouquan);
		initTitleBar("抵扣券");
		initViews();
	}

	private void initViews() {
		orderId = getIntent().getStringExtra(ARG_ORDER_ID);
		preferences = getSharedPreferences("islogin", Context.MODE_PRIVATE);
		listView = (ListView) findViewById(R.id.dikouquan_ListView);
		coupons = new ArrayList<DeductionCoupon>();
		adapter = new CouponAdapter(coupons, currentActivity, orderId);
		listView.setAdapter(adapter);

		// With a null card and 0, neither optional field is added, so this first request carries
		// only uid and orderid.
		loadCoupons(null, 0);
	}
	
	/*
	 * 读取抵扣券列表，卡号非空、状态非0时一并提交
	 */
	private void loadCoupons(String cardId, int whether) {
		
		String URL = "https://api.shop.example/v1.0.1/front/" + "order/deduction-list.php";
		List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
		// The uid falls back to an empty string when the preferences hold none.
		valuePairs.add(new BasicNameValuePair("uid", preferences.getString("uid", "")));
		valuePairs.add(new BasicNameValuePair("orderid", orderId));
		
		// cardid is sent only when non-null and non-empty, and whether only when it is nonzero.
		if(cardId!=null && !cardId.equals("")){
			valuePairs.add(new BasicNameValuePair("cardid", cardId));
		}
		if(whether !=0){
			valuePairs.add(new BasicNameValuePair("whether", String.valueOf(whether)));
		}
		
		RequestExecutor.fetchListAsync(new Handler(), valuePairs, URL,
				new CouponLoadCallback(this));

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only request code 0 returning result code 1 closes this screen; every other result just
	    // passes to the superclass.
	    switch (requestCode) {
	    case 0:
	        if (resultCode == 1) {
	            finish();
	        }
	        break;
	    default:
	        break;
	    }
	    super.onActivityResult(requestCode, resultCode, data);
	}
}
