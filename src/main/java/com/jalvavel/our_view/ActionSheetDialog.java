package com.jalvavel.our_view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * The bottom sheet dialog that ActionSheetBuilder fills: no title bar, full width, at the bottom.
 */
public class ActionSheetDialog extends Dialog {

	/** Told the index (from 1, in the order added) of the picked item. */
	public interface DialogItemListener {
		void onItemSelected(int index);
	}

	public ActionSheetDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void show() {
		super.show();
		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}
}
