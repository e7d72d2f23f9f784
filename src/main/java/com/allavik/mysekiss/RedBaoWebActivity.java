/*
 * Displays an activity page in a WebView from the "url" extra, or shows a reload panel if no
 * network is available at start. Long-pressing an image in the page stores its address in imageUrl
 * and adds a save item to the context menu. SaveImageTask downloads that address off the UI thread
 * and saves it as a JPEG named after the current time. parseParams passes link query strings to
 * Xianshi.parseQuery.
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

import com.allavik.base.BaseActivity;
import com.allavik.utils.FileUtil;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.NetworkUtils;
import com.allavik.utils.ToastUtils;

import java.util.Map;

/**
 * 红包活动页面
 */
public class RedBaoWebActivity extends BaseActivity {

	public static final String EXTRA_URL = "url";

	WebView webView;
	StringBuilder urlBuilder;	// 页面地址
	RelativeLayout reloadLayout;
	String imageUrl;	// 长按的图片地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_redbao_web);
		initTitleBar("活动详情");
		initViews();
	}

	private void initViews() {
		// The "url" extra is required, because new StringBuilder(null) throws a
		// NullPointerException.
		urlBuilder = new StringBuilder(getIntent().getStringExtra(EXTRA_URL));
		webView = (WebView) findViewById(R.id.redBao_WebView);
		// Registering this activity makes a long press on the WebView call onCreateContextMenu
		// below.
		webView.setOnCreateContextMenuListener(this);
		reloadLayout = (RelativeLayout) findViewById(R.id.Relative_chongxin_Load);
		// The network is checked only here. After that, the reload button is handled by
		// RedBaoRefreshClickListener.
		if (NetworkUtils.isNetworkAvailable(context)) {
			loadWebPage(webView, urlBuilder.toString());
			reloadLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		} else {
			reloadLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
		findViewById(R.id.Btn_chongxinLoading).setOnClickListener(new RedBaoRefreshClickListener(this));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (v instanceof WebView) {
			HitTestResult result = ((WebView) v).getHitTestResult();
			if (result == null) {
				return;
			}
			int type = result.getType();
			// Both a plain image and an image inside a link get the save item.
			if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
				// imageUrl is overwritten on every image long press, and the menu item's listener
				// reads it afterwards.
				imageUrl = result.getExtra();
				menu.add(0, v.getId(), 0, "保存图片到手机").setOnMenuItemClickListener(new RedBaoSaveImageMenuListener(this));
			}
		}
	}

	/**
	 * WebView加载设置
	 */
	final void loadWebPage(WebView webView, String address) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load fetch the page from the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new RedBaoWebViewClient(this));
		webView.loadUrl(address);
	}

	/**
	 * 解析链接参数，与Xianshi.parseQuery相同
	 */
	final Map<String, String> parseParams(String query) {
		return Xianshi.parseQuery(query);
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed and its reference cleared; the null check keeps this from
		// running twice.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	/**
	 * 下载并保存长按的图片
	 */
	class SaveImageTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			return HttpUtils.fetchBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				// The file name is the time in milliseconds; if the bitmap is null, nothing is
				// saved and no toast appears.
				FileUtil.saveBitmap(bitmap, System.currentTimeMillis() + ".jpg", context, true);
				ToastUtils.showToast(getApplicationContext(), "保存成功");
			}
			super.onPostExecute(bitmap);
		}
	}
}
