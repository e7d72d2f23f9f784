package com.allavik.mysekiss.wxapi;

import com.pingplusplus.android.PaymentActivity;

/**
 * Empty on purpose: the payment itself is PaymentActivity's; PayActivity starts it under this name.
 */
public class WXPayEntryActivity extends PaymentActivity {
}
