/*
 * Lists balance records for one of the last three months, picked in a spinner, and pages through
 * them with pull-up. Picking a month clears the list and asks for the first six records; a pull-up
 * asks for six more, starting at the current count. Requests go through RequestExecutor with a new
 * Handler, and ShouzhiDetailCallback receives the results.
 */
package com.allavik.mysekiss;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ListView;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.allavik.adapter.BalanceDetailAdapter;
import com.allavik.adapter.StringSpinnerAdapter;
import com.allavik.base.BaseActivity;
import com.allavik.model.CouponInfo;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ShouzhiDetailActivity extends BaseActivity implements OnItemSelectedListener, OnRefreshListener2<ListView>{
	private static final String TAG = "ShouzhiDetailActivity";
	private Spinner monthSpinner;
	/**
	 * Newest first: the current month and then the two months before it, each as "MM/yyyy".
	 */
	private List<String> monthLabels;
	private StringSpinnerAdapter monthAdapter;

	PullToRefreshListView listView;
	BalanceDetailAdapter recordAdapter;
	List<CouponInfo> records;
	
	SharedPreferences prefs;
	/**
	 * Holds the label of the last picked month, so pull-up loads ask for the same month.
	 */
	private String selectedMonth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shouzhi_detail);
		initTitleBar("收支明细");
		initViews();
	}

	private void initViews() {
		// The uid used in every request is read from this store, with an empty string when it is
		// absent.
		prefs = getSharedPreferences("islogin", MODE_PRIVATE);

		monthSpinner = (Spinner) findViewById(R.id.spinner_Shouzhi);
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH) + 1;
		monthLabels = new ArrayList<String>();
		// Runs three times, for i equal to the current month and then one and two less. In January
		// that gives i = 1, 0, -1, which becomes months 1, 12 and 11, the last two in the previous
		// year.
		for (int i = currentMonth; i > currentMonth - 3; i--) {
			// 跨年时回到上一年的月份
			int month = i > 0 ? i : i + 12;
			int year = i > 0 ? currentYear : currentYear - 1;
			// Pads single-digit months, so month 3 becomes "03".
			if (month < 10)
				monthLabels.add("0" + month + "/" + year);
			else
				monthLabels.add(month + "/" + year);
		}

		monthAdapter = new StringSpinnerAdapter(currentActivity, monthLabels);
		monthSpinner.setAdapter(monthAdapter);
		monthSpinner.setOnItemSelectedListener(this);
		
		listView = (PullToRefreshListView) findViewById(R.id.listview_shouzhi);
		listView.setOnRefreshListener(this);
		records = new ArrayList<CouponInfo>();
		recordAdapter = new BalanceDetailAdapter(currentActivity, records);
		listView.setAdapter(recordAdapter);
	}
	
	/**
	 * The month label is sent as it appears in the spinner. start is the number of records to skip
	 * and limit is the page size.
	 */
	private void requestDetails(String youhuiMonth, int start,
			int limit) {
		String url = "https://api.store.example/v1.0.1/front/".concat("management/manage-detail.php");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
		params.add(new BasicNameValuePair("month", youhuiMonth));
		params.add(new BasicNameValuePair("index", String.valueOf(start)));
		params.add(new BasicNameValuePair("nums", String.valueOf(limit)));
		RequestExecutor.fetchListAsync(new Handler(), params, url, new ShouzhiDetailCallback(this));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The list is emptied before the request, so records from the earlier month are not shown
		// while the new month loads.
		selectedMonth = monthLabels.get(position);
		records.clear();
		recordAdapter.notifyDataSetChanged();
		requestDetails(selectedMonth, 0, 6);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Using the current record count as the start index continues from the last record, for
		// example from 6 after one page.
		requestDetails(selectedMonth, records.size(), 6);
	}
}
