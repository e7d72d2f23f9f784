/*
 * Handles the community lookup reply for CommunityActivity. On success it reads the count and id
 * from the reply's "state" object, saves the id as "cmid" in preferences, and calls
 * loadThreadList("0", "5", id). On a null or empty reply it falls back to the saved cmid.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.allavik.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CommunityResponseHandler implements ResponseCallback {
    final CommunityActivity activity;

    CommunityResponseHandler(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        // After the toast, an empty or missing reply with no saved cmid leaves the list unloaded.
        if (response == null || response.equals("")) {
            ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.no_internet));
            if (!activity.loginPrefs.getString("cmid", "").equals("")) {
                activity.loadThreadList("0", "5", activity.loginPrefs.getString("cmid", ""));
                return;
            }
            return;
        }
        Log.e("CommunityActivity", "判断社区个数与id===" + response);
        try {
            JSONObject jObj = new JSONObject(response).getJSONObject("state");
            if (jObj.has("count")) {
                activity.status.setCount(jObj.getInt("count"));
                activity.lastIndex = jObj.getInt("count");
            }
            if (jObj.has("id")) {
                activity.status.setThreadId(jObj.getString("id"));
                activity.threadId = jObj.getString("id");
            }
            // Runs even when "id" is absent; in that case the threadId already on the activity is
            // saved and loaded.
            activity.prefsEditor.putString("cmid", activity.threadId).commit();
            activity.loadThreadList("0", "5", activity.threadId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
