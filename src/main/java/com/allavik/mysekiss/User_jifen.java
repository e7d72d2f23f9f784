/*
 * Shows a points history built from four fixed in-class records, with a total above the list.
 * buildRecords turns each array index into a map for PointsAdapter and adds up the points as it
 * goes.
 */
package com.allavik.mysekiss;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.allavik.adapter.PointsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class User_jifen extends Activity {

	private TextView totalPointsText;
	private ListView listView;
	public List<Map<String, Object>> records;
	private String[] dates = new String[] { "2014-8-22", "2014-2-14",
			"2014-12-25", "2014-5-7" };
	private String[] types = new String[] { "购买", "活动", "购买", "购买" };
	private int[] amounts = new int[] { 66, 1322, 467, 223 };
	private int[] points = new int[] { 6, 1, 46, 22 };
	private int totalPoints = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_jifen);
		// buildRecords must run before initViews, because initViews displays totalPoints, which
		// the loop fills in.
		records = buildRecords();
		initViews();

	}

	private void initViews() {
		totalPointsText = (TextView) findViewById(R.id.text_juti_jifen);
		listView = (ListView) findViewById(R.id.listview_jifen);
		listView.setAdapter(new PointsAdapter(this, records));
		totalPointsText.setText(String.valueOf(totalPoints).concat("积分"));
	}

	public List<Map<String, Object>> buildRecords() {
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		// The loop stops at a fixed count of 4, which matches the length of each array.
		for (int i = 0; i < 4; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("j_time", dates[i]);
			map.put("j_type", types[i]);
			map.put("j_jine", String.valueOf(amounts[i]));
			map.put("j_get", String.valueOf(points[i]));
			records.add(map);
			// The total is added to on each call and never reset, so with these values one call
			// gives 6 + 1 + 46 + 22 = 75.
			totalPoints += Integer.parseInt(records.get(i).get("j_get")
					.toString());
		}

		return records;
	}

}
