/*
 * Shows a three-tab product list for one category and loads each tab's goods from a remote list
 * endpoint. Each tab has its own GridView, item list, adapter, offset, sort value, first-click
 * flag and loading flag, and all of these are kept by index 0, 1, 2. Tapping a tab header either
 * shows its arrow or flips its sort between "1" and "2" and reloads it. Swiping the pager only
 * recolours the headers and arrows. GoodsLoadTask fetches a page off the main thread and, back on
 * the main thread, replaces or extends the matching tab's list and shows or hides the reload
 * panel.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView.RecyclerListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.allavik.adapter.CategoryGoodsGridAdapter;
import com.allavik.adapter.leimu_viewpager;
import com.allavik.base.BaseActivity;
import com.allavik.model.OrderDetail;
import com.allavik.utils.DensityUtils;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Handles the back button, recycled grid views and taps on goods, in addition to the listeners it
 * creates for tabs and pages.
 */
public class Shangpin_leimu extends BaseActivity implements OnClickListener,
		RecyclerListener, OnItemClickListener {

	public static final String TAG = "Shangpin_leimu";

	GridView gridNew;

	GridView gridPrice;

	private CategoryGoodsGridAdapter salesAdapter;

	private CategoryGoodsGridAdapter newAdapter;

	private CategoryGoodsGridAdapter priceAdapter;

	private DisplayMetrics displayMetrics;

	String headerTitle;

	private String stateArg;

	String pageArg;// 分页数目

	private String indexArg;

	private RelativeLayout reloadLayout;

	private leimu_viewpager viewPager;

	private TextView textSales;

	private TextView textNew;

	private TextView textPrice;

	private LinearLayout layoutSales;

	private LinearLayout layoutNew;

	private LinearLayout layoutPrice;

	private ImageView arrowSales;

	private ImageView arrowNew;

	private ImageView arrowPrice;

	private List<View> pageViews;

	private ImageView backButton;

	private boolean backVisible;

	public static final String EXTRA_TYPE = "type";

	public static final String EXTRA_STATE = "arg_state";

	public static final String EXTRA_PAGE = "arg_page";

	public static final String EXTRA_INDEX = "arg_indx";

	public static final String EXTRA_CATEGORY_ID = "categoryid";

	public static final String EXTRA_BACK_VISIBLE = "is_back_visibile";

	/**
	 * These lists are handed to the adapters by reference, so showResult changes them in place and
	 * then calls notifyDataSetChanged; replacing a list object would detach it from its grid.
	 */
	private List<OrderDetail> salesItems;

	private List<OrderDetail> newItems;

	private List<OrderDetail> priceItems;

	GridView gridSales;
	/**
	 * Every GoodsLoadTask posts to this one endpoint, passed to the task as params[0].
	 */
	final String GOODS_LIST_URL = "https://api.store.example/v1.0.1/front/".concat("goods/goods-list.php");
	/**
	 * Each offset is set to its list's size after every load, for example 6 after a first page of
	 * six goods, so a later request can continue from there.
	 */
	int salesOffset = 0;
	int newOffset = 0;
	int priceOffset = 0;
	/**
	 * Sort value per tab: "1" is drawn as an up arrow and "2" as a down arrow, and a second tap on
	 * a tab flips one into the other.
	 */
	String salesOrder = "2";
	String newOrder = "2";
	String priceOrder = "2";
	/**
	 * While true, the next tap on that tab only paints its arrow red and does not reload; tapping
	 * or selecting that tab sets it false, and tapping another tab sets it back to true.
	 */
	private boolean salesFirstClick = true;
	private boolean newFirstClick = true;
	private boolean priceFirstClick = true;
	/**
	 * Only its zero value matters: it lets the very first tab tap, if that tap is on tab 0, skip
	 * the arrow-only step.
	 */
	private int clickCount = 0;

	String productType = "4";

	String categoryId = "";

	/**
	 * Cleared in showResult when the task for the matching grid finishes.
	 */
	boolean loadingSales = false, loadingNew = false, loadingPrice = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shangpin_leimu);
		initViews();
		// Must run after initViews, because the initial loads report into reloadLayout and later
		// page changes repaint the arrows, and both are found there.
		initPager();
	}

	private void initViews() {
		layoutSales = (LinearLayout) findViewById(R.id.linear_xiaol);
		layoutNew = (LinearLayout) findViewById(R.id.linear_shangjia);
		layoutPrice = (LinearLayout) findViewById(R.id.linear_jiage);

		textSales = (TextView) findViewById(R.id.text_xiaol);
		textNew = (TextView) findViewById(R.id.text_shangjia);
		textPrice = (TextView) findViewById(R.id.text_jiage);

		arrowSales = (ImageView) findViewById(R.id.image_leimu_shangjia);
		arrowNew = (ImageView) findViewById(R.id.image_leimu_renqi);
		arrowPrice = (ImageView) findViewById(R.id.image_leimu_price);

		reloadLayout = (RelativeLayout) findViewById(R.id.Relative_chongxin_Load);
		findViewById(R.id.Btn_chongxinLoading).setOnClickListener(
				new LoadAllTabsClickListener(this));

		layoutSales.setOnClickListener(new TabClickListener(0));
		layoutNew.setOnClickListener(new TabClickListener(1));
		layoutPrice.setOnClickListener(new TabClickListener(2));
	}

	public void showPopup(View v, PopupWindow mPopupWindow) {
		// Stored only; the drop-down is placed 50 dp below the anchor view, converted to pixels
		// through DensityUtils.
		displayMetrics = getResources().getDisplayMetrics();
		mPopupWindow.showAsDropDown(v, 0, DensityUtils.dpToPx(
				currentActivity, 50.0F));
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
	}

	private void initPager() {
		viewPager = (leimu_viewpager) findViewById(R.id.pvr_user_pager);
		// With three pages, a limit of two keeps every grid attached, so switching tabs does not
		// rebuild a grid or lose its scroll position.
		viewPager.setOffscreenPageLimit(2);
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(currentActivity);
		// All three grids are inflated from the same layout, and only the first one gets the
		// recycler listener.
		gridSales = (GridView) inflater.inflate(R.layout.leimu_gridview, null);
		gridSales.setOnItemClickListener(this);
		gridSales.setRecyclerListener(this);
		gridNew = (GridView) inflater.inflate(R.layout.leimu_gridview, null);
		gridNew.setOnItemClickListener(this);
		gridPrice = (GridView) inflater.inflate(R.layout.leimu_gridview, null);
		gridPrice.setOnItemClickListener(this);

		gridSales.setOnScrollListener(new FirstTabScrollListener(this));
		gridNew.setOnScrollListener(new NewTabScrollListener(this));
		gridPrice.setOnScrollListener(new PriceTabScrollListener(this));

		salesItems = new ArrayList<OrderDetail>();
		newItems = new ArrayList<OrderDetail>();
		priceItems = new ArrayList<OrderDetail>();

		salesAdapter = new CategoryGoodsGridAdapter(currentActivity, salesItems);
		newAdapter = new CategoryGoodsGridAdapter(currentActivity, newItems);
		priceAdapter = new CategoryGoodsGridAdapter(currentActivity, priceItems);

		gridSales.setAdapter(salesAdapter);
		gridNew.setAdapter(newAdapter);
		gridPrice.setAdapter(priceAdapter);

		// A missing or empty extra falls back to type "4", state "1", page size "6" and sort "2".
		productType = getIntent().getStringExtra(EXTRA_TYPE);
		categoryId = getIntent().getStringExtra(EXTRA_CATEGORY_ID);
		stateArg = getIntent().getStringExtra(EXTRA_STATE);
		pageArg = getIntent().getStringExtra(EXTRA_PAGE);
		indexArg = getIntent().getStringExtra(EXTRA_INDEX);

		if (productType == null || "".equals(productType))
			productType = "4";

		if (stateArg == null || "".equals(stateArg))
			stateArg = "1";

		if (pageArg == null || "".equals(pageArg))
			pageArg = "6";

		if (indexArg == null || "".equals(indexArg))
			indexArg = "2";

		// The state extra decides which tab takes the sort extra: "1" sales, "2" new, "3" price.
		// For example, state "3" with sort "1" makes the price tab load with "1" and show an up
		// arrow.
		if (stateArg.equals("1")) {
			salesOrder = indexArg;
		} else if (stateArg.equals("2"))
			newOrder = indexArg;
		else if (stateArg.equals("3"))
			priceOrder = indexArg;
		backVisible = getIntent().getBooleanExtra(EXTRA_BACK_VISIBLE, false);

		// The order of adding fixes the page index of each grid, which must match the tab indices
		// 0, 1, 2 used by TabClickListener, updateTabColors and updateArrows.
		pageViews.add(gridSales);
		pageViews.add(gridNew);
		pageViews.add(gridPrice);
		viewPager.setAdapter(new ViewPageAdapter(pageViews));

		// The sales tab sends its offset as the third argument, but the other two tabs send theirs
		// as the fourth. The fifth argument is the tab number "1", "2" or "3".
		new GoodsLoadTask(gridSales, false)
				.execute(GOODS_LIST_URL, productType, String.valueOf(salesOffset), "", "1", pageArg,
						salesOrder, categoryId);
		new GoodsLoadTask(gridNew, false)
				.execute(GOODS_LIST_URL, productType, "", String.valueOf(newOffset), "2", pageArg,
						newOrder, categoryId);
		new GoodsLoadTask(gridPrice, false)
				.execute(GOODS_LIST_URL, productType, "", String.valueOf(priceOffset), "3", pageArg,
						priceOrder, categoryId);

		// backButton stays null unless the extra is true, so onClick can only match it when it was
		// shown.
		if (backVisible) {
			backButton = (ImageView) findViewById(R.id.image_leimu_back);
			backButton.setOnClickListener(this);
			backButton.setVisibility(View.VISIBLE);
			findViewById(R.id.text_leimu_back).setVisibility(View.VISIBLE);
		}

		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * The selected tab's header gets the highlight colour and the other two get the normal colour.
	 * An index outside 0 to 2 changes nothing.
	 */
	private void updateTabColors(int index) {
		if (index == 0) {
			textSales.setTextColor(getResources().getColor(
					R.color.prodect_color));
			textNew.setTextColor(getResources().getColor(R.color.leimu_text_color));
			textPrice.setTextColor(getResources().getColor(R.color.leimu_text_color));
		}
		if (index == 1) {
			textNew.setTextColor(getResources().getColor(
					R.color.prodect_color));
			textSales.setTextColor(getResources()
					.getColor(R.color.leimu_text_color));
			textPrice.setTextColor(getResources().getColor(R.color.leimu_text_color));
		}
		if (index == 2) {
			textNew.setTextColor(getResources()
					.getColor(R.color.leimu_text_color));
			textSales.setTextColor(getResources()
					.getColor(R.color.leimu_text_color));
			textPrice.setTextColor(getResources().getColor(
					R.color.prodect_color));
		}
	}

	/**
	 * Tapping a tab that is not yet armed only paints its current arrow red. Tapping it again
	 * flips its sort, reloads its grid from the start with page size "6", and leaves the other two
	 * arrows black in their own directions. Example: sales armed with "2", tap, salesOrder becomes
	 * "1", the list is reloaded and shown with a red up arrow.
	 */
	private void onTabClicked(int index) {
		switch (index) {
		case 0:
			// On first load the sales page is already showing, so a first tap on its header should
			// flip the sort right away and not just show the arrow.
			if (clickCount == 0) {
				salesFirstClick = false;
				clickCount++;
			}
			newFirstClick = true;
			priceFirstClick = true;
			if (salesFirstClick) {
				if (salesOrder.equals("1"))
					arrowSales.setImageResource(R.drawable.hong_jiantou_top);
				else
					arrowSales.setImageResource(R.drawable.hong_jiantou_bottom);
				salesFirstClick = false;
			} else {
				// The reload passes empty offset strings and append false, so showResult replaces
				// the sales list.
				if (salesOrder.equals("2")) {
					salesOrder = "1";
					new GoodsLoadTask(gridSales, false).execute(GOODS_LIST_URL,
							productType, "", "", "1", "6", salesOrder,
							categoryId);
					arrowSales.setImageResource(R.drawable.hong_jiantou_top);
				} else {
					salesOrder = "2";
					new GoodsLoadTask(gridSales, false).execute(GOODS_LIST_URL,
							productType, "", "", "1", "6", salesOrder,
							categoryId);
					arrowSales.setImageResource(R.drawable.hong_jiantou_bottom);
				}
			}

			// The inactive tabs keep their own sort values and only change to the black arrow of
			// the same direction.
			if (newOrder.equals("1"))
				arrowNew.setImageResource(R.drawable.black_jiantou_top);
			else
				arrowNew.setImageResource(R.drawable.black_jiantou_bottom);
			if (priceOrder.equals("1"))
				arrowPrice.setImageResource(R.drawable.black_jiantou_top);
			else
				arrowPrice.setImageResource(R.drawable.black_jiantou_bottom);
			break;

		case 1:
			// Cases 1 and 2 always raise clickCount, so the forced skip in case 0 can happen only
			// when tab 0 is the first tab tapped.
			salesFirstClick = true;
			priceFirstClick = true;
			clickCount++;
			if (newFirstClick) {
				if (newOrder.equals("1"))
					arrowNew.setImageResource(R.drawable.hong_jiantou_top);
				else
					arrowNew.setImageResource(R.drawable.hong_jiantou_bottom);
				newFirstClick = false;
			} else {
				if (newOrder.equals("2")) {
					newOrder = "1";
					new GoodsLoadTask(gridNew, false).execute(GOODS_LIST_URL,
							productType, "", "", "2", "6", newOrder,
							categoryId);
					arrowNew.setImageResource(R.drawable.hong_jiantou_top);
				} else {
					newOrder = "2";
					new GoodsLoadTask(gridNew, false).execute(GOODS_LIST_URL,
							productType, "", "", "2", "6", newOrder,
							categoryId);
					arrowNew.setImageResource(R.drawable.hong_jiantou_bottom);
				}
			}

			if (salesOrder.equals("1"))
				arrowSales.setImageResource(R.drawable.black_jiantou_top);
			else
				arrowSales.setImageResource(R.drawable.black_jiantou_bottom);
			if (priceOrder.equals("1"))
				arrowPrice.setImageResource(R.drawable.black_jiantou_top);
			else
				arrowPrice.setImageResource(R.drawable.black_jiantou_bottom);
			break;

		case 2:
			newFirstClick = true;
			salesFirstClick = true;
			clickCount++;
			if (priceFirstClick) {
				if (priceOrder.equals("1"))
					arrowPrice.setImageResource(R.drawable.hong_jiantou_top);
				else
					arrowPrice.setImageResource(R.drawable.hong_jiantou_bottom);
				priceFirstClick = false;
			} else {
				if (priceOrder.equals("2")) {
					priceOrder = "1";
					new GoodsLoadTask(gridPrice, false).execute(GOODS_LIST_URL,
							productType, "", "", "3", "6", priceOrder,
							categoryId);
					arrowPrice.setImageResource(R.drawable.hong_jiantou_top);
				} else {
					priceOrder = "2";
					new GoodsLoadTask(gridPrice, false).execute(GOODS_LIST_URL,
							productType, "", "", "3", "6", priceOrder,
							categoryId);
					arrowPrice.setImageResource(R.drawable.hong_jiantou_bottom);
				}
			}

			if (newOrder.equals("1"))
				arrowNew.setImageResource(R.drawable.black_jiantou_top);
			else
				arrowNew.setImageResource(R.drawable.black_jiantou_bottom);
			if (salesOrder.equals("1"))
				arrowSales.setImageResource(R.drawable.black_jiantou_top);
			else
				arrowSales.setImageResource(R.drawable.black_jiantou_bottom);
			break;
		}
	}

	// 页面切换时，按当前排序刷新各选项卡箭头
	private void updateArrows(int index) {
		// Unlike onTabClicked this never reloads data. It only repaints the arrows to match the
		// stored sort values.
		switch (index) {
		case 0:
			if (salesOrder.equals("1"))
				arrowSales.setImageResource(R.drawable.hong_jiantou_top);
			else
				arrowSales.setImageResource(R.drawable.hong_jiantou_bottom);

			if (newOrder.equals("1"))
				arrowNew.setImageResource(R.drawable.black_jiantou_top);
			else
				arrowNew.setImageResource(R.drawable.black_jiantou_bottom);
			if (priceOrder.equals("1"))
				arrowPrice.setImageResource(R.drawable.black_jiantou_top);
			else
				arrowPrice.setImageResource(R.drawable.black_jiantou_bottom);
			// Arms the page that was just selected, so the next tap on its header flips the sort
			// straight away.
			salesFirstClick = false;
			break;

		case 1:
			if (newOrder.equals("1"))
				arrowNew.setImageResource(R.drawable.hong_jiantou_top);
			else
				arrowNew.setImageResource(R.drawable.hong_jiantou_bottom);
			if (salesOrder.equals("1"))
				arrowSales.setImageResource(R.drawable.black_jiantou_top);
			else
				arrowSales.setImageResource(R.drawable.black_jiantou_bottom);
			if (priceOrder.equals("1"))
				arrowPrice.setImageResource(R.drawable.black_jiantou_top);
			else
				arrowPrice.setImageResource(R.drawable.black_jiantou_bottom);
			newFirstClick = false;
			break;

		case 2:
			if (priceOrder.equals("1"))
				arrowPrice.setImageResource(R.drawable.hong_jiantou_top);
			else
				arrowPrice.setImageResource(R.drawable.hong_jiantou_bottom);
			if (newOrder.equals("1"))
				arrowNew.setImageResource(R.drawable.black_jiantou_top);
			else
				arrowNew.setImageResource(R.drawable.black_jiantou_bottom);
			if (salesOrder.equals("1"))
				arrowSales.setImageResource(R.drawable.black_jiantou_top);
			else
				arrowSales.setImageResource(R.drawable.black_jiantou_bottom);
			priceFirstClick = false;
			break;
		}
	}

	/**
	 * Each header gets its own instance carrying the tab index.
	 */
	private class TabClickListener implements OnClickListener {
		private int tabIndex = 0;

		private TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
			// onTabClicked runs before the page change, so when the page really moves,
			// onPageSelected then arms the same tab again through updateArrows.
			onTabClicked(tabIndex);
			viewPager.setCurrentItem(tabIndex);
		}
	}

	@Override
	public void onClick(View v) {
		// Other views using this listener are ignored.
		if (v == backButton) {
			finish();
		} 
	}

	@Override
	public void onMovedToScrapHeap(View view) {
	}

	/**
	 * Opens the detail screen for the tapped goods.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView tvProductName = (TextView) view
				.findViewById(R.id.text_leimu_woodname);
		TextView tvProductPrice = (TextView) view
				.findViewById(R.id.text_leimu_price);

		// Both ids come from tags on the cell's name and price views, so the adapter must store
		// String tags there, or this cast fails.
		String goodsId = (String) tvProductName.getTag();
		String goodsCategoryId = (String) tvProductPrice.getTag();

		Intent goPrdSeriesDetail = new Intent(currentActivity,
				ProdectDatails.class);
		goPrdSeriesDetail.putExtra("id", goodsId);
		goPrdSeriesDetail.putExtra("categoryid", goodsCategoryId);

		// Request code 0 is what onActivityResult checks.
		startActivityForResult(goPrdSeriesDetail, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the detail screen returns result code 1, this list screen closes too.
		if (requestCode == 0 && resultCode == 1) {
			finish();
		}
	}

	/**
	 * Page swipes only update the header colours and arrows. Data is reloaded only by tab taps and
	 * by the tasks started elsewhere.
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			updateTabColors(position);
			updateArrows(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	/**
	 * Shows the three prebuilt grids as pages. Object identity ties each page to its view, so
	 * instantiateItem returns the view itself.
	 */
	public class ViewPageAdapter extends PagerAdapter {
		public List<View> views;

		public ViewPageAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			// The same view object is added each time, which works only because destroyItem
			// removed it from the pager first.
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Runs one list request per execute call, on a background thread, and uses grid to pick which
	 * tab's state the result updates.
	 */
	class GoodsLoadTask extends
			AsyncTask<String, Integer, List<OrderDetail>> {
		GridView grid;
		/**
		 * True adds the results after the current items, and false replaces them.
		 */
		boolean append;

		public GoodsLoadTask(GridView grid, boolean append) {
			this.grid = grid;
			this.append = append;
		}

		@Override
		protected List<OrderDetail> doInBackground(String... params) {
			return fetchGoods(params);
		}

		@Override
		protected void onPostExecute(List<OrderDetail> result) {
			showResult(result);
		}

		/**
		 * A non-empty result replaces or extends the tab's list. An empty result shows a
		 * no-more-goods toast and leaves the current items in place, even on a reload. A null
		 * result means the request failed.
		 */
		protected void showResult(List<OrderDetail> result) {
			// Tabs are told apart by reference: any grid other than gridSales and gridNew falls
			// through to the price branch.
			if (grid == gridSales) {
				loadingSales = false;
				if (result != null && result.size() != 0) {
					if (!append)
						salesItems.clear();
					salesItems.addAll(result);
					salesAdapter.notifyDataSetChanged();
				} else if (result != null && result.size() == 0) {
					ToastUtils.show(getApplicationContext(), "没有更多商品了");
				}
				// The offset is set again even when nothing was added, so it always equals the
				// number of items shown.
				salesOffset = salesItems.size();
			} else if (grid == gridNew) {
				loadingNew = false;
				if (result != null && result.size() != 0) {
					if (!append)
						newItems.clear();
					newItems.addAll(result);
					newAdapter.notifyDataSetChanged();
				} else if (result != null && result.size() == 0) {
					ToastUtils.show(getApplicationContext(), "没有更多商品了");
				}
				newOffset = newItems.size();
			} else {
				loadingPrice = false;
				if (result != null && result.size() != 0) {
					if (!append)
						priceItems.clear();
					priceItems.addAll(result);
					priceAdapter.notifyDataSetChanged();
				} else if (result != null && result.size() == 0) {
					ToastUtils.show(getApplicationContext(), "没有更多商品了");
				}
				priceOffset = priceItems.size();
			}

			// A null result from any single tab shows the network error toast and the reload
			// panel, and the next successful result hides the panel again.
			if (result == null) {
				ToastUtils.show(getApplicationContext(), "网络异常，请检查网络设置");
				reloadLayout.setVisibility(View.VISIBLE);
			} else {
				reloadLayout.setVisibility(View.GONE);
			}
		}

		/**
		 * Sends params[1], [2], [4], [5], [6] and [7] under the keys type, index_xb, state, page,
		 * indx and categoryid. A null response from HttpUtils becomes a null list, and otherwise
		 * the goods are read from the response's "array" key.
		 */
		protected List<OrderDetail> fetchGoods(String... params) {
			List<BasicNameValuePair> requestData = new ArrayList<BasicNameValuePair>();
			requestData.add(new BasicNameValuePair("type", params[1]));
			requestData.add(new BasicNameValuePair("index_xb", params[2]));
			requestData.add(new BasicNameValuePair("state", params[4]));
			requestData.add(new BasicNameValuePair("page", params[5]));
			requestData.add(new BasicNameValuePair("indx", params[6]));
			requestData.add(new BasicNameValuePair("categoryid", params[7]));
			String result = HttpUtils.request(params[0], requestData);
			// String.valueOf turns a null response into the text "null", so the log call itself
			// does not throw.
			Log.e(TAG, new StringBuilder(String.valueOf(result)).toString());
			if (result != null)
				return ResponseParser.parseGoodsListByKey(result, "array");
			return null;
		}
	}
}
