/*
 * Turns JSON response strings from the server into model objects and lists, with one static method
 * per response shape. Each method parses its own string with org.json, finds a named array or
 * sub-object, and copies fields into freshly built models, mostly through opt getters that fill in
 * defaults: "" for strings, 0 for ints and longs, NaN for doubles. The methods share no state and
 * can be called in any order. The only static field is the instance handed out by getInstance.
 * When a JSONException is thrown, most methods log it and return null; parseLoginResult,
 * parseUserStats, parseUserList, parseFavoriteGoods and parseExchangeCoupons instead return the
 * object or list as far as it had been filled.
 */
package com.allavik.utils;

import com.allavik.b.PostItem;
import com.allavik.model.ActivityItem;
import com.allavik.model.Promotion;
import com.allavik.model.Address;
import com.allavik.model.AddressInfo;
import com.allavik.model.ApiResult;
import com.allavik.model.AreaItem;
import com.allavik.model.BannerInfo;
import com.allavik.model.CartItem;
import com.allavik.model.OrderGoods;
import com.allavik.model.CartStats;
import com.allavik.model.CheckoutGoods;
import com.allavik.model.ColorItem;
import com.allavik.model.Comment;
import com.allavik.model.CommentItem;
import com.allavik.model.IntegralRecord;
import com.allavik.model.SpecialCoupon;
import com.allavik.model.DiscountCoupon;
import com.allavik.model.CouponBundle;
import com.allavik.model.CouponDetail;
import com.allavik.model.CouponInfo;
import com.allavik.model.CouponItem;
import com.allavik.model.DeductionCoupon;
import com.allavik.model.ExpressCompany;
import com.allavik.model.FanInfo;
import com.allavik.model.FavoriteGoods;
import com.allavik.model.GoodsItem;
import com.allavik.model.GoodsItem2;
import com.allavik.model.LabelItem;
import com.allavik.model.Order;
import com.allavik.model.OrderDetail;
import com.allavik.model.OrderItem;
import com.allavik.model.PageResult;
import com.allavik.model.ProductDetail;
import com.allavik.model.CommonResult;
import com.allavik.model.ReturnItem;
import com.allavik.model.ScoreRecord;
import com.allavik.model.ShopAddress;
import com.allavik.model.SizeItem;
import com.allavik.model.UserAccount;
import com.allavik.model.UserProfile;
import com.allavik.model.UserStats;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求响应字串的解析
 */
public class ResponseParser {

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 * Every parse method here is static and the class declares no instance fields, so the instance
	 * only gives callers an object to call through.
	 */
	public static ResponseParser getInstance() {
		if (null == parser) {
			parser = new ResponseParser();
		}
		return parser;
	}

	/**
	 * Stays null until the first getInstance call stores the shared instance here.
	 */
	private static ResponseParser parser = null;

