/*
 * Receives countdown messages whose what field holds the seconds left and shows that number on the
 * send button; at zero it re-enables the button and restores its send label.
 */
package com.allavik.loginact;

import android.os.Handler;
import android.os.Message;

/**
 * Countdown Handler
 */
class FindPasswordCountdownHandler extends Handler {
    final Find_password activity;

    FindPasswordCountdownHandler(Find_password activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int i = msg.what;
        activity.sendButton.setText(i + "");
        if (i == 0) {
            activity.sendButton.setEnabled(true);
            activity.sendButton.setText("发送");
        }
    }
}
