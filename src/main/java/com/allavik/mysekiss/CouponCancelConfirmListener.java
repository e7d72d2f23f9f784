/*
 * On confirmation, asks the adapter's activity to load coupons for its order id with this coupon's
 * id and the string "2"; item is fixed when the listener is built.
 */
package com.allavik.mysekiss;

import android.view.View;

import com.allavik.model.DiscountCoupon;

class CouponCancelConfirmListener implements View.OnClickListener{

    final CouponUseClickListener holder;

    private final DiscountCoupon item;

    CouponCancelConfirmListener(CouponUseClickListener holder,DiscountCoupon item){this.holder=holder;this.item=item;}

    @Override
    public void onClick(View v) {
        holder.adapter.activity.loadCoupons(holder.adapter.activity.orderId, item.getId(), "2");
    }

}
