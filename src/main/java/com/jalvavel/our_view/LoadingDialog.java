/*
 * A Dialog in R.style.Dialog that shows the loading layout with a text line, centered in its
 * window. The constructor inflates the view and sets it as the content; setMessage changes the
 * text and works before or after show().
 */
package com.jalvavel.our_view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.allavik.mysekiss.R;

public class LoadingDialog extends Dialog 
{
	private Context context = null;
	/** 显示加载提示文本的 */
	private TextView loadingText;
	private WindowManager.LayoutParams layoutParams;
	
	private LayoutInflater inflater;


	public LoadingDialog(Context context)
	{
		super(context, R.style.Dialog);
		this.context = context;
		
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		
		View loadingView = inflater.inflate(R.layout.loading_process_dialog, null);
		loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
		loadingText.setVisibility(View.VISIBLE);
		setContentView(loadingView);
		
		// The window's attributes are read, changed and set back, because gravity only takes
		// effect through setAttributes.
		layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		
		getWindow().setAttributes(layoutParams);
	}
	
	
	/**
	 * 设置进度条上显示的文本
	 * @param s
	 */
	public void setMessage(String s)
	{
		loadingText.setText(s);
	}
	
	
}
