/*
 * Shows a list of address rows, each a radio button labelled with the map's "r_adress" value plus
 * a delete text, and tracks one selected row in selectedPosition. getView gives each button an id
 * equal to its row position. The checked-change listener unchecks the button whose id matches the
 * old selection, then records the new one. The delete click removes the row's map, shifts or
 * clears selectedPosition, and refreshes the list. The earlier button is looked up in the activity
 * passed in, so rows must sit in that activity's view hierarchy.
 */
package com.allavik.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allavik.mysekiss.R;

import java.util.List;
import java.util.Map;

public class AddressAdapter extends BaseAdapter  {
    Activity activity;
    /**
     * Only the "r_adress" key of each map is read. Delete removes entries from this same list
     * reference, so the caller's list shrinks too.
     */
    List<Map<String, Object>> data;
    private LayoutInflater inflater;
    /**
     * Row position of the checked address, or -1 when none. The listener sets it from the button
     * id, which equals the position.
     */
    int selectedPosition = -1;//选中的位置  

    public AddressAdapter(Activity activity, List<Map<String, Object>> data){
    	this.activity = activity;
        this.data = data;
        inflater = LayoutInflater.from(activity);
    }
    @Override
    public int getCount() {
        return data.size();
    }
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {    	
    	final AddressViewHolder myView;
        if (convertView == null) {
        	myView = new AddressViewHolder();
            convertView = inflater.inflate(R.layout.adress_listview_item, null);
            myView.radioButton = (RadioButton)convertView.findViewById(R.id.adress_radiobutton);
            myView.deleteView = (TextView)convertView.findViewById(R.id.text_del);
            myView.radioButton.setChecked(false);
            Log.e("<<<<<<<", "false");
            convertView.setTag(myView);
        } else {
        	myView = (AddressViewHolder) convertView.getTag();
        }
        myView.radioButton.setText((String)data.get(position).get("r_adress"));
        // The id doubles as the row position: the listener reads it back from buttonView, and
        // findViewById uses it to reach the earlier button. Rows 0, 1 and 2 get ids 0, 1 and 2.
        myView.radioButton.setId(position);
        Log.e("<<<<<<<", "Id==="+myView.radioButton.getId());
        
        //给RadioButton进行addCheckedChangeListener，取消上次选择的RadioButton。   
        myView.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {   
            @Override   
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)   
            {              
                // Only a check does anything. An uncheck, including the one this block causes on
                // the earlier button, leaves selectedPosition alone.
                if(isChecked) {    
                    if(selectedPosition != -1) {
                        RadioButton temp = (RadioButton) activity.findViewById(selectedPosition);   
                        // findViewById gives null when no view with that id is attached to the
                        // activity, and then the uncheck is skipped.
                        if (temp != null) {
                            temp.setChecked(false);
                        }
                    }   
                    selectedPosition = buttonView.getId(); 
                    Log.e("<<<<<<<", " temp==="+selectedPosition);
                }    
            } 

        });   
        
        //通过selectedPosition的位置来确定哪个被选择  
        if(position == selectedPosition){
            Log.e("<<<<<<<", " posion==="+position);
            Log.e("<<<<<<<", " is true");
            myView.radioButton.setChecked(true);    
        }else{
            Log.e("<<<<<<<", " posion==="+position);
            Log.e("<<<<<<<", " is false");
            // A recycled view keeps the checked state of its previous row, so every unselected row
            // is reset here. This goes through the new listener, which ignores unchecks.
            myView.radioButton.setChecked(false);   
        }
        
        myView.deleteView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound. Removing row 1 while row
                // 3 is selected leaves the selection at 2, and removing row 3 itself clears it.
                data.remove(position);	
                // The selection follows its address: it moves up when a row above it goes, and is
                // cleared when its own row goes.
                if (position < selectedPosition) {
                    selectedPosition--;
                } else if (position == selectedPosition) {
                    selectedPosition = -1;
                }
                // The refresh makes visible rows bind again with new positions, ids and checked
                // states.
                AddressAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }
    /**
     * Stored as the row view's tag so recycled rows skip the findViewById lookups.
     */
    public final class AddressViewHolder {
        public RadioButton radioButton;
        public TextView deleteView;
    }
}
