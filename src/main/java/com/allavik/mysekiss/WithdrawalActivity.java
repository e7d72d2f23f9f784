/*
 * Lists the user's withdrawal requests in a pull-to-refresh list and lets the user start a new
 * one. The withdrawals list is shared in place with WithdrawalAdapter. loadWithdrawals posts the
 * uid from the islogin preferences with offset, count and state, and WithdrawalCallback receives
 * the reply together with that state. Pulling up pages in from the current size. The button opens
 * WoYaoTixianActivity for result, and a result of 1 on return triggers a reload.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.allavik.adapter.WithdrawalAdapter;
import com.allavik.base.BaseActivity;
import com.allavik.model.OrderItem;
import com.allavik.utils.RequestExecutor;
import com.jalvavel.our_view.AlertDialogBuilder2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的提现列表
 * @ClassName WithdrawalActivity
 */
public class WithdrawalActivity extends BaseActivity implements OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{

	private static final String TAG = "WithdrawalActivity";

	/**
	 * At the default 0 the button starts a new withdrawal. A value of 1 asks whether to cancel the
	 * pending request instead.
	 */
	int status;	// 为1时点击按钮询问是否取消提现申请

	PullToRefreshListView listView;
	WithdrawalAdapter adapter;
	List<OrderItem> withdrawals;
	SharedPreferences prefs;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_withdrawal);
		initTitleBar("我的提现");
		initViews();
	}

	/**
	 * 初始化界面相关视图
	 */
	private void initViews() {
		// Must be set before the first loadWithdrawals call below, which reads uid from it. A
		// missing uid is sent as an empty string.
		prefs = getSharedPreferences("islogin",Context.MODE_PRIVATE);

		withdrawals = new ArrayList<OrderItem>();
		listView = (PullToRefreshListView)findViewById(R.id.withdrawal_ListView);
		listView.setOnRefreshListener(this);
		adapter = new WithdrawalAdapter(currentActivity, withdrawals);
		listView.setAdapter(adapter);
		// First page: offset 0, 12 rows, state 0.
		loadWithdrawals(0, 12, 0);

		submitButton=(Button) findViewById(R.id.widthdrawal_Btn);
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * new Handler() binds to the looper of the calling thread, which here is the main thread. The
	 * state argument goes both to the server and to WithdrawalCallback.
	 */
	final void loadWithdrawals(int startIndex, int nums, int state) {
		final String url = new StringBuilder("https://api.mall.example/v1.0.1/front/").append("management/my-draw-list.php").toString();
		final List<BasicNameValuePair> requestPairs = new ArrayList<BasicNameValuePair>();
		requestPairs.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
		requestPairs.add(new BasicNameValuePair("index", String.valueOf(startIndex)));
		requestPairs.add(new BasicNameValuePair("nums", String.valueOf(nums)));
		requestPairs.add(new BasicNameValuePair("state", String.valueOf(state)));

		RequestExecutor.fetchListAsync(new Handler(), requestPairs, url, new WithdrawalCallback(this, state));
	}
	
	/**
	 * 是否需要刷新
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		final int REQUEST_CODE = 0;
		// Request 0 is WoYaoTixianActivity, which sets result 1 when its own submit screen returns
		// 1.
		if(requestCode == REQUEST_CODE && resultCode == 1) {
			// Asks for one more row than is currently held, so the new request fits. For example,
			// 3 rows held gives index 0 and nums 4. The size is read before the clear on the next
			// line, and the clear runs before the asynchronous reply can arrive.
			loadWithdrawals(0, withdrawals.size() + 1, 0);
			withdrawals.clear();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Pull-down is accepted but triggers no reload.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Continues from the number of rows already held. For example, after 12 rows it asks for
		// index 12 and 9 more rows.
		loadWithdrawals(withdrawals.size(), 9, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.widthdrawal_Btn:
			if(status == 1){
				
				new AlertDialogBuilder2(currentActivity).build().setTitle("提示").setMessage("是否取消提现申请？")
				.setPositiveButton("确定", new WithdrawalCancelConfirmListener(this))
				.setNegativeButton("取消", null)
				.setCanceledOnTouchOutside(false).show();
				
			}else{
				Intent intent = new Intent(currentActivity, WoYaoTixianActivity.class);
				startActivityForResult(intent, 0);
			}
			break;
		}
	}

}
