/*
 * A custom view that draws a vertical column of index letters, each in an equal-height slot, and
 * maps touches to letters. setTextInfo replaces the default A to Z plus "#" with a sorted list.
 * onDraw paints the chosen letter red and the rest dark gray. onTouchEvent turns the touch's y
 * position into a slot index, tells the listener only when that index changes, and clears the
 * highlight on release or cancel.
 */
package com.allavik.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A-Z index strip beside a list. Touching or sliding over a letter tells the listener that letter.
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onLetterChanged(String letter);
	}

	private static final String[] DEFAULT_LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private List<String> letters = new ArrayList<String>();
	private OnTouchingLetterChangedListener listener;
	/**
	 * Index of the highlighted letter, or -1 when none is touched.
	 */
	private int chosen = -1;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		Collections.addAll(letters, DEFAULT_LETTERS);
		paint.setAntiAlias(true);
		// 12sp converted to pixels with the scaled density, so the letter size follows the user's
		// font-size setting.
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	/** Shows these letters, A to Z with "#" last. */
	public void setTextInfo(List<String> letterList) {
		letters = new ArrayList<String>(letterList);
		// Plain string order, except that "#" sorts after everything else: [#, C, A] becomes [A,
		// C, #].
		Collections.sort(letters, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				if (a.equals(b)) {
					return 0;
				}
				if (a.equals("#")) {
					return 1;
				}
				if (b.equals("#")) {
					return -1;
				}
				return a.compareTo(b);
			}
		});
		chosen = -1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.isEmpty()) {
			return;
		}
		// Integer division: a 550 px view with 27 letters gives 20 px slots, leaving 10 px blank
		// at the bottom.
		int cell = getHeight() / letters.size();
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == chosen ? Color.RED : Color.DKGRAY);
			float x = getWidth() / 2f - paint.measureText(letters.get(i)) / 2f;
			// The baseline sits at the bottom of slot i, so each letter is drawn inside its own
			// slot.
			canvas.drawText(letters.get(i), x, cell * i + cell, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (letters.isEmpty() || getHeight() == 0) {
			return true;
		}
		// Scales y to the letter count: y = 270 on a 540 px view with 27 letters gives 13, which
		// is "N". Touches above or below the view fall outside 0 to size-1 and are ignored below.
		int index = (int) (event.getY() / getHeight() * letters.size());
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			chosen = -1;
			invalidate();
			break;
		default:
			if (index != chosen && index >= 0 && index < letters.size()) {
				chosen = index;
				if (listener != null) {
					listener.onLetterChanged(letters.get(index));
				}
				invalidate();
			}
			break;
		}
		// Consumes every event, including the down, so the move and up events that follow keep
		// arriving here.
		return true;
	}
}
