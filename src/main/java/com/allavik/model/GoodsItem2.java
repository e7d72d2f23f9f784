/*
 * Carries the amount breakdown of an order (goods total, deductions, balance use, postage and the
 * grand total), along with st_* state integers and a few fields for one order product. Each value
 * is written by its own setter and read back under a renamed getter, and no method computes one
 * amount from another. The product fields gid and goodsType have setters only.
 */
package com.allavik.model;

/**
 * 订单金额汇总(list和st_*)，以及订单商品(goods)
 */
public class GoodsItem2 {

	/** first，商品总价 */
	private double first;
	/** dikou，优惠券抵扣 */
	private double dikou;
	/** zhekou，折扣或现金券金额 */
	private double zhekou;
	/** type，0无折扣 1折扣券 2现金券 */
	private int type;
	/** ttype，0满减 1满送 */
	private int ttype;
	/** tehui_desp */
	private String tehuiDesp;
	/** tefan */
	private double tefan;
	/** te_mon */
	private double teMon;
	/** jyou */
	private double jyou;
	/** nvyu，余额 */
	private double nvyu;
	/** nvjian，余额支付 */
	private double nvjian;
	/** post，运费 */
	private double post;
	/** money，合计 */
	private double money;
	/** post_m，运费抵扣 */
	private double postM;
	/** add */
	private double add;
	/** st_intergral */
	private int stIntergral;
	/** st_coupon */
	private int stCoupon;
	/** st_exchange */
	private int stExchange;
	/** st_favorable */
	private int stFavorable;
	/** st_dihuan */
	private int stDihuan;
	/** g_nums，商品件数 */
	private String gNums;
	/** gid */
	private String gid;
	/** view，完整的图片地址 */
	private String viewUrl;
	/** goodsType */
	private int goodsType;

	public void setFirst(double first) {
		this.first = first;
	}

	public double getFirstPrice() {
		return first;
	}

	public void setDikou(double dikou) {
		this.dikou = dikou;
	}

	public double getCouponDeduct() {
		return dikou;
	}

	public void setZhekou(double zhekou) {
		this.zhekou = zhekou;
	}

	public double getDiscountValue() {
		return zhekou;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns type without any range check, so any int that was set is passed through.
	 */
	public int getDiscountType() {
		return type;
	}

	public void setTtype(int ttype) {
		this.ttype = ttype;
	}

	/**
	 * Returns ttype. Like type, it is stored without a check, so values other than 0 and 1 pass
	 * through unchanged.
	 */
	public int getPromotionType() {
		return ttype;
	}

	public void setTehuiDesp(String tehuiDesp) {
		this.tehuiDesp = tehuiDesp;
	}

	public String getPromotionDesc() {
		return tehuiDesp;
	}

	public void setTefan(double tefan) {
		this.tefan = tefan;
	}

	/**
	 * Returns tefan under the getHalfPrice name; the value is only stored, never computed here.
	 */
	public double getHalfPrice() {
		return tefan;
	}

	public void setTeMon(double teMon) {
		this.teMon = teMon;
	}

	public double getPromotionAmount() {
		return teMon;
	}

	public void setJyou(double jyou) {
		this.jyou = jyou;
	}

	public double getJyouAmount() {
		return jyou;
	}

	public void setNvyu(double nvyu) {
		this.nvyu = nvyu;
	}

	public double getBalance() {
		return nvyu;
	}

	public void setNvjian(double nvjian) {
		this.nvjian = nvjian;
	}

	/**
	 * Returns nvjian, a field separate from the nvyu read by getBalance. Setting one leaves the
	 * other unchanged.
	 */
	public double getNvshenbiPay() {
		return nvjian;
	}

	public void setPost(double post) {
		this.post = post;
	}

	public double getPostFee() {
		return post;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	/**
	 * Returns money as it was set. It is not recomputed from first, dikou, zhekou, post or the
	 * other amounts, so a caller that changes any of them must also set money.
	 */
	public double getTotal() {
		return money;
	}

	public void setPostM(double postM) {
		this.postM = postM;
	}

	/**
	 * Returns postM, which is separate from post; getPostFee and getPostDeduct each read only
	 * their own field.
	 */
	public double getPostDeduct() {
		return postM;
	}

	public void setAdd(double add) {
		this.add = add;
	}

	public double getAddAmount() {
		return add;
	}

	public void setStIntergral(int stIntergral) {
		this.stIntergral = stIntergral;
	}

	/**
	 * Returns st_intergral as an int. Like every st_* field, it reads 0 if its setter was never
	 * called.
	 */
	public int getIntegralState() {
		return stIntergral;
	}

	public void setStCoupon(int stCoupon) {
		this.stCoupon = stCoupon;
	}

	public int getCouponState() {
		return stCoupon;
	}

	public void setStExchange(int stExchange) {
		this.stExchange = stExchange;
	}

	public int getExchangeState() {
		return stExchange;
	}

	public void setStFavorable(int stFavorable) {
		this.stFavorable = stFavorable;
	}

	public int getFavorableState() {
		return stFavorable;
	}

	public void setStDihuan(int stDihuan) {
		this.stDihuan = stDihuan;
	}

	public int getDihuanState() {
		return stDihuan;
	}

	/**
	 * The setter is named GNums for the gNums field, and getGoodsCount returns the value as a
	 * string, not a number.
	 */
	public void setGNums(String gNums) {
		this.gNums = gNums;
	}

	public String getGoodsCount() {
		return gNums;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setViewUrl(String viewUrl) {
		this.viewUrl = viewUrl;
	}

	/**
	 * Returns viewUrl exactly as set; no base address is added here.
	 */
	public String getViewUrl() {
		return viewUrl;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}
}
