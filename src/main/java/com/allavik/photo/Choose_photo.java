/*
 * Shows the image folders from the shared ImageFetcher in a grid. onCreate initialises the fetcher
 * and loads the folder list before building the views, because FolderAdapter is given that list at
 * construction. Folder clicks and the cancel text are handled by separate listener classes.
 */
package com.allavik.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.allavik.mysekiss.R;

import java.util.List;

public class Choose_photo extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Title removal must be requested before setContentView, so it comes first, ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_photo);
		imageFetcher = ImageFetcher.getInstance();
		imageFetcher.init(getApplicationContext());
		loadFolders();
		initViews();
	}
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	public static Bitmap sharedBitmap = null;
	
	GridView gridView;
	private TextView cancelButton;
	
	List<ImageFolder> folders;
	FolderAdapter adapter;
	ImageFetcher imageFetcher;
	
	private void loadFolders(){
		folders = imageFetcher.getImageFolders(false);
	}
	
	private void initViews() {
		cancelButton=(TextView)findViewById(R.id.text_quxiao);
		cancelButton.setOnClickListener(new FolderCancelListener(this));
		
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new FolderAdapter(this, folders);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new FolderItemClickListener(this));
	}
}
