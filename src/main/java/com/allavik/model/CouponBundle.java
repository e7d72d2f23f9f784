package com.allavik.model;

public class CouponBundle {
}
