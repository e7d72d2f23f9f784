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
    final BabyPopWindow vv;

    AttributeCallback(BabyPopWindow vv)
    {
        this.vv = vv;
    }

    @Override
    public void onResponse(String data, int errorPromptId) {
        if (data == null) {
            Toast.makeText(vv.context, "网络异常", Toast.LENGTH_LONG).show();
        }else{
            try {
                JSONObject jsonObject_GET_Attr = new JSONObject(data);
                String srtSizes = jsonObject_GET_Attr.getString("size");
                JSONArray isize = new JSONArray(srtSizes);
                int num = isize.length();
                if(num > 0){
                    for(int si = 0; si < num; si++){
                        Map<String, Object> smap = new HashMap<String, Object>();
                        smap.put("s_size", isize.get(si).toString());
                        vv.sizeList.add(smap);
                    }
                    for(int i = 0; i < vv.sizeList.size(); i++){
                        RadioButton rb = new RadioButton(vv.context);
                        RadioGroup.LayoutParams tvlp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                        tvlp.setMargins(15, 20, 10, 10);
                        rb.setText((String)vv.sizeList.get(i).get("s_size"));
                        rb.setLayoutParams(tvlp);
                        rb.setGravity(Gravity.CENTER);
                        rb.setPadding(8, 5, 8, 5);
                        rb.setBackgroundResource(R.drawable.radiobutton_choose);
                        rb.setButtonDrawable(android.R.color.transparent);
                        vv.sizeGroup.addView(rb);
                    }
                }

                String strColors = jsonObject_GET_Attr.getString("color");
                JSONArray icolor = new JSONArray(strColors);
                int countc = icolor.length();
                if(countc > 0){
                    for(int ci = 0; ci < countc; ci++){
                        Map<String, Object> cmap = new HashMap<String, Object>();
                        cmap.put("c_color", icolor.get(ci).toString());
                        vv.goodsList.add(cmap);
                    }
                    RadioButton[] colorRBS = new RadioButton[vv.goodsList.size()];
                    vv.metrics = vv.context.getResources().getDisplayMetrics();
                    for(int i = 0; i < vv.goodsList.size(); i++){
                        final RadioButton rd = new RadioButton(vv.context);
                        rd.setId(i);
                        colorRBS[i] = rd;
                        RadioGroup.LayoutParams tvlp = new RadioGroup.LayoutParams(DensityUtils.dpToPixels(vv.context, 150),
                                DensityUtils.dpToPixels(vv.context, 60));
                        tvlp.setMargins(15, 20, 10, 10);
                        rd.setLayoutParams(tvlp);
                        rd.setBackgroundColor(Color.parseColor((String)vv.goodsList.get(i).get("c_color")));
                        rd.setGravity(Gravity.CENTER);
                        rd.setPadding(8, 5, 8, 5);
                        rd.setButtonDrawable(android.R.color.transparent);
                        vv.colorGroup.addView(rd);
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
