/*
 * Lists the device's image folders in a grid for picking photos. onCreate initializes the
 * ImageFetcher singleton with the application context, loads the folders, then builds the views.
 * If the folder list is null or empty, the screen finishes with a toast, and initView still runs
 * afterward. The back image and the cancel text each get a listener built from this activity, and
 * grid taps go to a ChooseItemClickListener.
 */
package com.allavik.mysekiss;

import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allavik.base.BaseActivity;
import com.allavik.photo.FolderAdapter;
import com.allavik.photo.ImageFetcher;
import com.allavik.photo.ImageFolder;

import java.util.List;

//选择系统照片列表
public class Choose_photo extends BaseActivity{
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	private GridView gridView;
	private  TextView cancelText;
	private FolderAdapter adapter;
	private  ImageView backImage;
	List<ImageFolder> images;
	private ImageFetcher photoManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before setContentView adds content, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_photo);
		photoManager=ImageFetcher.getInstance();
		photoManager.init(getApplicationContext());
		loadPhotos();
		initView();
	}
	private void loadPhotos() {
		// The result is kept in the images field, and initView hands it to FolderAdapter.
		images = photoManager.getImageFolders(false);
		if (images==null||images.size() == 0) {
			finish();
			Toast.makeText(this, getString(R.string.noimage),
				    Toast.LENGTH_SHORT).show();
		}
	}
	//初始化控件、事件监听
	private void initView() {

		backImage=(ImageView) findViewById(R.id.image_choosesback);
		backImage.setOnClickListener(new ChooseCancelListener(this));
		cancelText=(TextView) findViewById(R.id.text_quxiao);
		cancelText.setOnClickListener(new ChooseBackListener(this));
		gridView = (GridView) findViewById(R.id.gridview);
		adapter=new FolderAdapter(this,images);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ChooseItemClickListener(this));
	}
}
