/*
 * Shows a goods-detail popup with size and color grids, a quantity stepper and a stock count, used
 * both for buying and for picking goods in an exchange. The constructor sizes the window,
 * registers StockReceiver for the KUCUN action and requests the colors and sizes that
 * ColorSizeCallback loads into the grids. Broadcasts then set the stock text, the image and the
 * goods id, and may start StockLoadTask to rebuild the in-stock size list. Confirm sends that
 * goods id through addToCart or submitExchange, depending on the popup type.
 */
package com.jalvavel.our_view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.adapter.ColorGridAdapter;
import com.allavik.adapter.SizeGridAdapter;
import com.allavik.model.ShopAddress;
import com.allavik.model.SizeItem;
import com.allavik.mysekiss.R;
import com.allavik.utils.DensityUtils;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.RequestExecutor;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

// 大的商品详情,及兑换商品的详情
public class GoodsDetailPopup extends PopupWindow implements View.OnClickListener{

	Activity mContext;
	
	SharedPreferences loginPrefs;
	private DisplayImageOptions mImageOption;
	private ImageLoadingListener mImageListener;
	private Button addToCart, butBudan, butJiajian;
	
	GridView mainSizeGrid, colorGrid;
	private ImageView imgclose,imgviewshangpic;	
	SizeGridAdapter adapter;
	/**
	 * allItems holds every size from the color-size reply. selectedItems is the list the size
	 * adapter displays, so once the adapter exists it is changed in place rather than reassigned.
	 */
	List<SizeItem> allItems,  selectedItems;
	
	private TextView tvzongshuliang, numTv, tvshoucangshoujiaprice, tvshoucangyuanjiaprice;
	/**
	 * Goods id sent with cart and exchange requests. StockReceiver sets it, clears it to an empty
	 * string when a broadcast has no data, and it stays null until the first broadcast.
	 */
	private String id;
	private String productId;
	private StockReceiver stockReceiver;
	
	public static final String DETAILS_TYPE = "ProdectDatails";// 购买商品的类型,
	public static final String EXCHANGE_TYPE = "ProdectDatails_exchange";// 兑换商品的类型
	private String orderId, colorId, flagTag;
	private String popupType;

	public GoodsDetailPopup(Activity context, int layoutId, String productId, String categoryId, String price,
			String shoucangoldstringgoodvalue, String type, String orderID, String color_ID, String biao_shi) {
		this.mContext = context;
		this.productId = productId;
		this.popupType = type;
		this.orderId = orderID;
		this.colorId = color_ID;
		this.flagTag = biao_shi;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(layoutId, null);
		// The popup spans the full screen width and 58 percent of the height, in integer math: a
		// 1920-pixel screen gives 1920*58/100 = 1113.
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();

		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽度
		this.setWidth(w);
		// 设置弹出窗体的高度
		this.setHeight(h * 58 / 100);

		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener
		this.setBackgroundDrawable(dw);

		// The views must exist before the prices are set and before ColorSizeCallback can reach
		// the grids.
		initViews(view);
		initImageLoader();
		stockReceiver = new StockReceiver();
		// Only releaseReceiver unregisters this receiver. It leaves stockReceiver null, which
		// togglePopup checks before registering a new one.
		mContext.registerReceiver(stockReceiver, new IntentFilter("KUCUN"));
		
		loadColorSizes(productId, categoryId);
		tvshoucangshoujiaprice.setText(shoucangoldstringgoodvalue);
		tvshoucangyuanjiaprice.setText(price);
		
		// This runs after initViews because setOnClickListener makes a button clickable again. In
		// exchange mode the quantity buttons stop taking clicks.
		if(type !=null&&type.equals(EXCHANGE_TYPE)){
    		butBudan.setClickable(false);
    		butJiajian.setClickable(false);
    	}
	}

	// 显示或隐藏popupWindow
	public void togglePopup(View v){
		// Showing the popup dims the activity to 60 percent alpha and hiding it restores full
		// alpha. The change takes effect only when the attributes are set back at the end.
		WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
		if(!this.isShowing()){			
			if (null == stockReceiver) {
				stockReceiver = new StockReceiver();
				mContext.registerReceiver(stockReceiver, new IntentFilter("KUCUN"));
			}
			this.showAsDropDown(v, v.getLayoutParams().width, -DensityUtils.dpToPx(mContext, 45));
			params.alpha = 0.6f;			
		}else{			
			this.dismiss();
			params.alpha = 1f;
		}	
		mContext.getWindow().setAttributes(params);
	}
	
