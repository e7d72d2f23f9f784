/*
 * Shows the signed-in user's orders in five swipeable tabs. Each tab is a pull-to-refresh list
 * with its own order list and adapter. Selecting a tab by swiping or tapping its title makes
 * PageChangeListener start an OrderListTask. The task posts the user id, an offset, a count and a
 * status code to the order-list endpoint in the background, then showResult merges the parsed
 * orders into the matching list on the UI thread. Tabs 0 to 3 send status 0 to 3 and tab 4 sends
 * status 5; pulling up pages further orders by offset, and returning from another activity reloads
 * the current tab.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.allavik.adapter.OrderListAdapter;
import com.allavik.base.BaseActivity;
import com.allavik.model.Order;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ViewUtils;
import com.jalvavel.our_view.AlertDialogBuilder2;
import com.jalvavel.our_view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import cn.trinea.android.common.util.ToastUtils;

public class User_chaxun extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

	
	public static final String TAG="User_chaxun";
	/**
	 * Set to this activity in initTabs so other classes can reach the running instance; nothing in
	 * this class resets it.
	 */
	public static User_chaxun instance=null;
	/**
	 * Opened in initTabs; loadOrders reads "uid" from it for every request, sending an empty
	 * string when no uid is stored.
	 */
	SharedPreferences loginPrefs;
	/**
	 * All five lists register this activity as their refresh listener, so onPullUpToRefresh tells
	 * them apart by comparing references.
	 */
	private PullToRefreshListView allOrderList;					// 全部订单列表控件
	private PullToRefreshListView unpaidOrderList;		// 待付款订单列表
	private PullToRefreshListView toReceiveOrderList;	// 待收货订单列表
	private PullToRefreshListView unreceivedOrderList;	// 未收货订单列表
	private PullToRefreshListView completedOrderList;	// 已完成订单列表
	/**
	 * Each adapter wraps the matching list object below, so showResult mutates those lists in
	 * place and calls notifyDataSetChanged; assigning a new list to a field would leave its
	 * adapter showing the old one.
	 */
	private OrderListAdapter allOrderAdapter;				// 全部订单适配器
	private OrderListAdapter unpaidOrderAdapter;			// 待付款列表适配器
	private OrderListAdapter toReceiveOrderAdapter;		// 待收货列表适配器
	private OrderListAdapter unreceivedOrderAdapter;		// 未收货列表适配器
	private OrderListAdapter completedOrderAdapter;		// 已完成列表适配器
	/**
	 * Nulled in onDestroy; OrderListTask checks this field for null to drop results that arrive
	 * after the activity is gone.
	 */
	private List<Order> allOrders;									// 全部订单列表数据
	private List<Order> unpaidOrders;								// 待付款订单列表数据
	private List<Order> toReceiveOrders;							// 待收货订单列表数据
	private List<Order> unreceivedOrders;							// 未收货订单列表数据
	private List<Order> completedOrders;							// 已完成订单列表数据
	/**
	 * A new dialog is created on each tab selection; showResult dismisses whichever one this field
	 * holds when a task finishes.
	 */
	private LoadingDialog loadingDialog;							// loading窗口
	
	private ViewPager viewPager;									// 订单 tab页内，可切换tab
	private TextView[] tabTexts;										// 订单 tab名称
	private TextView textAll;											// 全部tab
	private TextView textUnpaid;										// 待付款tab
	private TextView textToReceive;									// 代收货tab
	private TextView textUnreceived;									// 未收货tab
	private TextView textCompleted;									// 已完成tab
	private ImageView cursor;											// tab栏游标
	/**
	 * Stays 0 until onWindowFocusChanged measures the first title; onPageSelected also measures it
	 * if a swipe happens first.
	 */
	private int tabWidth = 0;												// tab宽度
	/**
	 * Measured once at first focus; moveCursor divides by it to turn a pixel offset into a
	 * fraction of one page.
	 */
	private Integer viewPagerWidth = 0;								// ViewPager宽度
	private Integer cursorLeft;											// 游标左端位置
	/**
	 * Fetched in onCreate and reused by onWindowFocusChanged and moveCursor, so it must be set
	 * before either runs.
	 */
	private LinearLayout.LayoutParams cursorParams;				// 游标布局参数
	private List<View> pageViews;										// 每个订单tab对应的View
	private View pageAll;													// 全部订单tab
	private View pageUnpaid;											// 待付款订单tab
	private View pageToReceive;										// 待收货订单tab
	private View pageUnreceived;										// 未收货订单tab
	private View pageCompleted;										// 已完成订单tab
	private boolean firstLayout = true;								// 首次布局后，获取各控件尺寸
	/**
	 * Written by onPageSelected and read by onActivityResult to reload the tab the user was on.
	 */
	private int currentTab = 0;											// 当前激活的tab
	
	/**
	 * Each counter is incremented in showResult for every response that parses; initViewPager
	 * reads allPage, which is still 0 on the first pass.
	 */
	private int allPage;												// 全部订单tab当前请求页数
	private int unpaidPage;											// 待付款订单tab当前请求页数
	private int toReceivePage;										// 待收货订单tab当前请求页数
	private int unreceivedPage;										// 未收货订单tab当前请求页数
	private int completedPage;											// 已完成订单tab当前请求页数
	/**
	 * Reassigned to the current page's placeholder each time showResult toggles one; it holds no
	 * state between calls.
	 */
	private LinearLayout emptyView;
	
	/**
	 * Written by loadOrders on the background thread and read by showResult. A request with no
	 * response body leaves the previous value in place.
	 */
	private int statusCode;
	
	
	/**
	 * 订单页ViewPager适配器
	 *
	 */
	public class OrderPagerAdapter extends PagerAdapter {
		/**
		 * Fixed list of the five page views built in initViewPager; a pager position is an index
		 * into it.
		 */
		public List<View> pages;
		
		public OrderPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public int getCount() {
			// 窗口数量
			return pages.size();
		}

		/**
		 * instantiateItem returns the page view itself as the key, so identity is enough to match
		 * a view to its key.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// 窗口是否一致
			return view == object;
		}
		
		/**
		 * Pages are inflated once and reused, so the same view instance is added again whenever
		 * the pager re-creates a position.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			// 加载view
			((ViewPager) container).addView(pages.get(position), 0);
			return pages.get(position);
		}
		
		/**
		 * Only detaches the view from the pager; the view and its list keep their data for the
		 * next instantiateItem.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			// 删除view
			((ViewPager) container).removeView(pages.get(position));
		}

	}
	
	/**
	 * 翻页监听
	 *
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
			
			// Count requested for a tab that has nothing loaded yet; otherwise the reload asks for
			// as many orders as are already shown.
			int loadedNum = 5;
			
			// Covers a page change that happens before onWindowFocusChanged has measured the tabs.
			if (tabWidth == 0) {
				tabWidth = textAll.getWidth();
			}
			
			currentTab = position;
			
			// Shown before the request starts; showResult dismisses it in every outcome.
			loadingDialog = new LoadingDialog(currentActivity);
			loadingDialog.show();
			
			/*
			 * 监听tab，状态码
			 */
			switch (position) {
			// With 12 orders already loaded, this requests offset 0 and count 12, so the refreshed
			// tab keeps its depth; with none loaded it requests 5.
			case 0:
				int allNums=0;
				
				if(allOrders.size() !=0){
					allNums = allOrders.size();
				}else{
					allNums = loadedNum;
				}
				
				// refresh=true makes showResult clear the list before adding, so the reload
				// replaces rather than duplicates entries.
				new OrderListTask(0, true).execute(new String[] {
						"https://api.shop.example/v1.0.1/front/" + "order/user-order-list.php",
						String.valueOf(0), String.valueOf(allNums), String.valueOf(0) });
				
				
				break;
				
			case 1:
				int unpaidNums=0;
				
				if(unpaidOrders.size()!=0){
					unpaidNums=unpaidOrders.size();
				}else{
					unpaidNums=loadedNum;
				}
				
				new OrderListTask(1, true).execute(new String[] {
						"https://api.shop.example/v1.0.1/front/" + "order/user-order-list.php",
						String.valueOf(0), String.valueOf(unpaidNums), String.valueOf(1) });
				break;
				
			case 2:
				int toReceiveNums=0;
				
				if(toReceiveOrders.size()!=0){
					toReceiveNums=toReceiveOrders.size();
				}else{
					toReceiveNums=loadedNum;
				}
				
				new OrderListTask(2, true).execute(new String[] {
						"https://api.shop.example/v1.0.1/front/" + "order/user-order-list.php",
						String.valueOf(0), String.valueOf(toReceiveNums), String.valueOf(2) });
				break;
				
			case 3:
				
				int unreceivedNums=0;
				
				if(unreceivedOrders.size()!=0){
					unreceivedNums=unreceivedOrders.size();
				}else{
					unreceivedNums=loadedNum;
				}
				
				
				
				new OrderListTask(3, true).execute(new String[] {
						"https://api.shop.example/v1.0.1/front/" + "order/user-order-list.php",
						String.valueOf(0), String.valueOf(unreceivedNums), String.valueOf(3) });
				break;
				
			// The fifth tab maps to server status 5, not 4, both in the task and in the request;
			// the same value is given to its adapter.
			case 4:
				int completedNums=0;
				
				if(completedOrders.size()==0){
					completedNums=loadedNum;
				}else{
					completedNums=completedOrders.size();
				}
				

				new OrderListTask(5, true).execute(new String[] {
						"https://api.shop.example/v1.0.1/front/" + "order/user-order-list.php",
						String.valueOf(0), String.valueOf(completedNums), String.valueOf(5) });
				break;

			default:
				break;
			}
			
			// Re-applies the measured width in case the cursor was laid out before tabWidth was
			// known.
			setCursorWidth(tabWidth);
			setTabSelected(tabTexts, position);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Fires repeatedly during a swipe, so the cursor follows the finger instead of jumping
			// when the page settles.
			moveCursor(position, positionOffsetPixels);
		}
		
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, or the framework rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.user_chaxun);
		
		initTitleBar("订单查询");
		findViewById(R.id.back_Image).setOnClickListener(new ReturnHomeClickListener(this));
		
		// Order matters: initTabs creates the order lists and finds the cursor, initViewPager
		// builds adapters over those lists and starts the first load, and initCursor needs the
		// cursor view.
		initTabs();
		initViewPager();
		initCursor();

		cursorParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
	}

	/**
	 * 初始化订单tab
	 */
	private void initTabs() {
		
		
		// Set before initViewPager starts the first task, because loadOrders reads loginPrefs on
		// the background thread.
		instance=this;
		loginPrefs=getSharedPreferences("islogin", Context.MODE_PRIVATE);
		/*
		 * 初始化订单列表
		 */
		allOrders = new ArrayList<Order>();
		unpaidOrders = new ArrayList<Order>();
		toReceiveOrders = new ArrayList<Order>();
		unreceivedOrders = new ArrayList<Order>();
		completedOrders = new ArrayList<Order>();
		
		/*
		 * 初始化tab标题和游标
		 */
		cursor = (ImageView) findViewById(R.id.cursor);
		textAll = (TextView) findViewById(R.id.text_all);
		textUnpaid = (TextView) findViewById(R.id.Tv_daifukuan);
		textToReceive = (TextView) findViewById(R.id.Tv_daishouhuo);
		textUnreceived = (TextView) findViewById(R.id.text_no_shouhuo);
		textCompleted = (TextView) findViewById(R.id.text_succes);
		
		// Array order matches the page order, so a pager position indexes the right title in
		// setTabSelected.
		tabTexts = new TextView[] { textAll, textUnpaid, textToReceive, textUnreceived, textCompleted };
		
		// These indices are pager positions; the status sent to the server is chosen in
		// onPageSelected.
		textAll.setOnClickListener(new TabClickListener(0));
		textUnpaid.setOnClickListener(new TabClickListener(1));
		textToReceive.setOnClickListener(new TabClickListener(2));
		textUnreceived.setOnClickListener(new TabClickListener(3));
		textCompleted.setOnClickListener(new TabClickListener(4));
		
		
	}
	
	/**
	 * 初始化订单ViewPager
	 */
	private void initViewPager() {
		
		/*
		 * 初始化ViewPager内控件
		 */
		
		viewPager = (ViewPager) findViewById(R.id.viewpager_dingdan);
		// Keeps up to two pages on each side of the current one attached, so their lists are not
		// rebuilt on every swipe.
		viewPager.setOffscreenPageLimit(2);
		
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(currentActivity);
		// The same layout is inflated five times, so each page has its own list_dingdan and
		// nodata_dingdan, always looked up through that page.
		pageAll = inflater.inflate(R.layout.dingdan_viewpager_item, null);
		pageUnpaid = inflater.inflate(R.layout.dingdan_viewpager_item, null);
		pageToReceive = inflater.inflate(R.layout.dingdan_viewpager_item, null);
		pageUnreceived = inflater.inflate(R.layout.dingdan_viewpager_item, null);
		pageCompleted = inflater.inflate(R.layout.dingdan_viewpager_item, null);
		
		allOrderList = (PullToRefreshListView) pageAll
				.findViewById(R.id.list_dingdan);
		allOrderList.setOnRefreshListener(this);
	    
	    unpaidOrderList = (PullToRefreshListView) pageUnpaid
	    		.findViewById(R.id.list_dingdan);
	    unpaidOrderList.setOnRefreshListener(this);
	    
	    toReceiveOrderList = (PullToRefreshListView) pageToReceive
	    		.findViewById(R.id.list_dingdan);
	    toReceiveOrderList.setOnRefreshListener(this);
	    
	    unreceivedOrderList = (PullToRefreshListView) pageUnreceived
	    		.findViewById(R.id.list_dingdan);
	    unreceivedOrderList.setOnRefreshListener(this);
	    
	    completedOrderList = (PullToRefreshListView) pageCompleted
	    		.findViewById(R.id.list_dingdan);
	    completedOrderList.setOnRefreshListener(this);
	    
	    ViewUtils.setRefreshLastUpdated(allOrderList);
	    ViewUtils.setRefreshLastUpdated(unpaidOrderList);
	    ViewUtils.setRefreshLastUpdated(toReceiveOrderList);
	    ViewUtils.setRefreshLastUpdated(unreceivedOrderList);
	    ViewUtils.setRefreshLastUpdated(completedOrderList);
	    
	 
	    // The string given to each adapter matches the status code sent for that tab, including
	    // "5" for the last one.
	    allOrderAdapter = new OrderListAdapter(this, allOrders, "0");
		unpaidOrderAdapter = new OrderListAdapter(this, unpaidOrders, "1");
		toReceiveOrderAdapter = new OrderListAdapter(this, toReceiveOrders, "2");
		unreceivedOrderAdapter = new OrderListAdapter(this, unreceivedOrders, "3");
		completedOrderAdapter = new OrderListAdapter(this, completedOrders, "5");
		
		allOrderList.setAdapter(allOrderAdapter);
		unpaidOrderList.setAdapter(unpaidOrderAdapter);
		toReceiveOrderList.setAdapter(toReceiveOrderAdapter);
		unreceivedOrderList.setAdapter(unreceivedOrderAdapter);
		completedOrderList.setAdapter(completedOrderAdapter);
		
	
		pageViews.add(pageAll);
		pageViews.add(pageUnpaid);
		pageViews.add(pageToReceive);
		pageViews.add(pageUnreceived);
		pageViews.add(pageCompleted);
		
		/*
		 * 首次进入查询全部订单
		 */
		if (allPage == 0) {
			// Initial load for the first tab: offset 0, five orders, status 0, replacing the
			// (empty) list.
			String[] params = new String[4];
			params[0] = "https://api.shop.example/v1.0.1/front/" + "order/user-order-list.php";
			params[1] = String.valueOf(0);
			params[2] = String.valueOf(5);
			params[3] = String.valueOf(0);	// 订单状态
			new OrderListTask(0, true).execute(params);
		}
		
		// The change listener is attached after setCurrentItem(0), so selecting page 0 here does
		// not fire onPageSelected; the request above loads the first tab instead.
		viewPager.setAdapter(new OrderPagerAdapter(pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}
	
	private class TabClickListener implements View.OnClickListener {
		
		private int index = 0;
		
		public TabClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// 获取tab点击状态
			viewPager.setCurrentItem(index);
			// Highlights the tapped title right away, without waiting for the pager's selection
			// callback.
			setTabSelected(tabTexts, index);
		}
		
	}

	/**
	 * 设置tab切换样式（选中）
	 */
	private void setTabSelected(TextView[] tabs, int selectedIndex) {
		// tab选中效果
		for (int i = 0; i < tabs.length; i++) {
			// Every title except the selected one is reset to the normal color, so exactly one
			// stays highlighted.
			if (i != selectedIndex) {
				tabs[i].setTextColor(getResources().getColor(R.color.dingdan_btn_color));
			} else {
				tabs[i].setTextColor(getResources().getColor(R.color.basecolor));
			}
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 获取控件尺寸
		if (firstLayout) {
			// The first focus comes after layout, when the title and pager widths are non-zero;
			// the cursor is then sized to one tab.
			firstLayout = false;
			tabWidth = textAll.getWidth();
			viewPagerWidth = viewPager.getWidth();
			cursorParams.width = tabWidth;
			cursor.setLayoutParams(cursorParams);
		}
	}

	/**
	 * 根据偏移值更改游标位置
	 */
	private void moveCursor(int position, int positionOffsetPixels) {
		// 移动ImageView
		cursorLeft = (int) (position * tabWidth + ((double) positionOffsetPixels / viewPagerWidth) * tabWidth); 
		// Example: tabWidth 200, viewPagerWidth 1000, position 1 and a 500-pixel offset give 200 +
		// 0.5 * 200 = 300 as the left margin.
		cursorParams.leftMargin = cursorLeft;
		cursor.setLayoutParams(cursorParams);
	}
	
	private void setCursorWidth(int width) {
		// Only relayouts when the width actually differs, which avoids a layout pass on every
		// selection.
		if (width != cursor.getWidth()) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursor.getLayoutParams();
			params.width = width;
			cursor.setLayoutParams(params);
		}
	}
	
	/**
	 * 初始化游标
	 */
	private void initCursor() {
		// Identity translation, so the cursor image is drawn from its top-left with no offset.
		Matrix matrix = new Matrix();
		matrix.postTranslate(0, 0);
		cursor.setImageMatrix(matrix);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Restores the tab that was showing before the other activity was opened.
		viewPager.setCurrentItem(currentTab);
		switch (currentTab) {
		case 0:
			// Reloads from offset 0 with the current list size as the count; an empty list sends
			// count 0.
			new OrderListTask(0, true).execute(new String[] {
					"https://api.shop.example/v1.0.1/front/"
							+ "order/user-order-list.php",
					String.valueOf(0), String.valueOf(allOrders.size()),
					String.valueOf(0) });
			// Only the first tab reacts to result code 1 by closing the activity; its reload task
			// has already started.
			if (resultCode == 1) {
				finish();
			}
			break;
		case 1:
			new OrderListTask(1, true).execute(new String[] {
					"https://api.shop.example/v1.0.1/front/"
							+ "order/user-order-list.php",
					String.valueOf(0), String.valueOf(unpaidOrders.size()),
					String.valueOf(1) });

			break;
		case 2:
			new OrderListTask(2, true).execute(new String[] {
					"https://api.shop.example/v1.0.1/front/"
							+ "order/user-order-list.php",
					String.valueOf(0), String.valueOf(toReceiveOrders.size()),
					String.valueOf(2) });
			break;
		case 3:
			new OrderListTask(3, true).execute(new String[] {
					"https://api.shop.example/v1.0.1/front/"
							+ "order/user-order-list.php",
					String.valueOf(0), String.valueOf(unreceivedOrders.size()),
					String.valueOf(3) });
			break;
		case 4:
			new OrderListTask(5, true).execute(new String[] {
					"https://api.shop.example/v1.0.1/front/"
							+ "order/user-order-list.php",
					String.valueOf(0), String.valueOf(completedOrders.size()),
					String.valueOf(5) });
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean handled = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK  ) { //if press back
			// The back key is consumed here: it switches the home screen to tab "t5" and closes
			// this activity instead of using the default back handling.
			HomepageActivity.selectTab("t5");
			finish();
			handled = true;
		}else{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		// Detaches the adapters before dropping the lists they wrap; the null allOrders is what
		// pending tasks check in onPostExecute.
		allOrderList.setAdapter(null);
		unpaidOrderList.setAdapter(null);
		toReceiveOrderList.setAdapter(null);
		unreceivedOrderList.setAdapter(null);
		completedOrderList.setAdapter(null);

		allOrders = null;
		unpaidOrders = null;
		toReceiveOrders = null;
		unreceivedOrders = null;
		completedOrders = null;

		allOrderAdapter = null;
		unpaidOrderAdapter = null;
		toReceiveOrderAdapter = null;
		unreceivedOrderAdapter = null;
		completedOrderAdapter = null;
		super.onDestroy();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// Pull-up appends: offset is the number of orders already shown and count is 5, so with 10
		// loaded it asks for index 10 and 5 more; refresh=false keeps existing entries.
		if(refreshView==allOrderList){
			new OrderListTask(0, false).execute(new String[] {
					"https://api.shop.example/v1.0.1/front/"
							+ "order/user-order-list.php",
					String.valueOf(allOrders.size()), String.valueOf(5),
					String.valueOf(0) });
		}else if(refreshView==unpaidOrderList){
			new OrderListTask(1, false).execute(new String[] {
					"https://api.shop.example/v1.0.1/front/"
							+ "order/user-order-list.php",
					String.valueOf(unpaidOrders.size()), String.valueOf(5),
					String.valueOf(1) });
		}else if(refreshView==toReceiveOrderList){
			new OrderListTask(2, false).execute(new String[] {
					"https://api.shop.example/v1.0.1/front/"
							+ "order/user-order-list.php",
					String.valueOf(toReceiveOrders.size()), String.valueOf(5),
					String.valueOf(2) });
		}else if(refreshView==unreceivedOrderList){
			new OrderListTask(3, false).execute(new String[] {
					"https://api.shop.example/v1.0.1/front/"
							+ "order/user-order-list.php",
					String.valueOf(unreceivedOrders.size()), String.valueOf(5),
					String.valueOf(3) });
		}else{
			// Any list other than the first four is the completed-orders list, which uses status
			// 5.
			new OrderListTask(5, false).execute(new String[] {
					"https://api.shop.example/v1.0.1/front/"
							+ "order/user-order-list.php",
					String.valueOf(completedOrders.size()), String.valueOf(5),
					String.valueOf(5) });	
		}
		
	}
	
	/**
	 * 订单列表异步任务
	 *
	 */
	class OrderListTask extends AsyncTask {
		final User_chaxun activity = User_chaxun.this;
		
		/**
		 * Server status code for the request; showResult also uses it to pick the list, page
		 * counter and placeholder to update (0 to 3 and 5).
		 */
		int status;
		/**
		 * True when the response should replace the list (tab change, returning from another
		 * activity, first load) and false for pull-up paging.
		 */
		boolean refresh;
		
		public OrderListTask(int status, boolean refresh) {
			this.status = status;
			this.refresh = refresh;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// execute is given a String[] directly, so the varargs array arriving here is that
			// String[] and the cast succeeds.
			return loadOrders((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			if (allOrders != null) {	// null once onDestroy has run
				showResult((List<Order>) result);
			}
		}
		
		/**
		 * params holds the endpoint, the start index, the number of orders and the status code, in
		 * that order.
		 */
		protected List<Order> loadOrders(String... params) {
			
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			BasicNameValuePair nameValuePair = null;

			nameValuePair = new BasicNameValuePair("uid",
					loginPrefs.getString("uid", ""));
			nameValuePairs.add(nameValuePair);
			
			nameValuePair = new BasicNameValuePair("index", params[1]);
			nameValuePairs.add(nameValuePair);
			
			nameValuePair = new BasicNameValuePair("nums", params[2]);
			nameValuePairs.add(nameValuePair);
			
			nameValuePair = new BasicNameValuePair("status",
					params[3]);
			nameValuePairs.add(nameValuePair);
			
			// Runs on the background thread; a null or empty body returns null, which showResult
			// treats as a network failure.
			String result = HttpUtils.post(params[0], nameValuePairs);
			List<Order> orders = new ArrayList<Order>();
			if (result != null && !result.equals("")) {
			Log.e(TAG, result);
				// The same body is parsed twice: once for the order list and once for the result
				// code that showResult checks.
				orders = ResponseParser.parseOrderList(result);
				statusCode = ResponseParser.parseLoginResult(result).getCode();
				
			} else {
				orders = null;
			}
			return orders;
		}
		
		protected void showResult(List<Order> orders) {
			
			
			// Checked before the order list, so with this code none of the lists or placeholders
			// are touched and only the dialog appears.
			if (statusCode==7001) {	// 账号已被冻结
				new AlertDialogBuilder2(currentActivity).build().setTitle("提示").setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
						.setPositiveButton("确定", new OrderListLogoutClickListener(this)).setCanceledOnTouchOutside(false).show();
			} else if (orders != null) {// 请求返回了结果（可能为空列表）的情况
				// On success the tab's page counter goes up, the list is cleared when refresh is
				// set, the new orders are appended and the adapter is notified.
				switch (status) {
				case 0:
					allPage++;
					if (refresh) {
						allOrders.clear();
					}
					allOrders.addAll(orders);
					allOrderAdapter.notifyDataSetChanged();
					allOrderList.onRefreshComplete();
					
					ViewUtils.setRefreshLastUpdated(allOrderList);
					
					break;
					
				case 1:
					unpaidPage++;
					if (refresh) {
						unpaidOrders.clear();
					}
					
					unpaidOrders.addAll(orders);
					unpaidOrderAdapter.notifyDataSetChanged();
					unpaidOrderList.onRefreshComplete();
					
					ViewUtils.setRefreshLastUpdated(unpaidOrderList);
					break;
					
				case 2:
					toReceivePage++;
					if (refresh) {
						toReceiveOrders.clear();
					}
					
					toReceiveOrders.addAll(orders);
					toReceiveOrderAdapter.notifyDataSetChanged();
					toReceiveOrderList.onRefreshComplete();
					
					ViewUtils.setRefreshLastUpdated(toReceiveOrderList);
					break;
					
				case 3:
					unreceivedPage++;
					if (refresh) {
						unreceivedOrders.clear();
					}
					
					unreceivedOrders.addAll(orders);
					unreceivedOrderAdapter.notifyDataSetChanged();
					unreceivedOrderList.onRefreshComplete();
					
					ViewUtils.setRefreshLastUpdated(unreceivedOrderList);
					break;
					
				case 5:
					completedPage++;
					if (refresh) {
						completedOrders.clear();
					}
					
					completedOrders.addAll(orders);
					completedOrderAdapter.notifyDataSetChanged();
					completedOrderList.onRefreshComplete();
					
					ViewUtils.setRefreshLastUpdated(completedOrderList);
					break;
				default:
					break;
				}
				// Shown whenever the server returns no orders, for refreshes as well as pull-up
				// paging.
				if (orders.size()==0) {
					ToastUtils.show(getApplicationContext(), "没有更多订单");
				}
				
				// The placeholder follows the total list size, not this response, so a pull-up
				// that returns nothing keeps the earlier orders visible.
				switch (status) {
				case 0:
					allOrderList.onRefreshComplete();
					
					if(allOrders.size()==0){
						emptyView=(LinearLayout) pageAll.findViewById(R.id.nodata_dingdan);
						emptyView.setVisibility(View.VISIBLE);
					}else{
						emptyView=(LinearLayout) pageAll.findViewById(R.id.nodata_dingdan);
						emptyView.setVisibility(View.GONE);
					}
					
					
					break;
				case 1:
					unpaidOrderList.onRefreshComplete();
					
					if(unpaidOrders.size()==0){
						emptyView=(LinearLayout) pageUnpaid.findViewById(R.id.nodata_dingdan);
						emptyView.setVisibility(View.VISIBLE);
					}else{
						emptyView=(LinearLayout) pageUnpaid.findViewById(R.id.nodata_dingdan);
						emptyView.setVisibility(View.GONE);
					}
					
					

					break;
				case 2:
					toReceiveOrderList.onRefreshComplete();
					
					if(toReceiveOrders.size()==0){
						emptyView=(LinearLayout) pageToReceive.findViewById(R.id.nodata_dingdan);
						emptyView.setVisibility(View.VISIBLE);
					}else{
						emptyView=(LinearLayout) pageToReceive.findViewById(R.id.nodata_dingdan);
						emptyView.setVisibility(View.GONE);
					}
					
					
					break;
				case 3:
					unreceivedOrderList.onRefreshComplete();
					
					if(unreceivedOrders.size()==0){
						emptyView=(LinearLayout) pageUnreceived.findViewById(R.id.nodata_dingdan);
						emptyView.setVisibility(View.VISIBLE);
					}else{
						emptyView=(LinearLayout) pageUnreceived.findViewById(R.id.nodata_dingdan);
						emptyView.setVisibility(View.GONE);
					}
					
					break;
				case 5:
					completedOrderList.onRefreshComplete();
					
					if(completedOrders.size()==0){
						emptyView=(LinearLayout) pageCompleted.findViewById(R.id.nodata_dingdan);
						emptyView.setVisibility(View.VISIBLE);
					}else{
						emptyView=(LinearLayout) pageCompleted.findViewById(R.id.nodata_dingdan);
						emptyView.setVisibility(View.GONE);
					}
					
					break;
				default:
					break;
				}
			} else {
				// 此处是网络不存在的情况
				switch (status) {
				case 0:
					allOrders.clear();
					allOrderAdapter.notifyDataSetChanged();
					allOrderList.onRefreshComplete();
					
					emptyView=(LinearLayout) pageAll.findViewById(R.id.nodata_dingdan);
					emptyView.setVisibility(View.VISIBLE);
					
					break;
				case 1:
					unpaidOrders.clear();
					unpaidOrderAdapter.notifyDataSetChanged();
					unpaidOrderList.onRefreshComplete();

					emptyView=(LinearLayout) pageUnpaid.findViewById(R.id.nodata_dingdan);
					emptyView.setVisibility(View.VISIBLE);
					break;
					
				case 2:
					toReceiveOrders.clear();
					toReceiveOrderAdapter.notifyDataSetChanged();
					toReceiveOrderList.onRefreshComplete();
					
					emptyView=(LinearLayout) pageToReceive.findViewById(R.id.nodata_dingdan);
					emptyView.setVisibility(View.VISIBLE);

					break;
					
				case 3:
					unreceivedOrders.clear();
					unreceivedOrderAdapter.notifyDataSetChanged();
					unreceivedOrderList.onRefreshComplete();
					
					emptyView=(LinearLayout) pageUnreceived.findViewById(R.id.nodata_dingdan);
					emptyView.setVisibility(View.VISIBLE);
					break;
					
				case 5:

					completedOrders.clear();
					completedOrderAdapter.notifyDataSetChanged();
					completedOrderList.onRefreshComplete();
					
					emptyView=(LinearLayout) pageCompleted.findViewById(R.id.nodata_dingdan);
					emptyView.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				ToastUtils.show(getApplicationContext(), "网络异常，请检查网络设置！");
			}
			
			// Reached from every branch, so the loading dialog closes after success, failure and
			// the frozen-account case alike.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			
			super.onPostExecute(orders);
		}
		
	}
	
	
}
