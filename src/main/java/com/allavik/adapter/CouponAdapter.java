/*
 * Lists DeductionCoupon entries, each with a description, an expiry date and a use button styled
 * by the coupon's use state. Button taps go to CouponClickListener, which either opens a screen to
 * apply the coupon or asks for confirmation. deductCoupon sends the order and card to the server
 * and passes the reply to DeductionResultHandler. orderId is fixed at construction and shared by
 * every row.
 */
package com.allavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allavik.model.DeductionCoupon;
import com.allavik.mysekiss.R;
import com.allavik.utils.RequestExecutor;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CouponAdapter extends BaseAdapter {
	/**
	 * An Activity, not a plain Context, because CouponClickListener calls startActivityForResult
	 * on it.
	 */
	Activity activity;
	List<DeductionCoupon> coupons;
	String orderId;
	SharedPreferences prefs;

	public CouponAdapter(List<DeductionCoupon> coupons, Activity activity,
			String orderId) {
		this.activity = activity;
		this.coupons = coupons;
		this.orderId = orderId;
		this.prefs = activity.getSharedPreferences("islogin",
				Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;

		if (convertView == null) {
			holder = new CouponViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.listview_item_dikouquan, null);
			holder.description = (TextView) convertView
					.findViewById(R.id.dikouquan_desp_Tv);
			holder.expireDate = (TextView) convertView
					.findViewById(R.id.timeout_dikouquan);
			holder.useButton = (TextView) convertView
					.findViewById(R.id.use_dikouquan_tv);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		holder.description.setText(coupons.get(position).getDescription());
		// The date is shown only when the value is present and neither "0" nor "null"; otherwise
		// the field is cleared, which also removes a date left on a recycled row.
		if ((coupons.get(position).getExpireTime() != null)
				&& (!coupons.get(position).getExpireTime().equals("0"))
				&& (!coupons.get(position).getExpireTime().equals("null"))) {
			// the expiry time is given in seconds
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Seconds become milliseconds by appending "000" to the text before parsing:
			// "1700000000" gives 1700000000000. Non-numeric text throws NumberFormatException, and
			// the date is formatted in the device's default time zone.
			String date = sdf
					.format(new Date(
							Long.valueOf(coupons.get(position).getExpireTime() + "000")
									.longValue()));
			holder.expireDate.setText(date);
		} else {
			holder.expireDate.setText("");
		}

		// A use state of 0 gets the shiyong text, a red border and basecolor; any other state gets
		// yes_shiyong in black.
		if (coupons.get(position).getUseState() == 0) {
			holder.useButton.setText(R.string.shiyong);
			holder.useButton.setBackgroundResource(R.drawable.dingdan_red_border);
			holder.useButton.setTextColor(activity.getResources().getColor(
					R.color.basecolor));
		} else {
			holder.useButton.setText(R.string.yes_shiyong);
			holder.useButton
					.setBackgroundResource(R.drawable.dingdan_black_border);
			holder.useButton.setTextColor(activity.getResources().getColor(
					R.color.black));
		}
		// The holder is captured so the listener can restyle this row.
		holder.useButton.setOnClickListener(new CouponClickListener(this, position,
				holder));

		return convertView;
	}

	class CouponViewHolder {
		TextView description;
		TextView expireDate;
		TextView useButton;
	}

	/**
	 * The "cardid" parameter is sent only when the card id is non-empty, and "whether" only when
	 * it is nonzero, so 0 means leave it out. new Handler() needs a thread with a Looper.
	 */
	final void deductCoupon(String orderId, String cardId, int whether) {
		String url = "https://api.shop.example/v1.0.1/front/".concat("order/deduction-list.php");
		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
		nvps.add(new BasicNameValuePair("orderid", orderId));
		if ((cardId != null) && (!cardId.equals(""))) {
			nvps.add(new BasicNameValuePair("cardid", cardId));
		}
		if (whether != 0) {
			nvps.add(new BasicNameValuePair("whether", String.valueOf(whether)));
		}

		RequestExecutor.fetchListAsync(new Handler(), nvps,
				url, new DeductionResultHandler(this));
	}

}
