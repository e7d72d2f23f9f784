/*
 * Binds a list of maps to list rows: a new row inflates leimu_listview_item once and keeps its
 * seven views in a CategoryViewHolder set as the view's tag, and every getView call then fills
 * those views from the map at that position. The count follows the list's size and each item id is
 * its position.
 */
package com.allavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavik.mysekiss.R;

import java.util.List;
import java.util.Map;

public class CategoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<Map<String, Object>> items;

    /**
     * The list is kept by reference, so the caller's later edits show once notifyDataSetChanged is
     * called; a null list fails in getCount.
     */
    public CategoryAdapter(Context context, List<Map<String, Object>> items){
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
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
        CategoryViewHolder holder;

        // With no view to recycle, the layout is inflated and searched once; a recycled row
        // returns its holder through getTag and skips every findViewById call.
        if (convertView == null)
        {
        	holder = new CategoryViewHolder();
            convertView = inflater.inflate(R.layout.leimu_listview_item, null);

            holder.imageView = (ImageView) convertView.findViewById(R.id.image_leimu_list);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_leimu_woodname);
            holder.heightText = (TextView) convertView.findViewById(R.id.text_leimu_wood_hei);
            holder.sizeText = (TextView) convertView.findViewById(R.id.text_leimu_wood_small);
            holder.totalMoneyText = (TextView) convertView.findViewById(R.id.text_l_total_money_count);
            holder.salesText = (TextView) convertView.findViewById(R.id.text_leimu_xiaoliang);
            holder.stateButton = (Button) convertView.findViewById(R.id.button_leimu_state);
            convertView.setTag(holder);
        }
        else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        // Values must have the expected types, an Integer resource id under "l_image" and Strings
        // elsewhere; a missing "l_image" fails on unboxing and a wrong type throws
        // ClassCastException.
        holder.imageView.setBackgroundResource((Integer) items.get(position).get("l_image"));
        holder.nameText.setText((String)(items.get(position).get("l_name")));
        holder.heightText.setText((String)(items.get(position).get("l_hei")));
        holder.sizeText.setText((String)(items.get(position).get("l_chima")));
        holder.totalMoneyText.setText((String)(items.get(position).get("l_money")));
        holder.salesText.setText((String)(items.get(position).get("l_xiaoliang")));
        holder.stateButton.setText((String)(items.get(position).get("l_rexiao")));
        return convertView;
    }

    /**
     * Caches a row's views so a recycled row is refilled without searching its view tree again.
     */
    public final class CategoryViewHolder {
    	public ImageView imageView;
        public TextView nameText;
        public TextView heightText;
        public TextView sizeText;
        public TextView totalMoneyText;
        public TextView salesText;
        public Button stateButton;
    }
}
