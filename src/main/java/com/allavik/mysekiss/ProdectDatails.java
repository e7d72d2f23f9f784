/*
 * Shows one product. onCreate reads the goods id, category and mode from the intent, then requests
 * the detail and, except in exchange mode, a first page of other goods. Each response is handled
 * by a separate callback class that is given this activity. Favourite and the buy button both
 * require the saved login flag, and favourite switches between add and cancel by collectState. The
 * three tabs swap a fragment into one frame; tapping the detail or size tab a second time opens
 * the full-page view instead.
 */
package com.allavik.mysekiss;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvavel.our_view.AlertDialogBuilder2;
import com.jalvavel.our_view.GoodsDetailPopup;
import com.jalvavel.our_view.LoadMoreScrollView;
import com.jalvavel.our_view.LoadingDialog;
import com.allavik.adapter.GridAdapter;
import com.allavik.adapter.SimilarGoodsGridAdapter;
import com.allavik.base.BaseActivity;
import com.allavik.fragment.CommentFragment;
import com.allavik.fragment.ShangpinDetailsFragment;
import com.allavik.fragment.SizeDuizhaoFragment;
import com.allavik.model.GoodsItem;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 商品详情界面，也用于兑换/换送商品（type为ProdectDatails_exchange）
 */
public class ProdectDatails extends BaseActivity implements View.OnClickListener, LoadMoreScrollView.OnLoadMoreListener {

	/**
	 * Base prefix for every request here; each call appends a path constant, so URL_HEAD +
	 * GOODS_DETAIL_PATH gives the detail endpoint.
	 */
	public static final String URL_HEAD = "https://api.shop.example/v1.0.1/front/";
	/** 商品详情 */
	public static final String GOODS_DETAIL_PATH = "goods/goods-detail.php";
	/** 加入收藏 */
	public static final String ADD_COLLECT_PATH = "collect/add.php";

	/**
	 * "login_zt" gates favourite and buy, and "uid" is sent with requests; when no uid is saved an
	 * empty string is sent.
	 */
	SharedPreferences loginPrefs;
	/**
	 * Copied from the launch intent in onCreate. Only type gets a default, so the others may be
	 * null and are passed on as they are; categoryId goes into the detail and other-goods
	 * requests.
	 */
	String goodsId, categoryId, type, biao, orderId, ccid;
	LoadingDialog loadingDialog;

	LoadMoreScrollView scrollView;
	LinearLayout bottomLayout, priceLayout, shanghuaLayout, tongLayout, dotsLayout;
	RelativeLayout reloadLayout;
	ImageView noDataImage, collectButton;
	TextView nameText, salePriceText, originalPriceText, styleNoText, detailsText;

	/**
	 * A value of 1 means the goods is already a favourite, so the next click cancels it; any other
	 * value makes the click add it.
	 */
	int collectState;
	int stockStatus;
	/**
	 * Only read here: the detail tab passes detailUrl on, and the size tab passes pictureUrl on.
	 */
	String detailUrl, pictureUrl;

	/**
	 * Each list is shared by reference with its adapter and its click listener. It must be changed
	 * in place, not replaced, or the grid and the listener would keep pointing at the old list.
	 */
	List<GoodsItem> likeGoods, otherGoods;
	SimilarGoodsGridAdapter likeAdapter;
	GridAdapter otherAdapter;

