/*
 * Takes payment for one order. The order number and price come from intent extras and are shown on
 * screen. Tapping a payment row starts a PayRequestTask, which posts the channel and order number
 * in the background. A non-null reply string is passed as the charge to the WXPayEntryActivity in
 * this app's package, started for a result. The result is read back in onActivityResult. A success
 * opens User_chaxun and closes this screen; cancel, invalid and everything else each show their
 * own toast. Pressing back opens a confirmation dialog instead of leaving straight away.
 */
package com.allavik.mysekiss;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.allavik.base.BaseActivity;
import com.allavik.utils.HttpUtils;
import com.jalvavel.our_view.AlertDialogBuilder2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 订单支付
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code matched in onActivityResult to recognise the payment activity's reply.
	 */
	private final int REQUEST_CODE_PAY = 200;
	private RelativeLayout alipayLayout;
	private RelativeLayout wxLayout;
	private TextView orderIdView;
	private TextView priceView;
	private String orderNo;
	private String price;
	public static final String ORDER_ID_EXTRA = "orderId";
	public static final String PRICE_EXTRA = "price";
	private static final String ALIPAY_CHANNEL = "alipay";
	/**
	 * Declared but not passed by any click handler shown here.
	 */
	private static final String UPMP_CHANNEL = "upmp";
	private static final String WX_CHANNEL = "wx";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay);
		initTitleBar("订单支付");
		initViews();

	}

	private void initViews() {
		// If either extra is absent, the matching field stays null.
		if (getIntent().getStringExtra(ORDER_ID_EXTRA) != null)
			orderNo = getIntent().getStringExtra(ORDER_ID_EXTRA);
		if (getIntent().getStringExtra(PRICE_EXTRA) != null)
			price = getIntent().getStringExtra(PRICE_EXTRA);
		orderIdView = (TextView) findViewById(R.id.orderId_TextView);
		priceView = (TextView) findViewById(R.id.price_TextView);
		orderIdView.setText(orderNo);
		priceView.setText(price);
		alipayLayout = (RelativeLayout) findViewById(R.id.pay_RelativeLayout);
		alipayLayout.setOnClickListener(this);
		wxLayout = (RelativeLayout) findViewById(R.id.wx_Relative);
		wxLayout.setOnClickListener(this);
		findViewById(R.id.back_Image).setOnClickListener(
				new PayCancelClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so leaving the screen is left to the dialog's
		// confirm button. All other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			new AlertDialogBuilder2(PayActivity.this)
			.build().setTitle("提示").setMessage("是否取消付款？").setPositiveButton("确定", new PayFinishClickListener(this))
			.setNegativeButton("取消", null).setCanceledOnTouchOutside(false).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	private void launchWxPay(String charge) {
		Intent intent = new Intent();
		String packageName = getPackageName();
		// The target class name is built from this app's own package name, so it has to exist
		// under "<package>.wxapi".
		ComponentName componentName = new ComponentName(packageName,
				packageName + ".wxapi.WXPayEntryActivity");
		intent.setComponent(componentName);
		intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
				charge);
		startActivityForResult(intent, REQUEST_CODE_PAY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_PAY) {
			// Replies with any other request code, or with a result code other than RESULT_OK, are
			// ignored.
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				String errorMsg = data.getExtras().getString("error_msg");
				String extraMsg = data.getExtras().getString("extra_msg");
				Log.e("PayActivity", result + " " + errorMsg + "  " + extraMsg);
				// A null or unrecognised pay_result falls through to the "付款失败" toast.
				if (result != null && result.equals("success")) {
					ToastUtils.show(getApplicationContext(), "付款成功");
					startActivity(new Intent(getApplicationContext(),
							User_chaxun.class));
					finish();
				} else if (result != null && result.equals("cancel")) {
					ToastUtils.show(getApplicationContext(), "用户已取消");
				} else if (result != null && result.equals("invalid")) {
					ToastUtils.show(getApplicationContext(), "支付插件没有安装");
				} else {
					ToastUtils.show(getApplicationContext(), "付款失败");
				}
				return;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_RelativeLayout:// 支付宝支付
			// The array order is url, channel, order number, which requestCharge reads as
			// params[0], [1] and [2].
			new PayRequestTask().execute(new String[] { "https://api.shop.example/v1.0.1/front/".concat("zhifu/example/pay.php"),
					ALIPAY_CHANNEL,orderNo });
			break;
		case R.id.wx_Relative:// 微信支付
			new PayRequestTask().execute(new String[] { "https://api.shop.example/v1.0.1/front/".concat("zhifu/example/pay.php"),
					WX_CHANNEL,orderNo });
			break;
		}

	}

	/**
	 * Raw AsyncTask: doInBackground does the HTTP post off the UI thread, and onPostExecute gets
	 * its String result on the UI thread.
	 */
	class PayRequestTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			return requestCharge((String[]) params);
		}

		@Override
		protected void onPostExecute(Object o) {
			startPayment((String) o);
		}

		protected String requestCharge(String... params) {
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(new BasicNameValuePair("channel", params[1]));
			pairs.add(new BasicNameValuePair("orderNo", params[2]));
			// Returns whatever HttpUtils.post returns. That string is used as the charge.
			return HttpUtils.post(params[0], pairs);
		}

		/**
		 * 启动支付
		 * 
		 * @param charge
		 */
		protected void startPayment(String charge) {
			// When the post gives back null, no payment activity is started and no message is
			// shown.
			if (charge != null) {
				launchWxPay(charge);
			}
		}
	}
}
