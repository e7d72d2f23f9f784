/*
 * Shows the signed-in user's profile and lets them change the avatar and nickname, open money
 * management, check for a newer app version and log out. A background task loads the profile using
 * the uid stored in the "islogin" preferences and then fills in the views. Changing the avatar
 * runs through onActivityResult in a fixed order: a gallery pick or a camera capture, then the
 * system crop activity, then saving the cropped bitmap to a file, then uploading it. Fields set by
 * one step and read by a later one (photoUri, croppedPath, cropBitmap, newName) carry state
 * between these callbacks. Successful changes are reported to the calling activity through
 * setResult, with code 0 for the photo and code 1 for the username.
 */
package com.allavik.mysekiss;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.allavik.base.BaseActivity;
import com.allavik.model.CommonResult;
import com.allavik.model.UserProfile;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.AppUtils;
import com.allavik.utils.DensityUtils;
import com.allavik.utils.FileUtil;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ImageDisplayListeners;
import com.allavik.utils.RequestExecutor;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ViewUtils;
import com.jalvavel.our_view.ActionSheetBuilder;
import com.jalvavel.our_view.AlertDialogBuilder2;
import com.jalvavel.our_view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class User_info extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "User_info";

    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private RelativeLayout uploadLayout, exitLayout, manageLayout, updateNameLayout;
    private View divider;
    /**
     * These request codes tell apart the three activity results onActivityResult can receive; the
     * pick and capture paths both lead on to a REQUEST_CROP request.
     */
    private final int REQUEST_PICK = 0;
    private final int REQUEST_CAPTURE = 1;
    private final int REQUEST_CROP = 2;
    /**
     * croppedPath is the file that UploadAvatarTask sends and then deletes once the upload returns
     * 200.
     */
    private String photoPath, croppedPath;
    private TextView nameText, accountText;
    /**
     * Kept between takePhoto and the capture result, because the camera writes to EXTRA_OUTPUT
     * instead of returning the image URI in its result.
     */
    private Uri photoUri;
    LoadingDialog progressDialog;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener;
    private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
    /**
     * Holds the crop output from saveCroppedAvatar until a successful upload replaces it with a
     * circular copy; onDestroy recycles it.
     */
    private Bitmap cropBitmap;
    private ImageView avatarImage, accountImage;
    private Bitmap defaultAvatar;
    Dialog nameDialog;
    /**
     * Read by UpdateNicknameTask on success, so it must hold the submitted name by the time that
     * task's result arrives.
     */
    String newName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_info);
        initTitleBar("个人信息");
        initViews();
    }

    private void initViews() {

        // Every task here reads "uid" from these preferences; when no uid is stored, an empty
        // string is sent instead.
        prefs = getSharedPreferences("islogin", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        nameText = (TextView) findViewById(R.id.name_Tv);
        accountText = (TextView) findViewById(R.id.zhanghu_Tv);
        accountImage = (ImageView) findViewById(R.id.zhanghu_ImageView);
        avatarImage = (ImageView) findViewById(R.id.touxiang_ImageView);
        // This bitmap is shown in accountImage only for users of type "2".
        defaultAvatar = ((BitmapDrawable) getResources().getDrawable(R.drawable.jinguan)).getBitmap();
        initImageOptions();
        String loadUserInfoUrl = "https://api.shop.example/v1.0.1/front/".concat("information/information-list.php");
        // The task's onPostExecute is posted to the main thread, so it cannot run before onCreate
        // returns; the views it touches, including manageLayout and divider further down, are
        // assigned by then.
        new LoadUserInfoTask().execute(loadUserInfoUrl);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_RelativeLayout);
        exitLayout.setOnClickListener(this);
        uploadLayout = (RelativeLayout) findViewById(R.id.upload_RelativeLayout);
        uploadLayout.setOnClickListener(this);
        updateNameLayout = (RelativeLayout) findViewById(R.id.update_netname_Relative);
        updateNameLayout.setOnClickListener(this);
        // The nickname dialog is built once here and shown again on each tap of the update-name
        // row.
        nameDialog = new Dialog(currentActivity, R.style.AlertDialogStyle);
        View contentView = LayoutInflater.from(currentActivity).inflate(R.layout.dialog, null);
        Button btn=(Button)contentView.findViewById(R.id.Btn_confirm);
        EditText edit=(EditText)contentView.findViewById(R.id.netname_edit);
        btn.setOnClickListener(new UsernameConfirmListener(this,edit));
        // The minimum width is three quarters of the screen width, for example 1080 * 3 / 4 = 810
        // pixels.
        contentView.setMinimumWidth(ApiPaths.screenWidth * 3 / 4);
        nameDialog.setContentView(contentView);
        findViewById(R.id.userInfo_Mycomment_RelativeLayout).setOnClickListener(
                new OpenMyCommentListener(this)
        );
        findViewById(R.id.check_newversion_Relative).setOnClickListener
                (new CheckUpdateClickListener(this));
        manageLayout=(RelativeLayout)findViewById(R.id.guanli_Relative);
        manageLayout.setOnClickListener(this);
        divider = findViewById(R.id.line);
        // This is the same dialog that checkUpdate shows while the version request runs.
        progressDialog=new LoadingDialog(this);
        progressDialog.setMessage("加载中...");
    }

    /**
     * The same placeholder covers loading, an empty URI and a failure. RGB_565 stores 2 bytes per
     * pixel instead of 4, and the rounded displayer uses radius 150. Avatars are cached in memory
     * only, not on disc.
     */
    private void initImageOptions() {
        imageListener = new ImageDisplayListeners.FadeInImageListener();
        imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showStubImage(R.drawable.zhanghu_tou).
                showImageForEmptyUri(R.drawable.zhanghu_tou).showImageOnFail(R.drawable.zhanghu_tou).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(150))
                .cacheInMemory(true).cacheOnDisc(false).build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_RelativeLayout:
                // Both sheet items receive this activity; the choices lead to the gallery pick or
                // to takePhoto, and their results come back through onActivityResult.
                new ActionSheetBuilder(currentActivity).create()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .setTitle("选择头像")
                        .addItem("从相册获取",
                                ActionSheetBuilder.ItemColor.Hong, new PickFromAlbumListener(this))
                        .addItem("拍照片", ActionSheetBuilder.ItemColor.Lan, new TakePhotoListener(this)
                        ).show();
                break;
            case R.id.update_netname_Relative:
                nameDialog.show();
        	break;
            case R.id.guanli_Relative:
                Intent intent=new Intent(getApplicationContext(),MoneyManagementActivity.class);
                startActivity(intent);
            	break;
            case R.id.exit_RelativeLayout:
                // The message area is 65dp tall; the width argument is -1. The positive button's
                // listener receives this activity, and cancelling only closes the dialog.
                new AlertDialogBuilder2(currentActivity).build()
                        .setMessageSize(-1, DensityUtils.dipToPx(currentActivity, 65f))
                        .setMessage("确定注销？")
                        .setPositiveButton("确定", new AccountExitClickListener(this))
                        .setNegativeButton("取消", null)
                        .setCanceledOnTouchOutside(false).show();
                break;
        }
    }

    /**
     * Starts the camera with an output file under the external storage "shop" directory, named
     * from the current time in milliseconds, for example "1700000000000.jpg".
     */
    public void takePhoto() {

        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String sdState = Environment.getExternalStorageState();
            String dirName = Environment.getExternalStorageDirectory().getPath() + "/shop/";
            File file = null;
            // When external storage is not mounted, file stays null and no camera activity is
            // started.
            if (Environment.MEDIA_MOUNTED.equals(sdState)) {
                File sysFile = new File(dirName);
                if (!sysFile.exists())
                    sysFile.mkdirs();
                file = new File(dirName + System.currentTimeMillis() + ".jpg");
            }
            if (file != null) {
                // photoPath and photoUri are recorded before launching the camera, because the
                // capture result is matched back to this file through photoUri.
                photoPath = file.getPath();
                photoUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, REQUEST_CAPTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a cancelled result is ignored; any other result code goes on to the matching
        // branch.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_PICK:

                    // A gallery pick returns the chosen image's URI in the result data.
                    Uri uri = data.getData();
                    cropImage(uri);
                    break;
                case REQUEST_CAPTURE:

                    // A capture result carries no URI of its own, so the file URI stored by
                    // takePhoto is cropped instead.
                    cropImage(photoUri);
                    break;
                case REQUEST_CROP:
                    if (data != null) {
                        // The cropped image is saved first, because UploadAvatarTask uploads
                        // whatever croppedPath holds when it runs.
                        saveCroppedAvatar(data);
                        new UploadAvatarTask().execute();
                    }
                    break;
            }
        }
    }

    /**
     * A null URI starts nothing. Otherwise it asks the system crop activity for a square 1:1 crop
     * scaled to 320x320 pixels.
     */
    public void cropImage(Uri uri) {

        if (uri != null) {

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            // With return-data the crop activity puts the bitmap into the result extras under
            // "data", which is where saveCroppedAvatar reads it.
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CROP);
        }
    }

    /**
     * Keeps the bitmap for display after the upload and the saved file path for the upload itself.
     * When the result has no extras, both fields keep their previous values.
     */
    private void saveCroppedAvatar(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            cropBitmap = extras.getParcelable("data");
            croppedPath = FileUtil.saveBitmap(cropBitmap, System.currentTimeMillis() + ".jpg",
                    currentActivity, false);
        }
    }

    @Override
    protected void onDestroy() {

        // Recycling frees the bitmap's pixel memory once the activity is gone; the field is
        // cleared so it cannot be used again.
        if (cropBitmap != null && !cropBitmap.isRecycled()) {
            cropBitmap.recycle();
            cropBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * Runs the profile request off the main thread and applies the parsed UserProfile on the main
     * thread.
     */
    class LoadUserInfoTask extends AsyncTask<String, Void, UserProfile> {
        final User_info activity = User_info.this;

        @Override
        protected UserProfile doInBackground(String... params) {
            UserProfile result = null;
            String url = params[0];
            List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
            parameters.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
            String json = null;
            // A null response leaves result null, and showUserInfo then changes nothing on screen.
            if ((json = HttpUtils.request(url, parameters)) != null) {
                result = ResponseParser.parseUserProfile(json);
                Log.e(TAG, json);
            }

            return result;

        }

        @Override
        protected void onPostExecute(UserProfile result) {

            showUserInfo(result);

        }

        protected void showUserInfo(UserProfile result) {
            // A frozen account only gets the dialog; the profile fields are not filled in.
            if (result != null) {
                // 7001: the account has been frozen
                if (result.getCode() == 7001) {
                    new AlertDialogBuilder2(currentActivity).build()
                            .setTitle("提示")
                            .setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                            .setPositiveButton("确定", new UserInfoLoadLogoutClickListener(this))
                            .setCanceledOnTouchOutside(false).show();
                } else {

                    nameText.setText(result.getNickname());

                    // For user type "2" the account label and image change, and the
                    // money-management row and its divider line are hidden.
                    if (result.getUserType() != null && result.getUserType().equals("2")) {
                        accountText.setText("内衣顾问");
                        accountImage.setImageBitmap(defaultAvatar);

                        manageLayout.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);

                    }

                    if (result.getAvatarPath() != null) {
                        // The returned avatar path is appended to the image host to form the full
                        // URL; no request is made when the path is null.
                        ImageLoader.getInstance().displayImage("https://img.shop.example".concat(result.getAvatarPath()), avatarImage, imageOptions,
                                imageListener);
                    }
                }

            }
            super.onPostExecute(result);
        }
    }

    /**
     * Shows the loading dialog and fetches the version info asynchronously. The Handler is created
     * on the calling thread, so the callback is delivered to that thread's looper.
     */
    final void checkUpdate() {
        progressDialog.show();
        String url = "https://api.shop.example/v1.0.1/front/".concat("vision/update-vision.php");

        RequestExecutor.fetchStringAsync(new Handler(), url, new VersionCheckCallback(this));

    }

    /**
     * Compares the server's version number with the installed version code, for example server 12
     * against installed 11 offers the update.
     */
    final void showUpdateDialog(long version, String apkUrl) {
        if (version > AppUtils.getVersionCode(this)) {
            // When a newer version exists but no network is available, no dialog appears at all.
            if (AppUtils.isNetworkAvailable(this)) {
                // Here the negative button carries the open-URL listener for apkUrl, and the
                // positive button only closes the dialog.
                new AlertDialogBuilder2(currentActivity)
                        .build()
                        .setNegativeButton("确定", new OpenUrlClickListener(this, apkUrl))
                        .setTitle("提示")
                        .setMessage("检测到新版本，是否立即更新？")
                        .setPositiveButton("取消", null)
                        .setCanceledOnTouchOutside(false).show();
            }

        } else {
            new AlertDialogBuilder2(currentActivity)
                    .build()
                    .setNegativeButton("确定", null)
                    .setTitle("提示")
                    .setMessage("当前已是最新版本")
                    .setCanceledOnTouchOutside(false).show();
        }
    }

    /**
     * Uploads the cropped avatar file together with the uid, and updates the screen from the
     * parsed response.
     */
    class UploadAvatarTask extends AsyncTask<Void, Void, CommonResult> {
        final User_info activity = User_info.this;

        @Override
        protected CommonResult doInBackground(Void... params) {

            CommonResult result = null;
            String url = "https://api.shop.example/v1.0.1/front/user/upload-icon.php";
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("uid", prefs.getString("uid", ""));
            List<String> filePathes = new ArrayList<String>();
            filePathes.add(croppedPath);

            String json = null;
            // A failed upload returns null, and onAvatarUploaded then does nothing.
            if ((json = HttpUtils.uploadFiles(url, parameters, filePathes, "new")) != null) {
                result = ResponseParser.parseLoginResult(json);

            }
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            onAvatarUploaded(result);
        }

        protected void onAvatarUploaded(CommonResult result) {
            if (result != null) {
                if (result.getStatusCode() == 200) {

                    // The displayed avatar becomes a circular copy of the cropped bitmap; the
                    // temporary file is then deleted because it is no longer needed.
                    cropBitmap = ViewUtils.toCircleBitmap(cropBitmap);
                    avatarImage.setImageBitmap(cropBitmap);
                    FileUtil.deleteFile(croppedPath);
                    Intent intent = new Intent();
                    intent.putExtra("photo", result.getPhoto());
                    // Result code 0 hands the new photo value back to the activity that started
                    // this one.
                    setResult(0, intent);
                } else if (result.getStatusCode() == 7001) {
                    new AlertDialogBuilder2(currentActivity).build()
                            .setTitle("提示")
                            .setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                            .setPositiveButton("确定", new UserInfoLogoutListener(this))
                            .setCanceledOnTouchOutside(false).show();

                } else {
                    // Any status other than 200 or 7001 is reported as a failed upload.
                    cn.trinea.android.common.util.ToastUtils.show(getApplicationContext(), R.string.upload_failure);
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Expects two parameters: params[0] is the URL and params[1] is the new nickname.
     */
    class UpdateNicknameTask extends AsyncTask<String, Void, CommonResult> {
        final User_info activity = User_info.this;

        @Override
        protected CommonResult doInBackground(String... params) {
            CommonResult result = null;
            String url = params[0];
            List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
            // The uid is sent under the key "id" here, not "uid" as in the other requests.
            parameters.add(new BasicNameValuePair("id", prefs.getString("uid", "")));
            parameters.add(new BasicNameValuePair("uname", params[1]));
            String json = null;
            if ((json = HttpUtils.request(url, parameters)) != null) {
                result = ResponseParser.parseLoginResult(json);
            }
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            onNicknameUpdated(result);
        }

        protected void onNicknameUpdated(CommonResult result) {
            if (result != null) {
                // On success the label shows newName, and result code 1 returns it to the caller
                // under "username"; other status codes besides 7001 show nothing.
                if (result.getStatusCode() == 200) {
                    cn.trinea.android.common.util.ToastUtils.show(getApplicationContext(), "修改昵称成功");
                    nameText.setText(newName);
                    Intent intent = new Intent();
                    intent.putExtra("username", newName);
                    setResult(1, intent);
                } else if (result.getStatusCode() == 7001) {
                    new AlertDialogBuilder2(currentActivity).build()
                            .setTitle("提示")
                            .setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                            .setPositiveButton("确定", new NicknameUpdateLogoutClickListener(this))
                            .setCanceledOnTouchOutside(false).show();
                }
            }
            super.onPostExecute(result);
        }
    }
}
