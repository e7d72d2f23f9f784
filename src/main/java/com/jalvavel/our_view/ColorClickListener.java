/*
 * Click handler for one color button built by AttributeCallback. A click puts the text "ok" on
 * that button and clears the text on every other color button.
 */
package com.jalvavel.our_view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.allavik.mysekiss.R;

class ColorClickListener implements View.OnClickListener {

    final AttributeCallback callback;
    private final RadioButton rd;
    private final RadioButton[] colorRBS;

    ColorClickListener(AttributeCallback callback, RadioButton rd, RadioButton[] colorRBS) {
        this.callback = callback;
        this.rd = rd;
        this.colorRBS = colorRBS;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        int cid = rd.getId();
        Toast.makeText(callback.window.context, ""+cid, Toast.LENGTH_SHORT).show();
        for(int i = 0; i < callback.window.colorList.size(); i++){
            // This works because AttributeCallback sets each button's id to its list index, so a
            // cid of 2 marks colorRBS[2] and blanks the rest.
            if(cid == i) {
                colorRBS[i].setTextColor(R.color.white2);
                colorRBS[i].setText("ok");
            }else{
                colorRBS[i].setText("");
            }
        }
    }
}
