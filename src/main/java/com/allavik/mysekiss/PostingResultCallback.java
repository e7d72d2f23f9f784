/*
 * Turns the server's reply to a new post into a toast, and on success closes the posting screen.
 * Every path ends by dismissing and clearing Posting's loading dialog, so that dialog must be set
 * before the request goes out.
 */
package com.allavik.mysekiss;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ToastUtils;

class PostingResultCallback implements ResponseCallback {
    final Posting posting;

    PostingResultCallback(Posting posting) {
        this.posting = posting;
    }

    @Override
    public void onResponse(String response, int errorCode) {
        // A null response is the no-network case, and none of the code branches run.
        if(response == null){
            ToastUtils.showToast(posting.getApplicationContext(), posting.getString(R.string.no_internet));
        }else{
            Log.e("Posting", "发帖返回===" + response);
            if(errorCode == 40003){
                ToastUtils.showToast(posting.getApplicationContext(), posting.getString(R.string.content_nonull));
            }else if(errorCode == 200){
                // reloadOnRestart is flagged before finishing so the community screen can refresh
                // once this screen closes.
                CommunityActivity.reloadOnRestart = true;
                posting.finish();
                ToastUtils.showToast(posting.getApplicationContext(), posting.getString(R.string.postsucc));
            }else if(errorCode == 0){
                // Code 0 is a failure whose body tells which kind: an "error" key gives the
                // photo-error toast and any other body the post-error toast. Unparsable JSON only
                // prints a stack trace, and unlisted codes show nothing.
                try {
                    JSONObject responseObject = new JSONObject(response);
                    if(responseObject.has("error")){
                        ToastUtils.showToast(posting.getApplicationContext(), posting.getString(R.string.photo_error));
                    }else{
                        ToastUtils.showToast(posting.getApplicationContext(), posting.getString(R.string.post_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        posting.loadingDialog.dismiss();
        posting.loadingDialog = null;
    }
}
