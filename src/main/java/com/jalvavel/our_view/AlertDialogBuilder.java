/*
 * Builds and shows a custom-styled dialog from an inflated layout. create() must run first
 * (builder() is the same call): it inflates the layout, hides the title, message, both buttons and
 * the divider, and sizes the background to 85% of the display width. The setters fill in texts and
 * record which parts were given; setCancelable and setCanceledOnTouchOutside pass straight to the
 * dialog. show() turns the recorded flags into visibility and button backgrounds, then shows the
 * dialog. Button clicks reach the dialog through the listener classes, which read the
 * package-private dialog field to dismiss it.
 */
package com.jalvavel.our_view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavik.mysekiss.R;

public class AlertDialogBuilder
{
	private Context context;
	
	private Display display; 
	
	private LinearLayout layout;
	
	private TextView titleView;
	
	private TextView messageView;
	
	private Button positiveButton;
    
    private Button negativeButton;
    
    private ImageView lineView;
    
    /**
     * Package-private so PositiveClickListener, NegativeClickListener and DismissClickListener can
     * dismiss it; null until create() runs.
     */
    Dialog dialog;
    
    /**
     * These four flags are only read in applyVisibility at show time, and nothing sets them back
     * to false.
     */
    private boolean hasTitle = false;
    
    private boolean hasMessage = false;
    
    private boolean hasPositive = false;
    
    private boolean hasNegative = false;
    
    
    
    
    public AlertDialogBuilder(Context context)
    {
    	this.context = context;
    	WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	// The display is captured once here; create() reads its width.
    	display = windowManager.getDefaultDisplay();
    }
    
    
    public AlertDialogBuilder create()
    {
    	View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);  
        
        //获取自定义Dialog布局中的控件  
        layout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        // Every part starts hidden so that applyVisibility shows only the parts that were set.
        titleView.setVisibility(View.GONE);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);
        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);
        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);
        lineView = (ImageView) view.findViewById(R.id.img_line);
        lineView.setVisibility(View.GONE);
        
        //创建自定义样式dialog  
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        
      //定义Dialog布局和参数  
        FrameLayout.LayoutParams dialogParams = new FrameLayout.LayoutParams((int)(display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);  
        layout.setLayoutParams(dialogParams);
        
        return this;
    }
    
    public AlertDialogBuilder builder() { return create(); }
    
    public AlertDialogBuilder setMsg(String msg) { return setMessage(msg); }
    
    
    public AlertDialogBuilder setTitle(String title)
    {  
        hasTitle = true;  
        
        // Only an empty string gets the fixed default text; null is not equal to "" and goes
        // straight to setText.
        if( "".equals(title) )
        {  
            titleView.setText("标题");  
        }
        else
        {  
            titleView.setText(title);  
        }
        
        return this;  
    }
    
    
    public AlertDialogBuilder setMessage(String msg)
    {  
        hasMessage = true;  
        if( "".equals(msg) )
        {  
            messageView.setText("内容");  
        }
        else
        {  
            messageView.setText(msg);  
        }  
        return this;  
    }
    
    
    public AlertDialogBuilder setCancelable(boolean cancel)
    {  
        // Needs create() first, because dialog is null until then.
        dialog.setCancelable(cancel);  
        return this;  
    } 
    
    
    public AlertDialogBuilder setCanceledOnTouchOutside(boolean isOutside)
    {  
        dialog.setCanceledOnTouchOutside(isOutside);  
        return this;  
    }
    
    
    
    public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener listener)
    {  
        hasPositive = true;  
  
        if ("".equals(text))
        {  
            positiveButton.setText("确定");  
        }
        else
        {  
            positiveButton.setText(text);  
        }
        
        // The click runs the caller's listener and then dismisses the dialog; the listener is
        // called without a null check, so it must be non-null.
        positiveButton.setOnClickListener(new PositiveClickListener(this, listener));  

        return this;
    }
    
    
    public AlertDialogBuilder setNegativeButton(String text, final View.OnClickListener listener)
    {  
        hasNegative = true;  
        
        if ("".equals(text))
        {  
            negativeButton.setText("取消");  
        }
        else
        {  
            negativeButton.setText(text);  
        }
        
        negativeButton.setOnClickListener(new NegativeClickListener(this, listener));  
        
        return this;  
    }
    
    
    
    private void applyVisibility()
    {
    	// With neither a title nor a message, the title shows a fixed prompt so the dialog is not
    	// blank.
    	if (!hasTitle && !hasMessage)
    	{
            titleView.setText("提示");  
            titleView.setVisibility(View.VISIBLE);  
        }
    	        
        if (hasTitle)
        {  
            titleView.setVisibility(View.VISIBLE);

        }

        if (hasMessage)
        {  
            messageView.setVisibility(View.VISIBLE);  
        }

        // With no button set, the positive button appears alone with default text, and a click
        // only dismisses.
        if (!hasPositive && !hasNegative)
        {  
            positiveButton.setText("确定");  
            positiveButton.setVisibility(View.VISIBLE);  
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);  
            positiveButton.setOnClickListener(new DismissClickListener(this));
        }

        // With both buttons, they get the left and right backgrounds and the divider line is shown
        // between them.
        if (hasPositive && hasNegative)
        {  
            positiveButton.setVisibility(View.VISIBLE);  
            positiveButton.setBackgroundResource(R.drawable.alertdialog_right_selector);  
  
            negativeButton.setVisibility(View.VISIBLE);  
            negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);  
  
            lineView.setVisibility(View.VISIBLE);  
        }

        if (hasPositive && !hasNegative)
        {  
            positiveButton.setVisibility(View.VISIBLE);  
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);  
        }

        if (!hasPositive && hasNegative)
        {  
            negativeButton.setVisibility(View.VISIBLE);  
            negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);  
        }
    }
    
    
    
    public void show()
    {  
        // Visibility is worked out here rather than in the setters, so the setters may be called
        // in any order between create() and show().
        applyVisibility();

        dialog.show();
    }

}
