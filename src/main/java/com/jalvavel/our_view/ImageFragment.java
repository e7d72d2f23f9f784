package com.jalvavel.our_view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.mysekiss.R;
import com.allavik.utils.ViewUtils;

@SuppressLint("ValidFragment")
public class ImageFragment extends Fragment
{
	/** 主view */
	private View rootView;
	private String imgUrl;

	private LoadingDialog loadingDialog;
	private ImageView imageView;
	
	
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener;
	
	
	/**
	 * The URL comes in through a non-default constructor, which is why the ValidFragment lint
	 * check is suppressed. It is kept in the arguments too, so that the framework can rebuild the
	 * fragment through the no-argument constructor after a rotation or a restore.
	 */
	public ImageFragment(String imgUrl)
	{
		this.imgUrl = imgUrl;
		Bundle args = new Bundle();
		args.putString("imgUrl", imgUrl);
		setArguments(args);
	}

	public ImageFragment()
	{
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		imgUrl = getArguments().getString("imgUrl");
		animateFirstListener = new ViewUtils.FadeInImageListener();  
    	
		// RGB_565 stores two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
		        .cacheInMemory(false)
		        .cacheOnDisc(true)
		        .bitmapConfig(Bitmap.Config.RGB_565)
		        .build();
		
        // The dialog is shown here and dismissed in loadImage as soon as displayImage returns.
        loadingDialog = new LoadingDialog(getActivity());
    	loadingDialog.setMessage("加载中...");  
    	loadingDialog.show();
		
    	rootView = LayoutInflater.from(getActivity()).inflate(R.layout.scale_pic_item, null);
		loadImage(rootView);
		
		return rootView;
	}
	
	
	private void loadImage(View view)
	{
		imageView = (ImageView) view.findViewById(R.id.scale_pic_item);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
        
        ImageLoader imageLoader = ImageLoader.getInstance();  
        // imgUrl is appended to the fixed prefix, and String.concat throws if it is null.
        imageLoader.displayImage("https://img.photos.example".concat(imgUrl),  
    			imageView, options, animateFirstListener);
        
        loadingDialog.dismiss();
        loadingDialog = null;
        
        //点击屏幕关闭activity
        imageView.setOnClickListener(new CloseOnClickListener(this));
	}
	
	
	/**
	 * 回收图片占用的内存
	 */
	@Override
	public void onDestroy()
	{
		//回收内存
		imageView.setDrawingCacheEnabled(true);  
        // Recycles the shown bitmap before super.onDestroy() runs, so the image must not be drawn
        // afterwards. There is none yet when the picture hasn't arrived.
        BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();  
        Bitmap bitmap = bd == null ? null : bd.getBitmap();  
        if (bitmap != null && !bitmap.isRecycled())
        {  
        	bitmap.recycle();  
        }  
        imageView.setDrawingCacheEnabled(false);
        
        
		super.onDestroy();
	}
	
	

}
