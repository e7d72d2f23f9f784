package com.jalvavel.our_view;

import android.view.View;

/**
 * Click handler that calls finish() on the fragment's q() result.
 */
class CloseOnClickListener implements View.OnClickListener
{

	final ImageFragment fragment;
	
	CloseOnClickListener(ImageFragment fragment)
	{
		this.fragment = fragment;
	}
	
	
	@Override
	public void onClick(View v)
	{
		fragment.q().finish();
	}

}
