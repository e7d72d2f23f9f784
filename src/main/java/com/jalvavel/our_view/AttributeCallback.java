/*
 * Parses a reply holding size and color lists and fills the owning BabyPopWindow's size and color
 * radio groups with one button per entry. Both JSON fields are strings that themselves hold JSON
 * arrays, so each is read with getString and then parsed again. Sizes become text buttons. Colors
 * become fixed-size buttons painted with the parsed color and wired to ColorClickListener, which
 * finds the chosen one by its id.
 */
package com.jalvavel.our_view;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.allavik.loginact.ResponseCallback;
import com.allavik.mysekiss.R;
import com.allavik.utils.DensityUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*****
 * 下载属性
 *
 */
class AttributeCallback implements ResponseCallback
{
    final BabyPopWindow window;

    AttributeCallback(BabyPopWindow window)
    {
        this.window = window;
    }

    @Override
    public void onResponse(String data, int errorPromptId) {
        if (data == null) {
            Toast.makeText(window.context, "网络异常", Toast.LENGTH_LONG).show();
        }else{
            try {
                // A missing or malformed size field throws here before any button is built, and
                // the catch below drops the whole reply. A bad color field only skips the colors,
                // because the sizes are already added by then.
                JSONObject jsonObject_GET_Attr = new JSONObject(data);
                String srtSizes = jsonObject_GET_Attr.getString("size");
                JSONArray isize = new JSONArray(srtSizes);
                int num = isize.length();
                if(num > 0){
                    for(int si = 0; si < num; si++){
                        Map<String, Object> smap = new HashMap<String, Object>();
                        smap.put("s_size", isize.get(si).toString());
                        window.sizeList.add(smap);
                    }
                    for(int i = 0; i < window.sizeList.size(); i++){
                        RadioButton rb = new RadioButton(window.context);
                        RadioGroup.LayoutParams tvlp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                        // These margins and the padding below are raw pixel values, while the
                        // color buttons' size is converted from dp.
                        tvlp.setMargins(15, 20, 10, 10);
                        rb.setText((String)window.sizeList.get(i).get("s_size"));
                        rb.setLayoutParams(tvlp);
                        rb.setGravity(Gravity.CENTER);
                        rb.setPadding(8, 5, 8, 5);
                        rb.setBackgroundResource(R.drawable.radiobutton_choose);
                        rb.setButtonDrawable(android.R.color.transparent);
                        window.sizeGroup.addView(rb);
                    }
                }

                String strColors = jsonObject_GET_Attr.getString("color");
                JSONArray icolor = new JSONArray(strColors);
                int countc = icolor.length();
                if(countc > 0){
                    for(int ci = 0; ci < countc; ci++){
                        Map<String, Object> cmap = new HashMap<String, Object>();
                        cmap.put("c_color", icolor.get(ci).toString());
                        window.colorList.add(cmap);
                    }
                    // This array is indexed by position, and every ColorClickListener gets the
                    // same array so that one click can update all the color buttons.
                    RadioButton[] colorRBS = new RadioButton[window.colorList.size()];
                    window.metrics = window.context.getResources().getDisplayMetrics();
                    for(int i = 0; i < window.colorList.size(); i++){
                        final RadioButton rd = new RadioButton(window.context);
                        // The id equals the list index, and ColorClickListener compares it against
                        // its own loop index to mark the chosen button.
                        rd.setId(i);
                        colorRBS[i] = rd;
                        // Each color swatch is 150 by 60 dp, converted to pixels for this screen's
                        // density.
                        RadioGroup.LayoutParams tvlp = new RadioGroup.LayoutParams(DensityUtils.dpToPixels(window.context, 150),
                                DensityUtils.dpToPixels(window.context, 60));
                        tvlp.setMargins(15, 20, 10, 10);
                        rd.setLayoutParams(tvlp);
                        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB, and the
                        // string comes straight from the reply.
                        rd.setBackgroundColor(Color.parseColor((String)window.colorList.get(i).get("c_color")));
                        rd.setGravity(Gravity.CENTER);
                        rd.setPadding(8, 5, 8, 5);
                        rd.setButtonDrawable(android.R.color.transparent);
                        window.colorGroup.addView(rd);
                        rd.setOnClickListener(new ColorClickListener(this, rd, colorRBS));
                        rd.setOnCheckedChangeListener(new CheckedChangeListener(this));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
