/*
 * Drives the home screen: four banner pagers with indicator dots, six category grids and three
 * goods grids, refreshed by pulling down. onCreate wires the views, then starts ViewPagesTask;
 * each pull-down starts another. The task fetches HOME_URL off the main thread and hands the raw
 * reply to HomeRefreshCallback. It falls back to the local cache under HOME_URL, then parses
 * banners and goods into this activity's fields. The click listeners read those same fields by
 * position, so the lists must match what the grids show.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.allavik.adapter.GridAdapter;
import com.allavik.adapter.ViewPagerAdapter;
import com.allavik.adapter.WoodListAdapter;
import com.allavik.b.CacheTables;
import com.allavik.base.BaseActivity;
import com.allavik.model.BannerInfo;
import com.allavik.model.GoodsItem;
import com.allavik.model.LabelItem;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 首页：轮播图、六个类目、新品/热卖/特惠商品，下拉刷新
 */
public class Shouye extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	/** 首页数据地址，也是本地缓存中的键 */
	static final String HOME_URL = "https://api.shop.example/v1.0.1/front/" + ApiPaths.GOOD_LIST_PATH;

	/**
	 * Every ViewPagesTask ends by calling onRefreshComplete on it, whether or not data arrived.
	 */
	PullToRefreshScrollView refreshLayout;

	/**
	 * Indexed by section numbers 0–5 through categoryItems. The grids are given listeners here but
	 * no adapters.
	 */
	List<LabelItem> wenxiongItems, neikuItems, shuiyiItems, meitiItems, baonuanItems, peishiItems;
	WoodListAdapter wenxiongAdapter, neikuAdapter, shuiyiAdapter, meitiAdapter, baonuanAdapter, peishiAdapter;
	GridView wenxiongGrid, neikuGrid, shuiyiGrid, meitiGrid, baonuanGrid, peishiGrid;

	/**
	 * These list objects are the ones the GridAdapters were built with, so showGoods changes them
	 * in place. Reassigning a field would detach it from its adapter.
	 */
	List<GoodsItem> newGoods, remaiGoods, tehuiGoods;
	GridAdapter newAdapter, remaiAdapter, tehuiAdapter;
	GridView newGrid, remaiGrid, tehuiGrid;

	/**
	 * The banner lists and dot arrays are replaced on every successful load, one dot per banner.
	 */
	List<BannerInfo> topBanners, midBanners1, midBanners2, bottomBanners;
	ImageView[] topDots, midDots1, midDots2, bottomDots;
	ViewPager topPager, midPager1, midPager2, bottomPager;
	LinearLayout topDotsLayout, midDotsLayout1, midDotsLayout2, bottomDotsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shouye);
		initViews();
		// Initial load. Later loads come only from onPullDownToRefresh.
		new ViewPagesTask(this).execute(HOME_URL);
	}

	/**
	 * 初始化界面相关视图
	 */
	private void initViews() {
		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.shouye_ScrollView);
		// Pull from the top only, so onPullUpToRefresh is never triggered and stays empty.
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ViewUtils.setRefreshLoadingLabel(currentActivity, refreshLayout, "下拉刷新");
		refreshLayout.setOnRefreshListener(this);

		wenxiongItems = new ArrayList<LabelItem>();
		neikuItems = new ArrayList<LabelItem>();
		shuiyiItems = new ArrayList<LabelItem>();
		meitiItems = new ArrayList<LabelItem>();
		baonuanItems = new ArrayList<LabelItem>();
		peishiItems = new ArrayList<LabelItem>();
		// The section numbers passed here must match the case order in categoryItems. For example,
		// 3 is meiti in both places.
		wenxiongGrid = initCategoryGrid(R.id.shouye_wenxiong_Grid, 0);
		neikuGrid = initCategoryGrid(R.id.shouye_neiku_Grid, 1);
		shuiyiGrid = initCategoryGrid(R.id.shouye_shuiyi_Grid, 2);
		meitiGrid = initCategoryGrid(R.id.shouye_meiti_Grid, 3);
		baonuanGrid = initCategoryGrid(R.id.shouye_baonuan_Grid, 4);
		peishiGrid = initCategoryGrid(R.id.shouye_peishi_Grid, 5);

		newGoods = new ArrayList<GoodsItem>();
		remaiGoods = new ArrayList<GoodsItem>();
		tehuiGoods = new ArrayList<GoodsItem>();
		newAdapter = new GridAdapter(currentActivity, newGoods);
		remaiAdapter = new GridAdapter(currentActivity, remaiGoods);
		tehuiAdapter = new GridAdapter(currentActivity, tehuiGoods);
		newGrid = (GridView) findViewById(R.id.shouye_new_Grid);
		remaiGrid = (GridView) findViewById(R.id.shouye_remai_Grid);
		tehuiGrid = (GridView) findViewById(R.id.shouye_tehui_Grid);
		newGrid.setAdapter(newAdapter);
		remaiGrid.setAdapter(remaiAdapter);
		tehuiGrid.setAdapter(tehuiAdapter);
		newGrid.setOnItemClickListener(new NewGoodsItemClickListener(this));
		remaiGrid.setOnItemClickListener(new RemaiGoodsItemClickListener(this));
		tehuiGrid.setOnItemClickListener(new TehuiGoodsItemClickListener(this));

		topBanners = new ArrayList<BannerInfo>();
		midBanners1 = new ArrayList<BannerInfo>();
		midBanners2 = new ArrayList<BannerInfo>();
		bottomBanners = new ArrayList<BannerInfo>();
		// Empty until the first load, so the dot fields are never null.
		topDots = new ImageView[0];
		midDots1 = new ImageView[0];
		midDots2 = new ImageView[0];
		bottomDots = new ImageView[0];
		topPager = (ViewPager) findViewById(R.id.shouye_top_ViewPager);
		midPager1 = (ViewPager) findViewById(R.id.shouye_mid1_ViewPager);
		midPager2 = (ViewPager) findViewById(R.id.shouye_mid2_ViewPager);
		bottomPager = (ViewPager) findViewById(R.id.shouye_bottom_ViewPager);
		topDotsLayout = (LinearLayout) findViewById(R.id.shouye_top_dots);
		midDotsLayout1 = (LinearLayout) findViewById(R.id.shouye_mid1_dots);
		midDotsLayout2 = (LinearLayout) findViewById(R.id.shouye_mid2_dots);
		bottomDotsLayout = (LinearLayout) findViewById(R.id.shouye_bottom_dots);
	}

	/**
	 * 类目网格：点击进入该类目的商品列表
	 */
	private GridView initCategoryGrid(int gridId, int section) {
		GridView grid = (GridView) findViewById(gridId);
		grid.setOnItemClickListener(new CategoryItemClickListener(section));
		return grid;
	}

	/**
	 * 按类目序号取当前的类目列表
	 */
	private List<LabelItem> categoryItems(int section) {
		// Anything not 0–4 falls to default, so 5, but also 9 or -1, returns peishiItems.
		switch (section) {
		case 0:
			return wenxiongItems;
		case 1:
			return neikuItems;
		case 2:
			return shuiyiItems;
		case 3:
			return meitiItems;
		case 4:
			return baonuanItems;
		default:
			return peishiItems;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		new ViewPagesTask(this).execute(HOME_URL);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}

	/**
	 * 类目点击
	 */
	class CategoryItemClickListener implements AdapterView.OnItemClickListener {
		private final int section;

		CategoryItemClickListener(int section) {
			this.section = section;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(currentActivity, Shangpin_leimu.class);
			// position indexes the section's list directly, so that list must hold the same rows,
			// in order, as its grid shows.
			intent.putExtra(Shangpin_leimu.EXTRA_CATEGORY_ID, categoryItems(section).get(position).getId());
			intent.putExtra(Shangpin_leimu.EXTRA_BACK_VISIBLE, true);
			startActivity(intent);
		}
	}

	/**
	 * 轮播图点击：顶部轮播打开轮播图片详情，其余板块打开活动页面
	 */
	class BannerClickListener implements View.OnClickListener {
		private final BannerInfo banner;
		private final boolean top;

		BannerClickListener(BannerInfo banner, boolean top) {
			this.banner = banner;
			this.top = top;
		}

		@Override
		public void onClick(View v) {
			// A banner with null or empty content does nothing when tapped.
			if (banner.getContent() != null && !banner.getContent().equals("")) {
				// Top-pager banners open ViewPagerDetailActivity with EXTRA_WEB_URL. All other
				// pagers open XianDetailActivity with EXTRA_URL.
				Intent intent = new Intent(currentActivity, top ? ViewPagerDetailActivity.class : XianDetailActivity.class);
				intent.putExtra(top ? ViewPagerDetailActivity.EXTRA_WEB_URL : XianDetailActivity.EXTRA_URL, banner.getContent());
				startActivity(intent);
			}
		}
	}

	/**
	 * 加载首页数据：类目交给HomeRefreshCallback（含本地缓存），轮播图和商品列表在这里显示
	 */
	static class ViewPagesTask extends AsyncTask<String, Void, String> {
		final Shouye shouye;

		ViewPagesTask(Shouye shouye) {
			this.shouye = shouye;
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on the background thread with no request parameters. The reply may be null.
			return HttpUtils.request(params[0], new ArrayList<BasicNameValuePair>());
		}

		@Override
		protected void onPostExecute(String data) {
			// The callback receives the reply before the cache fallback, so it also sees null,
			// always with result 0.
			new HomeRefreshCallback(shouye, HOME_URL).onResponse(data, 0);
			if (data == null) {
				// When the request gave nothing, the cached copy under HOME_URL is used. If that
				// is also null, nothing is redrawn and the old views stay.
				data = CacheTables.LocalCache.read(HOME_URL);
			}
			if (data != null) {
				// Keys banner1 to banner4 feed the top, mid1, mid2 and bottom pagers in that
				// order.
				shouye.topBanners = ResponseParser.parseBannerInfos(data, "banner1");
				shouye.topDots = showBanners(shouye.topPager, shouye.topDotsLayout, shouye.topBanners);
				shouye.topPager.setOnPageChangeListener(new BannerPageChangeListener(this));
				shouye.midBanners1 = ResponseParser.parseBannerInfos(data, "banner2");
				shouye.midDots1 = showBanners(shouye.midPager1, shouye.midDotsLayout1, shouye.midBanners1);
				shouye.midPager1.setOnPageChangeListener(new BannerPageChangeListenerSecond(this));
				shouye.midBanners2 = ResponseParser.parseBannerInfos(data, "banner3");
				shouye.midDots2 = showBanners(shouye.midPager2, shouye.midDotsLayout2, shouye.midBanners2);
				shouye.midPager2.setOnPageChangeListener(new BannerPageChangeListenerThird(this));
				shouye.bottomBanners = ResponseParser.parseBannerInfos(data, "banner4");
				shouye.bottomDots = showBanners(shouye.bottomPager, shouye.bottomDotsLayout, shouye.bottomBanners);
				shouye.bottomPager.setOnPageChangeListener(new BannerPageChangeListenerFourth(this));

				// parseNewGoods, parseHotGoods and parseCheapGoods feed the new, remai and tehui
				// grids respectively.
				showGoods(shouye.newGoods, ResponseParser.parseNewGoods(data), shouye.newAdapter);
				showGoods(shouye.remaiGoods, ResponseParser.parseHotGoods(data), shouye.remaiAdapter);
				showGoods(shouye.tehuiGoods, ResponseParser.parseCheapGoods(data), shouye.tehuiAdapter);
			}
			// Outside the data check, so the refresh indicator stops even when both network and
			// cache gave nothing.
			shouye.refreshLayout.onRefreshComplete();
		}

		private void showGoods(List<GoodsItem> goods, List<GoodsItem> result, GridAdapter adapter) {
			// A null parse result leaves the previous items on screen.
			if (result != null) {
				goods.clear();
				goods.addAll(result);
				adapter.notifyDataSetChanged();
			}
		}

		/**
		 * 轮播图的页面与指示点，第一个点为选中状态
		 */
		private ImageView[] showBanners(ViewPager pager, ViewGroup dotsLayout, List<BannerInfo> banners) {
			List<View> pages = new ArrayList<View>();
			// Old dots are removed first, so repeated refreshes do not stack indicators.
			dotsLayout.removeAllViews();
			// A null banner list yields zero dots and a pager with no pages.
			ImageView[] dots = new ImageView[banners == null ? 0 : banners.size()];
			for (int i = 0; i < dots.length; i++) {
				ImageView page = new ImageView(shouye.currentActivity);
				page.setScaleType(ImageView.ScaleType.FIT_XY);
				// The banner URL is a path appended to the image host.
				ImageLoader.getInstance().displayImage("https://img.shop.example".concat(banners.get(i).getUrl()), page);
				// The top flag comes from comparing the pager's identity with topPager, which
				// decides the target screen in BannerClickListener.
				page.setOnClickListener(shouye.new BannerClickListener(banners.get(i), pager == shouye.topPager));
				pages.add(page);

				dots[i] = new ImageView(shouye.currentActivity);
				// LayoutParams takes pixels, so each dot is 20×20 px with 5 px side margins.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
				params.setMargins(5, 0, 5, 0);
				dots[i].setLayoutParams(params);
				// Only the first dot starts selected. The page-change listeners handle later
				// moves.
				dots[i].setBackgroundResource(i == 0 ? R.drawable.play_page_selected : R.drawable.play_page_unselected);
				dotsLayout.addView(dots[i]);
			}
			// A new adapter is made on every load, replacing the previous pages.
			pager.setAdapter(new ViewPagerAdapter(pages));
			return dots;
		}
	}
}
