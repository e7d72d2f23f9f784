/*
 * Shows a product image page or a size chart in a WebView, choosing between two loaders by the
 * type extra of the launching intent. Both loaders apply the same JavaScript, zoom, file-access
 * and wide-viewport settings before loading.
 */
package com.allavik.mysekiss;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.allavik.base.BaseActivity;

public class Goods_details extends BaseActivity {
	private WebView webView;
	private TextView titleText;
	private String type;
	public static final String TYPE_TX = "Goods_details_tx";
	public static final String EXTRA_IMAGE_URL = "imageURL";
	public static final String EXTRA_TYPE = "type";
	public static final String TAG = "Goods_details";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, which is why this comes
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_details);
		initTitleBar("商品详情");
		webView = (WebView) findViewById(R.id.webview);
		titleText = (TextView) findViewById(R.id.title_text);
		type = getIntent().getStringExtra(EXTRA_TYPE);
		// The launching intent is expected to carry EXTRA_TYPE, since equals is called on it
		// directly. Only TYPE_TX replaces the title text and loads the URL unchanged.
		if (type.equals(TYPE_TX)) {
			titleText.setText("体型对照");
			loadDirectUrl(webView, getIntent().getStringExtra(EXTRA_IMAGE_URL));
		} else {
			loadWrappedUrl(webView,
					getIntent().getStringExtra(EXTRA_IMAGE_URL));
		}
	}

	/**
	 * The given URL is appended as-is, without encoding, as the url query value of a display page;
	 * for example x.jpg ends up as display.php?url=x.jpg.
	 */
	private void loadWrappedUrl(WebView webView, String url) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings webSettings = webView.getSettings();
		// 设置支持缩放
		webSettings.setSupportZoom(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);

		webView.loadUrl("https://www.shop.example/GeneralDisplay/appListDisplay/display.php?url="
				.concat(url));
	}

	/**
	 * Applies the same settings as loadWrappedUrl but opens the given URL itself.
	 */
	private void loadDirectUrl(WebView webView, String url) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings webSettings = webView.getSettings();
		// 设置支持缩放
		webSettings.setSupportZoom(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.loadUrl(url);
	}
}
