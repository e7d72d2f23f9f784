/*
 * Shows OrderItem withdrawal records as rows of time, amount and a state label. Row views are
 * reused through a holder stored as the tag. A null list gives no rows.
 */
package com.allavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allavik.model.OrderItem;
import com.allavik.mysekiss.R;

import java.util.List;

public class WithdrawalAdapter extends BaseAdapter {

    private Context context;
    private List<OrderItem> items;
    
    public WithdrawalAdapter(Context context,List<OrderItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        WithdrawalViewHolder _holder;
        if (convertView == null) {
            _holder = new WithdrawalViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_withdrawal, null);
            _holder.timeView = (TextView) convertView.findViewById(R.id.Tv_time);
            _holder.moneyView = (TextView) convertView.findViewById(R.id.Tv_money);
            _holder.stateView = (TextView) convertView.findViewById(R.id.Tv_state);
            convertView.setTag(_holder);
        } else {
            _holder = (WithdrawalViewHolder) convertView.getTag();
        }
        
        // Time is the raw string from getTime(), with no date formatting.
        _holder.timeView.setText(items.get(position).getTime());
        // The amount is appended as text after the fixed escaped character, so an amount of 25
        // shows that character followed by 25.
        _holder.moneyView.setText("\uffe5"+items.get(position).getAmount());
        // States 1, 2 and 3 mean processed, cancelled by the user and rejected by the merchant.
        // Every other value, including 0, shows the under-review label. Each branch sets text, so
        // a recycled row never keeps an old state.
        switch(items.get(position).getState()) {
        case 1:
            _holder.stateView.setText("已经处理");
            break;
        case 2:
            _holder.stateView.setText("用户取消提现");
            break;
        case 3:
            _holder.stateView.setText("商家驳回提现");
            break;
        default:
            _holder.stateView.setText("审核中");
            break;
        }
        
        return convertView;
    }
    
    private class WithdrawalViewHolder {
        TextView timeView;
        TextView moneyView;
        TextView stateView;
    }
}
