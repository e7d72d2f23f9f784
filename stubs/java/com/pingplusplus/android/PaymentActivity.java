/*
 * Stand-in for Ping++'s payment screen (com.pingplusplus.android.PaymentActivity), billing that can't be
 * had here. It pays nothing: it answers RESULT_OK with pay_result "fail" and error_msg "unpaid", unless
 * the charge it was handed already says "paid": true.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class PaymentActivity extends Activity {

	public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean paid = false;
		try {
			paid = new JSONObject(getIntent().getStringExtra(EXTRA_CHARGE)).optBoolean("paid");
		} catch (Exception e) {
			paid = false;
		}
		setResult(RESULT_OK, new Intent().putExtra("pay_result", paid ? "success" : "fail")
				.putExtra("error_msg", paid ? "" : "unpaid").putExtra("extra_msg", ""));
		finish();
	}
}
