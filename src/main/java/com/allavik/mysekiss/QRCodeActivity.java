/*
 * Shows the user's QR code. onCreate sets the title from the "title_Text" extra or a default, then
 * requests an image the server generates for the saved uid. When a bitmap arrives it is displayed
 * and long-press is enabled. The long press opens an action sheet whose single item saves the
 * image through QrCodeSaveCallback. A null bitmap only shows a network-error toast, so long-press
 * stays off.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.trinea.android.common.util.ToastUtils;

import com.allavik.base.BaseActivity;
import com.allavik.loginact.BitmapCallback;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.RequestExecutor;
import com.jalvavel.our_view.ActionSheetBuilder;

/**
 * 我的二维码界面，长按保存二维码图片
 */
public class QRCodeActivity extends BaseActivity implements View.OnLongClickListener {

	ImageView qrCodeImage;

	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qrcode);
		String title = getIntent().getStringExtra("title_Text");
		initTitleBar(title != null ? title : "我的二维码");
		qrCodeImage = (ImageView) findViewById(R.id.qrCode_Image);
		prefs = getSharedPreferences(ApiPaths.LOGIN_STATUS_KEY, Context.MODE_PRIVATE);
		loadQrCode();
	}

	/**
	 * 由服务器生成二维码图片
	 */
	private void loadQrCode() {
		// The uid goes in the query string; with no saved uid, an empty value is sent.
		String url = "https://api.shop.example/v1.0.1/front/" + ApiPaths.QR_CODE_PATH
				+ "?uid=" + prefs.getString("uid", "");
		RequestExecutor.fetchBitmapAsync(new Handler(), url, new BitmapCallback() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap) {
				if (bitmap == null) {
					ToastUtils.show(getApplicationContext(), "网络异常，请检查网络设置");
				} else {
					// setImageBitmap wraps it in a BitmapDrawable, which QrCodeSaveCallback reads.
					qrCodeImage.setImageBitmap(bitmap);
					qrCodeImage.setOnLongClickListener(QRCodeActivity.this);
				}
			}
		});
	}

	@Override
	public boolean onLongClick(View v) {
		new ActionSheetBuilder(currentActivity).create()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addItem("保存到手机", ActionSheetBuilder.ItemColor.Lan, new QrCodeSaveCallback(this))
				.show();
		// Returning true consumes the long press so it is not handled again as a click.
		return true;
	}
}
