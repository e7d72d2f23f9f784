package com.jalvavel.our_view;

import android.view.View;

/**
 * Click handler that calls finish() on the fragment's getActivity() result.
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
		fragment.getActivity().finish();
	}

}
