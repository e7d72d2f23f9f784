package com.allavik.adapter;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.allavik.model.ColorItem;

class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ColorGridAdapter adapter;
    private final int position;

    RadioCheckListener(ColorGridAdapter adapter, int i)
    {
        this.adapter = adapter;
        position = i;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if (flag)
        {
            // uncheck the previously checked button
            if (adapter.selectedPosition != 0)
            {
                RadioButton radiobutton = (RadioButton)adapter.activity.findViewById(adapter.selectedPosition);
                if (radiobutton != null)
                    radiobutton.setChecked(false);
            }
            adapter.selectedPosition = compoundbutton.getId();
            adapter.notifyDataSetChanged();
            ColorGridAdapter.defaultValue = (String)compoundbutton.getTag();
            adapter.broadcastImageUrl(((ColorItem)adapter.items.get(position)).getImageUrl());
        }
    }
}
