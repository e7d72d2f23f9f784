/*
 * Click handler for a CalendarView sign-list prompt that clears the saved login flag and opens the
 * Login activity.
 */
package com.jalvavel.our_view;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class CalendarLoginListener implements View.OnClickListener {

    final CalendarView.SignListTask owner;
    
    CalendarLoginListener(CalendarView.SignListTask task) {
        owner = task;
    }

	@Override
	public void onClick(View v) {
		// commit writes synchronously, so the flag is stored before Login starts.
		owner.calendarView.loginPrefs.edit().putBoolean("login_zt", false).commit();
		Intent intent = new Intent(owner.calendarView.context, Login.class);
		owner.calendarView.getContext().startActivity(intent);
	}
}
