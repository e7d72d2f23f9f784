/*
 * Keeps a single radio button checked across the goods list by remembering the checked button's
 * view id in adapter.selectedId.
 */
package com.allavik.mysekiss;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class DikouGoodsRadioListener implements CompoundButton.OnCheckedChangeListener{

    final DikouShangpingActivity.GoodsAdapter adapter;

    DikouGoodsRadioListener(DikouShangpingActivity.GoodsAdapter adapter){this.adapter=adapter;}


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checking event acts; the uncheck this triggers on the earlier button arrives
        // with isChecked false and is ignored.
        if(isChecked){
            // When selectedId is 1000 no earlier button is looked up; otherwise it is found by id
            // in the current activity.
            if(adapter.selectedId!=1000) {
                RadioButton temp = ((RadioButton) adapter.activity.currentActivity.findViewById(adapter.selectedId));
                // findViewById gives null when no view has that id, so the check avoids a crash.
                if(temp!=null) temp.setChecked(false);
            }
            adapter.selectedId=buttonView.getId();
            adapter.notifyDataSetChanged();
        }
    }

}
