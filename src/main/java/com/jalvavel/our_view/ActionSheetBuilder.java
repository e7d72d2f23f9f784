/*
 * Builds the sheet's views in code and hands them to an ActionSheetDialog. create() must run
 * first, because the other methods use the title row, item column and dialog that it makes. The
 * root column holds a title row that stays hidden until setTitle, the item column that addItem
 * appends to, and a cancel row that only dismisses. Every row gets one shared style from newRow.
 */
package com.jalvavel.our_view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an action sheet: an optional title, the added items and "取消". Picking an item closes
 * the sheet and tells its listener.
 */
public class ActionSheetBuilder {

	/**
	 * Text colours for items, turned into ints by Color.parseColor in addItem.
	 */
	public enum ItemColor {
		Hong("#FD4A2E"), Lan("#037BFF");

		private final String color;

		ItemColor(String color) {
			this.color = color;
		}

		public String getColor() {
			return color;
		}
	}

	private Context context;
	private ActionSheetDialog dialog;
	private LinearLayout itemLayout;
	private TextView titleText;
	/**
	 * Only its size is read, to number the items.
	 */
	private List<TextView> items = new ArrayList<TextView>();

	public ActionSheetBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Call once before any other method. Calling it again builds a new dialog and leaves the old
	 * one behind.
	 */
	public ActionSheetBuilder create() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		titleText = newRow("", Color.GRAY);
		titleText.setVisibility(View.GONE);
		root.addView(titleText);
		itemLayout = new LinearLayout(context);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		root.addView(itemLayout);
		TextView cancel = newRow("取消", Color.BLACK);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		root.addView(cancel);
		dialog = new ActionSheetDialog(context);
		dialog.setContentView(root);
		return this;
	}

	private TextView newRow(String text, int color) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextColor(color);
		row.setTextSize(18);
		row.setGravity(Gravity.CENTER);
		// 14 dp in pixels. For example, density 2.0 gives 28 px above and below the text.
		int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
		row.setPadding(0, padding, 0, padding);
		return row;
	}

	public ActionSheetBuilder setTitle(String title) {
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetBuilder setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetBuilder setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetBuilder addItem(String text, ItemColor color, final ActionSheetDialog.DialogItemListener listener) {
		TextView row = newRow(text, Color.parseColor(color.getColor()));
		// Taken when the item is added, so the first item is 1, the second 2, and so on.
		final int index = items.size() + 1;
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet closes before the listener runs.
				dialog.dismiss();
				listener.onItemSelected(index);
			}
		});
		items.add(row);
		itemLayout.addView(row);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
