/*
 * Plays the media whose URI arrives as the intent data. One MediaPlayer is created in onCreate,
 * given a completion listener, and released in onDestroy.
 */
package com.allavik.mysekiss;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

import com.allavik.base.BaseActivity;

import java.io.IOException;

/**
 * 播放传入的媒体（intent data），播完回到开头
 */
public class Erweima extends BaseActivity {

	MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new ReplayOnCompletionListener(this));
		Uri uri = getIntent().getData();
		// Without a URI the player gets no source, so nothing plays.
		if (uri != null) {
			try {
				mediaPlayer.setDataSource(this, uri);
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (IOException e) {
				// A failed source or prepare is only logged, and the screen stays open.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		mediaPlayer.release();
		super.onDestroy();
	}
}
