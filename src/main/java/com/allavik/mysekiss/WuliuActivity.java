/*
 * Shows a parcel tracking page from kuaidi100 in a WebView. The carrier code and tracking number
 * arrive as intent extras and are appended to a fixed query URL before the page loads. The WebView
 * is destroyed when the activity is.
 */
package com.allavik.mysekiss;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.allavik.base.BaseActivity;

/**
 * 订单物流详情列表
 * @ClassName WuliuActivity
 */
public class WuliuActivity extends BaseActivity {

	public static String EXTRA_POST_TYPE = "post_type";
	public static String EXTRA_POST_NUMS = "post_nums";

	private WebView webView;
	/**
	 * Each instance has its own buffer, and initViews appends to it once. The final URL is this
	 * prefix, then the carrier code, then &fromWeb=null&&postid=, then the tracking number. A
	 * missing extra is appended as the text null.
	 */
	private StringBuffer trackingUrl = new StringBuffer("https://wap.kuaidi100.com/wap_result.jsp?rand=20120517&id=");
	// 配送方式
	private String postType;
	// 物流单号
	private String postNums;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wuliu);
		initTitleBar("物流查询");
		initViews();
	}

	/**
	 * 初始化界面相关视图
	 */
	private void initViews() {
		postType = getIntent().getStringExtra(EXTRA_POST_TYPE);
		postNums = getIntent().getStringExtra(EXTRA_POST_NUMS);
		
		webView = (WebView) findViewById(R.id.wuliu_WebView);

		trackingUrl.append(postType);
		trackingUrl.append("&fromWeb=null&&postid=");
		trackingUrl.append(postNums);
		
		loadTrackingPage(webView, trackingUrl.toString());
	}
	
	/**
	 * 设置WebView相关属性
	 */
	private void loadTrackingPage(WebView mWebView, String address){
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 滚动条风格，滚动条在WebView内部的右侧

		WebSettings settings = mWebView.getSettings();
		// With the cache off, each visit fetches the page again rather than showing a stored copy.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(true); // 启用WebView内部file:协议 ，可以使用file:///android_asset/...等路径加载资源

		// 加载页面
		mWebView.loadUrl(address);
		mWebView.setWebViewClient(new WuliuWebViewClient(this));
	}

	@Override
	protected void onDestroy() {
		// The null check and reset make a second pass skip the already destroyed view.
		if(webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}
