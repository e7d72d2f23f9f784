package com.allavik.mysekiss;

import android.view.View;

import com.allavik.photo.ImageSelection;
import com.allavik.utils.FileUtil;
import com.allavik.utils.ViewUtils;

/**
 * Publish button handler. It tags the thread with the current time, takes the image paths
 * from the picker selection, then uploads the text.
 */
class PostingPublishClickListener implements View.OnClickListener {
    final Posting posting;

    PostingPublishClickListener(Posting posting) {
        this.posting = posting;
    }

    @Override
    public void onClick(View view) {
        // Example: "thread_2000-01-01 12:00:00_". Built fresh on each click, so a second press
        // gets a new tag.
        posting.threadType = "thread_" + ViewUtils.formatTime(ViewUtils.getCurrentTime(),"yyyy-MM-dd HH:mm:ss") +"_";
        // imageNames is built afresh on each press from the picked names, each as FileUtil.imageDir +
        // "a.jpg", so every press sends the photos that the post holds at that moment.
        posting.imageNames.clear();
        for(int i = 0; i < ImageSelection.selectedNames.size(); i++){
            if(posting.imageNames.contains(FileUtil.imageDir + ImageSelection.selectedNames.get(i) + ".jpg")){
                posting.imageNames.remove(FileUtil.imageDir + ImageSelection.selectedNames.get(i) + ".jpg");
            }else{
                posting.imageNames.add(FileUtil.imageDir + ImageSelection.selectedNames.get(i) + ".jpg");
            }
        }
        for(int j = 0; j < ImageSelection.extraNames.size(); j++){
            if(posting.imageNames.contains(FileUtil.imageDir + ImageSelection.extraNames.get(j) + ".jpg")){
                posting.imageNames.remove(FileUtil.imageDir + ImageSelection.extraNames.get(j) + ".jpg");
            }else{
                posting.imageNames.add(FileUtil.imageDir + ImageSelection.extraNames.get(j) + ".jpg");
            }
        }
        // Only the ends are trimmed, so "hi there" is sent as "hi there".
        String content = posting.contentEdit.getText().toString().trim();
        posting.uploadThread(content);
    }
}
