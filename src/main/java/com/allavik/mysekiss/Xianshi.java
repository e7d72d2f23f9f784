/*
 * Lists flash-sale activities in a pull-to-refresh list, five at a time. ListLoadTask posts start
 * and end values to the activity list endpoint off the main thread and parses the reply. It then
 * appends the items to the list shared with FlashSaleAdapter and shows or hides the empty layout.
 * The first five load in initViews, pulling up asks for five more from the current count, and
 * pulling down only ends the refresh. parseQuery is a separate static helper that splits a
 * fixed-order query string into a map.
 */
package com.allavik.mysekiss;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.allavik.adapter.FlashSaleAdapter;
import com.allavik.base.BaseActivity;
import com.allavik.model.ActivityItem;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 限时抢购列表界面
 * 
 */
public class Xianshi extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView listView;
	
	private FlashSaleAdapter adapter;
	
	private RelativeLayout emptyLayout;
	
	List<ActivityItem> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xianshi);
		initViews();
	}

	/**
	 * 初始化界面相关视图
	 */
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.xianshi_ListView);
		emptyLayout = (RelativeLayout) findViewById(R.id.xianshi_noData_Relative);
		
		// This same list instance is given to the adapter and later appended to, so
		// notifyDataSetChanged is enough to show new rows.
		items = new ArrayList<ActivityItem>();
		adapter = new FlashSaleAdapter(currentActivity, items);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		
        ViewUtils.setRefreshLoadingLabel(currentActivity, listView, "下拉刷新");
        
		ListLoadTask task = new ListLoadTask();
		String url = new StringBuilder("https://api.mall.example/v1.0.1/front/").append("activity/activity-list.php").toString();
		// The task arguments are the URL, then the start and end values it posts.
		task.execute(url, "0","5");	// 第一次加载五条数据
		
		// listView item click listener
		listView.setOnItemClickListener(new XianshiItemClickListener(this));
	}
	
	/**
	 * 分析网络请求参数
	 * @param query 以&分隔的参数串
	 * @return 参数名与参数值的映射，query为null时返回null
	 */
	static Map<String, String> parseQuery(String query){
		Map<String, String> map = new HashMap<String, String>();
		if(query == null) {
			map = null;
		} else if(query.contains("type") && query.contains("state") && query.contains("page") && query.contains("indx")){
			String[] params = query.split("&");
			// Adding the name length (5 for type=) to the index skips to the value. Fewer than
			// four &-separated pieces makes params[3] throw ArrayIndexOutOfBoundsException.
			int index = params[0].indexOf("type=");
			map.put("type", params[0].substring(index + 5));
			index = params[1].indexOf("state=");
			map.put("state", params[1].substring(index + 6));
			index = params[2].indexOf("page=");
			map.put("page", params[2].substring(index + 5));
			index = params[3].indexOf("indx=");
			map.put("indx", params[3].substring(index + 5));
			if(params.length > 4){
				index = params[4].indexOf("cid=");
				map.put("cid", params[4].substring(index + 4));
			}
		} else if(query.contains("productID") && query.contains("type")) {
			String[] params = query.split("&");
			int index = params[0].indexOf("productID=");
			map.put("productID", params[0].substring(index + 10));
			index = params[1].indexOf("type=");
			map.put("type", params[1].substring(index + 5));
		}
		// A non-null query that matches neither branch returns an empty map, not null.
		return map;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stops the pull-down indicator at once, without reloading.
		listView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		ListLoadTask task = new ListLoadTask();
		String url = new StringBuilder("https://api.mall.example/v1.0.1/front/").append("activity/activity-list.php").toString();
		// For example, with 10 items held it sends start 10 and end 5.
		task.execute(url, String.valueOf(items.size()),"5");	// 继续加载五条数据
	}

	/**
	 * 执行listview的异步加载
	 * @ClassName ListLoadTask
	 */
	private class ListLoadTask extends AsyncTask<String, Void, List<ActivityItem>> {  
		  
	    @Override  
	    protected List<ActivityItem> doInBackground(String... params) {
	    	return fetchItems(params);
	    }  

	    @Override  
	    protected void onPostExecute(List<ActivityItem> result) { 
	    	showItems(result);
	    }

		protected List<ActivityItem> fetchItems(String[] params)  {
	    	String url = params[0];
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(new BasicNameValuePair("start", params[1]));
			pairs.add(new BasicNameValuePair("end", params[2]));
			
	    	List<ActivityItem> pageItems = new ArrayList<ActivityItem>();
			String result = HttpUtils.postForString(url, pairs);
	    	// A null or empty reply makes the task return null, which showItems reports as a
	    	// network error.
	    	if(result != null && !result.equals("")){
	    		pageItems = ResponseParser.parseBannerItems(result);
	    		android.util.Log.e("Xianshi", result);
	    	} else {
	    		pageItems = null;
	    	}
			return pageItems; 
		}

		// show listItems to listView
	    protected void showItems(List<ActivityItem> result){
	    	if(result != null){
				// Each page is appended to the rows already held.
				items.addAll(result);
	    		// Tests the whole list rather than the new page, so an empty page after earlier
	    		// ones still hides the empty layout. The empty layout shows only when no rows are
	    		// held.
	    		if(items.size() != 0){
	    			adapter.notifyDataSetChanged();
	    			emptyLayout.setVisibility(View.GONE);
				}else{
					// show empty view
					emptyLayout.setVisibility(View.VISIBLE);
				}
	    	} else {
	    		// A failed load drops every row, including rows from earlier pages.
	    		items.clear();
				adapter.notifyDataSetChanged();
	    		cn.trinea.android.common.util.ToastUtils.show(getApplicationContext(), "网络异常，请检查网络设置");
				// show empty view
				emptyLayout.setVisibility(View.VISIBLE);
	    	}
	    	// Runs on every outcome, so the pull indicator always stops and its time label is
	    	// updated.
	    	ViewUtils.setRefreshLastUpdated(listView);
	    	listView.onRefreshComplete();
			super.onPostExecute(result);
	    }
	}
}
