/*
 * Return request screen. initViews fills the goods name, colour, size and picture from the intent
 * extras and keeps the order, goods and sid ids. Confirm submits a return of the typed count for
 * that one item, and the result goes to ReturnGoodsResultCallback. submitAllReturn returns the
 * whole order; it is package-visible so that ReturnAllGoodsClickListener, reached through that
 * callback, can call it. ReturnAllGoodsCallback then closes the screen with result 1.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.allavik.base.BaseActivity;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.ImageDisplayListeners;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import cn.trinea.android.common.util.ToastUtils;

/**
 * 申请退货界面
 */
public class ReturngoodsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Base prefix; each request appends an ApiPaths path constant to it.
	 */
	private static final String URL = "https://api.shop.example/v1.0.1/front/";

	/**
	 * Only "uid" is read from this store; if none is saved, an empty string is sent.
	 */
	SharedPreferences prefs;

	private String orderId, gid, sid;
	private EditText countEdit;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_returngoods);
		initTitleBar("申请退货");
		initViews();
	}

	private void initViews() {
		// 取得商品信息
		((TextView) findViewById(R.id.Tv_Name_detail)).setText(getIntent().getStringExtra("gname"));
		((TextView) findViewById(R.id.Tv_color_detail)).setText("颜色分类：" + getIntent().getStringExtra("gcolor"));
		((TextView) findViewById(R.id.Tv_Chima_detail)).setText("尺码：" + getIntent().getStringExtra("size"));
		// Images are cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4, at
		// the cost of transparency.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true)
				.build();
		// The "gimage" extra is required, because concat(null) throws a NullPointerException. Its
		// value is a path appended to the image host.
		ImageLoader.getInstance().displayImage("https://img.shop.example".concat(getIntent().getStringExtra("gimage")),
				(ImageView) findViewById(R.id.goods_head), options, new ImageDisplayListeners.FadeInImageListener());

		orderId = getIntent().getStringExtra("order_Id");
		gid = getIntent().getStringExtra("gid");
		sid = getIntent().getStringExtra("sid");
		prefs = getSharedPreferences("islogin", Context.MODE_PRIVATE);
		countEdit = (EditText) findViewById(R.id.count_Edittext);
		findViewById(R.id.confirm_Button).setOnClickListener(this);
		findViewById(R.id.cancel_Button).setOnClickListener(this);
	}

	/**
	 * 退一件商品
	 */
	private void submitReturn(String count) {
		List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
		valuePairs.add(new BasicNameValuePair("orderid", orderId));
		valuePairs.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
		valuePairs.add(new BasicNameValuePair("gid", gid));
		valuePairs.add(new BasicNameValuePair("sid", sid));
		// The count is sent as the typed text and is not parsed. The only check made before
		// sending is that it is not empty.
		valuePairs.add(new BasicNameValuePair("count", count));
		RequestExecutor.fetchListAsync(new Handler(), valuePairs, URL + ApiPaths.SALES_RETURN_PATH,
				new ReturnGoodsResultCallback(this));
	}

	/**
	 * 整张订单退货
	 */
	final void submitAllReturn() {
		List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
		valuePairs.add(new BasicNameValuePair("orderid", orderId));
		valuePairs.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
		RequestExecutor.fetchListAsync(new Handler(), valuePairs, URL + ApiPaths.ALL_GOODS_RETURN_PATH,
				new ReturnAllGoodsCallback(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm_Button:
			String count = countEdit.getText().toString().trim();
			// Input made only of spaces is empty after trim, so it is rejected with a toast.
			if (!count.equals("")) {
				submitReturn(count);
			} else {
				ToastUtils.show(getApplicationContext(), "请填写想要退货的数量");
			}
			break;

		case R.id.cancel_Button:
			// Cancel finishes without setting a result, so the opener gets the default canceled
			// result.
			finish();
			break;

		default:
			break;
		}
	}
}
