package com.jalvavel.our_view;

import android.annotation.SuppressLint;
import android.util.Log;

import com.allavik.adapter.ColorGridAdapter;
import com.allavik.adapter.SizeGridAdapter;
import com.allavik.loginact.ResponseCallback;
import com.allavik.model.ColorItem;
import com.allavik.utils.ResponseParser;

import java.util.List;

class ColorSizeCallback implements ResponseCallback {
	final GoodsDetailPopup vv;

	ColorSizeCallback(GoodsDetailPopup vv) {
		this.vv = vv;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onResponse(String data, int errorPromptId) {
		Log.e("尺码和颜色====", data + "");
		if (data != null) {
			List<ColorItem> list = ResponseParser.parseColors(data);
			vv.allItems = ResponseParser.parseSizes(data);
			vv.adapter = new SizeGridAdapter(vv.mContext, vv.selectedItems, vv.mContext);
			vv.mainSizeGrid.setAdapter(vv.adapter);
			vv.gridView1.setAdapter(new ColorGridAdapter(vv.mContext, list, vv.mContext));
		}
	}
	
	

}
