package com.allavik.model;

public class Coupon2 {
}
