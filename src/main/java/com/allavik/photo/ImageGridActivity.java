/*
 * Grid of images for selection. It takes the list from the "imagelist" extra and hands it to
 * ImageGridAdapter with an ImageGridHandler. The confirm button is labelled with the count already
 * in ImageSelection.selectedItems. ImageSelection.gridActive is set on creation, and clicks,
 * selections, back and cancel each go to their own listener class.
 */
package com.allavik.photo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavik.mysekiss.R;

import java.util.List;

public class ImageGridActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staus_image_grid);

		ImageSelection.gridActive = true;
		imageFetcher = ImageFetcher.getInstance();
		imageFetcher.init(getApplicationContext());

		// The caller must put a List of ImageItem under "imagelist"; a missing extra gives the
		// adapter null.
		selectedImages = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);

		initViews();
		confirmButton = (Button) findViewById(R.id.bt);
		// With three items already in ImageSelection.selectedItems, the label reads 完成(3).
		confirmButton.setText("完成(" + ImageSelection.selectedItems.size() + ")");
		confirmButton.setOnClickListener(new ConfirmClickListener(this));

	}

	public static final String EXTRA_IMAGE_LIST = "imagelist";
	
	/**
	 * Created when the activity is constructed, so it exists before initViews passes it to the
	 * adapter.
	 */
	Handler handler = new ImageGridHandler(this);

	private List<ImageItem> selectedImages;
	private GridView gridView;
	Button confirmButton;
	private ImageView backButton;
	private TextView cancelText;
	private ImageFetcher imageFetcher;
	ImageGridAdapter adapter;

	private void initViews() {

		backButton = (ImageView) findViewById(R.id.image_statusback);
		backButton.setOnClickListener(new BackClickListener(this));

		cancelText = (TextView) findViewById(R.id.text_quxiao_image);
		cancelText.setOnClickListener(new CancelTextClickListener(this));

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(this, selectedImages, handler);
		gridView.setAdapter(adapter);
		adapter.setOnImageSelectedListener(new ImageSelectedListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
	}
}
