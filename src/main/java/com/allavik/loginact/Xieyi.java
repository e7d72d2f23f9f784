/*
 * Shows one web page in a WebView, chosen by the string extra stored under type_change_key.
 * onCreate compares the extra with the type constants, passes a title to initTitleBar, and loads
 * the matching url constant through loadPage. Any non-null value that matches none of them falls
 * through to the url_thzd page, and a missing extra leaves the title bar unset and the view empty.
 */
package com.allavik.loginact;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.allavik.base.BaseActivity;
import com.allavik.mysekiss.R;

public class Xieyi extends BaseActivity {

	// 条件/协议页面url定义
	public static final String url_fwxy, url_thzcps, url_thzd, url_syxy;
	public static final String url_zchjfgz;

	/**
	 * This is the intent extra key read in onCreate; the agreement listeners pass Xieyi.type_fwxy
	 * under it.
	 */
	public static final String type_change_key = "type";
	public static final String type_fwxy = "服务隐私协议";
	public static final String type_thzcps = "退换货说明";
	public static final String type_thzd = "退换货政策";
	public static final String type_syxy = "使用说明";
	public static final String type_zchjfgz = "活动细则";

	// 初始化页面条件/协议页面url定义
	static {

		url_fwxy = "https://www.shop.example/eula/eula.html";

		url_thzcps = "https://www.shop.example/productReturn/swapPolicy/swapPolicyMobile.html";
		url_thzd = "https://www.shop.example/productReturn/returnPolicy/returnPolicyMobile.html";
		url_syxy = "https://shop.example/eula/money.php?r=1";
		url_zchjfgz = "https://www.shop.example/account/eula/eula.php?r=1";

	}

	private WebView webView; // 页面WebView
	private String changeKey; // 页面条件字符串

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xieyi);
		webView = (WebView) findViewById(R.id.xieyi_webView);
		changeKey = getIntent().getStringExtra(type_change_key);
		if (changeKey != null) {
			if (changeKey.equals(type_fwxy)) {
				initTitleBar("服务协议");
				loadPage(webView, url_fwxy);
			} else if (changeKey.equals(type_thzcps)) {
				initTitleBar("退换货说明");
				loadPage(webView, url_thzcps);
			} else if (changeKey.equals(type_syxy)) {
				initTitleBar("使用说明");
				loadPage(webView, url_syxy);
			} else if (changeKey.equals(type_zchjfgz)) {
				initTitleBar("活动细则");
				loadPage(webView, url_zchjfgz);
			} else {
				initTitleBar("退换货政策");
				loadPage(webView, url_thzd);
			}
		}
	}

	/**
	 * 加载页面
	 * 
	 * @param view
	 *            WebView控件
	 * @param url
	 *            页面的URL字符串
	 */
	private void loadPage(WebView view, String url) {

		// JavaScript is turned on, and the cache mode skips the cache, so each visit loads the
		// page from the network.
		view.getSettings().setJavaScriptEnabled(true);
		view.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// With the wide viewport off, the page is laid out at the WebView's own width and not at a
		// wide desktop width.
		view.getSettings().setUseWideViewPort(false);
		view.loadUrl(url);
	}
}
