package com.allavik.model;

public class CouponItem {
}
