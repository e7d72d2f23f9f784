package com.allavik.model;

public class DeductionCoupon {
}
