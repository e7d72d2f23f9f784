/*
 * Handles a tap on a coupon's use button according to its use state. An unused coupon (state 0)
 * starts DikouShangpingActivity for a result with the order id, card id and substitute goods ids.
 * Any other state shows a confirm dialog whose positive button runs UseButtonListener with the
 * same position and holder, and whose negative button only closes it.
 */
package com.allavik.adapter;

import android.content.Intent;
import android.view.View;

import com.allavik.mysekiss.DikouShangpingActivity;
import com.jalvavel.our_view.AlertDialogBuilder2;

class CouponClickListener
    implements android.view.View.OnClickListener
{

    final CouponAdapter adapter;
    private final CouponAdapter.CouponViewHolder holder;
    private final int position;

    CouponClickListener(CouponAdapter adapter, int position, CouponAdapter.CouponViewHolder holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        // The state is read from the list at tap time, not at bind time.
        if (adapter.coupons.get(position).getUseState() == 0)
        {
            Intent intent = new Intent(adapter.activity, DikouShangpingActivity.class);
            intent.putExtra("arg_orderId", adapter.orderId);
            intent.putExtra("arg_cardid", adapter.coupons.get(position).getCardId());
            intent.putExtra("arg_substitute_gids", adapter.coupons.get(position).getSubstituteGids());
            // The result, with request code 0, returns to the adapter's activity in
            // onActivityResult.
            adapter.activity.startActivityForResult(intent, 0);
        } else
        {
            (new AlertDialogBuilder2(adapter.activity)).builder().setTitle("\u63D0\u793A").setMessage("\u786E\u5B9A\u53D6\u6D88\u4F7F\u7528\uFF1F").setPositiveButton("\u786E\u5B9A", new UseButtonListener(this, position, holder)).setNegativeButton("\u53D6\u6D88", null).setCancelable(false).show();
        }
    }
}
