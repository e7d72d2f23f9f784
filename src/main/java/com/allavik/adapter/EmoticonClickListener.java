/*
 * Forwards a tapped cell's emoticon file name to the adapter's selection listener and holds no
 * other state.
 */
package com.allavik.adapter;

import android.view.View;

class EmoticonClickListener implements View.OnClickListener {

	final EmoticonAdapter adapter;
	private final String emoticon;

	EmoticonClickListener(EmoticonAdapter adapter, String item) {
		this.adapter = adapter;
		this.emoticon = item;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onEmoticonSelected(emoticon);
	}
}
