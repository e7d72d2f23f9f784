/*
 * One-shot timer task that asks the fragment's handler to hide the loading view; the handler does
 * not read the code 200.
 */
package com.allavik.fragment;

import java.util.TimerTask;

class SizeDuizhaoHideTask extends TimerTask {
        final SizeDuizhaoFragment fragment;

        SizeDuizhaoHideTask(SizeDuizhaoFragment fm) {
            fragment = fm;
        }

        @Override
        public void run() {
            fragment.handler.sendEmptyMessage(200);
            cancel();
        }
    }
