/*
 * Binds a list of maps to rows of three text views: a new row inflates hongbao_listview_item once
 * and keeps its views in a HongbaoViewHolder as the view's tag, and each getView call fills them
 * from the map at that position. The count follows the list and each item id is its position.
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

public class HongbaoAdapter extends BaseAdapter {

    private class HongbaoViewHolder {
        public TextView serialText;
        public TextView amountText;
        public TextView stateText;
    }

    private LayoutInflater inflater;
    private Context context;
    private List<Map<String, Object>> items;

    /**
     * The list comes first here, unlike the other map-based adapters, and is kept by reference, so
     * a null list fails in getCount.
     */
    public HongbaoAdapter(List<Map<String, Object>> items, Context context){
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HongbaoViewHolder holder;

        if (convertView == null)
        {
        	holder = new HongbaoViewHolder();
            convertView = inflater.inflate(R.layout.hongbao_listview_item, null);
            holder.serialText = (TextView) convertView.findViewById(R.id.text_list_xulie);
            holder.amountText = (TextView) convertView.findViewById(R.id.text_list_jine);
            holder.stateText = (TextView) convertView.findViewById(R.id.text_list_state);
            convertView.setTag(holder);

        }
        else {
            holder = (HongbaoViewHolder) convertView.getTag();
        }

        // Each of "h_xulie", "h_money" and "h_state" must hold a String; any other type throws
        // ClassCastException.
        holder.serialText.setText((String)(items.get(position).get("h_xulie")));
        holder.amountText.setText((String)(items.get(position).get("h_money")));
        holder.stateText.setText((String)(items.get(position).get("h_state")));
        return convertView;
    }
}
