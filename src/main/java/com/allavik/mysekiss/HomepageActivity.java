/*
 * Hosts the main five-tab screen, running each tab's content as an embedded activity through a
 * LocalActivityManager. Custom bottom-bar layouts switch tabs through onClick, where three tabs
 * first require the stored login flag. onTabChanged repaints the bar icons and label colours for
 * the selected tab. onCreate starts a background request for unread messages. A double press of
 * Back within two seconds exits the app. The TabHost and two red-point views are static, so other
 * code can switch tabs or reach the markers without holding this activity.
 */
package com.allavik.mysekiss;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.allavik.base.BaseActivity;
import com.allavik.utils.RequestExecutor;
import com.allavik.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class HomepageActivity extends BaseActivity implements
		View.OnClickListener, TabHost.OnTabChangeListener {

	/**
	 * Intent extra naming the tag ("t1" to "t5") to open on start. When it is absent or empty, the
	 * first added tab stays current.
	 */
	public static final String CURRENT_TAB_KEY = "currentTab";

	/**
	 * Time of the last Back press that showed the exit toast. It starts at 0, so the first press
	 * always shows the toast.
	 */
	private long lastBackPressTime;

	private ImageView homepageIcon;
	private ImageView leimuIcon;
	private ImageView gouwuIcon;
	private ImageView zhanghuIcon;
	private ImageView gerenIcon;
	private TextView homepageText;
	private TextView fenleiText;
	private TextView gouwuText;
	private TextView xianshiText;
	private TextView gerenText;
	private LinearLayout shouyeLayout;
	private LinearLayout leimuLayout;
	private LinearLayout gouwuLayout;
	private LinearLayout xianshiLayout;
	private LinearLayout gerenLayout;
	/**
	 * Public and static so code outside this instance can reach the markers. Both are bound in
	 * initViews.
	 */
	public static ImageView whoRedPoint;

	// 账户小红点
	public static ImageView zhanghuRedPoint;

	/**
	 * Static so selectTab can reach it. It is assigned in initViews and cleared in onDestroy.
	 */
	private static TabHost tabHost;

	private LocalActivityManager localActivityManager;

	private SharedPreferences prefs;

	/**
	 * Requires an instance to have run initViews and not yet cleared the static field in
	 * onDestroy, because it dereferences tabHost directly. A null tag is ignored.
	 */
	public static void selectTab(String tabTag) {
		if (tabTag != null) {
			tabHost.setCurrentTabByTag(tabTag);
		}
	}

	/**
	 * Results come back to this host activity. The activity shown in the current tab receives them
	 * only through this forwarding, and only if it implements ActivityResultHandler.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity lastActivity = localActivityManager.getCurrentActivity();

		if (lastActivity instanceof ActivityResultHandler) {
			((ActivityResultHandler) lastActivity).handleActivityResult(
					requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_homepage);

		// Read before initViews, because initViews needs the stored uid for the unread-message
		// request.
		prefs = getSharedPreferences("islogin", Context.MODE_PRIVATE);
		
		initViews();

		// The manager must be created and given dispatchCreate before tabHost.setup. setup must
		// come before setupTabs, because tabs whose content is an Intent need a TabHost set up
		// with a LocalActivityManager.
		localActivityManager = new LocalActivityManager(this, true);

		localActivityManager.dispatchCreate(savedInstanceState);

		tabHost.setup(localActivityManager);
		setupTabs();
	}

	private void initViews() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		homepageIcon = (ImageView) findViewById(R.id.image_who);
		leimuIcon = (ImageView) findViewById(R.id.image_where);
		gouwuIcon = (ImageView) findViewById(R.id.image_message);
		zhanghuIcon = (ImageView) findViewById(R.id.image_notification);
		gerenIcon = (ImageView) findViewById(R.id.image_rank);
		homepageText = (TextView) findViewById(R.id.homepage_Tv);
		fenleiText = (TextView) findViewById(R.id.fenlei_Tv);
		gouwuText = (TextView) findViewById(R.id.gouwu_Tv);
		xianshiText = (TextView) findViewById(R.id.xianshi_Tv);
		gerenText = (TextView) findViewById(R.id.geren_Tv);
		shouyeLayout = (LinearLayout) findViewById(R.id.Linear_shouye);
		leimuLayout = (LinearLayout) findViewById(R.id.Linear_leimu);
		xianshiLayout = (LinearLayout) findViewById(R.id.Linear_xianshi);
		gouwuLayout = (LinearLayout) findViewById(R.id.Linear_gouwu);
		gerenLayout = (LinearLayout) findViewById(R.id.Linear_geren);
		whoRedPoint = (ImageView) findViewById(R.id.red_pointwd);
		zhanghuRedPoint = (ImageView) findViewById(R.id.Image_RedPointwd_zhanghu);

		// Uses the stored uid, or the empty default when none is saved.
		fetchUnreadMessages(prefs.getString("uid", ""));
	}

	/**
	 * Tags map to content as follows: t1 Shouye, t2 Shangpin_leimu, t3 Gouwu, t4 Zhanghu and t5
	 * Geren. The tags are what onClick and onTabChanged match on.
	 */
	private void setupTabs() {
		tabHost.addTab(tabHost
				.newTabSpec("t1")
				.setIndicator("t1")
				.setContent(
						new Intent(HomepageActivity.this, Shouye.class)));
		tabHost.addTab(tabHost.newTabSpec("t2")
				.setIndicator("t2")
				.setContent(
						new Intent(HomepageActivity.this, Shangpin_leimu.class)));
		tabHost.addTab(tabHost
				.newTabSpec("t3")
				.setIndicator("t3")
				.setContent(
						new Intent(HomepageActivity.this, Gouwu.class)));
		tabHost.addTab(tabHost
				.newTabSpec("t4")
				.setIndicator("t4")
				.setContent(
						new Intent(HomepageActivity.this, Zhanghu.class)));
		tabHost.addTab(tabHost
				.newTabSpec("t5")
				.setIndicator("t5")
				.setContent(
						new Intent(HomepageActivity.this, Geren.class)));

		shouyeLayout.setOnClickListener(this);
		leimuLayout.setOnClickListener(this);
		gouwuLayout.setOnClickListener(this);
		gerenLayout.setOnClickListener(this);
		xianshiLayout.setOnClickListener(this);

		tabHost.setOnTabChangedListener(this);

		// Pausing and then resuming the embedded activities re-runs the current tab's onPause and
		// onResume, now that the tabs exist.
		localActivityManager.dispatchPause(isFinishing());
		localActivityManager.dispatchResume();

		String currentTab = getIntent().getStringExtra(CURRENT_TAB_KEY);

		if (currentTab != null && !currentTab.equals("")) {
			tabHost.setCurrentTabByTag(currentTab);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts only on the first down event of a Back press. Key-repeat events from holding the
		// button are passed through.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {

			// Example: a press at 10000 ms shows the toast and records 10000. A press at 11500 ms
			// is 1500 ms later, which is not over 2000, so the app exits. A press at 13000 ms
			// instead would show the toast again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出商城！",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				exitApp();
			}
			// Consuming the event stops the default Back handling from finishing this activity.
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * Maps each bottom-bar layout to a tab tag. The xianshi layout opens t4, and gouwu opens t3.
	 * Category and home open without checks. t3, t4 and t5 need "login_zt" to be true, otherwise a
	 * login prompt is shown and the tab stays the same.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.Linear_shouye:
			tabHost.setCurrentTabByTag("t1");
			// Same pause and resume pass as in setupTabs, so the home tab's activity runs onResume
			// again on every tap. The geren tab below does the same.
			localActivityManager.dispatchPause(isFinishing());
			localActivityManager.dispatchResume();
			break;
		case R.id.Linear_leimu:
			tabHost.setCurrentTabByTag("t2");
			break;
		case R.id.Linear_xianshi:
			if (prefs.getBoolean("login_zt", false)) {
				tabHost.setCurrentTabByTag("t4");
			} else {
				ViewUtils.showLoginPrompt(this);
			}
			break;
		case R.id.Linear_gouwu:
			if (prefs.getBoolean("login_zt", false)) {
				tabHost.setCurrentTabByTag("t3");
			} else {
				ViewUtils.showLoginPrompt(this);
			}
			break;
		case R.id.Linear_geren:
			if (prefs.getBoolean("login_zt", false)) {
				tabHost.setCurrentTabByTag("t5");
				localActivityManager.dispatchPause(isFinishing());
				localActivityManager.dispatchResume();
			} else {
				ViewUtils.showLoginPrompt(this);
			}
			break;
		}
	}

	/**
	 * Each branch sets exactly one icon to its pressed image and one label to the highlight
	 * colour, and resets the other four. The final else handles t5 and any other tag.
	 */
	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals("t1")) {

			homepageIcon.setImageResource(R.drawable.homepage_press);
			leimuIcon.setImageResource(R.drawable.leimu);
			gouwuIcon.setImageResource(R.drawable.gouwu);
			zhanghuIcon.setImageResource(R.drawable.nvshenzhanghu);
			gerenIcon.setImageResource(R.drawable.geren);
			homepageText.setTextColor(getResources().getColor(
					R.color.shoujia_color));
			fenleiText.setTextColor(getResources().getColor(R.color.tab_color));
			gouwuText.setTextColor(getResources().getColor(R.color.tab_color));
			xianshiText.setTextColor(getResources().getColor(R.color.tab_color));
			gerenText.setTextColor(getResources().getColor(R.color.tab_color));

		} else if (tabId.equals("t2")) {

			homepageIcon.setImageResource(R.drawable.home_page);
			leimuIcon.setImageResource(R.drawable.leimu_press);
			gouwuIcon.setImageResource(R.drawable.gouwu);
			zhanghuIcon.setImageResource(R.drawable.nvshenzhanghu);
			gerenIcon.setImageResource(R.drawable.geren);
			homepageText.setTextColor(getResources().getColor(R.color.tab_color));
			fenleiText.setTextColor(getResources().getColor(
					R.color.shoujia_color));
			gouwuText.setTextColor(getResources().getColor(R.color.tab_color));
			xianshiText.setTextColor(getResources().getColor(R.color.tab_color));
			gerenText.setTextColor(getResources().getColor(R.color.tab_color));

		} else if (tabId.equals("t3")) {

			homepageIcon.setImageResource(R.drawable.home_page);
			leimuIcon.setImageResource(R.drawable.leimu);
			gouwuIcon.setImageResource(R.drawable.gouwuche_press);
			zhanghuIcon.setImageResource(R.drawable.nvshenzhanghu);
			gerenIcon.setImageResource(R.drawable.geren);
			homepageText.setTextColor(getResources().getColor(R.color.tab_color));
			fenleiText.setTextColor(getResources().getColor(R.color.tab_color));
			gouwuText
					.setTextColor(getResources().getColor(R.color.shoujia_color));
			xianshiText.setTextColor(getResources().getColor(R.color.tab_color));
			gerenText.setTextColor(getResources().getColor(R.color.tab_color));

		} else if (tabId.equals("t4")) {

			homepageIcon.setImageResource(R.drawable.home_page);
			leimuIcon.setImageResource(R.drawable.leimu);
			gouwuIcon.setImageResource(R.drawable.gouwu);
			zhanghuIcon.setImageResource(R.drawable.nvshenzhanghu_press);
			gerenIcon.setImageResource(R.drawable.geren);
			homepageText.setTextColor(getResources().getColor(R.color.tab_color));
			fenleiText.setTextColor(getResources().getColor(R.color.tab_color));
			gouwuText.setTextColor(getResources().getColor(R.color.tab_color));
			xianshiText.setTextColor(getResources().getColor(
					R.color.shoujia_color));
			gerenText.setTextColor(getResources().getColor(R.color.tab_color));

		} else {

			homepageIcon.setImageResource(R.drawable.home_page);
			leimuIcon.setImageResource(R.drawable.leimu);
			gouwuIcon.setImageResource(R.drawable.gouwu);
			zhanghuIcon.setImageResource(R.drawable.nvshenzhanghu);
			gerenIcon.setImageResource(R.drawable.geren_press);
			homepageText.setTextColor(getResources().getColor(R.color.tab_color));
			fenleiText.setTextColor(getResources().getColor(R.color.tab_color));
			gouwuText.setTextColor(getResources().getColor(R.color.tab_color));
			xianshiText.setTextColor(getResources().getColor(R.color.tab_color));
			gerenText.setTextColor(getResources()
					.getColor(R.color.shoujia_color));
		}
	}

	/**
	 * The Handler is created on the thread running onCreate, the main thread. The response is
	 * handed to HomepageStatusCallback together with this activity.
	 */
	private void fetchUnreadMessages(String userId) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("uid", userId));
		RequestExecutor.fetchListAsync(new Handler(), params,
				"https://api.shop.example/v1.0.1/front/systemnotify/newMessage.php",
				new HomepageStatusCallback(this));
	}

	@Override
	protected void onDestroy() {
		// Drops the static reference so the destroyed TabHost is not retained, unless a newer
		// instance already holds its own.
		if (tabHost == findViewById(android.R.id.tabhost)) {
			tabHost = null;
		}
		super.onDestroy();
	}
}
