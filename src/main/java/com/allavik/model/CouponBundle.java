package com.allavik.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 各类优惠券
 */
public class CouponBundle {

	/** coupon */
	private List<Coupon3> coupons = new ArrayList<Coupon3>();
	/** CouponCoupon */
	private List<Coupon2> coupon2List = new ArrayList<Coupon2>();
	/** ExchangeVoucher */
	private List<CouponItem> exchangeVouchers = new ArrayList<CouponItem>();
	/** SellCoupons */
	private List<DeductionCoupon> sellCoupons = new ArrayList<DeductionCoupon>();

	public void setCoupons(List<Coupon3> coupons) {
		this.coupons = coupons;
	}

	public List<Coupon3> getCoupons() {
		return coupons;
	}

	public void setCoupon2List(List<Coupon2> coupon2List) {
		this.coupon2List = coupon2List;
	}

	public List<Coupon2> getSpecialCoupons() {
		return coupon2List;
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
