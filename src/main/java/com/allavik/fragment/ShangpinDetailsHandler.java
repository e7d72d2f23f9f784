/*
 * Hides the fragment's loadingView for any message it receives, whatever its what value;
 * ShangpinHideTask is what sends to it.
 */
package com.allavik.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShangpinDetailsHandler extends Handler {
        final ShangpinDetailsFragment fragment;

        ShangpinDetailsHandler(ShangpinDetailsFragment fm) {
            fragment = fm;
        }

        @Override
        public void handleMessage(Message msg) {
            fragment.loadingView.setVisibility(View.GONE);
        }
    }
