/*
 * Counts from 60 down to 0, sleeping one second before each value and posting it as an empty
 * message's what to the Register handler: 61 messages in about 61 seconds.
 */
package com.allavik.loginact;

/**
 * Countdown thread
 */
class RegisterCountdownThread extends Thread {
    final Register activity;

    RegisterCountdownThread(Register activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 60; i >= 0; i--) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            activity.handler.sendEmptyMessage(i);
        }
    }
}
