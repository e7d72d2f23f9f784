/*
 * Shows the leimu_viewpage_item layout as a title-less activity. initList binds the list view to a
 * CategoryAdapter over the items field. buildItems returns six identical sample rows, each with a
 * name, colour, size, price, sales count and status under the "l_" keys.
 */
package com.allavik.mysekiss;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.allavik.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leimu_viewpager_item extends Activity {
	private ListView listView;
	private List<Map<String, Object>> items;
	private boolean isLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.leimu_viewpage_item);
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.list_l_leimu);
		listView.setAdapter(new CategoryAdapter(this, items));
	}

	private List<Map<String, Object>> buildItems() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		// Each pass builds a fresh map, so the six rows are separate objects with equal contents.
		for (int i = 0; i < 6; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("l_name", "商品名称");
			item.put("l_hei", "粉红(蕾丝)");
			item.put("l_chima", "75B");
			item.put("l_money", "399");
			item.put("l_xiaoliang", "1399");
			item.put("l_rexiao", "热销中");
			items.add(item);
		}

		return items;
	}
}
