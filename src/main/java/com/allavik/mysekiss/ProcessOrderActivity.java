/*
 * Lists the user's orders with status 7, which this screen treats as orders in progress, five at a
 * time. OrderLoadTask posts the user id, start index, page size and status off the main thread and
 * parses both the orders and a result code from the reply. On the main thread it either appends
 * the page and refreshes the list, or shows a frozen-account dialog for code 7001. Pulling up
 * loads the next page; pulling down does nothing.
 */
package com.allavik.mysekiss;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.allavik.adapter.OrderListAdapter;
import com.allavik.base.BaseActivity;
import com.allavik.model.Order;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ViewUtils;
import com.jalvavel.our_view.AlertDialogBuilder2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 正在处理的订单
 */
public class ProcessOrderActivity extends BaseActivity 
implements PullToRefreshBase.OnRefreshListener2<ListView>{
	public static final String TAG = "ProcessOrderActivity";
	private PullToRefreshListView listView;
	/**
	 * Every order loaded so far; its size is the start index of the next page.
	 */
	private List<Order> orders;
	private LinearLayout emptyView;
	private OrderListAdapter orderAdapter;
	SharedPreferences prefs;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_process_order);
		initTitleBar("处理中的订单");
		initViews();
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		prefs = getSharedPreferences("islogin",MODE_PRIVATE);
		listView = (PullToRefreshListView)findViewById(R.id.list_dingdan);
		orders = new ArrayList<Order>();
		//传递“数字7” 正在处理的订单
		orderAdapter = new OrderListAdapter(currentActivity, orders, "7");

		// The adapter was given "7", the same status value the requests send.
		listView.setAdapter(orderAdapter);
		listView.setOnRefreshListener(this);

		emptyView = (LinearLayout)findViewById(R.id.nodata_dingdan);
		// Arguments are URL, start index, page size and status, matching params[0] to params[3] in
		// doInBackground.
		new OrderLoadTask().execute("https://api.community.example/v1.0.1/front/".concat("order/user-order-list.php"), "0", "5",String.valueOf(7));
	}
	//正在处理的订单  状态   7

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Starts after the orders already held: with 10 loaded the request asks for index "10" and
		// nums "5".
		new OrderLoadTask().execute("https://api.community.example/v1.0.1/front/".concat(
				"order/user-order-list.php"), 
				String.valueOf(orders.size()), "5", String.valueOf(7));
	}
	/**
	 * Written in doInBackground and read in onPostExecute; when a reply is null it keeps the value
	 * from the previous request.
	 */
	private int resultCode;
	class OrderLoadTask extends AsyncTask<String, Void, List<Order>> {
		final ProcessOrderActivity processOrderActivity = ProcessOrderActivity.this;

		private OrderLoadTask() {
		}

		protected List<Order> doInBackground(String...params) {
			List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
			//请求参数为分页的url，已下载数量，分页大小，订单状态。
			paramList.add(new BasicNameValuePair("uid",prefs.getString("uid", "")));
			paramList.add(new BasicNameValuePair("index",params[1]));
			paramList.add(new BasicNameValuePair("nums",params[2]));
			paramList.add(new BasicNameValuePair("status",params[3]));
			String jsonString =HttpUtils.post(params[0], paramList);
			List<Order> orders = new ArrayList();
			// A null reply yields an empty list, so showOrders adds nothing.
			if(null != jsonString){
				Log.e(TAG,jsonString); //debug
				orders =
						ResponseParser.parseOrderList(jsonString);
				resultCode = ResponseParser.parseLoginResult(jsonString).getCode();
			}
			return orders;
		}

		protected void onPostExecute(List<Order> orders) {
			showOrders(orders);
			super.onPostExecute(orders);
		}

		protected void showOrders(List<Order> orders) {
			if (orders != null){

				// Code 7001 opens a dialog and skips appending, so that page is not shown.
				if (resultCode == 7001) {
					new AlertDialogBuilder2(currentActivity)
					.build().setTitle("提示")
					.setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
					.setPositiveButton("确定", new ProcessOrderLoginClickListener(this))
					.setCanceledOnTouchOutside(false)
					.show();
				}else{
					ProcessOrderActivity.this.orders.addAll(orders);
					orderAdapter.notifyDataSetChanged();
					listView.onRefreshComplete();
					ViewUtils.setRefreshLastUpdated(listView);

					// The empty view is shown only when no order has been loaded at all.
					if (ProcessOrderActivity.this.orders.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
}
