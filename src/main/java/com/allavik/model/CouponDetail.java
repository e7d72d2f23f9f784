package com.allavik.model;

public class CouponDetail {
}
