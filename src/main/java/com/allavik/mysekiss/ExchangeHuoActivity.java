/*
 * Shows one ordered item and submits an exchange request for it. initViews fills the name, color
 * and size labels and the image from intent extras. It also reads the order id and gid and wires
 * the confirm and cancel buttons to this activity. On confirm, onClick reads the four input
 * fields; when the count is not empty, exchangeGoods posts them with orderid, uid and gid and
 * leaves the reply to ExchangeHuoCallback. Cancel just finishes.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.base.BaseActivity;
import com.allavik.utils.ImageDisplayListeners;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import cn.trinea.android.common.util.ToastUtils;

public class ExchangeHuoActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String TAG = "ExchangeHuoActivity";
	public static final String ARG_ORDER_ID = "order_Id";
	public static final String ARG_GID = "gid";
	public static final String ARG_GNAME = "gname";
	public static final String ARG_GCOLOR = "gcolor";
	public static final String ARG_SIZE = "size";
	public static final String ARG_GIMAGE = "gimage";


	private TextView nameView,colorView,sizeView;
	private ImageView imageView;

	private DisplayImageOptions imageOptions;
	private ImageLoadingListener imageListener;

	private String orderId;
	private String gid;

	SharedPreferences preferences;

	private Button cancelButton, confirmButton;
	private EditText countEdit, styleEdit, colorEdit, sizeEdit;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_exchange_huo);
		initTitleBar("请选择您要退换的商品");
		initViews();
	}

	private void initViews() {

		// 取得商品信息
		nameView = (TextView) findViewById(R.id.Tv_Name_detail);
		nameView.setText(getIntent().getStringExtra(ARG_GNAME));
		colorView = (TextView) findViewById(R.id.Tv_color_detail);
		// A missing extra is concatenated as the text "null" after the label prefix.
		colorView.setText("颜色分类："+getIntent().getStringExtra(ARG_GCOLOR));
		sizeView = (TextView) findViewById(R.id.Tv_Chima_detail);
		sizeView.setText("尺码："+getIntent().getStringExtra(ARG_SIZE));
		imageView = (ImageView) findViewById(R.id.goods_head);

		// Must run before displayImage, which uses imageOptions and imageListener.
		initImageOptions();
		String imgUrl = getIntent().getStringExtra(ARG_GIMAGE);
		// concat throws NullPointerException if the ARG_GIMAGE extra is absent.
		ImageLoader.getInstance().displayImage("https://img.shop.example".concat(imgUrl), imageView, imageOptions,imageListener);

		// 取得订单号
		orderId = getIntent().getStringExtra(ARG_ORDER_ID);			
		gid = getIntent().getStringExtra(ARG_GID);
		// 取得用户信息
		preferences = getSharedPreferences("islogin", Context.MODE_PRIVATE);;
		// 确认退换货
		confirmButton = (Button) findViewById(R.id.confirm_Button);
		confirmButton.setOnClickListener(this);
		// 录入信息
		countEdit = (EditText) findViewById(R.id.count_Edittext);
		styleEdit = (EditText) findViewById(R.id.styleno_EditText);
		colorEdit = (EditText) findViewById(R.id.color_EditText);
		sizeEdit = (EditText) findViewById(R.id.size_EditText);
		// 取消
		cancelButton = (Button) findViewById(R.id.cancel_Button);
		cancelButton.setOnClickListener(this);
	}
	private void initImageOptions() {
		imageListener = new ImageDisplayListeners.FadeInImageListener();
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)
				.build();
	}

	private void exchangeGoods(String count, String color, String size, String styno) {
		String URL = "https://api.shop.example/v1.0.1/front/" + "order/exchange-goods.php";
		List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();

		valuePairs.add(new BasicNameValuePair("orderid", orderId));
		// The uid falls back to an empty string when the preferences hold none.
		valuePairs.add(new BasicNameValuePair("uid", preferences.getString("uid", "")));
		valuePairs.add(new BasicNameValuePair("gid", gid));
		valuePairs.add(new BasicNameValuePair("count", count));
		valuePairs.add(new BasicNameValuePair("color", color));
		valuePairs.add(new BasicNameValuePair("size", size));
		valuePairs.add(new BasicNameValuePair("styno", styno));

		RequestExecutor.fetchListAsync(new Handler(), valuePairs, URL,
				new ExchangeHuoCallback(this));

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm_Button:
			String count, styno, size, color;
			// Only the count is required; color, size and style number may be empty strings and
			// are sent as they are.
			count = countEdit.getText().toString().trim();
			styno = styleEdit.getText().toString().trim();
			size = sizeEdit.getText().toString().trim();
			color = colorEdit.getText().toString().trim();
			if (count != null && !count.equals("")) {
				exchangeGoods(count, color, size, styno);
			} else {
				// An empty count sends nothing and shows a toast asking for the exchange quantity.
				ToastUtils.show(getApplicationContext(), "请填写想要换货的数量");
			}
			break;

		case R.id.cancel_Button:
			finish();
			break;

		default:
			break;
		}

	}
}
