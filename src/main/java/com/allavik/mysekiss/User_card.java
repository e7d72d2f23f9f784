/*
 * Shows the signed-in user's coupons in one list with four sections: discount coupons, special
 * coupons, exchange coupons and deduction coupons. On start an AsyncTask posts the stored uid to
 * the ticket list endpoint, parses the reply into a CouponBundle and, on the UI thread, either
 * warns about a frozen account, shows the empty view or installs a CardAdapter. The bundle kept in
 * ticketList is shared by the adapter and the click handler, and both map a flat row position to a
 * section by adding up the section sizes in the same order. Tapping an exchange or deduction row
 * opens a detail screen, and a result code of 1 from it closes this screen too.
 */
package com.allavik.mysekiss;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.allavik.base.BaseActivity;
import com.allavik.model.SpecialCoupon;
import com.allavik.model.DiscountCoupon;
import com.allavik.model.CouponBundle;
import com.allavik.model.CouponItem;
import com.allavik.model.DeductionCoupon;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.DensityUtils;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.RequestExecutor;
import com.allavik.utils.ResponseParser;
import com.jalvavel.our_view.AlertDialogBuilder2;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class User_card extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,AdapterView.OnItemClickListener{
	public static final String TAG = "User_card";
	public final static String TITLE_EXTRA = "titleText";
	/**
	 * Opened on the "islogin" preferences file in initViews; it supplies the uid sent with every
	 * request made here.
	 */
	SharedPreferences prefs;
	private ListView ticketListView;
	private TextView addCardButton;
	/**
	 * Starts as an empty bundle so onItemClick has an object to read before any load finishes; it
	 * is replaced only by a non-empty result.
	 */
	private CouponBundle ticketList;
	Dialog addCardDialog;
	/**
	 * Written by the background load and read by showTickets after it, so it holds the code of the
	 * most recent reply that had a body.
	 */
	private int errorCode;
	private CardAdapter adapter;
	private LinearLayout emptyView;
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_jilu);
		initViews();
	}	
	private void initViews(){
		// An absent uid falls back to an empty string rather than null, so the request pairs are
		// always built.
		prefs = this.getSharedPreferences("islogin",MODE_PRIVATE);
		titleView = (TextView) findViewById(R.id.text_card_title);
		Intent intent = getIntent();
		String titleText = intent.getStringExtra(TITLE_EXTRA);
		// With no title extra, or an empty one, the layout's own title text stays.
		if(titleText != null && !titleText.equals("")) {
			titleView.setText(titleText);
		}
		ticketList = new CouponBundle();
		ticketListView = (ListView) findViewById(R.id.ListView_card_item1);
		ticketListView.setOnItemClickListener(this);
		addCardButton = (TextView) findViewById(R.id.add_card);
		addCardButton.setOnClickListener(this);
		emptyView = (LinearLayout) findViewById(R.id.card_nodata_Linear);
		// The list view and empty view are assigned above this call because onPostExecute writes
		// to them; the second argument is not read by loadTickets.
		new TicketLoadTask().execute("https://api.coupons.example/v1.0.1/front/".concat("ticket/tik-list.php"),"2");
		// The add-card dialog is built once here and reused on every click of the add button, so
		// typed text persists between openings.
		addCardDialog = new Dialog(currentActivity,R.style.AlertDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(currentActivity);
		View view = inflater.inflate(R.layout.user_addcard_dialog, null);
		Button confirmBtn = (Button)view.findViewById(R.id.Btn_confirm);
		EditText editText = (EditText)view.findViewById(R.id.Edit_cardId);
		confirmBtn.setOnClickListener(new ConfirmInputListener(this,editText));
		// Three quarters of the stored screen width, e.g. 1080 px gives a minimum of 810 px.
		view.setMinimumWidth(ApiPaths.screenWidth * 3 / 4);
		addCardDialog.setContentView(view);
		findViewById(R.id.back_ImageView).setOnClickListener(new CardBackClickListener(this));
	}
	/**
	 * The ViewPager callbacks are empty; nothing here reacts to page changes.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
	}
	
	/**
	 * Network work runs in doInBackground and all view changes in onPostExecute, which Android
	 * calls on the main thread.
	 */
	class TicketLoadTask extends AsyncTask<String,Integer,CouponBundle>{
		final User_card activity = User_card.this;

		@Override
		protected CouponBundle doInBackground(String... params) {
			return loadTickets(params);
		}

		@Override
		protected void onPostExecute(CouponBundle result) {
			showTickets(result);
			super.onPostExecute(result);
		}

		// params[0] is the request url
		protected CouponBundle loadTickets(String... params) {
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			// The server identifies the user only by this uid value.
			pairs.add(new BasicNameValuePair("uid",prefs.getString("uid","")));
			String jsonString = HttpUtils.request(params[0], pairs);
			CouponBundle bundle = null;
			// A null or empty reply leaves the bundle null, so showTickets changes nothing and the
			// empty view keeps its layout visibility.
			if(jsonString != null && !jsonString.equals("")){
				Log.e(TAG, jsonString);
				bundle = ResponseParser.parseCouponBundle(jsonString);
				// The status code is read from the same JSON as the coupons, so a frozen account
				// can still yield a non-null bundle.
				errorCode = ResponseParser.parseLoginResult(jsonString).getCode();
			}
			return bundle;
		}
		
		protected void showTickets(CouponBundle result){
			if(result != null){
				// 7001: the account has been frozen
				if(errorCode == 7001) {
					// The dialog is not cancelable, so the user can leave it only through its
					// positive button.
					new AlertDialogBuilder2(currentActivity).builder().setTitle("提示").setMsg("该用户已被冻结，无法登录。如有问题请联系我们。").setPositiveButton("确定", new TicketLoadLogoutClickListener(this)).setCancelable(false).show();
				} else {
					// The empty view is shown only when all four sections are empty, e.g. sizes 0,
					// 0, 0, 0.
					if((result.getCoupons().size()+result.getSpecialCoupons().size()+result.getExchangeCoupons().size()+result.getDeductionCoupons().size()) == 0){
						emptyView.setVisibility(View.VISIBLE);					
					}else{					
						ticketList = result;
						// The adapter copies the four section sizes now; a later load builds a new
						// adapter instead of updating this one.
						adapter = new CardAdapter(result.getCoupons().size(),result.getSpecialCoupons().size(),result.getExchangeCoupons().size(),result.getDeductionCoupons().size());
						ticketListView.setAdapter(adapter);
						emptyView.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	/**
	 * Sends the uid and card id to the card lookup endpoint; the Handler is created on the calling
	 * thread so the callback can be delivered there.
	 */
	final void fetchCardDetail(String cardId){
		String url = "https://api.coupons.example/v1.0.1/front/".concat("ticket/getCard.php"); 
		List<BasicNameValuePair> bodyList = new ArrayList<BasicNameValuePair>();
		bodyList.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
		bodyList.add(new BasicNameValuePair("cardid", cardId));
		RequestExecutor.fetchListAsync(new Handler(), bodyList,url,new UserCardCallback(this));
	}

	@Override
	public void onClick(View v) {
		addCardDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int couponCount,specialCount,exchangeCount;
		// Missing lists count as zero so the section boundaries below stay correct.
		if(ticketList.getCoupons() == null){
			couponCount = 0;
		}else{
			couponCount = ticketList.getCoupons().size();
		}
		if(ticketList.getSpecialCoupons() == null){
			specialCount = 0;
		}else{
			specialCount = ticketList.getSpecialCoupons().size();
		}
		if(ticketList.getExchangeCoupons() == null){
			exchangeCount = 0;
		}else{
			exchangeCount = ticketList.getExchangeCoupons().size();
		}
		// rows are ordered: coupons, special coupons, exchange coupons, deduction coupons
		if((position >= (couponCount+specialCount)) && (position < (couponCount+specialCount+exchangeCount))){
			Intent intent = new Intent(currentActivity,CardDikouquanDetailActivity.class);
			intent.putExtra("arg_substitute_gids",ticketList.getExchangeCoupons().get(position - (couponCount+specialCount)).getSubstituteGids());
			// Exchange rows pass type 1 and card_type true in addition to the gids; deduction rows
			// pass only the gids.
			intent.putExtra("type",1);
			intent.putExtra("card_type", true);
			startActivityForResult(intent,0);
		}else if(position >= (couponCount+specialCount+exchangeCount)){
			Intent intent = new Intent(currentActivity,CardDikouquanDetailActivity.class);
			intent.putExtra("arg_substitute_gids", ticketList.getDeductionCoupons().get((position - couponCount - specialCount -exchangeCount)).getSubstituteGids());
			startActivityForResult(intent,0);
		}
	}
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is used for both detail screens, so a result of 1 from either one closes
		// this list.
		if(requestCode == 0 && resultCode == 1) {
			finish();
		}
		  super.onActivityResult(requestCode, resultCode, data);
	 }
	 
	/**
	 * Renders the four sections back to back, picking a row layout and a holder type from the
	 * position range.
	 */
	private class CardAdapter extends BaseAdapter{

		private int couponCount,specialCount,exchangeCount,deductionCount;
		private CardAdapter(int couponCount,int specialCount,int exchangeCount,int deductionCount){
			this.couponCount = couponCount;
			this.specialCount = specialCount;
			this.exchangeCount = exchangeCount;
			this.deductionCount = deductionCount;
		}
		@Override
		public int getCount() {
			// E.g. 2 + 1 + 3 + 4 gives 10 rows; onItemClick uses the same section order.
			return couponCount + specialCount + exchangeCount +deductionCount;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(position < couponCount){
				CouponHolder holder;
				// A recycled view is reused only if its tag is the holder for this section,
				// otherwise a new row is inflated, because rows from different sections have
				// different layouts.
				if(convertView == null || !(convertView.getTag() instanceof CouponHolder)){
					holder = new CouponHolder();
					convertView = LayoutInflater.from(currentActivity).inflate(R.layout.listview_item_coupons, parent, false);
					holder.hintView = (TextView) convertView.findViewById(R.id.Tv_coupons1);
					holder.valueView = (TextView) convertView.findViewById(R.id.Tv_coupons_num);
					holder.unitView = (TextView) convertView.findViewById(R.id.Tv_coupons_unit);
					holder.descView = (TextView) convertView.findViewById(R.id.desp_coupons);
					holder.labelView = (TextView) convertView.findViewById(R.id.coupons_tv);
					holder.typeView = (TextView) convertView.findViewById(R.id.coupons_type);
					holder.timeoutView = (TextView) convertView.findViewById(R.id.coupons_timeout);
					holder.dianView = (TextView) convertView.findViewById(R.id.Text_dian_itemCoupons);
					holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.Linear_couponsItem1);
					convertView.setTag(holder);
				}else{
					holder = (CouponHolder) convertView.getTag();
				}
				DiscountCoupon coupon = ticketList.getCoupons().get(position);
				// Only the first coupon row shows the section label and dot; later rows hide them
				// and fix the item layout at 10 dp high.
				if(position == 0){
					LayoutParams params = (LayoutParams) holder.typeView.getLayoutParams();
					params.width = LayoutParams.WRAP_CONTENT;
					params.height = LayoutParams.WRAP_CONTENT;
					holder.typeView.setLayoutParams(params);
					holder.dianView.setVisibility(View.VISIBLE);
					holder.typeView.setVisibility(View.VISIBLE);
				}else{
					LayoutParams itemParams = (LayoutParams) holder.itemLayout.getLayoutParams();
					itemParams.width = LayoutParams.MATCH_PARENT;
					itemParams.height = DensityUtils.dipToPx(currentActivity, 10.0f);
					holder.itemLayout.setLayoutParams(itemParams);
					holder.dianView.setVisibility(View.GONE);
					holder.typeView.setVisibility(View.GONE);
				}
				// Type 1 is shown as a discount rate scaled by ten, e.g. 0.8 becomes 8.0 and then
				// "8"; every other type shows the plain value with the currency unit.
				if(coupon.getType() == 1){
					holder.hintView.setText(R.string.zhekou_hint);
					String numberString = String.valueOf(coupon.getValue()*10.0);
					// Drops a trailing ".0" so whole numbers show without decimals, e.g. a value
					// printed as 20.0 shows 20.
					numberString = numberString.endsWith(".0") ? numberString.replace(".0", "") : numberString;
					holder.valueView.setText(numberString);
					holder.unitView.setText(R.string.zhe);
				}else{
					holder.hintView.setText(R.string.xianjin_hint);
					String numberString = String.valueOf(coupon.getValue());
					numberString = numberString.endsWith(".0") ? numberString.replace(".0", "") : numberString;
					holder.valueView.setText(numberString);
					holder.unitView.setText(R.string.yuan);
				}
				// An expire time of "0" means no expiry and shows the permanent-validity text.
				if(coupon.getExpireTime().equals("0")){
					holder.timeoutView.setText("永久有效");
				}else{
					// expire time is in seconds, append "000" for milliseconds
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					// The server gives seconds, so appending "000" turns e.g. "1500000000" into
					// 1500000000000 ms; a non-numeric value makes Long.valueOf throw.
					String expireDate = sdf.format(new Date(Long.valueOf(coupon.getExpireTime()+"000").longValue()));
					holder.timeoutView.setText("有效期至："+expireDate);
				}
				holder.descView.setText(coupon.getDescription());
				holder.labelView.setVisibility(View.GONE);
			}
			else if(position < couponCount+specialCount){
				SpecialHolder holder;
				if(convertView == null || !(convertView.getTag() instanceof SpecialHolder)){
					holder = new SpecialHolder();
					convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listview_item_tehuiquan, parent, false);
					holder.descView = (TextView) convertView.findViewById(R.id.Tv_desp_tehuiquanItem);
					holder.subDescView = (TextView) convertView.findViewById(R.id.Tv_desp_1_tehuiquanItem);
					holder.timeoutView = (TextView) convertView.findViewById(R.id.Tv_timeout_tehuiquanItem);
					holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.Linear_tehuiquanTitle);
					holder.dianView = (TextView) convertView.findViewById(R.id.Text_dian);
					holder.specialView = (TextView) convertView.findViewById(R.id.Text_tehuiquan);
					convertView.setTag(holder);
				}else{
					holder = (SpecialHolder) convertView.getTag();
				}
				// Special coupons are indexed from the end of the coupon section, so row
				// couponCount maps to index 0.
				SpecialCoupon specialCoupon = ticketList.getSpecialCoupons().get(position - couponCount);
				holder.descView.setText(specialCoupon.getDescription());
				holder.subDescView.setText(specialCoupon.getSubDescription());
				// The first special row carries the section label and dot, matching how the coupon
				// section marks its first row.
				if(position == couponCount){
					LayoutParams params = (LayoutParams) holder.specialView.getLayoutParams();
					params.width = LayoutParams.WRAP_CONTENT;
					params.height = LayoutParams.WRAP_CONTENT;
					holder.specialView.setLayoutParams(params);
					holder.dianView.setVisibility(View.VISIBLE);
					holder.specialView.setVisibility(View.VISIBLE);
				}else{
					LayoutParams titleParams = (LayoutParams) holder.titleLayout.getLayoutParams();
					titleParams.width = LayoutParams.MATCH_PARENT;
					titleParams.height = DensityUtils.dipToPx(currentActivity, 10.0f);
					holder.titleLayout.setLayoutParams(titleParams);
					holder.dianView.setVisibility(View.GONE);
					holder.specialView.setVisibility(View.GONE);
				}
				// Only special, exchange and deduction rows with a real expire time set the text;
				// for "0" the view keeps whatever text it already had.
				if(!specialCoupon.getExpireTime().equals("0")){
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String expireDate = sdf.format(new Date(Long.valueOf(specialCoupon.getExpireTime()+"000").longValue()));
					holder.timeoutView.setText("有效期至："+expireDate);
				}
			}
			else if(position < couponCount+specialCount+exchangeCount){
				ExchangeHolder holder;
				if(convertView == null || !(convertView.getTag() instanceof ExchangeHolder)){
					holder = new ExchangeHolder();
					convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listview_item_exchange, parent, false);
					holder.descView = (TextView) convertView.findViewById(R.id.exchange_desp_Tv);
					holder.timeoutView = (TextView) convertView.findViewById(R.id.timeout_exchange);
					holder.useView  = (TextView) convertView.findViewById(R.id.use_exchange_tv);
					// The size and label of the use view are set only when the row is first
					// inflated, since recycled exchange rows already carry them.
					LayoutParams params = (LayoutParams) holder.useView.getLayoutParams();
					params.width = DensityUtils.dipToPx(currentActivity, 60.0f);
					params.height = DensityUtils.dipToPx(currentActivity, 25.0f);
					holder.useView.setLayoutParams(params);
					holder.useView.setText("查看");
					convertView.setTag(holder);
				}else{
					holder = (ExchangeHolder) convertView.getTag();
				}
				// Subtracting both earlier section sizes gives the exchange list index, matching
				// the mapping in onItemClick.
				CouponItem couponItem = ticketList.getExchangeCoupons().get(position - (couponCount+specialCount));
				holder.descView.setText(couponItem.getDescription());
				if (!couponItem.getExpireTime().equals("0")) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String expireDate = sdf.format(new Date(Long.valueOf(couponItem.getExpireTime() + "000").longValue()));
					holder.timeoutView.setText("有效期至：" + expireDate);
				}
			}else {
				// Every position past the first three sections is a deduction row, so getCount
				// must not exceed the four sizes added together.
				DikouquanHolder holder;
				if(convertView == null || !(convertView.getTag() instanceof DikouquanHolder)){
					holder = new DikouquanHolder();
					convertView = LayoutInflater.from(currentActivity).inflate(R.layout.listview_item_carddikouquan, parent, false);
					holder.descView = (TextView) convertView.findViewById(R.id.dikouquan_desp_Tv);
					holder.timeoutView = (TextView) convertView.findViewById(R.id.timeout_dikouquan);
					convertView.setTag(holder);
				}else{
					holder = (DikouquanHolder) convertView.getTag();
				}
				DeductionCoupon deductionCoupon = ticketList.getDeductionCoupons().get(position - (couponCount+specialCount+exchangeCount));
				holder.descView.setText(deductionCoupon.getDescription());
				if(!deductionCoupon.getExpireTime().equals("0")){
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String expireDate = sdf.format(new Date(Long.valueOf(deductionCoupon.getExpireTime()+"000").longValue()));
					holder.timeoutView.setText("有效期至："+expireDate);
				}
			}
			return convertView;
		}
		/**
		 * Each holder caches the views of one row layout so findViewById runs only when a row is
		 * inflated.
		 */
		class CouponHolder{
			TextView hintView,valueView,unitView,descView,labelView,typeView,timeoutView,dianView;
			LinearLayout itemLayout;
		}
		class SpecialHolder{
			TextView specialView,descView,subDescView,timeoutView,dianView;
			LinearLayout titleLayout;
		}
		class ExchangeHolder{
			TextView descView,timeoutView,useView;
		}
		class DikouquanHolder{
			TextView descView,timeoutView;
		}
	}
}
