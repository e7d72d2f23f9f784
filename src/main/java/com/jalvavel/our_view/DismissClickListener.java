/*
 * Click handler for the fallback button: it dismisses the builder's dialog and does nothing else.
 */
package com.jalvavel.our_view;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{

	final AlertDialogBuilder builder;
	
	DismissClickListener(AlertDialogBuilder builder)
	{
		this.builder = builder;
	}

	@Override
	public void onClick(View v)
	{
		builder.dialog.dismiss();
	} 

}
