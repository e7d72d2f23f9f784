/*
 * Handles the logout confirmation for User_card's ticket task: commits login_zt as false through a
 * new editor from prefs, opens Login and finishes the activity.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class TicketLoadLogoutClickListener implements View.OnClickListener {

	final User_card.TicketLoadTask owner;

	TicketLoadLogoutClickListener(User_card.TicketLoadTask owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.activity.prefs.edit().putBoolean("login_zt", false).commit();
		Intent intent = new Intent(owner.activity.currentActivity, Login.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}

}
