/*
 * Keeps a single radio button checked across ColorGridAdapter's grid. When a button becomes
 * checked, it unchecks the button whose view id is stored in the adapter and stores this button's
 * id. It then refreshes the grid, copies the button's tag into the static defaultValue and
 * broadcasts the item's image URL.
 */
package com.allavik.adapter;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ColorGridAdapter adapter;
    private final int position;

    RadioCheckListener(ColorGridAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Uncheck events are ignored, including the one raised by the setChecked(false) call below
        // on the old button.
        if (isChecked)
        {
            // uncheck the previously checked button
            if (adapter.selectedPosition != 0)
            {
                // A stored id of 0 means nothing was checked yet. The old button is searched for
                // in the whole activity, and nothing happens if it is no longer in the layout.
                RadioButton radiobutton = (RadioButton)adapter.activity.findViewById(adapter.selectedPosition);
                if (radiobutton != null)
                    radiobutton.setChecked(false);
            }
            // selectedPosition holds a view id, not a list position.
            adapter.selectedPosition = buttonView.getId();
            adapter.notifyDataSetChanged();
            ColorGridAdapter.defaultValue = (String)buttonView.getTag();
            adapter.broadcastImageUrl(adapter.items.get(position).getImageUrl());
        }
    }
}
