/*
 * Shows a list of name and value rows, each taking its two texts from a map under the keys c_name
 * and c_info.
 */
package com.allavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allavik.mysekiss.R;

import java.util.List;
import java.util.Map;

public class ParameterListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Map<String, Object>> parameters;
	public ParameterListAdapter(Context context, List<Map<String, Object>> parameters){
		super();
		this.context=context;
		this.parameters=parameters;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// The list must not be null; it is read directly, so changes to it show up after
		// notifyDataSetChanged.
		return parameters.size();
	}

	@Override
	public Object getItem(int position) {
		return parameters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ParameterViewHolder holder = null;
		// A new row is inflated and its two TextViews are cached in a holder stored as the tag; a
		// recycled row reuses that holder, so both texts are overwritten on every bind.
		if (convertView == null) {
			holder = new ParameterViewHolder();
			convertView = inflater.inflate(R.layout.canshu_listview_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.text_canshu_name);
			holder.infoText = (TextView) convertView.findViewById(R.id.text_canshu_info);
			convertView.setTag(holder);
		} else {
			holder = (ParameterViewHolder) convertView.getTag();
		}
		// The casts require String values; any other type under these keys throws
		// ClassCastException, while a missing key passes null.
		holder.nameText.setText((String) parameters.get(position).get("c_name"));
		holder.infoText.setText((String) parameters.get(position).get("c_info"));
		return convertView;
	}

	public final class ParameterViewHolder {
		private TextView nameText;
		private TextView infoText;
	}

}
