/*
 * Feeds a grid one image cell per Emoticon in a page list, reusing recycled cells through a
 * ViewHolder kept in each view's tag; cells whose Emoticon has no code are drawn empty.
 */
package com.jalvavel.our_view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allavik.mysekiss.R;

import java.util.List;

public class EmoticonAdapter extends BaseAdapter {

    private List<Emoticon> items;
    private LayoutInflater inflater;
    private int count = 0;

    public EmoticonAdapter(Context context, List<Emoticon> emoticons) {
        inflater = LayoutInflater.from(context);
        items = emoticons;
        // The size is read once here, so getCount reports the list length at construction time.
        count = emoticons.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    
    class ViewHolder{
    	public ImageView icon;

		
    }
    
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent){       
        Emoticon emoticon = items.get(position);      
        ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();	
			convertView =inflater.inflate(R.layout.emoticons_gridview_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.item);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Blank padding entries from ExpressionManager.buildPage have no code, so their cell is
		// cleared; otherwise the Emoticon goes into the ImageView's tag so it can be read back
		// from the view.
		if (TextUtils.isEmpty(emoticon.getCode())) {
			convertView.setBackgroundDrawable(null);
			holder.icon.setImageDrawable(null);
		} else {
			holder.icon.setTag(emoticon);
			holder.icon.setImageResource(emoticon.getResId());
		}
		
		return convertView;

    }

}
