/*
 * Completion handler for a MediaPlayer that seeks back to position 0 when playback ends.
 */
package com.allavik.mysekiss;

import android.media.MediaPlayer;

class ReplayOnCompletionListener implements MediaPlayer.OnCompletionListener
{
	final Erweima erweima;
	
	ReplayOnCompletionListener(Erweima erweima){
		this.erweima = erweima;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		mp.seekTo(0);
	}
}
