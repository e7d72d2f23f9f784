/*
 * Splash screen that shows a downsampled startup image, reports resume and pause to the
 * MobclickAgent analytics agent, and asks the version endpoint for the latest release. The reply
 * goes to FirstImageCallback. handleVersion then either prompts for an update or schedules
 * SplashNavigationTask 2.5 seconds later on a single-thread scheduler. onDestroy recycles the
 * decoded bitmap.
 */
package com.allavik.mysekiss;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.allavik.base.BaseActivity;
import com.allavik.utils.AppUtils;
import com.allavik.utils.RequestExecutor;

import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class First_image extends BaseActivity {
	SharedPreferences prefs;
	private ImageView imageView;

	private Bitmap bitmap;

	private ScheduledExecutorService scheduler;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_image);
		
		prefs=this.getSharedPreferences("islogin", Context.MODE_PRIVATE);

		imageView = (ImageView) findViewById(R.id.image_first);

		InputStream is = getApplicationContext().getResources()
				.openRawResource(R.drawable.first_on);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel and inSampleSize 2 halves each dimension. A 1080×1920
		// image therefore decodes to 540×960, about 1 MB instead of roughly 8 MB at full size in
		// ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inSampleSize = 2;

		try {
			bitmap = BitmapFactory.decodeStream(is, null, opt);
			imageView.setImageBitmap(bitmap);
		} catch (Throwable t) {
			t.printStackTrace();
			if (t instanceof OutOfMemoryError) {
				Log.e("First", "OutOfMemoryError");
			}
		}
		checkUpdate();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 使用线程池延时执行任务
	 */
	final void scheduleNavigation() {
		// A new single-thread pool is created on each call; the task runs on that pool thread, not
		// on the UI thread.
		scheduler = Executors.newScheduledThreadPool(1);
		scheduler.schedule(new SplashNavigationTask(this), 2500,
				TimeUnit.MILLISECONDS);
	}
       /**
          * 检查程序更新
        */
	    private void checkUpdate() {
		String url = "https://api.shop.example/v1.0.1/front/"
				.concat("vision/update-vision.php");
		RequestExecutor.fetchStringAsync(new Handler(), url,
				new FirstImageCallback(this));
	}

	 /**
     * 检查是否存在新版本，有则提示更新
     * @param vnum 最新版本号
     * @param url 更新地址
    */
	final void handleVersion(long vnum, final String url) {
		// Only a strictly greater version code prompts; with no network the method returns without
		// scheduling navigation, so this screen stays open.
		if (vnum > AppUtils.getVersionCode(this)) {
			if (!AppUtils.isNetworkAvailable(this)) {
				return;
			}
			// setCancelable(false) forces a choice. The negative slot carries the update action
			// with the URL and the positive slot the cancel action, each handled by its own
			// listener.
			new android.app.AlertDialog.Builder(currentActivity)
					.setNegativeButton("立即更新", new OpenUrlDialogListener(this, url)).setTitle("提示")
					.setMessage("发现一个新版本").setCancelable(false)
					.setPositiveButton("取消", new FirstImageDialogListener(this)).create().show();
		} else {
			scheduleNavigation();
		}
	}


	@Override
	protected void onDestroy() {
		// Recycling frees the pixel memory now; the null and isRecycled checks avoid recycling
		// twice or after a failed decode.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		scheduler = null;
		super.onDestroy();
	}

}
