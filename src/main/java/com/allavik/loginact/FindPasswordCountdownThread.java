/*
 * Counts from 60 down to 0, sleeping one second before each value and posting it as an empty
 * message's what to the activity's handler: 61 messages, the last near 61 seconds.
 */
package com.allavik.loginact;

/**
 * Countdown Thread
 */
class FindPasswordCountdownThread extends Thread {
    final Find_password activity;

    FindPasswordCountdownThread(Find_password activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 60; i >= 0; i--) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.handler.sendEmptyMessage(i);
        }
    }
}
