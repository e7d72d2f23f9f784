/*
 * Shows a flash-sale detail page in a WebView and lets the user save an image from it. When the
 * network is available, initViews loads the URL from the intent. Otherwise it shows a reload
 * layout whose button gets XianDetailRefreshListener. Long-pressing an image adds a save item to
 * the context menu and stores the image address in imageUrl. ImageSaveTask downloads a bitmap off
 * the main thread and saves it as a JPEG named by the current time.
 */
package com.allavik.mysekiss;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavik.base.BaseActivity;
import com.allavik.utils.FileUtil;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.NetworkUtils;
import com.allavik.utils.ToastUtils;

/**
 * 板块下限时抢购明细详情界面
 * @ClassName XianDetailActivity
 */
public class XianDetailActivity extends BaseActivity {

	public static final String TAG = "XianDetailActivity";
	public static final String ANALYTICS_KEY = "Shouye_XianDetailActivity";
	public static final String EXTRA_URL ="url";
	public static final String EXTRA_TYPE ="type";

	/**
	 * Overwritten on each image context menu, so it holds the address of the last long-pressed
	 * image.
	 */
	String imageUrl; 	// 图片地址
	WebView webView;
	String url; 	 	// 页面地址
	RelativeLayout reloadLayout;
	private TextView titleText;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xiandetail);
		initTitleBar("");
		initViews();
	}

	private void initViews() {
		url = getIntent().getStringExtra(EXTRA_URL);
		type = getIntent().getStringExtra(EXTRA_TYPE);
		webView = (WebView) findViewById(R.id.xianshi_WebView);
		// Registers this activity, so long presses on the WebView reach onCreateContextMenu.
		webView.setOnCreateContextMenuListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		reloadLayout = (RelativeLayout) findViewById(R.id.Relative_chongxin_Load);

		// Any non-empty type blanks the title text. With no type, the title is left as set in
		// onCreate.
		if(type != null && !type.equals("")){
			titleText.setText("");
		}
		// Only one of the page and the reload layout is visible at a time.
		if (NetworkUtils.isNetworkAvailable(currentActivity)) {
			loadPage(webView, url);
			reloadLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		} else {
			reloadLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			findViewById(R.id.Btn_chongxinLoading).setOnClickListener(new XianDetailRefreshListener(this));
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		XianDetailMenuItemListener listener = new XianDetailMenuItemListener(this);
		if (v instanceof WebView) {
			WebView webView = (WebView) v;
			HitTestResult result = webView.getHitTestResult();
			// With no hit result, no menu item is added.
			if (result == null) {
				return;
			}
			int type = result.getType();
			// Only plain images and images inside links get the save item. For both of these hit
			// types, getExtra returns the image address.
			if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
				imageUrl = result.getExtra();
				// The item id reuses the WebView's own id.
				menu.add(0, v.getId(), 0, "保存图片到手机").setOnMenuItemClickListener(listener);
			}
		}
	}

	/**
	 * WebView加载设置
	 * @param webView 需要加载页面的WebView
	 * @param address 页面地址
	 */
	final void loadPage(WebView webView, String address) {
		// All settings are applied before loadUrl. The page client is installed right after the
		// load call.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 滚动条风格，滚动条在WebView内部的右侧
		WebSettings settings = webView.getSettings();
		// With the cache off, the page is fetched again on every load.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSupportZoom(true); // support zoom
		settings.setAllowFileAccess(true); 	// 启用WebView内部file:协议 ，可以使用file:///android_asset/...等路径加载资源
		settings.setBuiltInZoomControls(true); // 支持缩放页面
		webView.getSettings().setUseWideViewPort(true);
		webView.loadUrl(address);
		webView.setWebViewClient(new XianDetailWebViewClient(this));
	}

	@Override
	protected void onDestroy() {
		if(webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	/**
	 * 单独开一个线程加载图片
	 * @ClassName ImageSaveTask
	 */
	class ImageSaveTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			// Runs off the main thread. params[0] is the image address.
			return downloadBitmap(params);
		}

		// save the image once it has been downloaded
		@Override
		protected void onPostExecute(Bitmap bitmap){
			// onPostExecute runs on the main thread, which is why the toast inside saveBitmap can
			// be shown.
			saveBitmap(bitmap);
			super.onPostExecute(bitmap);
		}

		// get image by url
		protected Bitmap downloadBitmap(String[] params) {
			String url = params[0];
			return HttpUtils.fetchBitmap(url);
		}

		// save the image to the device
		protected void saveBitmap(Bitmap bitmap){
			// With a null bitmap, nothing is saved and no toast appears.
			if(bitmap != null ){
				// The file name is the time in milliseconds, so a time of 123456 ms gives
				// 123456.jpg.
				FileUtil.saveImage(bitmap, System.currentTimeMillis() +".jpg", currentActivity, true);

				ToastUtils.showToast(getApplicationContext(), "保存成功");
			}
		}
	}
}