	/**
	 * 解析指定字段下以name/id为元素的列表
	 */
	static public final List<LabelItem> parseNamedItems(String result,
			String arraryName) {
		// The list starts empty, so a response without the named array gives an empty list. A
		// parse failure replaces the list with null, which lets callers tell "no items" apart from
		// "unreadable text".
		List<LabelItem> items = new ArrayList<LabelItem>();
		try {
			JSONObject json = new JSONObject(result);
			// The has check sends a missing key to the empty-list result. Each element becomes a
			// new LabelItem. optString gives "" for a missing name or id, so an element is never
			// skipped because a field is absent.
			if (json.has(arraryName)) {
				JSONArray array = json.optJSONArray(arraryName);
				for (int i = 0; i < array.length(); i++) {
					LabelItem item = new LabelItem();
					JSONObject dataJson = array.optJSONObject(i);
					item.setName(dataJson.optString("name"));
					item.setId(dataJson.optString("id"));
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	/**
	 * 解析cheap字段的商品列表
	 */
	static public final List<GoodsItem> parseCheapGoods(String result) {
		// Reads the "cheap" array and copies six fields per element into GoodsItem. parseNewGoods,
		// parseHotGoods and parseOtherGoods repeat the same mapping under other keys, so a change
		// to one mapping may need to be made in all four.
		List<GoodsItem> items = new ArrayList<GoodsItem>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("cheap")) {
				JSONArray array = json.optJSONArray("cheap");
				for (int i = 0; i < array.length(); i++) {
					GoodsItem item = new GoodsItem();
					JSONObject dataJson = array.optJSONObject(i);
					item.setId(dataJson.optString("id"));
					item.setCategory(dataJson.optString("category"));
					item.setGname(dataJson.optString("gname"));
					item.setSellPrice(dataJson.optString("sell_price"));
					item.setOriginalPrice(dataJson.optString("original_price"));
					item.setViewpic(dataJson.optString("viewpic"));
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	/**
	 * 解析新品列表
	 */
	static public final List<GoodsItem> parseNewGoods(String result) {
		// Same mapping as parseCheapGoods, but it reads the "new" array.
		List<GoodsItem> items = new ArrayList<GoodsItem>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("new")) {
				JSONArray array = json.optJSONArray("new");
				for (int i = 0; i < array.length(); i++) {
					GoodsItem item = new GoodsItem();
					JSONObject dataJson = array.optJSONObject(i);
					item.setId(dataJson.optString("id"));
					item.setCategory(dataJson.optString("category"));
					item.setGname(dataJson.optString("gname"));
					item.setSellPrice(dataJson.optString("sell_price"));
					item.setOriginalPrice(dataJson.optString("original_price"));
					item.setViewpic(dataJson.optString("viewpic"));
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	/**
	 * 解析热销商品列表
	 */
	static public final List<GoodsItem> parseHotGoods(String result) {
		// Same mapping as parseCheapGoods, but it reads the "hot" array.
		List<GoodsItem> items = new ArrayList<GoodsItem>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("hot")) {
				JSONArray array = json.optJSONArray("hot");
				for (int i = 0; i < array.length(); i++) {
					GoodsItem item = new GoodsItem();
					JSONObject dataJson = array.optJSONObject(i);
					item.setId(dataJson.optString("id"));
					item.setCategory(dataJson.optString("category"));
					item.setGname(dataJson.optString("gname"));
					item.setSellPrice(dataJson.optString("sell_price"));
					item.setOriginalPrice(dataJson.optString("original_price"));
					item.setViewpic(dataJson.optString("viewpic"));
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	static public final List<GoodsItem> parseOtherGoods(String result) {
		List<GoodsItem> items = new ArrayList<GoodsItem>();
		try {
			JSONObject json = new JSONObject(result);
			// JSON keys are case-sensitive, so only a capitalised "Other" key is read here; a
			// lowercase "other" array leaves the list empty.
			if (json.has("Other")) {
				JSONArray array = json.optJSONArray("Other");
				for (int i = 0; i < array.length(); i++) {
					GoodsItem item = new GoodsItem();
					JSONObject dataJson = array.optJSONObject(i);
					item.setId(dataJson.optString("id"));
					item.setCategory(dataJson.optString("category"));
					item.setGname(dataJson.optString("gname"));
					item.setSellPrice(dataJson.optString("sell_price"));
					item.setOriginalPrice(dataJson.optString("original_price"));
					item.setViewpic(dataJson.optString("viewpic"));
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	/**
	 * 解析指定字段的商品列表，字段为list时以gid作为商品ID
	 */
	static public final List<OrderDetail> parseGoodsListByKey(String result,
			String key) {
		// Builds one OrderDetail per element of the array named by key. Elements carry goods
		// fields plus createTime.
		List<OrderDetail> details = new ArrayList<OrderDetail>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has(key)) {
				JSONArray array = json.optJSONArray(key);
				for (int i = 0; i < array.length(); i++) {
					OrderDetail item = new OrderDetail();
					JSONObject dataJson = array.optJSONObject(i);
					// Where the ID comes from depends on the key name, not on the element. With
					// key "list", gid is read. With any other key, id is read. For example,
					// element {"id":"7"} under key "collect" gives gid "7". The same element under
					// "list" gives "", because that element has no gid.
					if (key.equals("list")) {
						item.setGid(dataJson.optString("gid"));
					} else {
						item.setGid(dataJson.optString("id"));
					}
					item.setViewpic(dataJson.optString("viewpic"));
					item.setGname(dataJson.optString("gname"));
					item.setSellPrice(dataJson.optString("sell_price"));
					item.setOriginalPrice(dataJson.optString("original_price"));
					// createTime is camel-case, unlike the snake-case price keys next to it; a
					// missing value becomes "".
					item.setCreateTime(dataJson.optString("createTime"));
					item.setCategory(dataJson.optString("category"));
					details.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			details = null;
		}
		return details;
	}

	/**
	 * 解析用户登录接口结果
	 */
	static public final CommonResult parseLoginResult(String result) {
		CommonResult commonResult = null;
		// Null input returns null without parsing. Malformed input does not: the catch below only
		// logs, so callers get a result holding defaults rather than null.
		if (null == result) {
			return commonResult;
		}
		commonResult = new CommonResult();
		try {
			JSONObject json = new JSONObject(result);
			// code and Ex_Msg are copied only as a pair. A response that has code but no Ex_Msg
			// leaves both unset on the CommonResult. Each of the other fields is guarded on its
			// own, so absent keys leave those fields as the constructor made them.
			if (json.has("code") && json.has("Ex_Msg")) {
				commonResult.setCode(json.optInt("code"));
				commonResult.setExMsg(json.optString("Ex_Msg"));
			}
			if (json.has("uid")) {
				commonResult.setUid(json.optString("uid"));
			}
			if (json.has("orderid")) {
				commonResult.setOrderid(json.optString("orderid"));
			}
			if (json.has("token")) {
				commonResult.setToken(json.optString("token"));
			}
			if (json.has("photo")) {
				commonResult.setPhoto(json.optString("photo"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return commonResult;
	}

	/**
	 * 解析指定字段下以type/url/phone/content为元素的列表
	 */
	static public final List<BannerInfo> parseBannerInfos(String result,
			String arrayName) {
		// Elements are mapped to BannerInfo under the array name the caller passes.
		List<BannerInfo> list = new ArrayList<BannerInfo>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has(arrayName)) {
				JSONArray array = json.optJSONArray(arrayName);
				for (int i = 0; i < array.length(); i++) {
					BannerInfo item = new BannerInfo();
					JSONObject jsonObj = array.optJSONObject(i);
					item.setType(jsonObj.optString("type"));
					item.setUrl(jsonObj.optString("url"));
					item.setPhone(jsonObj.optString("phone"));
					item.setContent(jsonObj.optString("content"));
					list.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * 获取用户信息
	 */
	static public final UserProfile parseUserProfile(String result) {
		// Unlike the list parsers, this one reads top-level keys and sets each field only when its
		// key is present. The code field is the exception: optInt always sets it, with 0 when code
		// is missing.
		UserProfile profile = new UserProfile();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("uname")) {
				profile.setUname(json.optString("uname"));
			}
			if (json.has("photo")) {
				profile.setPhoto(json.optString("photo"));
			}
			if (json.has("level")) {
				profile.setLevel(json.optString("level"));
			}
			if (json.has("integral")) {
				profile.setIntegral(json.optString("integral"));
			}
			if (json.has("parentCode")) {
				profile.setParentCode(json.optString("parentCode"));
			}
			if (json.has("notify")) {
				profile.setNotify(json.optInt("notify"));
			}

			// "notity" is read after "notify", so when both keys appear the "notity" value
			// overwrites the other. For example, {"notify":1,"notity":3} leaves notify at 3.
			if (json.has("notity")) {
				profile.setNotify(json.optInt("notity"));
			}

			if (json.has("ticket")) {
				profile.setTicket(json.optInt("ticket"));
			}
			if (json.has("xflog")) {
				profile.setXflog(json.optInt("xflog"));
			}
			profile.setCode(json.optInt("code"));
		} catch (JSONException e) {
			e.printStackTrace();
			profile = null;
		}
		return profile;
	}

	/**
	 * Reads the "array" key. Each element is a full product record. The collect, commentcount and
	 * state_ counters become 0 when missing or not numeric.
	 */
	static public final List<ProductDetail> parseProductDetails(String result) {
		List<ProductDetail> details = new ArrayList<ProductDetail>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("array")) {
				JSONArray array = json.optJSONArray("array");
				for (int i = 0; i < array.length(); i++) {
					ProductDetail item = new ProductDetail();
					JSONObject jsonObj = array.optJSONObject(i);
					item.setViewpager(jsonObj.optString("viewpager"));
					item.setGname(jsonObj.optString("gname"));
					item.setOriginalPrice(jsonObj.optString("original_price"));
					item.setSellPrice(jsonObj.optString("sell_price"));
					item.setStyleNo(jsonObj.optString("style_no"));
					item.setBrand(jsonObj.optString("brand"));
					item.setCategory(jsonObj.optString("category"));
					item.setDescribe(jsonObj.optString("describe"));
					item.setTxUrl(jsonObj.optString("tx_url"));
					item.setGoodUrl(jsonObj.optString("good_url"));
					item.setCollect(jsonObj.optInt("collect"));
					item.setCommentCount(jsonObj.optInt("commentcount"));
					item.setState(jsonObj.optInt("state_"));
					details.add(item);
				}
			}
		} catch (JSONException e) {
			details = null;
			e.printStackTrace();
		}
		return details;
	}

	/**
	 * 解析likeGoods字段的商品列表
	 */
	static public final List<GoodsItem> parseLikeGoods(String result) {
		// Same element mapping as the cheap/new/hot parsers (without a view field change), read
		// from the "likeGoods" array.
		List<GoodsItem> items = new ArrayList<GoodsItem>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("likeGoods")) {
				JSONArray array = json.optJSONArray("likeGoods");
				for (int i = 0; i < array.length(); i++) {
					GoodsItem goodsItem = new GoodsItem();
					JSONObject dataJson = array.optJSONObject(i);
					goodsItem.setId(dataJson.optString("id"));
					goodsItem.setViewpic(dataJson.optString("viewpic"));
					goodsItem.setGname(dataJson.optString("gname"));
					goodsItem.setOriginalPrice(dataJson
							.optString("original_price"));
					goodsItem.setSellPrice(dataJson.optString("sell_price"));
					goodsItem.setCategory(dataJson.optString("category"));
					items.add(goodsItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	/**
	 * Reads the "color_array" key. Each element gives a ColorItem with id, photo and cname.
	 */
	static public final List<ColorItem> parseColors(String result) {
		List<ColorItem> items = new ArrayList<ColorItem>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("color_array")) {
				JSONArray array = json.optJSONArray("color_array");
				for (int i = 0; i < array.length(); i++) {
					ColorItem item = new ColorItem();
					JSONObject jsonObj = array.optJSONObject(i);
					item.setId(jsonObj.optString("id"));
					item.setPhoto(jsonObj.optString("photo"));
					item.setCname(jsonObj.optString("cname"));
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	/**
	 * Reads the "size_array" key. The element's "id" is stored through setSizeId, not a plain id
	 * setter.
	 */
	static public final List<SizeItem> parseSizes(String result) {
		List<SizeItem> items = new ArrayList<SizeItem>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("size_array")) {
				JSONArray array = json.optJSONArray("size_array");
				for (int i = 0; i < array.length(); i++) {
					SizeItem item = new SizeItem();
					JSONObject jsonObj = array.optJSONObject(i);
					item.setSizeId(jsonObj.optString("id"));
					item.setSize(jsonObj.optString("size"));
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	/**
	 * 解析商品库存列表
	 */
	static public final List<ShopAddress> parseStockList(String result) {
		// Each "array" element holds a size, a stock total and goodid, and is stored in a
		// ShopAddress object, whatever that type's name suggests.
		List<ShopAddress> items = new ArrayList<ShopAddress>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("array")) {
				JSONArray array = json.optJSONArray("array");
				for (int i = 0; i < array.length(); i++) {
					ShopAddress item = new ShopAddress();
					JSONObject jsonObj = array.optJSONObject(i);
					item.setSize(jsonObj.optString("size"));
					item.setTotal(jsonObj.optString("total"));
					item.setGoodid(jsonObj.optString("goodid"));
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	/**
	 * 解析购物车商品列表，数量为0的商品不加入
	 */
	static public final List<CartItem> parseCartItems(String result) {
		List<CartItem> items = new ArrayList<CartItem>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("array")) {
				JSONArray array = json.optJSONArray("array");
				for (int i = 0; i < array.length(); i++) {
					CartItem item = new CartItem();
					JSONObject jsonObj = array.optJSONObject(i);
					item.setId(jsonObj.optInt("id"));
					item.setViewpic(jsonObj.optString("viewpic"));
					item.setGname(jsonObj.optString("gname"));
					item.setName(jsonObj.optString("name"));
					item.setSize(jsonObj.optString("size"));
					item.setSellPrice(jsonObj.optString("sell_price"));
					item.setOriginalPrice(jsonObj.optString("original_price"));
					item.setNum(jsonObj.optInt("num"));
					item.setToType(jsonObj.optInt("to_type"));
					item.setCategory(jsonObj.optString("category"));
					item.setGid(jsonObj.optString("gid"));
					item.setStock(jsonObj.optInt("stock"));
					// The item is always built, but it is added only when num is non-zero. optInt
					// turns a missing or non-numeric num into 0, so {"num":2} is kept and an
					// element without num is dropped. The filter reads the JSON again rather than
					// the value already set on the item.
					if (jsonObj.optInt("num") != 0) {
						items.add(item);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	/**
	 * 解析地址列表
	 */
	static public final List<Address> parseAddressList(String result) {
		// Copies five fields per element. parseAddress, for a single address, also reads email,
		// zcode, detail and area.
		List<Address> items = new ArrayList<Address>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("array")) {
				JSONArray array = json.optJSONArray("array");
				for (int i = 0; i < array.length(); i++) {
					Address item = new Address();
					JSONObject jsonObj = array.optJSONObject(i);
					item.setId(jsonObj.optString("id"));
					item.setAddress(jsonObj.optString("address"));
					item.setReceiver(jsonObj.optString("receiver"));
					item.setTel(jsonObj.optString("tel"));
					item.setState(jsonObj.optString("state"));
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	/**
	 * 解析区域列表
	 */
	static public final List<AreaItem> parseAreas(String result) {
		List<AreaItem> items = new ArrayList<AreaItem>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("array")) {
				JSONArray array = json.optJSONArray("array");
				for (int i = 0; i < array.length(); i++) {
					AreaItem item = new AreaItem();
					JSONObject jsonObj = array.optJSONObject(i);
					item.setAreaName(jsonObj.optString("areaname"));
					// The area number is read as a long; it is 0 when missing or not numeric.
					item.setNo(jsonObj.optLong("no"));
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	/**
	 * 解析地址详情
	 */
	static public final Address parseAddress(String result) {
		// Fields are read from the top level of the response, not from an array or sub-object. A
		// missing key leaves "" in that field.
		Address item = new Address();
		try {
			JSONObject jsonObj = new JSONObject(result);
			item.setId(jsonObj.optString("id"));
			item.setAddress(jsonObj.optString("address"));
			item.setReceiver(jsonObj.optString("receiver"));
			item.setTel(jsonObj.optString("tel"));
			item.setState(jsonObj.optString("state"));
			// 邮箱，邮编，详细地址，区域名称
			item.setEmail(jsonObj.optString("email"));
			item.setZcode(jsonObj.optString("zcode"));
			item.setDetail(jsonObj.optString("detail"));
			item.setArea(jsonObj.optString("area"));
		} catch (JSONException e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}

	/**
	 * 解析积分列表
	 */
	static public final List<IntegralRecord> parseIntegralRecords(String result) {
		List<IntegralRecord> items = new ArrayList<IntegralRecord>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("list")) {
				JSONArray array = json.optJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					IntegralRecord item = new IntegralRecord();
					JSONObject jsonObj = array.optJSONObject(i);
					item.setId(jsonObj.optString("id"));
					// getString throws when a key is missing. This is unlike the optString calls
					// around it. If any element lacks "intergral", "money" or "use", the whole
					// method returns null and items already parsed are thrown away. The key name
					// "intergral" is read exactly as written.
					item.setIntegral(jsonObj.getString("intergral"));
					item.setState(jsonObj.optString("state"));
					item.setMoney(jsonObj.getString("money"));
					item.setUse(jsonObj.getString("use"));
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	/**
	 * 解析优惠券列表
	 */
	static public final List<DiscountCoupon> parseCoupons(String result) {
		List<DiscountCoupon> items = new ArrayList<DiscountCoupon>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("coupon")) {
				JSONArray array = json.optJSONArray("coupon");
				for (int i = 0; i < array.length(); i++) {
					DiscountCoupon item = new DiscountCoupon();
					JSONObject jsonObj = array.optJSONObject(i);
					item.setId(jsonObj.optString("id"));
					// desp, price and use are read with get methods, so any element missing one of
					// them makes the whole list null. endTime and timeout are set only when
					// present, so elements without them keep DiscountCoupon's defaults.
					item.setDesp(jsonObj.getString("desp"));
					item.setPriceType(jsonObj.optInt("price_type"));
					item.setPrice(jsonObj.getDouble("price"));
					item.setUse(jsonObj.getInt("use"));
					if (jsonObj.has("endTime")) {
						item.setEndTime(jsonObj.getString("endTime"));
					}
					if (jsonObj.has("timeout")) {
						item.setTimeout(jsonObj.getString("timeout"));
					}
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	/**
	 * 解析指定字段下的抵用券列表
	 */
	static public final List<CouponItem> parseVouchers(String result,
			String key) {
		// The array name is chosen by the caller. In each element, timeout is mandatory through
		// getString, while use and biao are set only when present.
		List<CouponItem> items = new ArrayList<CouponItem>();
		try {
			JSONObject json = new JSONObject(result);
			if (json.has(key)) {
				JSONArray array = json.optJSONArray(key);
				for (int i = 0; i < array.length(); i++) {
					CouponItem item = new CouponItem();
					JSONObject jsonObj = array.optJSONObject(i);
					item.setId(jsonObj.optString("id"));
					item.setDesp(jsonObj.optString("desp"));
					item.setCategory(jsonObj.optString("category"));
					item.setGid(jsonObj.optString("gid"));
					if (jsonObj.has("use")) {
						item.setUse(jsonObj.getInt("use"));
					}
					item.setTimeout(jsonObj.getString("timeout"));
					if (jsonObj.has("biao")) {
						item.setBiao(jsonObj.getString("biao"));
					}
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}
	/**
	 * 解析促销活动列表
	 * @param result: JSON字串
	 */
	static public final List<Promotion>parseActivities(String result) {
		List<Promotion>items=new ArrayList<Promotion>();
		try {			
			JSONObject json=new JSONObject(result);
			if (json.has("activity")) {
				JSONArray array=json.optJSONArray("activity");
				for (int i = 0; i < array.length(); i++) {
					Promotion item=new Promotion();
					JSONObject jsonObj=array.optJSONObject(i);
					item.setActId(jsonObj.optString("act_id"));
					item.setDesp(jsonObj.optString("desp"));
					item.setCategory(jsonObj.optString("category"));
					item.setType(jsonObj.optInt("type"));
					// use, endtime, biao, goods_id and state are mandatory in every element;
					// act_id, desp, category and type fall back to defaults. The key is lowercase
					// "endtime" here, while parseCoupons reads "endTime".
					item.setUse(jsonObj.getInt("use"));
					item.setEndTime(jsonObj.getString("endtime"));
					item.setBiao(jsonObj.getString("biao"));
					item.setGoodsId(jsonObj.getString("goods_id"));
					item.setState(jsonObj.getInt("state"));
					items.add(item);
				}				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			items=null;
		}
		return items;
	}

	/**
	 * 解析addressdetail字段中的收货地址
	 */
	static public final AddressInfo parseAddressDetail(String result) {
		AddressInfo item = new AddressInfo();
		try {
			JSONObject json = new JSONObject(result);
			// optJSONObject returns null when "addressdetail" is absent or not an object. That
			// skips the copying and returns an empty AddressInfo rather than null; null comes only
			// from text that will not parse.
			json = json.optJSONObject("addressdetail");
			if (null != json) {
				if (json.has("receiver")) {
					item.setReceiver(json.optString("receiver"));
				}
				if (json.has("dz")) {
					item.setDz(json.optString("dz"));
				}
				if (json.has("tel")) {
					item.setTel(json.optString("tel"));
				}
			}
		} catch (JSONException e) {
			item = null;
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * 解析address字段中的收货地址
	 */
	static public final AddressInfo parseAddressField(String result) {
		AddressInfo item = new AddressInfo();
		try {
			JSONObject json = new JSONObject(result);
			// Same logic as parseAddressDetail, except that the sub-object is read from the
			// "address" key.
			json = json.optJSONObject("address");
			if (null != json) {
				if (json.has("receiver")) {
					item.setReceiver(json.optString("receiver"));
				}
				if (json.has("dz")) {
					item.setDz(json.optString("dz"));
				}
				if (json.has("tel")) {
					item.setTel(json.optString("tel"));
				}
			}
		} catch (JSONException e) {
			item = null;
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * 解析订单状态
	 */
	static public final CartStats parseOrderStatus(String result) {
		// Every flag is read from the top level with optInt, so a missing flag becomes 0. The key
		// for the cancel flag is read as "is_cancal", exactly as written.
		CartStats cartstats = new CartStats();
		try {
			JSONObject json = new JSONObject(result);
			cartstats.setIsRemind(json.optInt("is_remind"));
			cartstats.setIsDelay(json.optInt("is_delay"));
			cartstats.setIsCancel(json.optInt("is_cancal"));
			cartstats.setIsComment(json.optInt("is_comment"));
			cartstats.setState(json.optInt("state"));
			cartstats.setPostType(json.optString("postType"));
			cartstats.setPostNum(json.optString("post_num"));
		} catch (JSONException e) {
			cartstats = null;
			e.printStackTrace();
		}
		return cartstats;
	}

	/**
	 * 解析商品优惠方式和金额
	 */
	static public final GoodsItem2 parsePriceSummary(String result) {
		GoodsItem2 item = new GoodsItem2();
		try {
			JSONObject json = new JSONObject(result);
			// The money fields come from the "list" sub-object. optDouble gives NaN, not 0, for a
			// missing value, so an absent "post" makes the postage NaN, and any sum built from it
			// is NaN too.
			if (json.has("list")) {
				JSONObject listObj = json.optJSONObject("list");
				item.setFirst(listObj.optDouble("first"));
				item.setDikou(listObj.optDouble("dikou"));
				item.setZhekou(listObj.optDouble("zhekou"));
				item.setType(listObj.optInt("type"));
				item.setTtype(listObj.optInt("ttype"));
				item.setTehuiDesp(listObj.optString("tehui_desp"));
				item.setTefan(listObj.optDouble("tefan"));
				item.setTeMon(listObj.optDouble("te_mon"));
				item.setJyou(listObj.optDouble("jyou"));
				item.setNvyu(listObj.optDouble("nvyu"));
				item.setNvjian(listObj.optDouble("nvjian"));
				item.setPost(listObj.optDouble("post"));
				item.setMoney(listObj.optDouble("money"));
				item.setPostM(listObj.optDouble("post_m"));
				item.setAdd(listObj.optDouble("add"));
			}
			// These st_ values and g_nums are read from the top level even when "list" is absent,
			// with 0 or "" as defaults.
			item.setStIntergral(json.optInt("st_intergral"));
			item.setStCoupon(json.optInt("st_coupon"));
			item.setStExchange(json.optInt("st_exchange"));
			item.setStFavorable(json.optInt("st_favorable"));
			item.setStDihuan(json.optInt("st_dihuan"));
			item.setGNums(json.optString("g_nums"));
		} catch (JSONException e) {
			item = null;
			e.printStackTrace();
		}
		return item;
	}

/**
 * 解析普通商品(goodsType为0)列表
 */
static public final List<GoodsItem2> parseNormalGoods(String result) {
	List<GoodsItem2> items = new ArrayList<GoodsItem2>();
	try {
		JSONObject json = new JSONObject(result);
		if (json.has("goods")) {
			JSONArray array = json.optJSONArray("goods");
			for (int i = 0; i < array.length(); i++) {
				GoodsItem2 item = new GoodsItem2();
				JSONObject jsonObj = array.optJSONObject(i);
				// Only elements whose goodsType is 0 are kept, and a missing goodsType counts as 0
				// through optInt. parseSpecialGoods keeps exactly the elements this one drops, so
				// the two calls on the same text split the goods array with no overlap.
				if (jsonObj.optInt("goodsType") == 0) {// 普通商品类别
					item.setGid(jsonObj.optString("gid"));
					// The image URL is the fixed host prefix joined directly to the view value.
					// For example, view "/g/1.jpg" gives the prefix followed by "/g/1.jpg". No
					// separator is added, so view must supply any leading slash, and a missing
					// view leaves the bare prefix.
					item.setViewUrl("https://img.shop.example".concat(jsonObj
							.optString("view")));// 图片地址
					item.setGoodsType(jsonObj.optInt("goodsType"));
					items.add(item);
				}
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		items = null;
	}
	return items;
}

/**
 * 解析特殊商品(goodsType不为0)列表
 */
static public final List<GoodsItem2> parseSpecialGoods(String result) {
	List<GoodsItem2> items = new ArrayList<GoodsItem2>();
	try {
		JSONObject json = new JSONObject(result);
		if (json.has("goods")) {
			JSONArray array = json.optJSONArray("goods");
			for (int i = 0; i < array.length(); i++) {
				GoodsItem2 item = new GoodsItem2();
				JSONObject jsonObj = array.optJSONObject(i);
				// goodsType is read once and used both for the filter and as the stored value, so
				// stored types are always non-zero.
				int goodsType = jsonObj.optInt("goodsType");
				if (goodsType != 0) {// 特殊商品类别
					item.setGid(jsonObj.optString("gid"));
					item.setViewUrl("https://img.shop.example".concat(jsonObj
							.optString("view")));// 图片地址
					item.setGoodsType(goodsType);
					items.add(item);
				}
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		items = null;
	}
	return items;
}

/**
 * 解析订单商品列表
 */
static public final List<OrderGoods> parseOrderGoods(String result) {
	List<OrderGoods> items = new ArrayList<OrderGoods>();
	try {
		JSONObject json = new JSONObject(result);
		if (json.has("list")) {
			JSONArray array = json.optJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				OrderGoods item = new OrderGoods();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setCgid(jsonObj.optString("cgid"));
				item.setSid(jsonObj.optString("sid"));
				item.setGid(jsonObj.optString("gid"));
				item.setGname(jsonObj.optString("gname"));
				item.setOriginalPrice(jsonObj.optString("original_price"));
				item.setSellPrice(jsonObj.optString("sell_price"));
				item.setPayCount(jsonObj.optInt("pay_count"));
				item.setViewpic(jsonObj.optString("viewpic"));
				item.setCategory(jsonObj.optString("category"));
				item.setSize(jsonObj.optString("size"));
				item.setColor(jsonObj.optString("color"));
				// extra is set to "" on every item, so callers reading it from this parser get an
				// empty string, not whatever the model's default is.
				item.setExtra("");
				items.add(item);
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		items = null;
	}
	return items;
}

/**
 * 解析订单列表
 */
static public final List<Order> parseOrderList(String result) {
	// Each "list" element becomes an Order. money is a double and becomes NaN when missing; the
	// status flags become 0.
	List<Order> items = new ArrayList<Order>();
	try {
		JSONObject orderListJson = new JSONObject(result);
		if (orderListJson.has("list")) {
			JSONArray array = orderListJson.optJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				Order item = new Order();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setOrderId(jsonObj.optString("orderid"));
				item.setMoney(jsonObj.optDouble("money"));
				item.setState(jsonObj.optInt("state"));
				item.setIsRemind(jsonObj.optInt("is_remind"));// 是否提醒发货
				item.setIsDelay(jsonObj.optInt("is_delay"));// 是否延长收货时间
				item.setIsCancel(jsonObj.optInt("is_cancal"));// 是否取消订单
				item.setIsComment(jsonObj.optInt("is_comment"));// 是否评论
				item.setViewpic(jsonObj.optString("viewpic"));
				item.setPostType(jsonObj.optString("postType"));
				item.setPostNum(jsonObj.optString("post_num"));// 物流号
				item.setSumGoods(jsonObj.optString("sumgoods"));
				items.add(item);
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		items = null;
	}
	return items;
}

/**
 * 解析各类优惠券
 */
static public final CouponBundle parseCouponBundle(String result) {

	// The four arrays are each optional. A list is built and stored only when its key is present,
	// so bundle fields for absent keys keep CouponBundle's defaults. A failure anywhere returns
	// null at once, and any lists already stored are dropped with the bundle.
	CouponBundle bundle = new CouponBundle();
	try {

		JSONObject json = new JSONObject(result);
		if (json.has("coupon")) {
			// Each key maps to its own model: "coupon" to DiscountCoupon, "CouponCoupon" to
			// SpecialCoupon, "ExchangeVoucher" to CouponItem and "SellCoupons" to DeductionCoupon.
			// Every field is read with an opt getter, so unlike parseCoupons no element field is
			// mandatory.
			final List<DiscountCoupon> coupons = new ArrayList<DiscountCoupon>();
			JSONArray array = json.optJSONArray("coupon");
			for (int i = 0; i < array.length(); i++) {
				DiscountCoupon item = new DiscountCoupon();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setDesp(jsonObj.optString("desp"));
				item.setPriceType(jsonObj.optInt("price_type"));
				item.setEndTime(jsonObj.optString("endTime"));
				item.setPrice(jsonObj.optDouble("price"));
				coupons.add(item);
			}
			bundle.setCoupons(coupons);
		}

		if (json.has("CouponCoupon")) {
			final List<SpecialCoupon> specialCoupons = new ArrayList<SpecialCoupon>();
			JSONArray array = json.optJSONArray("CouponCoupon");
			for (int i = 0; i < array.length(); i++) {
				SpecialCoupon item = new SpecialCoupon();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setDesp(jsonObj.optString("desp"));
				item.setId(jsonObj.optString("id"));
				item.setDesp1(jsonObj.optString("desp_1"));
				item.setTimeout(jsonObj.optString("timeout"));
				specialCoupons.add(item);
			}
			bundle.setSpecialCoupons(specialCoupons);
		}

		if (json.has("ExchangeVoucher")) {
			final List<CouponItem> couponItems = new ArrayList<CouponItem>();
			JSONArray array = json.optJSONArray("ExchangeVoucher");
			for (int i = 0; i < array.length(); i++) {
				CouponItem item = new CouponItem();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setDesp(jsonObj.optString("desp"));
				item.setId(jsonObj.optString("id"));
				item.setTimeout(jsonObj.optString("timeout"));
				item.setGid(jsonObj.optString("gid"));
				couponItems.add(item);
			}
			bundle.setExchangeVouchers(couponItems);
		}

		if (json.has("SellCoupons")) {
			final List<DeductionCoupon> deductionCoupons = new ArrayList<DeductionCoupon>();
			JSONArray array = json.optJSONArray("SellCoupons");
			for (int i = 0; i < array.length(); i++) {
				DeductionCoupon item = new DeductionCoupon();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setDesp(jsonObj.optString("desp"));
				item.setId(jsonObj.optString("id"));
				item.setTimeout(jsonObj.optString("timeout"));
				item.setSubstituteGids(jsonObj.optString("substitute_gids"));
				deductionCoupons.add(item);
			}
			bundle.setSellCoupons(deductionCoupons);
		}

	} catch (JSONException e) {
		e.printStackTrace();
		return null;
	}
	return bundle;
}

/**
 * 解析退换货列表，字段为return时类型为2，否则为1
 * 
 * @param result
 * @param arrayName
 * @return
 */
static public final List<ReturnItem> parseReturnItems(String result,
		String arrayName) {
	List<ReturnItem> items = new ArrayList<ReturnItem>();
	try {
		JSONObject json = new JSONObject(result);
		if (json.has(arrayName)) {
			JSONArray array = json.optJSONArray(arrayName);
			for (int i = 0; i < array.length(); i++) {
				ReturnItem item = new ReturnItem();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setGid(jsonObj.optString("gid"));
				item.setGname(jsonObj.optString("gname"));
				item.setColor(jsonObj.optString("color"));
				item.setSize(jsonObj.optString("size"));
				item.setCancelCount(jsonObj.optString("cancel_count"));
				item.setViewpic(jsonObj.optString("viewpic"));
				// The type is fixed once per call, not per element. An array named "return" marks
				// every item as type 2, and any other array name marks every item as type 1.
				if (arrayName.equals("return")) {
					item.setType(2);
				} else {
					item.setType(1);
				}
				items.add(item);
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		items = null;
	}
	return items;
}

/**
 * 解析list字段的评论列表
 */
static public final List<Comment> parseComments(String result) {
	List<Comment> items = new ArrayList<Comment>();
	try {
		JSONObject json = new JSONObject(result);
		if (json.has("list")) {
			JSONArray array = json.optJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				Comment item = new Comment();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setPhoto(jsonObj.optString("photo"));
				item.setContent(jsonObj.optString("content"));
				// The comment time is kept as the raw long from the server, with no unit
				// conversion, unlike the record parsers below.
				item.setTime(jsonObj.optLong("time"));
				item.setUname(jsonObj.optString("uname"));
				items.add(item);
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		items = null;
	}
	return items;

}

/**
 * 解析list字段中带商品信息的评论列表
 */
static public final List<CommentItem> parseSkuItems(String result) {
	// Despite its name, this reads "list" into CommentItem objects that carry goods details (name,
	// prices, colour, size) next to the comment text.
	List<CommentItem> items = new ArrayList<CommentItem>();
	try {
		JSONObject json = new JSONObject(result);
		if (json.has("list")) {
			JSONArray array = json.optJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				CommentItem item = new CommentItem();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setPhoto(jsonObj.optString("photo"));
				item.setGname(jsonObj.optString("gname"));
				item.setContent(jsonObj.optString("content"));
				item.setSellPrice(jsonObj.optString("sell_price"));
				item.setOriginalPrice(jsonObj.optString("original_price"));
				item.setColor(jsonObj.optString("color"));
				item.setSize(jsonObj.optString("size"));
				items.add(item);
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		items = null;
	}
	return items;
}

/**
 * 解析活动banner列表
 */
static public final List<ActivityItem> parseBannerItems(String result) {
	// Each "list" element gives an ActivityItem with its id, head image, link and state.
	List<ActivityItem> items = new ArrayList<ActivityItem>();
	try {
		JSONObject json = new JSONObject(result);
		if (json.has("list")) {
			JSONArray array = json.optJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				ActivityItem item = new ActivityItem();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setId(jsonObj.optString("id"));
				item.setHeadPit(jsonObj.optString("head_pit"));
				item.setActUrl(jsonObj.optString("act_url"));
				item.setState(jsonObj.optInt("state"));
				items.add(item);
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		items = null;
	}
	return items;
}

/**
 * 获取签到列表中的天数
 */
static public final List<Integer> parseDays(String result) {
	List<Integer> items = new ArrayList<Integer>();
	try {
		JSONObject json = new JSONObject(result);
		if (json.has("date")) {
			JSONArray array = json.optJSONArray("date");
			for (int i = 0; i < array.length(); i++) {
				Integer item;
				JSONObject jsonObj = array.optJSONObject(i);
				// A missing day is added as 0 rather than skipped, so the result always has one
				// entry per array element. For example, [{"day":3},{}] gives [3, 0].
				item = jsonObj.optInt("day");
				items.add(item);
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		items = null;
	}
	return items;
}

/**
 * 解析我的邀请码
 */
static public final String parseMyCode(String result) {
	// A response without "mycode" gives "" through optString; only text that will not parse gives
	// null.
	String code;
	try {
		JSONObject json = new JSONObject(result);
		code = json.optString("mycode");
	} catch (JSONException e) {
		e.printStackTrace();
		code = null;
	}
	return code;
}

/**
 * 解析消息列表
 */
static public final List<UserAccount> parseMessages(String result) {
	// Each "list" element is mapped into a UserAccount that carries message fields such as
	// content, threadid and fan counts.
	List<UserAccount> items = new ArrayList<UserAccount>();
	try {
		JSONObject json = new JSONObject(result);
		if (json.has("list")) {
			JSONArray array = json.optJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				UserAccount item = new UserAccount();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setOrderId(jsonObj.optString("orderId"));
				item.setPhoto(jsonObj.optString("photo"));
				item.setTime(jsonObj.optString("time"));
				item.setType(jsonObj.optInt("type"));
				item.setUname(jsonObj.optString("uname"));
				item.setThreadId(jsonObj.optString("threadid"));
				item.setContent(jsonObj.optString("content"));
				item.setFans(jsonObj.optInt("fans"));
				item.setFansUid(jsonObj.optInt("fans_uid"));
				item.setTel(jsonObj.optString("tel"));
				items.add(item);
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		items = null;
	}
	return items;
}

/**
 * 处理【明细】返回结果
 */
static public final ArrayList<ScoreRecord> parseDetailRecords(String result) {
	// The declared return type is ArrayList rather than List.
	ArrayList<ScoreRecord> items = new ArrayList<ScoreRecord>();
	try {
		JSONObject json = new JSONObject(result);
		if (json.has("detail")) {
			JSONArray array = json.optJSONArray("detail");
			for (int i = 0; i < array.length(); i++) {
				ScoreRecord item = new ScoreRecord();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setNum(jsonObj.optString("num"));
				item.setOrderId(jsonObj.optString("orderId"));
				// The server time is multiplied by 1000 before formatTime, so it is treated as
				// seconds. For example, 86400 becomes 86400000 milliseconds, shown with the
				// month-day pattern. A missing time becomes 0 before the conversion.
				item.setTime(ViewUtils.formatTime(jsonObj.optLong("time") * 1000, "MM-dd"));
				item.setType(jsonObj.optInt("type"));
				item.setSign(jsonObj.optInt("sign"));
				items.add(item);
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		items = null;
	}
	return items;
}

/**
 * 获取交易记录
 */
static public final List<CouponInfo> parseTransactionRecords(String result) {
	List<CouponInfo> items = new ArrayList<CouponInfo>();
	try {
		JSONObject json = new JSONObject(result);
		if (json.has("detail")) {
			JSONArray array = json.optJSONArray("detail");
			for (int i = 0; i < array.length(); i++) {
				CouponInfo item = new CouponInfo();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setState(jsonObj.optInt("state"));
				item.setOrderid(jsonObj.optString("orderid"));
				// Same conversion from seconds to milliseconds as in parseDetailRecords, but
				// formatted with the year included.
				item.setTime(ViewUtils.formatTime(jsonObj.optLong("time") * 1000, "yyyy-MM-dd"));
				item.setType(jsonObj.optInt("type"));
				item.setMoney(jsonObj.optString("money"));
				item.setTel(jsonObj.optString("tel"));
				items.add(item);
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		items = null;
	}
	return items;
}

/**
 * 获取提现记录
 */
static public final List<OrderItem> parseWithdrawRecords(String result) {
	List<OrderItem> items = new ArrayList<OrderItem>();
	try {
		JSONObject json = new JSONObject(result);
		if (json.has("list")) {
			JSONArray array = json.optJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				OrderItem item = new OrderItem();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setState(jsonObj.optInt("state"));
				// Withdrawal entries get the same seconds-to-milliseconds conversion and
				// year-month-day pattern; draw_money is kept as a string.
				item.setDate(ViewUtils.formatTime(jsonObj.optLong("time") * 1000, "yyyy-MM-dd"));
				item.setDrawMoney(jsonObj.optString("draw_money"));
				items.add(item);
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		items = null;
	}
	return items;
}

/**
 * 解析验证码接口返回值
 */
static public final ApiResult parseApiResult(String result) {
	// Reads code, msg and verify from the top level. A missing code becomes 0 and missing strings
	// become "".
	ApiResult apiResult = new ApiResult();
	try {
		JSONObject json = new JSONObject(result);
		apiResult.setCode(json.optInt("code"));
		apiResult.setMsg(json.optString("msg"));
		apiResult.setVerify(json.optString("verify"));
	} catch (JSONException e) {
		e.printStackTrace();
		apiResult = null;
	}
	return apiResult;
}

static public final List<DeductionCoupon> parseSubstituteCoupons(String result) {
	// Reads the "substitute" array into DeductionCoupon. The use flag is set here, while the
	// SellCoupons entries built in parseCouponBundle leave it unset.
	List<DeductionCoupon> items = new ArrayList<DeductionCoupon>();
	try {
		JSONObject json = new JSONObject(result);
		if (json.has("substitute")) {
			JSONArray array = json.optJSONArray("substitute");
			for (int i = 0; i < array.length(); i++) {
				DeductionCoupon item = new DeductionCoupon();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setId(jsonObj.optString("id"));
				item.setDesp(jsonObj.optString("desp"));
				item.setTimeout(jsonObj.optString("timeout"));
				item.setSubstituteGids(jsonObj.optString("substitute_gids"));
				item.setUse(jsonObj.optInt("use"));
				items.add(item);
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		items = null;
	}
	return items;
}

/**
 * Same fields as parseOrderGoods, except that sid and extra are not set.
 */
static public final List<CheckoutGoods> parseCheckoutGoods(String result) {
	List<CheckoutGoods> items = new ArrayList<CheckoutGoods>();
	try {
		JSONObject json = new JSONObject(result);
		if (json.has("list")) {
			JSONArray array = json.optJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				CheckoutGoods item = new CheckoutGoods();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setCgid(jsonObj.optString("cgid"));
				item.setGid(jsonObj.optString("gid"));
				item.setGname(jsonObj.optString("gname"));
				item.setOriginalPrice(jsonObj.optString("original_price"));
				item.setSellPrice(jsonObj.optString("sell_price"));
				item.setViewpic(jsonObj.optString("viewpic"));
				item.setCategory(jsonObj.optString("category"));
				item.setSize(jsonObj.optString("size"));
				item.setColor(jsonObj.optString("color"));
				item.setPayCount(jsonObj.optInt("pay_count"));
				items.add(item);
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		items = null;
	}
	return items;
}

/**
 * Reads the "array" key into CouponDetail with id, desp, substitute_gids and timeout, all
 * defaulting to "".
 */
static public final List<CouponDetail> parseCouponDetails(final String result) {
	List<CouponDetail> items = new ArrayList<CouponDetail>();
	try {
		JSONObject json = new JSONObject(result);
		if (json.has("array")) {
			JSONArray array = json.optJSONArray("array");
			for (int i = 0; i < array.length(); i++) {
				CouponDetail item = new CouponDetail();
				JSONObject jsonObj = array.optJSONObject(i);
				item.setId(jsonObj.optString("id"));
				item.setDesp(jsonObj.optString("desp"));
				item.setSubstituteGids(jsonObj.optString("substitute_gids"));
				item.setTimeout(jsonObj.optString("timeout"));
				items.add(item);
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		items = null;
	}
	return items;
}

/**
 * Malformed text, or text without the android sub-object, gives null. Otherwise the two fields
 * come from the android sub-object.
 */
static public final PageResult parseVersionInfo(String result) {
	PageResult response = new PageResult();
	try {
		JSONObject json = new JSONObject(result);
		json = json.getJSONObject("android");

		response.setVision(json.optString("vision"));
		response.setSkip(json.optString("skip"));
	} catch (JSONException e) {
		e.printStackTrace();
		response = null;
	}
	return response;
}

static public final ExpressCompany parseExpressCompany(String result) {
	// Reads postName and postNo from the top level; a missing key gives "".
	ExpressCompany company = new ExpressCompany();
	try {
		JSONObject json = new JSONObject(result);
		company.setPostName(json.optString("postName"));
		company.setPostNo(json.optString("postNo"));
	} catch (JSONException e) {
		e.printStackTrace();
		company = null;
	}
	return company;
}

/**
 * 获取帖子列表
 */
static public final List<PostItem> parseThreadPosts(String result) {
	List<PostItem> infos = new ArrayList<PostItem>();
	try {
		JSONObject json = new JSONObject(result);
		if (json.has("thread-list")) {
			JSONArray array = json.optJSONArray("thread-list");
			for (int i = 0; i < array.length(); i++) {
				PostItem info = new PostItem();
				JSONObject jsonObj = array.optJSONObject(i);
				info.setThreadId(jsonObj.optString("threadid"));
				info.setCmid(jsonObj.optString("cmid"));
				info.setPhoto(jsonObj.optString("photo"));
				info.setAuthor(jsonObj.optString("uname"));
				// creat_time is stored as the raw long, without the multiply-by-1000 step used by
				// the record parsers.
				info.setTimestamp(jsonObj.optLong("creat_time"));
				info.setContent(jsonObj.optString("content"));
				info.setUrl(jsonObj.optString("img_url"));
				// img_url is stored twice: whole as url, and split on commas as tags.
				// "a.jpg,b.jpg" gives ["a.jpg","b.jpg"]. A missing value gives "", which splits
				// into a single empty string, so tags always has at least one element. Trailing
				// empties are dropped by split, so "a.jpg," gives ["a.jpg"].
				info.setTags(jsonObj.optString("img_url").split(","));
				info.setComAm(jsonObj.optString("com_am"));
				info.setZan(jsonObj.optString("zan"));
				info.setUserState(jsonObj.optString("userstate"));
				infos.add(info);
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
		infos = null;
	}
	return infos;
}

/**
 * 解析用户信息响应字串
 */
static public final UserStats parseUserStats(String result) {
	// stats is never reassigned, so this method always returns an object and never null. The catch
	// only logs.
	UserStats stats = new UserStats();
	try {
		JSONObject json = new JSONObject(result);
		// getJSONObject throws when a key is missing, and fans is read before userinfo. If
		// userinfo is missing, the three fan counts are already set and only the user fields keep
		// their defaults. If fans is missing, nothing is set.
		JSONObject fansJson = json.getJSONObject("fans");
		stats.setOne(fansJson.optInt("one"));
		stats.setTwo(fansJson.optInt("two"));
		stats.setThree(fansJson.optInt("three"));
		JSONObject userinfoJson = json.getJSONObject("userinfo");
		stats.setAccount(userinfoJson.optDouble("account"));
		stats.setUname(userinfoJson.optString("uname"));
		stats.setUsericon(userinfoJson.optString("usericon"));
		stats.setPname(userinfoJson.optString("pname"));
		stats.setCount(userinfoJson.optInt("count"));
		stats.setFuture(userinfoJson.optDouble("future"));
		stats.setTicket(userinfoJson.optInt("ticket"));
	} catch (JSONException e) {
		e.printStackTrace();
	}

	return stats;
}

/**
 * 解析粉丝列表
 */
static public final List<FanInfo> parseUserList(String result) {
	// Unlike most parsers here, the catch only logs. A missing "Userlist" makes getJSONArray throw
	// before the loop, so the caller gets an empty list, never null.
	String dataStr = "Userlist";
	JSONArray array;
	List<FanInfo> infos = new ArrayList<FanInfo>();
	JSONObject json;
	try {
		json = new JSONObject(result);
		array = json.getJSONArray(dataStr);
		// The loop uses only opt getters, which do not throw JSONException. Once the array is
		// found, every element is added.
		int length = array.length();
		for (int i = 0; i < length; i++) {
			JSONObject tmp = array.optJSONObject(i);
			FanInfo info = new FanInfo();
			info.setUname(tmp.optString("uname"));
			info.setPname(tmp.optString("pname"));
			info.setPhoto(tmp.optString("photo"));
			infos.add(info);
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return infos;
}

/**
 * Follows the same pattern as parseUserList. A missing "list" array or text that will not parse
 * gives an empty list, not null.
 */
static public final List<FavoriteGoods> parseFavoriteGoods(String result) {
	String dataStr = "list";
	JSONArray array;
	List<FavoriteGoods> goods = new ArrayList<FavoriteGoods>();
	JSONObject json;
	try {
		json = new JSONObject(result);
		array = json.getJSONArray(dataStr);
		int length = array.length();
		for (int i = 0; i < length; i++) {
			JSONObject tmp = array.optJSONObject(i);
			FavoriteGoods good = new FavoriteGoods();
			good.setGid(tmp.optString("gid"));
			good.setGname(tmp.optString("gname"));
			good.setViewpic(tmp.optString("viewpic"));
			good.setOriginalPrice(tmp.optString("original_price"));
			good.setSellPrice(tmp.optString("sell_price"));
			good.setCategory(tmp.optString("category"));
			goods.add(good);
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return goods;
}

/**
 * 解析抵用券列表SpecialCoupon
 */
static public final List<SpecialCoupon> parseExchangeCoupons(String result) {
	// Also never returns null: a missing "list" array gives an empty list. Each element fills a
	// SpecialCoupon with its requirement fields. req_pnum, req_type and use become 0 when missing,
	// and req_category and req_money become "".
	String dataStr = "list";
	JSONArray array;
	List<SpecialCoupon> goods = new ArrayList<SpecialCoupon>();
	JSONObject json;
	try {
		json = new JSONObject(result);
		array = json.getJSONArray(dataStr);
		int length = array.length();
		for (int i = 0; i < length; i++) {
			JSONObject tmp = array.optJSONObject(i);
			SpecialCoupon good = new SpecialCoupon();
			// 关联的商品ID
			good.setGid(tmp.optString("gid"));
			good.setId(tmp.optString("id"));
			// 内容
			good.setDesp(tmp.optString("desp"));
			good.setDesp1(tmp.optString("desp_1"));
			// 过期时间
			good.setTimeout(tmp.optString("timeout"));
			// 限制类型
			good.setReqCategory(tmp.optString("req_category"));
			// 限制金额
			good.setReqMoney(tmp.optString("req_money"));
			good.setReqPnum(tmp.optInt("req_pnum"));
			// 类型
			good.setReqType(tmp.optInt("req_type"));
			// 是否使用
			good.setUse(tmp.optInt("use"));
			goods.add(good);
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return goods;
}
}
