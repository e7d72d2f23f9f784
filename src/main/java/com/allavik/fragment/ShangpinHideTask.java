/*
 * One-shot timer task that runs on the Timer thread and asks the fragment's handler to hide the
 * loading view; the handler does not read the code 200.
 */
package com.allavik.fragment;

import java.util.TimerTask;

class ShangpinHideTask extends TimerTask {
        final ShangpinDetailsFragment fragment;

        ShangpinHideTask(ShangpinDetailsFragment fm) {
            fragment = fm;
        }

        @Override
        public void run() {
            fragment.handler.sendEmptyMessage(200);
            cancel();
        }
    }
