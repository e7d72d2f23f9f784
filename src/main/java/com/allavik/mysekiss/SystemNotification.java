/*
 * Lists the user's system notifications in a pull-to-refresh list and sends each tap to a matching
 * screen. onCreate logs any push title, alert and extra carried by the launch intent. initViews
 * then requests the first six items for the stored uid. Pulling down reloads from index 0 and
 * pulling up asks for six more after the current count. Results come back through
 * NotificationLoadCallback on a Handler, and every load also re-registers push notification
 * builder 1. A tap reads the item's type and order id to choose the points record, a post detail,
 * a home tab or the order screen.
 */
package com.allavik.mysekiss;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.allavik.adapter.NotificationAdapter;
import com.allavik.base.BaseActivity;
import com.allavik.model.UserAccount;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SystemNotification extends BaseActivity implements OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{
	private static final String TAG = "SystemNotification";
	PullToRefreshListView notificationList;
	NotificationAdapter adapter;
	/**
	 * Backing list shared by reference with the adapter. Its size drives the paging offsets on
	 * both refresh directions.
	 */
	List<UserAccount> notifications;
	LinearLayout emptyLayout;
	SharedPreferences prefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.system_notification);
		initTitleBar("系统通知");
		initViews();
		if(getIntent() != null){
			Bundle bundle = getIntent().getExtras();
			if(bundle != null){
				String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
				String content = bundle.getString(JPushInterface.EXTRA_ALERT);
				String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
				Log.e(TAG, "Title : "+title + "  Content : "+content + "extra:"+extra);
			}
		}
	}
	 

	private void initViews() {
		prefs = getSharedPreferences("islogin", Context.MODE_PRIVATE);
		notificationList = (PullToRefreshListView) findViewById(R.id.Lv_system_notifi);
		notificationList.setOnRefreshListener(this);
		notificationList.setOnItemClickListener(this);
		notifications = new ArrayList<UserAccount>();
		adapter = new NotificationAdapter(this,notifications);
		notificationList.setAdapter(adapter);
		emptyLayout = (LinearLayout)findViewById(R.id.nomessage_Linear);
		loadNotifications(6,0);
	}

	/**
	 * nums is the page size and index is the offset in items. For example, with 12 items loaded,
	 * pulling up sends nums=6 and index=12.
	 */
	private void loadNotifications(int nums,int index) {
		String url = "https://api.mall.example/v1.0.1/front/" + "systemnotify/user-notify.php";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
		params.add(new BasicNameValuePair("nums", String.valueOf(nums)));
		params.add(new BasicNameValuePair("index", String.valueOf(index)));
		// The Handler binds to the calling thread's looper. Every caller here is a UI callback, so
		// the callback is delivered on the UI thread.
		RequestExecutor.fetchListAsync(new Handler(), params, url, new NotificationLoadCallback(this));
		setupPushNotification();
	}


	/**
	 * Registers builder id 1 with the app icon, auto-cancel on tap and the default sound. Plain
	 * assignment sets exactly these single flag and default values.
	 */
	private void setupPushNotification() {
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
        JPushInterface.setPushNotificationBuilder(1, builder);
	}
	private void setupCustomPushNotification(){
		 CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
	                this, R.layout.customer_notitfication_layout,
	                R.id.icon, R.id.title, R.id.text);
	        builder.layoutIconDrawable = R.drawable.icon;
	        builder.developerArg0 = "developerArg2";
	        JPushInterface.setPushNotificationBuilder(2, builder);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// notifications.size() is read before clear(), which is why the request comes first. With
		// 18 items shown, it sends nums=18 and index=0, so the reload covers what was visible. The
		// clear runs before the asynchronous reply is delivered.
		loadNotifications(notifications.size() , 0);
		notifications.clear();
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Appends the next page of six, starting right after the items already held.
		loadNotifications(6,notifications.size());
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions run one ahead of the list index because the pull-to-refresh list counts a
		// header row before the items, so position 1 maps to notifications[0].
		String orderid = notifications.get(position - 1).getOrderId();
		int category = notifications.get(position - 1).getType();
		// Type 13 always opens the points manager titled "消费记录", whatever the order id.
		if(category == 13){
			Intent intent = new Intent(currentActivity, ScoreManagerActivity.class);
			intent.putExtra("titleText", "消费记录");
			currentActivity.startActivity(intent);
		}
		else if(orderid == null || orderid.equals("") || orderid.equals("null") || orderid.equals("0")){
			if(category == 10 || category == 11 || category == 12){
				Intent intent = new Intent(currentActivity, PostDetailActivity.class);
				intent.putExtra("cmid", notifications.get(position - 1).getCmid());
				currentActivity.startActivity(intent);
			}
			else if(category == 14){
				finish();
				HomepageActivity.selectTab("t4");
			}
		}
		else{
			// Any other order id opens EditOrder in its "EditOrder_Chaxun" mode for that order.
			Intent intent = new Intent(currentActivity, EditOrder.class);
			intent.putExtra("order_id", orderid);
			intent.putExtra("type", "EditOrder_Chaxun");
			currentActivity.startActivity(intent);
		}
	}

	

}