	public void dismissPopup(){
		WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
		this.dismiss();
		params.alpha = 1f;
		mContext.getWindow().setAttributes(params);
		releaseReceiver();
	}

	private void initViews(View view) {
		loginPrefs =mContext.getSharedPreferences("islogin", Activity.MODE_PRIVATE);

		addToCart = (Button) view.findViewById(R.id.confirm_gouwu);
		addToCart.setOnClickListener(this);
		butJiajian = (Button) view.findViewById(R.id.jia_Btn);
		butJiajian.setOnClickListener(this);
		butBudan = (Button) view.findViewById(R.id.jian_Btn);
		butBudan.setOnClickListener(this);
		imgclose = (ImageView) view.findViewById(R.id.close_Image);
		imgclose.setOnClickListener(this);
		mainSizeGrid = (GridView) view.findViewById(R.id.GV_Size);
		colorGrid = (GridView) view.findViewById(R.id.GV_Color);
		tvzongshuliang = (TextView) view.findViewById(R.id.kucun_Tv);
		numTv = (TextView) view.findViewById(R.id.num_Tv);
		imgviewshangpic =(ImageView) view.findViewById(R.id.colorImage);
		tvshoucangshoujiaprice=(TextView) view.findViewById(R.id.yuanjiaTv);
		tvshoucangyuanjiaprice = (TextView) view.findViewById(R.id.shoujiaTv);
		
	}
	private void loadColorSizes(String productId, String categoryId){
		allItems = new ArrayList<SizeItem>();
		selectedItems = new ArrayList<SizeItem>();

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("id", productId));
		params.add(new BasicNameValuePair("categoryid", categoryId));
		// The Handler is created on the calling thread. The reply goes to ColorSizeCallback, which
		// replaces allItems and builds the adapter over selectedItems.
		RequestExecutor.fetchListAsync(new Handler(), params, "https://api.shop.example/v1.0.1/front/goods/color-size.php", new ColorSizeCallback(this));
	}
	/**
	 * 添加到购物车
	 */
	private void addToCart(String num){
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// An absent uid is sent as an empty string. gid is whatever StockReceiver last stored.
		params.add(new BasicNameValuePair("uid", loginPrefs.getString("uid", "")));
		params.add(new BasicNameValuePair("gid", id));
		params.add(new BasicNameValuePair("num", num + ""));
		RequestExecutor.fetchListAsync(new Handler(), params, "https://api.shop.example/v1.0.1/front/cart/addgoods.php", new AddCartCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jian_Btn://增减商品数量
		case R.id.jia_Btn:
			int kongshuliang = Integer.parseInt(numTv.getText().toString().trim());

			// A new count is kept only within 1 to 5. From 5, a plus gives 6 and only shows a
			// toast; from 1, a minus gives 0 and is silently dropped.
			if (v.getId() == R.id.jia_Btn) {
				kongshuliang += 1;
			} else {
				kongshuliang -= 1;
			}
			// 数量不能小于1
			if (kongshuliang < 1) {
			} else if (kongshuliang > 5) {
				
				ToastUtils.show(mContext.getApplicationContext(),"同件商品一次购买不可超过5件");
			} else {
				numTv.setText(String.valueOf(kongshuliang));
			}
			break;
		case R.id.confirm_gouwu:
			//加入购物车
			if(this.isShowing()){
				// Exchange popups submit the chosen goods to the order. All other popups add the
				// displayed quantity to the cart.
				if(popupType !=null && popupType.equals(EXCHANGE_TYPE)){
					submitExchange();
				}else{
					addToCart(numTv.getText().toString().trim());
				}
				
				WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
				this.dismiss();	
				params.alpha = 1f;
				mContext.getWindow().setAttributes(params);
			}
			// This runs even when the popup was not showing, so every confirm tap releases the
			// receiver.
			releaseReceiver();
			break;
		case R.id.close_Image:
			dismissPopup();			
			// dismissPopup has already released the receiver, so this second call finds null and
			// does nothing.
			releaseReceiver();
			break;
		default:
			break;
		}
	}
	// 確定兌換或換送的商品
	private void submitExchange() {
		Handler handler = new Handler();
		String addstata_zt = "order/addgoods.php";
		final String urladdinfo = "https://api.shop.example/v1.0.1/front/" + addstata_zt;
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		Log.e("ProdectDatails","orderId:"+orderId+"gid:"+id+ "ccid:"+colorId +"biaoshi:"+flagTag);
		// Sends the order id, the goods id from StockReceiver, and the color id and flag given to
		// the constructor. ExchangeCallback finishes the activity on success.
		pairs.add(new BasicNameValuePair("orderid", orderId));
		pairs.add(new BasicNameValuePair("gid", id));
		pairs.add(new BasicNameValuePair("ccid", colorId));
		pairs.add(new BasicNameValuePair("biaoshi", flagTag));
		RequestExecutor.fetchListAsync(handler, pairs, urladdinfo, new ExchangeCallback(this));
	}
	private void initImageLoader() {
		mImageListener = new ViewUtils.FadeInImageListener();
		// Images are cached on disk only and decoded as RGB_565, which uses two bytes per pixel
		// instead of the four of ARGB_8888.
		mImageOption = new DisplayImageOptions.Builder()
            .cacheInMemory(false).cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	/**
	 * 指定尺码的库存检索并且set到adapter
	 * 
	 */
	private class StockLoadTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			return fetchStock(params);
		}
		@Override
		protected void onPostExecute(String data) {
			applyStock(data);
		}
		
		/**
		 * 获取库存
		 */
		protected String fetchStock(String... params){			
	        String response = null;
	        // With null params no request is made and null is returned, which applyStock treats as
	        // a failed lookup.
	        if(params != null) {            
	        	List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
	        	pairs.add(new BasicNameValuePair("c_id", params[0]));
	        	pairs.add(new BasicNameValuePair("goods_id", params[1]));
	        	response = HttpUtils.postForm("https://api.shop.example/v1.0.1/front/goods/total.php", pairs);
	        }	       
			return response;
		}
		
		/**
		 * 用库存结果刷新有货的尺码列表
		 */
		protected void applyStock(String data){	
			// Runs on the main thread after the request. A null reply keeps the previous list but
			// still refreshes the adapter.
			if(data != null){
				selectedItems.clear();
				List<ShopAddress> listShops = ResponseParser.parseStockList(data);
	    		if(listShops.size() > 0){
	    			for(int i=0; i<listShops.size(); i++){
	    				for (int j = 0; j < allItems.size(); j++) {
	    					// Each stock entry is matched to a size by size id and kept only when
	    					// its stock string is not "0". For example, with sizes S (id 1) and M
	    					// (id 2) and stock entries {2, "3"} and {1, "0"}, the list becomes
	    					// just M with stock 3.
	    					if(allItems.get(j).getSizeId().equals(listShops.get(i).getSizeId())){
	    						if(!listShops.get(i).getStock().equals("0")){
	    							String total = listShops.get(i).getStock();
	    							SizeItem item = new SizeItem();
	        						item.setStock(total);
	        						item.setId(listShops.get(i).getId());
	        						item.setSizeId(allItems.get(j).getSizeId());
	        						item.setSizeName(allItems.get(j).getSizeName());
	        						selectedItems.add(item);
	    						}
	    					}    					
	    				}
	    			}	    			
	    		}
			}	
    		adapter.notifyDataSetChanged();
		}
	}

	/**
	 * With isdata set, the receiver shows the sent total and stores goodid, or shows 0 when no
	 * total is sent. Without isdata, it starts a stock lookup for the default color, shows 0 and
	 * clears the goods id.
	 */
	public class StockReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				boolean isdata = intent.getBooleanExtra("isdata", false);
				if (isdata) {
					if (intent.getStringExtra("total") != null) {
						tvzongshuliang.setText("库存 " + intent.getStringExtra("total"));
						id = intent.getStringExtra("goodid");
					} else {
						tvzongshuliang.setText("库存 " + "0");
					}
				} else {
					// The lookup runs asynchronously and only rebuilds the size list, so the 0
					// shown next stays until a later broadcast changes it.
					new StockLoadTask().execute(ColorGridAdapter.defaultValue, productId);
					tvzongshuliang.setText("库存 " + "0");
					id = "";
				}
				if (intent.getStringExtra("ImageURL") != null) {
					// The broadcast's image path is appended to a fixed image host and loaded with
					// the options from initImageLoader.
					ImageLoader.getInstance().displayImage("https://img.shop.example" + intent.getStringExtra("ImageURL"), imgviewshangpic,mImageOption,mImageListener);
				}
			}
		}
	}

	/**
	 * The null check makes repeated calls harmless, since unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	private void releaseReceiver(){
		if(null != stockReceiver){
			mContext.unregisterReceiver(stockReceiver);
			stockReceiver = null;
		}
		System.gc();
	}
	
}
