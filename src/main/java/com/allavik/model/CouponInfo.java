package com.allavik.model;

public class CouponInfo {
}
