/*
 * Shows one image, whose URL arrives in the ARG_URL intent extra, inside a zoomable WebView. A
 * long press on the image opens a context menu with a save item, whose SaveImageMenuListener holds
 * this activity. downloadImage fetches the same URL as a bitmap through RequestExecutor and passes
 * it to SaveBitmapCallback. onDestroy detaches and destroys the WebView.
 */
package com.allavik.mysekiss;

import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.allavik.base.BaseActivity;
import com.allavik.utils.RequestExecutor;

public class LookDatuActivity extends BaseActivity {

	public static final String ARG_URL = "arg_url";

	private WebView webView;
	private LinearLayout container;
	private String imageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_look_datu);
		initTitleBar("查看大图");
		initViews();
	}

	private void initViews() {
		imageUrl = getIntent().getStringExtra(ARG_URL);
		container = (LinearLayout) findViewById(R.id.bigImage_Linear);
		webView = (WebView) findViewById(R.id.bigImage_webView);
		webView.setOnCreateContextMenuListener(this);

		loadImage(webView, imageUrl);
	}

	private void loadImage(WebView webView, String url) {
		// The page starts at 25 percent zoom with a wide viewport and built-in zoom controls. The
		// image is styled to the full page width, so the user can zoom in from an overview.
		webView.setInitialScale(25);

		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);

		webView.loadData("<img src='" + url
				+ "' style='width:100%'/>", "text/html", "UTF-8");
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuItem.OnMenuItemClickListener listener = new SaveImageMenuListener(this);
		// Adds the save item only when the long press hit an image or an image link. The item
		// takes the view's id as its item id.
		if (v instanceof WebView) {
			WebView.HitTestResult result = ((WebView) v).getHitTestResult();
			if (result != null) {
				int type = result.getType();
				if (type == WebView.HitTestResult.IMAGE_TYPE
						|| type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					MenuItem menuItem = menu.add(0, v.getId(), 0, "保存图片到手机");
					menuItem.setOnMenuItemClickListener(listener);
				}
			}
		}
	}

	/**
	 * Package-private, so the menu listener in this package can trigger the download. It uses the
	 * URL read in initViews, so it needs that to have run.
	 */
	final void downloadImage() {
		RequestExecutor.fetchBitmapAsync(new Handler(), imageUrl,
				new SaveBitmapCallback(this));
	}

	@Override
	protected void onDestroy() {
		// The WebView is removed from its parent before destroy, and the field is nulled, so a
		// repeated call skips this block.
		if (webView != null) {
			container.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}
