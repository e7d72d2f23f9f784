/*
 * Composes and publishes a new forum thread with text and photos. Selected photo paths live in the
 * static ImageSelection lists, which outlive this activity. processPhotos walks those paths from
 * ImageSelection.currentIndex, decodes each one, saves a full-size copy and a thumbnail to files,
 * and appends the bitmaps and file names to parallel lists that PhotoAdapter draws from. A
 * returning picker, a camera shot and PhotoAdapter.refresh all rerun that step. Leaving with text
 * or photos asks for confirmation first, and onDestroy clears the shared selection and the
 * temporary files. uploadThread shows a loading dialog and sends the text with the user id through
 * RequestExecutor.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.allavik.base.BaseActivity;
import com.allavik.photo.ImageSelection;
import com.allavik.utils.BitmapUtils;
import com.allavik.utils.FileUtil;
import com.allavik.utils.RequestExecutor;
import com.allavik.utils.StringUtils;
import com.allavik.utils.ViewUtils;
import com.jalvavel.our_view.AlertDialogBuilder2;
import com.jalvavel.our_view.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 发帖页面
 */
public class Posting extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "Posting";
	private ImageView backButton;
	EditText contentEdit;
	private ImageView successButton;
	private ImageView addButton;
	private GridView gridView;
	PhotoAdapter photoAdapter;
	private static final int REQUEST_CAMERA = 0;
	private static final int REQUEST_CROP = 2;
	/**
	 * Where the camera writes its photo; set by openCamera and added to ImageSelection.paths on a
	 * successful camera result.
	 */
	private String cameraFilePath;
	private Uri cameraUri;
	List<String> imageNames = new ArrayList();
	/**
	 * Filled from the "threadid" extra and sent as the "community" parameter.
	 */
	private String communityId = "";
	/**
	 * 主题类型
	 */
	String threadType = "";
	Handler handler;
	private SharedPreferences prefs;
	LoadingDialog loadingDialog;

	public Posting() {
		// Created during construction, so this Handler binds to the thread that builds the
		// activity.
		handler = new PostingHandler(this);
	}

	@Override
	protected void onRestart() {
		// Runs only after the picker has returned. The derived lists are cleared and currentIndex
		// is reset together, so refresh rebuilds thumbnails, bitmaps and both name lists from the
		// first path and keeps them aligned with paths.
		if (ImageSelection.pickerReturned){
			//首先清理符合条件的图片
			if (ImageSelection.thumbnails.size() > 0 || ImageSelection.bitmaps.size() > 0) {
				ImageSelection.currentIndex=0;
			ImageSelection.thumbnails.clear();
			ImageSelection.bitmaps.clear();
			ImageSelection.bigNames.clear();
			ImageSelection.thumbNames.clear();
			}
			photoAdapter.refresh();
		}
		super.onRestart();
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_posting);
		prefs = getSharedPreferences("islogin",MODE_PRIVATE);
		// getExtras() must be non-null here.
		communityId = getIntent().getExtras().getString("threadid");

		initViews();
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		backButton = (ImageView)findViewById(R.id.image_postback);
		backButton.setOnClickListener(this);
		contentEdit = (EditText)findViewById(R.id.edit_post);
		successButton = (ImageView)findViewById(R.id.image_postsucc);
		addButton = (ImageView)findViewById(R.id.image_postadd);
		gridView = (GridView)findViewById(R.id.noScrollgridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PhotoAdapter(this);
		// Processes any paths already held in the shared selection before the grid is attached.
		photoAdapter.refresh();
		gridView.setAdapter(photoAdapter);
		gridView.setOnItemClickListener(new PostingPhotoItemClickListener(this));
		addButton.setOnClickListener(new PostingChoosePhotoListener(this));
		successButton.setOnClickListener(new PostingPublishClickListener(this));
	}

	/**
	 * 发表主题
	 *
	 * @param content
	 */
	final void uploadThread(String content) {
		// The dialog is kept in a field so it can be closed after the request finishes.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage("加载中...");
		loadingDialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("community", communityId);
		params.put("uid", prefs.getString("uid", ""));
		params.put("content", StringUtils.urlEncodeIfNeeded(content));
		// imageNames and threadType travel alongside the map; the reply goes to
		// PostingResultCallback.
		RequestExecutor.postMapAsync(new Handler(), params, "https://api.community.example/v1.0.1/forum/thread/release-thread.php", imageNames, threadType, new PostingResultCallback(this));
	}

	/**
	 * 处理图片
	 */
	public void processPhotos() {
		// Loops until the index reaches the path count. An unreadable path is removed instead of
		// skipped, so the index stays put and the next path slides into its slot. For example,
		// with paths [a, b, c] and b undecodable, index 1 removes b and then processes c at index
		// 1.
		while (ImageSelection.currentIndex != ImageSelection.paths.size()) {
			String path = ImageSelection.paths.get(ImageSelection.currentIndex);
			System.out.println(path);
			Bitmap bitmap = null;
			try {
				// Decoding uses the BitmapUtils in this package, while scaling and thumbnails use
				// the imported utils class.
				bitmap = com.allavik.mysekiss.BitmapUtils.decodeScaledFile(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (bitmap == null) {
				ImageSelection.paths.remove(path);
			} else {
				// Names combine the current time to the second with the 1-based position, so the
				// image at index 2 ends in "_3". The thumbnail name differs only by its extra
				// suffix.
				String bigFileName = "thread_" + ViewUtils.formatTime(ViewUtils.getCurrentTime(), "yyyy-MM-dd HH:mm:ss") + "_" + (ImageSelection.currentIndex + 1);
				String thumbFileName = "thread_" + ViewUtils.formatTime(ViewUtils.getCurrentTime(), "yyyy-MM-dd HH:mm:ss") + "_" + (ImageSelection.currentIndex + 1) + "_alex2015";
				ImageSelection.bigNames.add(bigFileName);
				ImageSelection.thumbNames.add(thumbFileName);

				//原图是宽和高都小于1000的
				if (bitmap.getWidth() <= 1000 && bitmap.getHeight() <= 1000) {
					ImageSelection.bitmaps.add(bitmap);
					// bigNames.get(currentIndex) is the name just added only while bigNames held
					// exactly currentIndex entries before the add; the resets in onRestart and
					// onDestroy keep that true.
					FileUtil.saveBitmap(bitmap, ImageSelection.bigNames.get(ImageSelection.currentIndex));
					//原图宽或高大于1000的
				}else if (bitmap.getWidth() > 1000 || bitmap.getHeight() > 1000) {
					Bitmap scaledBitmap = BitmapUtils.scaleToMax1000(bitmap);
					ImageSelection.bitmaps.add(scaledBitmap);
					FileUtil.saveBitmap(scaledBitmap, ImageSelection.bigNames.get(ImageSelection.currentIndex));
				}

				//压缩缩略图
				if (bitmap.getWidth() <= 200 && bitmap.getHeight() <= 200) {
					ImageSelection.thumbnails.add(bitmap);
					FileUtil.saveBitmap(bitmap, ImageSelection.thumbNames.get(ImageSelection.currentIndex));
				}else if (bitmap.getWidth() > 200 || bitmap.getHeight() > 200) {
					Bitmap thumbBitmap = BitmapUtils.compressThumbnail(bitmap);
					ImageSelection.thumbnails.add(thumbBitmap);
					FileUtil.saveBitmap(thumbBitmap, ImageSelection.thumbNames.get(ImageSelection.currentIndex));
				}
				ImageSelection.currentIndex++;
			}
			// Called on every pass so the grid grows as each photo is processed.
			photoAdapter.notifyDataSetChanged();
		}
		photoAdapter.notifyDataSetChanged();
	}

	public void openCamera() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String status = Environment.getExternalStorageState();
			String basePath = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";

			File file = null;
			//判断文件系统
			if (Environment.MEDIA_MOUNTED.equals(status)) {
				File filePath = new File(basePath);
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				file = new File(basePath + System.currentTimeMillis() + ".JPEG");
			}
			// file stays null when external storage is not mounted; the camera is then not started
			// and cameraFilePath keeps its old value.
			if (file != null) {
				cameraFilePath = file.getPath();
				cameraUri = Uri.fromFile(file);
				// EXTRA_OUTPUT tells the camera to write the full image to this file, which
				// onActivityResult later adds by path.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
				startActivityForResult(intent, REQUEST_CAMERA);
			}
		}catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CAMERA:
			//拍照选择
			if (data == null && ImageSelection.paths.size() < 6) {
				if (resultCode == RESULT_OK) {
					ImageSelection.paths.add(cameraFilePath);
					// refresh processes only the new path, because currentIndex already points
					// past the photos handled earlier.
					photoAdapter.refresh();
				}
			}
			break;
		default:
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void cropImage(Uri imgUri) {
		try {//设置剪切后保存的URI
			String imageName = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
			if (!FileUtil.fileExists("")) {
				FileUtil.createDirectory("");
			}
			String cropPathName = FileUtil.basePath;
			cameraFilePath = cropPathName + imageName + ".JPEG";
			Uri saveUri = Uri.parse("file:///sdcard/formats/" + imageName + ".JPEG");//裁剪后的图片在saveUri中

			// The crop is square (aspect 1:1) with a 480×480 output written to saveUri;
			// return-data false keeps the bitmap out of the result intent.
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(imgUri, "image/*");
			cropIntent.putExtra("crop", "true");
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
			cropIntent.putExtra("outputX", 480);
			cropIntent.putExtra("outputY", 480);
			cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
			cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			cropIntent.putExtra("noFaceDetection", false);
			cropIntent.putExtra("return-data", false);
			startActivityForResult(cropIntent, REQUEST_CROP);
		}catch (IOException exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		//帖子退出提示
		if (v == backButton) {
			// Confirmation is needed only when the text is not blank or any photo path is held;
			// otherwise the screen closes at once.
			if (!contentEdit.getText().toString().trim().equals("") || ImageSelection.paths.size() != 0) {
			new AlertDialogBuilder2(currentActivity)
			.build().setTitle(getString(R.string.tishi))
			.setMessage(getString(R.string.isexit_post))
			.setPositiveButton(getString(R.string.dialog_default_ok), new PostingCloseClickListener(this))
			.setNegativeButton(getString(R.string.dialog_default_cancel), null)
			.setCanceledOnTouchOutside(false)
			.show();
			}else{
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The shared selection is cleared only when thumbnail names exist; clearTempFiles runs in
		// every case.
		if (ImageSelection.thumbNames.size() != 0) {
		//清理先前保存的图片
		ImageSelection.thumbNames.clear();
		ImageSelection.bigNames.clear();
		ImageSelection.bitmaps.clear();
		ImageSelection.thumbnails.clear();
		ImageSelection.paths.clear();
		ImageSelection.currentIndex = 0;
		}
		FileUtil.clearTempFiles();
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true while the dialog shows consumes the back key, so the activity stays open
		// until the user answers.
		if(keyCode== KeyEvent.KEYCODE_BACK){ //物理返回键
			if (!contentEdit.getText().toString().trim().equals("") || ImageSelection.paths.size() != 0) {
				new AlertDialogBuilder2(currentActivity)
				.build().setTitle(getString(R.string.tishi))
				.setMessage(getString(R.string.isexit_post))
				.setPositiveButton(getString(R.string.dialog_default_ok), new PostingBackClickListener(this))
				.setNegativeButton(getString(R.string.dialog_default_cancel), null)
				.setCanceledOnTouchOutside(false)
				.show();
				return true;
			}else{
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 创建GridView视图容器
	 *
	 */
	public class PhotoViewHolder {
		public ImageView image;
		public ImageView deleteButton;
	}

	/**
	 * 图片显示GridView的Adapter
	 */
	public class PhotoAdapter extends BaseAdapter {
		final Posting posting = Posting.this;
		private boolean editMode;

		/**
		 * -1 means no grid item is selected.
		 */
		private int selectedPosition = -1;//选中的位置

		private LayoutInflater inflater;

		public PhotoAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public boolean isEditMode() {
			return editMode;
		}

		public void setEditMode(boolean editMode) {
			this.editMode = editMode;
		}

		public void refresh() {
			processPhotos();
		}

		public int getCount() {
			// The count comes from thumbnails, not paths, so a photo appears only after
			// processPhotos has handled it.
			return ImageSelection.thumbnails == null ? 0 : ImageSelection.thumbnails.size();
		}

		public Object getItem(int item) {
			return null;
		}

		public long getItemId(int id) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * GridView Item设置
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			PhotoViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);

				holder = new PhotoViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.deleteButton = (ImageView) convertView.findViewById(R.id.item_grida_cha);
				convertView.setTag(holder);
			}else {
				holder = (PhotoViewHolder) convertView.getTag();
			}
			holder.image.setImageBitmap(ImageSelection.thumbnails.get(position));
			holder.deleteButton.setVisibility(View.VISIBLE);
			// A new listener is bound on each call so a recycled cell removes the photo it now
			// shows.
			holder.deleteButton.setOnClickListener(new PhotoRemoveClickListener(this,position));
			return convertView;
		}
	}
}
