package com.allavik.model;

public class Coupon3 {
}
