/*
 * Lists income and expense records, one CouponInfo per row, with order number, amount, time and
 * phone. Rows are recycled through a view holder stored as the view's tag, so the views are looked
 * up once per inflated row.
 */
package com.allavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allavik.model.CouponInfo;
import com.allavik.mysekiss.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of the income/expense detail: order number, amount, time (seconds) and phone.
 */
public class BalanceDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CouponInfo> records;

	public BalanceDetailAdapter(Context context, List<CouponInfo> records) {
		inflater = LayoutInflater.from(context);
		this.records = records;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the four text views of one row. It is attached to the row with setTag when the row is
	 * first inflated.
	 */
	class BalanceViewHolder {
		TextView order;
		TextView money;
		TextView time;
		TextView tel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BalanceViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_balance_detail, parent, false);
			holder = new BalanceViewHolder();
			holder.order = (TextView) convertView.findViewById(R.id.balance_detail_order);
			holder.money = (TextView) convertView.findViewById(R.id.balance_detail_money);
			holder.time = (TextView) convertView.findViewById(R.id.balance_detail_time);
			holder.tel = (TextView) convertView.findViewById(R.id.balance_detail_tel);
			convertView.setTag(holder);
		} else {
			holder = (BalanceViewHolder) convertView.getTag();
		}
		CouponInfo record = records.get(position);
		holder.order.setText("订单号：" + record.getOrderid());
		holder.money.setText("￥" + record.getMoney());
		String time = record.getTime();
		// Only an all-digit time is read as Unix seconds and multiplied by 1000 for Date's
		// milliseconds; for example, 1500000000 becomes 1500000000000 ms and is formatted in the
		// device's time zone. Any other string, including an empty one, which fails the \d+ match,
		// is shown unchanged.
		if (time != null && time.matches("\\d+")) {
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time) * 1000));
		}
		holder.time.setText(time);
		holder.tel.setText(record.getTel());
		return convertView;
	}
}
