/*
 * Shows a web page full screen in a WebView, taking its address from the webUrl intent extra.
 * initViews finds the WebView and hands it to configureWebView before calling loadUrl, so
 * JavaScript, zoom, viewport and the page client are all in place before the load starts.
 */
package com.allavik.mysekiss;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.allavik.base.BaseActivity;

/**
 * 轮播图片详情界面
 * @ClassName ViewPagerDetailActivity
 */
public class ViewPagerDetailActivity extends BaseActivity {

	public static final String EXTRA_WEB_URL= "webUrl";

	private WebView webView;	// 展示页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_viewpagerdetail);
		initViews();
	}

	/**
	 * 初始化界面相关视图
	 */
	private void initViews() {
		webView = (WebView) findViewById(R.id.webView);
		configureWebView(webView);
		webView.loadUrl(getIntent().getStringExtra(EXTRA_WEB_URL));
	}

	/**
	 * 配置WebView基本设置
	 * @param webView 需要配置的WebView
	 */
	private void configureWebView(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 滚动条风格，滚动条在WebView内部的右侧
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true); // support zoom
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);
		// A scale of 1 percent, together with the wide viewport set next, makes the page open
		// zoomed out as far as the WebView allows, so a wide page fits the screen width.
		webView.setInitialScale(1);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new ViewPagerDetailWebClient(this));
	}
}
