/*
 * Lets the user attach a post name and number to an order whose id comes from the intent. On start
 * it requests the order's post detail, with the reply going to BindingResponseHandler, and it
 * gives the confirm button a BindingSubmitListener. submitShipping posts the order id, the stored
 * uid, the name and the number, with the reply going to BindingCallback.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.EditText;

import com.allavik.base.BaseActivity;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class BindingActivity extends BaseActivity {
	public static final String bindingTag = "BindingActivity";
	public static final String orderIdKey = "order_Id";
	SharedPreferences loginPrefs;
	EditText nameEdit, numberEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_binding);
		initTitleBar("绑定快递单");
		initViews();
	}

	private void initViews() {
		loginPrefs = getSharedPreferences("islogin",
				Context.MODE_PRIVATE);
		nameEdit = (EditText) findViewById(R.id.name_EditText);
		numberEdit = (EditText) findViewById(R.id.num_EditText);
		loadPostDetail();
		findViewById(R.id.confirm_Button).setOnClickListener(
				new BindingSubmitListener(this));
	}

	/**
	 * code is sent as post_name and num as postno; the uid falls back to an empty string when no
	 * login is stored.
	 */
	final void submitShipping(String code, String num) {
		final String requestUrl = "https://api.shop.example/v1.0.1/front/"
				+ "order/write-number.php";
		final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("orderid", getIntent()
				.getStringExtra(orderIdKey)));
		params.add(new BasicNameValuePair("uid", loginPrefs.getString(
				"uid", "")));
		params.add(new BasicNameValuePair("post_name", code));
		params.add(new BasicNameValuePair("postno", num));
		// The Handler is created on the calling thread, so it is bound to that thread's looper.
		RequestExecutor.fetchListAsync(new Handler(), params, requestUrl,
				new BindingCallback(this));
	}

	private void loadPostDetail() {
		final String requestUrl = "https://api.shop.example/v1.0.1/front/"
				+ "order/post-detail.php";
		final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("orderid", getIntent()
				.getStringExtra(orderIdKey)));
		RequestExecutor.fetchListAsync(new Handler(), params, requestUrl,
				new BindingResponseHandler(this));
	}

}
