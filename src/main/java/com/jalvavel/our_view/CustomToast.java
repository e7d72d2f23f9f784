/*
 * Shows a toast built from the custom_toast layout instead of the platform look: the constructor
 * inflates the layout, puts the text into its TextView and pins it bottom-centre, and makeText
 * returns one of these so callers use it like Toast.makeText.
 */
package com.jalvavel.our_view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allavik.mysekiss.R;

public class CustomToast extends Toast {

	public CustomToast(Context context, CharSequence s, int displayTime) {
		super(context);
		try {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View layout = inflater.inflate(R.layout.custom_toast, null);
			TextView txt = (TextView) layout.findViewById(R.id.custom_toast_text);
			txt.setText(s);
			
			setView(layout);
			setDuration(displayTime);
			// The y offset is 60 dp turned into pixels, so the gap above the bottom edge scales
			// with screen density.
			setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					(int) dpToPx(60, context));
			

		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	public static Toast makeText(Context context, CharSequence s,
			int displayTime) {
		return new CustomToast(context, s, displayTime);
	}
	
	@Override
	public void show(){
		super.show();
	}

	private static float dpToPx(float dp, Context context) {
		// densityDpi / 160 gives the dp scale; at 480 dpi that is 3.0, so 60 dp becomes 180 px.
		return (context.getResources().getDisplayMetrics().densityDpi/160.0f)*dp;
	}
	
	private static float pxToDp(float px, Context context) {
		return px/(context.getResources().getDisplayMetrics().densityDpi/160.0f);
	}
}
