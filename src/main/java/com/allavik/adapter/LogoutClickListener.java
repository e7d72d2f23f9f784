/*
 * Built from an OrderOperateTask, it reaches the adapter through getAdapter, writes false to the
 * "login_zt" preference with commit, which writes synchronously before returning, then opens the
 * Login screen.
 */
package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class LogoutClickListener
  implements View.OnClickListener
{
  final OrderListAdapter.OrderOperateTask task;
  
  LogoutClickListener(OrderListAdapter.OrderOperateTask task)
  {
    this.task = task;
  }
  
  @Override
  public void onClick(View v)
  {
    this.task.getAdapter().preferences.edit().putBoolean("login_zt", false).commit();
    Intent intent = new Intent(this.task.getAdapter().activity, Login.class);
    this.task.getAdapter().activity.startActivity(intent);
  }
}