	/**
	 * images and imageUrls must stay index-aligned: the pager adapter takes view i from images and
	 * loads imageUrls[i] into it. addPageDots makes one dot per URL.
	 */
	ViewPager imagePager;
	List<ImageView> images;
	String[] imageUrls;
	ImageView[] pageImages, pageDots;
	int pagerPosition;
	/** 当前显示的分区（商品详情/尺码对照/评论），再次点击详情或尺码时整页查看 */
	int shownTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_prodect_datails);
		initTitleBar("商品详情");
		loginPrefs = getSharedPreferences(ApiPaths.LOGIN_STATUS_KEY, Context.MODE_PRIVATE);

		goodsId = getIntent().getStringExtra("id");
		categoryId = getIntent().getStringExtra("categoryid");
		type = getIntent().getStringExtra("type");
		// Without a "type" extra the screen behaves as a normal detail page.
		if (type == null) {
			type = GoodsDetailPopup.DETAILS_TYPE;
		}
		biao = getIntent().getStringExtra("biao");
		orderId = getIntent().getStringExtra("order_id");
		ccid = getIntent().getStringExtra("ccid");

		initViews();
		loadGoodsDetail(goodsId);
		// Exchange mode has no other-goods list, so nothing is requested here; onLoadMore skips it
		// as well.
		if (!type.equals(GoodsDetailPopup.EXCHANGE_TYPE)) {
			loadOtherGoods();
		}
	}

	/**
	 * 初始化界面相关视图
	 */
	private void initViews() {
		scrollView = (LoadMoreScrollView) findViewById(R.id.prodect_ScrollView);
		// Reaching the bottom of the scroll view calls onLoadMore on this activity.
		scrollView.setOnLoadMoreListener(this);
		bottomLayout = (LinearLayout) findViewById(R.id.prodect_bottom_Linear);
		reloadLayout = (RelativeLayout) findViewById(R.id.Relative_chongxin_Load);
		findViewById(R.id.Btn_chongxinLoading).setOnClickListener(new ProductDetailsRetryClickListener(this));
		priceLayout = (LinearLayout) findViewById(R.id.prodect_price_Linear);
		shanghuaLayout = (LinearLayout) findViewById(R.id.prodect_shanghua_Linear);
		tongLayout = (LinearLayout) findViewById(R.id.prodect_tong_Linear);
		dotsLayout = (LinearLayout) findViewById(R.id.prodect_dots_Linear);
		noDataImage = (ImageView) findViewById(R.id.prodect_noData_Image);
		collectButton = (ImageView) findViewById(R.id.prodect_shoucang_Image);
		// The icon starts in the not-favourited state.
		collectButton.setImageResource(R.drawable.prodect_shoucang);
		collectButton.setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.prodect_name_Tv);
		salePriceText = (TextView) findViewById(R.id.prodect_shoujia_Tv);
		originalPriceText = (TextView) findViewById(R.id.prodect_yuanjia_Tv);
		styleNoText = (TextView) findViewById(R.id.prodect_kuanhao_Tv);
		detailsText = (TextView) findViewById(R.id.prodect_miaoshu_Tv);

		Button cartButton = (Button) findViewById(R.id.prodect_gouwu_Btn);
		// In exchange mode the same button redeems the item instead of adding it to the cart.
		if (type.equals(GoodsDetailPopup.EXCHANGE_TYPE)) {
			cartButton.setText("立即兑换");
		}
		cartButton.setOnClickListener(this);
		findViewById(R.id.prodect_gouwuche_Tv).setOnClickListener(this);
		findViewById(R.id.prodect_more_Tv).setOnClickListener(this);
		findViewById(R.id.prodect_tab_detail).setOnClickListener(this);
		findViewById(R.id.prodect_tab_size).setOnClickListener(this);
		findViewById(R.id.prodect_tab_comment).setOnClickListener(this);

		likeGoods = new ArrayList<GoodsItem>();
		likeAdapter = new SimilarGoodsGridAdapter(currentActivity, likeGoods);
		GridView likeGrid = (GridView) findViewById(R.id.prodect_tong_Grid);
		likeGrid.setAdapter(likeAdapter);
		likeGrid.setOnItemClickListener(new GoodsItemClickListener(likeGoods));

		otherGoods = new ArrayList<GoodsItem>();
		otherAdapter = new GridAdapter(currentActivity, otherGoods);
		GridView otherGrid = (GridView) findViewById(R.id.prodect_other_Grid);
		otherGrid.setAdapter(otherAdapter);
		otherGrid.setOnItemClickListener(new GoodsItemClickListener(otherGoods));

		imagePager = (ViewPager) findViewById(R.id.prodect_ViewPager);
		images = new ArrayList<ImageView>();
	}

	/**
	 * 请求商品详情
	 */
	final void loadGoodsDetail(String id) {
		// A new dialog is created on every call, including retries, and stored in the field.
		loadingDialog = new LoadingDialog(currentActivity);
		loadingDialog.setMessage("加载中...");
		loadingDialog.show();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("categoryid", categoryId));
		params.add(new BasicNameValuePair("uid", loginPrefs.getString("uid", "")));
		// The Handler is created on the calling thread, which is the UI thread for the calls made
		// here.
		RequestExecutor.fetchListAsync(new Handler(), params, URL_HEAD + GOODS_DETAIL_PATH,
				new ProductDetailsLoadCallback(this));
	}

	/**
	 * 其他商品，每次6条
	 */
	private void loadOtherGoods() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("id", goodsId));
		params.add(new BasicNameValuePair("categoryid", categoryId));
		// The offset is the number of items already loaded. With 12 items shown, index=12 and
		// nums=6 ask for items 12 to 17, so the list must grow only by what the server returned,
		// or pages would repeat or be skipped.
		params.add(new BasicNameValuePair("index", String.valueOf(otherGoods.size())));
		params.add(new BasicNameValuePair("nums", "6"));
		RequestExecutor.fetchListAsync(new Handler(), params, URL_HEAD + ApiPaths.OTHER_GOODS_PATH,
				new ProductMoreLoadCallback(this));
	}

	@Override
	public void onLoadMore() {
		// No request is made, but finishLoading must still be called so the scroll view leaves its
		// loading state.
		if (type.equals(GoodsDetailPopup.EXCHANGE_TYPE)) {
			scrollView.finishLoading();
		} else {
			loadOtherGoods();
		}
	}

	/**
	 * 图片指示点，第一个为选中状态
	 */
	final void addPageDots() {
		// Old dots are cleared so that repeated calls do not stack extra dots.
		dotsLayout.removeAllViews();
		pageDots = new ImageView[imageUrls.length];
		for (int i = 0; i < pageDots.length; i++) {
			pageDots[i] = new ImageView(currentActivity);
			// Each dot is 20x20 pixels with 5-pixel side margins.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
			params.setMargins(5, 0, 5, 0);
			pageDots[i].setLayoutParams(params);
			pageDots[i].setBackgroundResource(i == 0 ? R.drawable.play_page_selected : R.drawable.play_page_unselected);
			dotsLayout.addView(pageDots[i]);
		}
	}

	/**
	 * 显示商品详情（图文）
	 */
	final void showDetailFragment() {
		Bundle args = new Bundle();
		args.putString(ShangpinDetailsFragment.ARG_GOOD_URL, detailUrl);
		Fragment fragment = new ShangpinDetailsFragment();
		fragment.setArguments(args);
		showFragment(fragment);
		// Recording the tab makes the next tap on detail open the full-page view instead of
		// rebuilding the fragment.
		shownTab = R.id.prodect_tab_detail;
	}

	/**
	 * 整页查看：体型对照（tx_url）或图文详情（good_url）
	 */
	private void openGoodsDetails(String type, String url) {
		Intent intent = new Intent(currentActivity, Goods_details.class);
		intent.putExtra(Goods_details.EXTRA_TYPE, type);
		intent.putExtra(Goods_details.EXTRA_IMAGE_URL, url);
		startActivity(intent);
	}

	private void showFragment(Fragment fragment) {
		// replace keeps only one tab fragment in the frame at a time.
		getFragmentManager().beginTransaction().replace(R.id.prodect_fragment_Frame, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prodect_shoucang_Image:
			// Without the saved login flag, a dialog offers to log in and no request is sent.
			if (!loginPrefs.getBoolean("login_zt", false)) {
				new AlertDialogBuilder2(currentActivity).build().setTitle("提示").setMessage("您还没有登录")
						.setPositiveButton("登录", new ProductLoginClickListener(this))
						.setNegativeButton("取消", null).setCanceledOnTouchOutside(false).show();
			} else {
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("uid", loginPrefs.getString("uid", "")));
				params.add(new BasicNameValuePair("gid", goodsId));
				// The request is chosen by the current state; the callbacks receive this activity.
				if (collectState == 1) {
					RequestExecutor.fetchListAsync(new Handler(), params, URL_HEAD + ApiPaths.CANCEL_COLLECT_PATH,
							new ProductFavoriteCancelCallback(this));
				} else {
					RequestExecutor.fetchListAsync(new Handler(), params, URL_HEAD + ADD_COLLECT_PATH,
							new ProductFavoriteAddCallback(this));
				}
			}
			break;
		case R.id.prodect_gouwu_Btn:
			if (!loginPrefs.getBoolean("login_zt", false)) {
				new AlertDialogBuilder2(currentActivity).build().setTitle("提示").setMessage("您还没有登录")
						.setPositiveButton("登录", new ProductLoginClickListener(this))
						.setNegativeButton("取消", null).setCanceledOnTouchOutside(false).show();
			} else {
				// The popup gets the prices as the text currently shown, not as numbers.
				GoodsDetailPopup popup = new GoodsDetailPopup(this, R.layout.goods_detail_popup, goodsId, categoryId,
						salePriceText.getText().toString(), originalPriceText.getText().toString(), type, orderId,
						ccid, biao);
				popup.setOnDismissListener(new PopupDismissListener(this, popup));
				popup.togglePopup(v);
			}
			break;
		case R.id.prodect_gouwuche_Tv:
			// 去购物车：打开者收到1后一并关闭
			setResult(1);
			HomepageActivity.selectTab("t3");
			finish();
			break;
		// "more" and the detail tab share this branch, so "more" also opens the full page once the
		// detail fragment is showing.
		case R.id.prodect_more_Tv:
		case R.id.prodect_tab_detail:
			// shanghuaLayout is made visible only from this branch.
			shanghuaLayout.setVisibility(View.VISIBLE);
			if (shownTab == R.id.prodect_tab_detail) {
				openGoodsDetails(Goods_details.TAG, detailUrl);
			} else {
				showDetailFragment();
			}
			break;
		case R.id.prodect_tab_size:
			// A second tap on the size tab opens the size chart full page; it does not rebuild the
			// fragment.
			if (shownTab == R.id.prodect_tab_size) {
				openGoodsDetails(Goods_details.TYPE_TX, pictureUrl);
				break;
			}
			shownTab = R.id.prodect_tab_size;
			Bundle args = new Bundle();
			args.putString(SizeDuizhaoFragment.ARG_TX_URL, pictureUrl);
			Fragment fragment = new SizeDuizhaoFragment();
			fragment.setArguments(args);
			showFragment(fragment);
			break;
		case R.id.prodect_tab_comment:
			// The comment tab has no full-page view, so each tap builds a new CommentFragment.
			shownTab = R.id.prodect_tab_comment;
			showFragment(CommentFragment.newInstance(goodsId));
			break;
		default:
			break;
		}
	}

	/**
	 * 同类/其他商品点击，打开该商品详情
	 */
	class GoodsItemClickListener implements AdapterView.OnItemClickListener {
		private final List<GoodsItem> goods;

		GoodsItemClickListener(List<GoodsItem> goods) {
			this.goods = goods;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Starts another instance of this screen on top of the current one.
			Intent intent = new Intent(currentActivity, ProdectDatails.class);
			intent.putExtra("id", goods.get(position).getId());
			intent.putExtra("categoryid", goods.get(position).getCategoryId());
			startActivity(intent);
		}
	}

	/**
	 * 商品图片轮播
	 */
	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same ImageView instance is reused for a given position. A view can have only one
			// parent, so destroyItem must remove it before it is added again.
			ImageView imageView = images.get(position);
			container.addView(imageView);
			// The URL entry is a relative path appended to the image host.
			ImageLoader.getInstance().displayImage("https://img.shop.example".concat(imageUrls[position]), imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
