/*
 * Binds a list of maps to rows of four text views: a new row inflates jifen_listview_item once and
 * keeps its views in a PointsViewHolder as the view's tag, and every getView call refills them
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

public class PointsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<Map<String, Object>> items;

    /**
     * The list is kept by reference, so later edits show after notifyDataSetChanged and a null
     * list fails in getCount.
     */
    public PointsAdapter(Context context, List<Map<String, Object>> items){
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
        PointsViewHolder holder;

        if (convertView == null)
        {
        	holder = new PointsViewHolder();
            convertView = inflater.inflate(R.layout.jifen_listview_item, null);
            holder.timeText = (TextView) convertView.findViewById(R.id.text_list_time);
            holder.typeText = (TextView) convertView.findViewById(R.id.text_list_type);
            holder.amountText = (TextView) convertView.findViewById(R.id.text_list_jine);
            holder.getText = (TextView) convertView.findViewById(R.id.text_list_get);
            convertView.setTag(holder);

        }
        else {
            holder = (PointsViewHolder) convertView.getTag();
        }

        // Values under "j_time", "j_type", "j_jine" and "j_get" must be Strings; any other type
        // throws ClassCastException.
        holder.timeText.setText((String)(items.get(position).get("j_time")));
        holder.typeText.setText((String)(items.get(position).get("j_type")));
        holder.amountText.setText((String)(items.get(position).get("j_jine")));
        holder.getText.setText((String)(items.get(position).get("j_get")));
        return convertView;
    }

    /**
     * Caches one row's views so a recycled row skips findViewById.
     */
    public final class PointsViewHolder {
        public TextView timeText;
        public TextView typeText;
        public TextView amountText;
        public TextView getText;
    }
}
