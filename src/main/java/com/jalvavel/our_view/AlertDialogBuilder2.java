package com.jalvavel.our_view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavik.mysekiss.R;

public class AlertDialogBuilder2 {
	
	private Context context;
	private Display display;

	private LinearLayout bgLayout;

	private TextView titleText, messageText;
	
	private ImageView divider;

	private Button negativeButton, positiveButton;

	private boolean hasTitle = false;

	private boolean hasMessage = false;

	private boolean hasPositive = false;

	private boolean hasNegative = false;

	Dialog dialog;

	/**
	 * Instantiates a new alert dialog builder.
	 * 
	 * @param context
	 *            the context
	 */
	public AlertDialogBuilder2(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Builds the dialog.
	 * 
	 * @return the alert dialog builder
	 */
	@SuppressWarnings("deprecation")
	public AlertDialogBuilder2 build() {
	    View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
	    bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
	    titleText = (TextView) view.findViewById(R.id.txt_title);
	    titleText.setVisibility(View.GONE);
	    messageText = (TextView) view.findViewById(R.id.txt_msg);
	    messageText.setVisibility(View.GONE);
	    negativeButton = (Button) view.findViewById(R.id.btn_neg);
	    negativeButton.setVisibility(View.GONE);
	    positiveButton = (Button) view.findViewById(R.id.btn_pos);
	    positiveButton.setVisibility(View.GONE);
	    divider = (ImageView) view.findViewById(R.id.img_line);
	    divider.setVisibility(View.GONE);
	    dialog = new Dialog(context, R.style.AlertDialogStyle);
	    dialog.setContentView(view);
	    bgLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
	    return this;
	}

	public AlertDialogBuilder2 builder() { return build(); }

	public AlertDialogBuilder2 setMsg(String msg) { return setMessage(msg); }

	/**
	 * Sets the title.
	 * 
	 * @param title
	 *            the title
	 * @return the alert dialog builder
	 */
	public AlertDialogBuilder2 setTitle(String title) {
		hasTitle = true;
		if ("".equals(title)) {
			titleText.setText("提示");
		} else {
			titleText.setText(title);
		}
		return this;
	}

	/**
	 * Sets the message.
	 * 
	 * @param msg
	 *            the msg
	 * @return the alert dialog builder
	 */
	public AlertDialogBuilder2 setMessage(String msg) {
		hasMessage = true;
		if ("".equals(msg)) {
			messageText.setText("内容");
		} else {
			messageText.setText(msg);
		}
		return this;
	}

	/**
	 * Sets the cancelable.
	 * 
	 * @param cancel
	 *            the cancel
	 * @return the alert dialog builder
	 */
	public AlertDialogBuilder2 setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * Sets the canceled on touch outside.
	 * 
	 * @param cancel
	 *            the cancel
	 * @return the alert dialog builder
	 */
	public AlertDialogBuilder2 setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * Sets the positive button.
	 * 
	 * @param text
	 *            the text
	 * @param listener
	 *            the listener
	 * @return the alert dialog builder
	 */
	public AlertDialogBuilder2 setPositiveButton(String text,
	        final View.OnClickListener listener) {
		hasPositive = true;
		if ("".equals(text)) {
			positiveButton.setText("确定");
		} else {
			positiveButton.setText(text);
		}
		positiveButton
                .setOnClickListener(new PositiveClickListener2(this, listener));
		return this;
	}

	/**
	 * Sets the negative button.
	 * 
	 * @param text
	 *            the text
	 * @param listener
	 *            the listener
	 * @return the alert dialog builder
	 */
	public AlertDialogBuilder2 setNegativeButton(String text,
	        final View.OnClickListener listener) {
		hasNegative = true;
		if ("".equals(text)) {
			negativeButton.setText("取消");
		} else {
			negativeButton.setText(text);
		}
		negativeButton
                .setOnClickListener(new NegativeClickListener2(this, listener));
		return this;
	}

	/**
	 * Update buttons.
	 */
	private void updateButtons() {

		// 既无标题也无内容时显示默认标题
		if (hasTitle || hasMessage) {
		} else {
			titleText.setText("提示");
			titleText.setVisibility(View.VISIBLE);
		}
		if (hasTitle) {
			titleText.setVisibility(View.VISIBLE);
		}
		if (hasMessage) {
			messageText.setVisibility(View.VISIBLE);
		}
		
		if (!hasPositive && !hasNegative) {
			positiveButton.setText("确定");
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
			positiveButton
                    .setOnClickListener(new DismissClickListener2(this));
		}
		if (hasPositive && hasNegative) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton
					.setBackgroundResource(R.drawable.alertdialog_right_selector);
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton
					.setBackgroundResource(R.drawable.alertdialog_left_selector);
			divider.setVisibility(View.VISIBLE);
		}

		if (hasPositive && !hasNegative) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}

		if (!hasPositive && hasNegative) {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	/**
	 * Show.
	 */
	public void show() {
		updateButtons();
		dialog.show();
	}
	
	/**
	 * Message size.
	 * 
	 * @param width
	 *            the width
	 * @param height
	 *            the height
	 * @return the alert dialog builder
	 */
	public AlertDialogBuilder2 setMessageSize(int width, int height) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		lp.gravity = Gravity.CENTER;
		messageText.setLayoutParams(lp);
		return this;
	}
	
}
