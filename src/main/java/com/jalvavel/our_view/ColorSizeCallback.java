/*
 * Fills the GoodsDetailPopup's color and size grids from the color-size reply. A null reply leaves
 * both grids untouched.
 */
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
	final GoodsDetailPopup popup;

	ColorSizeCallback(GoodsDetailPopup popup) {
		this.popup = popup;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onResponse(String data, int errorPromptId) {
		Log.e("尺码和颜色====", data + "");
		if (data != null) {
			List<ColorItem> list = ResponseParser.parseColors(data);
			// allItems keeps every size as the reference list. The size grid shows selectedItems,
			// which StockLoadTask later fills in place with the sizes that have stock.
			popup.allItems = ResponseParser.parseSizes(data);
			popup.adapter = new SizeGridAdapter(popup.mContext, popup.selectedItems, popup.mContext);
			popup.mainSizeGrid.setAdapter(popup.adapter);
			popup.colorGrid.setAdapter(new ColorGridAdapter(popup.mContext, list, popup.mContext));
		}
	}
	
	

}
