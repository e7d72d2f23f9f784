/*
 * Shows the signed-in user's money summary and sends one asynchronous request for it as soon as
 * the screen opens. onCreate sets up the views and preferences in initViews before loadData,
 * because loadData reads the stored uid from those preferences. The reply goes to
 * MoneyResponseCallback, which receives this activity. The withdrawal, income-detail and
 * usage-notice rows each get a listener object that also holds this activity.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.allavik.base.BaseActivity;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 资金管理
 */
public class MoneyManagementActivity extends BaseActivity {

	TextView historyView;
	TextView afterTaxView;//总收益(税后：元)
	TextView currentBalanceView;//当前余额
	SharedPreferences prefs;
	private static final String TAG = "MoneyManagementActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_money_management);
		initTitleBar("资金管理");
		initViews();
		// Must run after initViews, since loadData dereferences prefs, which initViews assigns.
		loadData();
	}
	private void loadData(){
		String url = "https://api.shop.example/v1.0.1/front/".concat("management/money-management.php");
		List<BasicNameValuePair> listPairs = new ArrayList<BasicNameValuePair>();
		// With no stored uid, the request is still sent, with an empty uid value.
		listPairs.add(new BasicNameValuePair("uid", prefs.getString("uid","")));
		// The Handler is created on the thread that calls loadData, here the UI thread, so
		// whatever the executor posts through it runs on that thread.
		RequestExecutor.fetchListAsync(new Handler(), listPairs, url, new MoneyResponseCallback(this));
	}
	private void initViews() {
		// Reads the same "islogin" preferences file as the app's other screens, so the uid matches
		// theirs.
		prefs = getSharedPreferences("islogin", Context.MODE_PRIVATE);
		afterTaxView = (TextView) findViewById(R.id.after_tax);
		currentBalanceView = (TextView) findViewById(R.id.Tv_now);
		historyView = (TextView) findViewById(R.id.history);
		findViewById(R.id.withdrawal_Relative).setOnClickListener(new WithdrawalClickListener(this));
		findViewById(R.id.relative_shouzhiDetail).setOnClickListener(new IncomeDetailClickListener(this));
		findViewById(R.id.shiyongshuoming_Relative).setOnClickListener(new OpenUsageNoticeListener(this));

	}

}
