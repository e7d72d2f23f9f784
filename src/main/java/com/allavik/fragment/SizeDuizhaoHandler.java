/*
 * Hides the fragment's loadingView for any message it receives; SizeDuizhaoHideTask sends to it
 * from the timer thread.
 */
package com.allavik.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SizeDuizhaoHandler extends Handler {
        final SizeDuizhaoFragment fragment;

        SizeDuizhaoHandler(SizeDuizhaoFragment fm) {
            fragment = fm;
        }

        @Override
        public void handleMessage(Message msg) {
            fragment.loadingView.setVisibility(View.GONE);
        }
    }
