/*
 * Lists discount and cash coupons for the order id passed in the intent. onCreate hides the window
 * title and sets up the title bar, then initViews reads the order id and the login preferences. It
 * attaches the adapter to an empty list and requests coupons once, with CouponsListCallback
 * receiving this activity and the use type. The adapter formats each DiscountCoupon's value, unit,
 * expiry and used state, and gives the status label a CouponUseClickListener for that coupon.
 */
package com.allavik.mysekiss;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allavik.base.BaseActivity;
import com.allavik.model.DiscountCoupon;
import com.allavik.utils.RequestExecutor;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CouponsActivity extends BaseActivity
{
	public static final String TAG = "CouponsActivity";

	public static final int DEFAULT_MODE = 2;
	public static final String EXTRA_ORDER_ID = "order_id";

	private ListView couponList;

	List<DiscountCoupon> coupons;
	CouponListAdapter adapter;

	SharedPreferences loginPrefs;

	String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coupons);

		initTitleBar("现金券");

		initViews();
	}

	private void initViews()
	{
		// The preferences and orderId must both be set before loadCoupons runs, because that
		// method reads them.
		loginPrefs = getSharedPreferences("islogin", MODE_PRIVATE);
		orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
		coupons = new ArrayList<DiscountCoupon>();
		couponList = (ListView) findViewById(R.id.ListView_coupons);
		adapter = new CouponListAdapter();
		couponList.setAdapter(adapter);

		// The first load sends an empty coupon id and an empty use type.
		loadCoupons(orderId, "", "");
	}

	/**
	 * Posts the order id, the stored uid (empty if none), the coupon id and the use type under the
	 * key "whether". Only useType is passed on to the callback, together with this activity.
	 */
	final void loadCoupons(String orderId, String couponId, String useType)
	{
		String url = "https://api.storefront.example/v1.0.1/front/".concat("order/coupon-list.php");
		List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();
		requestParams.add(new BasicNameValuePair("orderid", orderId));
		requestParams.add(new BasicNameValuePair("uid", loginPrefs.getString("uid", "")));
		requestParams.add(new BasicNameValuePair("couponid", couponId));
		requestParams.add(new BasicNameValuePair("whether", useType));

		RequestExecutor.fetchListAsync(new Handler(), requestParams, url, new CouponsListCallback(this, useType));
	}

	class CouponListAdapter extends BaseAdapter
	{
		final CouponsActivity activity = CouponsActivity.this;

		@Override
		public int getCount()
		{
			// A null list counts as zero rows.
			return coupons == null ? 0 : coupons.size();
		}

		@Override
		public Object getItem(int position)
		{
			return coupons.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			CouponViewHolder holder;
			if (convertView == null)
			{
				holder = new CouponViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.listview_item_coupons, null);
				holder.titleText = (TextView) convertView.findViewById(R.id.Tv_coupons1);
				holder.valueText = (TextView) convertView
						.findViewById(R.id.Tv_coupons_num);
				holder.unitText = (TextView) convertView
						.findViewById(R.id.Tv_coupons_unit);
				holder.descText = (TextView) convertView.findViewById(R.id.desp_coupons);
				holder.statusText = (TextView) convertView.findViewById(R.id.coupons_tv);
				holder.typeText = (TextView) convertView.findViewById(R.id.coupons_type);
				holder.timeoutText = (TextView) convertView
						.findViewById(R.id.coupons_timeout);
				holder.itemLayout = (LinearLayout) convertView
						.findViewById(R.id.Linear_couponsItem1);
				// The item layout is hidden only when the row is inflated. No bind changes it, so
				// it also stays hidden on recycled rows.
				holder.itemLayout.setVisibility(View.GONE);
				convertView.setTag(holder);
			}
			else
			{
				holder = (CouponViewHolder) convertView.getTag();
			}

			DiscountCoupon coupon = coupons.get(position);
			// 类型1为折扣券
			if (coupon.getType() == 1)
			{
				// Type 1, a discount coupon, gets the zhekou_hint title and the zhe unit.
				holder.titleText.setText(R.string.zhekou_hint);

				// Discount values are multiplied by ten before display. For example, 0.8 becomes
				// "8.0", and dropping the trailing ".0" shows "8".
				String value = String.valueOf(coupon.getValue() * 10.0);
				if (value.endsWith(".0"))
					value = value.replace(".0", "");
				holder.valueText.setText(value);

				holder.unitText.setText(R.string.zhe);
			}
			else
			{
				holder.titleText.setText(R.string.xianjin_hint);

				// Cash values are shown as they are, minus a trailing ".0", so 20.0 shows as "20".
				String value = String.valueOf(coupon.getValue());
				if (value.endsWith(".0"))
					value = value.replace(".0", "");
				holder.valueText.setText(value);

				holder.unitText.setText(R.string.yuan);
			}
			// A timeout of "0" shows the permanent-validity text. Any other value is read as
			// seconds and turned into milliseconds by appending "000" to the string before
			// parsing, so "1500" becomes 1500000 ms, which is then formatted as yyyy-MM-dd.
			if (coupon.getTimeout().equals("0"))
			{
				holder.timeoutText.setText("永久有效");
			}
			else
			{
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String timeout = format.format(new Date(Long.valueOf(coupon.getTimeout()
						+ "000")));
				holder.timeoutText.setText("有效期至：" + timeout);
			}
			holder.descText.setText(coupon.getDesc());
			// Use status 0 shows the shiyong label with a red border and the base colour. Any
			// other status shows yes_shiyong in black.
			if (coupon.getUseStatus() == 0)
			{
				holder.statusText.setText(R.string.shiyong);
				holder.statusText.setBackgroundResource(R.drawable.dingdan_red_border);
				holder.statusText.setTextColor(getResources().getColor(R.color.basecolor));
			}
			else
			{
				holder.statusText.setText(R.string.yes_shiyong);
				holder.statusText.setBackgroundResource(R.drawable.dingdan_black_border);
				holder.statusText.setTextColor(getResources().getColor(R.color.black));
			}
			if (coupon.getType() == 1)
			{
				holder.typeText.setText(R.string.zhekouquan);
			}
			else
			{
				holder.typeText.setText(R.string.xianjinquan);
			}
			// A new listener is made on every bind so that a recycled row acts on the coupon it
			// now shows.
			holder.statusText.setOnClickListener(new CouponUseClickListener(this, coupon));
			return convertView;
		}

		class CouponViewHolder
		{
			TextView titleText, valueText, unitText, descText, typeText,
					timeoutText, statusText;
			LinearLayout itemLayout;
		}

	}

}
