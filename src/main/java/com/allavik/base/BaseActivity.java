package com.allavik.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.allavik.b.CacheDatabase;
import com.allavik.mysekiss.R;
import com.allavik.utils.ApiPaths;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;

/**
 * The activity that the app's screens extend: the current activity and context, the title bar,
 * leaving the app, and what must be set before the first screen uses it.
 */
public class BaseActivity extends FragmentActivity {

	private static final LinkedList<Activity> activities = new LinkedList<Activity>();

	public Activity currentActivity;
	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
		context = this;
		activities.add(this);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		ApiPaths.screenWidth = metrics.widthPixels;
		ApiPaths.screenHeight = metrics.heightPixels;
		ApiPaths.scaleFactor = metrics.density;
		CacheDatabase.init(this);
	}

	@Override
	protected void onDestroy() {
		activities.remove(this);
		super.onDestroy();
	}

	/** Shows the title in the title bar; its back control finishes the screen. */
	public void initTitleBar(String title) {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		if (titleText != null) {
			titleText.setText(title);
		}
		View back = findViewById(R.id.back_ImageView);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/** Finishes every open screen of the app. */
	public void exitApp() {
		for (Activity activity : new LinkedList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	public void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
