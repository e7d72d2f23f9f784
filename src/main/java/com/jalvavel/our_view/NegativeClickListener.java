/*
 * Wraps the caller's listener for the negative button: it runs first and then the builder's dialog
 * is dismissed, so the caller still sees the dialog showing.
 */
package com.jalvavel.our_view;

import android.view.View;

class NegativeClickListener implements View.OnClickListener
{

	private final View.OnClickListener listener;
	
	final AlertDialogBuilder builder;
	
	
	NegativeClickListener(AlertDialogBuilder builder, View.OnClickListener listener)
	{
		this.builder = builder;
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v)
	{
		// Called without a null check, so setNegativeButton must have been given a non-null
		// listener.
		listener.onClick(v);
		
		builder.dialog.dismiss();
	}

}
