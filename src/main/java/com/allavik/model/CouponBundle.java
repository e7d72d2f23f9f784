/*
 * Groups four coupon lists from one response. Each list starts as an empty ArrayList, so a getter
 * returns an empty list until its setter runs, and a setter given null leaves null in its place.
 * Getters hand out the stored lists themselves, so a caller's changes show here too.
 * getExchangeCoupons and getDeductionCoupons read exchangeVouchers and sellCoupons.
 */
package com.allavik.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 各类优惠券
 */
public class CouponBundle {

	/** coupon */
	private List<DiscountCoupon> coupons = new ArrayList<DiscountCoupon>();
	/** CouponCoupon */
	private List<SpecialCoupon> specialCoupons = new ArrayList<SpecialCoupon>();
	/** ExchangeVoucher */
	private List<CouponItem> exchangeVouchers = new ArrayList<CouponItem>();
	/** SellCoupons */
	private List<DeductionCoupon> sellCoupons = new ArrayList<DeductionCoupon>();

	public void setCoupons(List<DiscountCoupon> coupons) {
		this.coupons = coupons;
	}

	public List<DiscountCoupon> getCoupons() {
		return coupons;
	}

	public void setSpecialCoupons(List<SpecialCoupon> specialCoupons) {
		this.specialCoupons = specialCoupons;
	}

	public List<SpecialCoupon> getSpecialCoupons() {
		return specialCoupons;
	}

	public void setExchangeVouchers(List<CouponItem> exchangeVouchers) {
		this.exchangeVouchers = exchangeVouchers;
	}

	public List<CouponItem> getExchangeCoupons() {
		return exchangeVouchers;
	}

	public void setSellCoupons(List<DeductionCoupon> sellCoupons) {
		this.sellCoupons = sellCoupons;
	}

	public List<DeductionCoupon> getDeductionCoupons() {
		return sellCoupons;
	}
}
