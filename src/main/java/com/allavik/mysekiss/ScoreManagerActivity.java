/*
 * Shows a user's point records or, when a title extra is passed, spending records, as a list split
 * into groups. onCreate reads the stored uid and sends it to one of two endpoints. The matching
 * callback fills scoreItems and notifies the adapter. ScoreAdapter flattens the groups so that
 * each group becomes one header row followed by its records.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allavik.base.BaseActivity;
import com.allavik.model.ScoreRecord;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 积分记录 / 消费记录，按天分组显示
 */
public class ScoreManagerActivity extends BaseActivity {

	public static final String EXTRA_TITLE = "titleText";
	private static final String URL = "https://api.shop.example/v1.0.1/front/";

	/**
	 * Filled only by the callbacks. Each inner list is one group, and the header row reads element
	 * 0 of it, so a group passed to the adapter must not be empty.
	 */
	List<ArrayList<ScoreRecord>> scoreItems = new ArrayList<ArrayList<ScoreRecord>>();
	ScoreAdapter scoreAdapter;
	/**
	 * Shared with the logout click listeners, which put login_zt as false through it.
	 */
	SharedPreferences.Editor editor;

	private SharedPreferences prefs;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_score_manager);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		initTitleBar(title != null ? title : "积分记录");

		prefs = getSharedPreferences(ApiPaths.LOGIN_STATUS_KEY, Context.MODE_PRIVATE);
		editor = prefs.edit();
		listView = (ListView) findViewById(R.id.score_ListView);
		scoreAdapter = new ScoreAdapter();
		listView.setAdapter(scoreAdapter);

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
		// The title extra picks both the endpoint and the callback. Only a missing title selects
		// the points list; any supplied title, whatever its text, selects spending records.
		if (title == null) {
			// 积分记录
			RequestExecutor.fetchListAsync(new Handler(), params,
					URL + ApiPaths.INTEGRAL_DETAIL_PATH, new ScoreManagerCallback(this));
		} else {
			// 消费记录
			RequestExecutor.fetchListAsync(new Handler(), params,
					URL + ApiPaths.SK_SMINTER_DETAIL_PATH, new SpendingRecordCallback(this));
		}
	}

	/**
	 * 每组先显示日期行，再显示该日的记录
	 */
	class ScoreAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int count = 0;
			for (ArrayList<ScoreRecord> group : scoreItems) {
				// Each group adds one header row plus its records. For groups of 2 and 3 records
				// this gives 3 + 4 = 7 rows.
				count += group.size() + 1;
			}
			return count;
		}

		/**
		 * 日期行返回该组，记录行返回该记录
		 */
		@Override
		public Object getItem(int position) {
			// Walks the groups, subtracting each group's row span. With group sizes 2 and 3,
			// positions 1–2 are A's records, and position 3 becomes 0 in B (B's header), so
			// position 4 is B.get(0).
			for (ArrayList<ScoreRecord> group : scoreItems) {
				if (position == 0) {
					return group;
				}
				if (position <= group.size()) {
					return group.get(position - 1);
				}
				position -= group.size() + 1;
			}
			// Only reached for a position past the last row; getItemViewType then reports 0.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Record rows are type 1 and header rows are type 0, so the list recycles a
			// convertView only into a row of the same layout. That is why getView checks only for
			// null before reusing it.
			return getItem(position) instanceof ScoreRecord ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object item = getItem(position);
			LayoutInflater inflater = LayoutInflater.from(context);
			if (item instanceof ScoreRecord) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.listview_item_score_record, parent, false);
				}
				ScoreRecord record = (ScoreRecord) item;
				((TextView) convertView.findViewById(R.id.score_orderId_Text)).setText("订单号：" + record.getOrderId());
				((TextView) convertView.findViewById(R.id.score_num_Text)).setText(record.getNum());
			} else {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.listview_item_score_group, parent, false);
				}
				((TextView) convertView.findViewById(R.id.score_day_Text)).setText(
						((ScoreRecord) ((ArrayList<?>) item).get(0)).getGroupKey());
			}
			return convertView;
		}
	}
}
