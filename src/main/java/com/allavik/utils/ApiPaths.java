/*
 * Gathers the app's server bases, a local database file name, a login-status key and one relative
 * request path per server feature as static string constants, plus three writable screen metrics.
 * The bases are absolute, while the feature paths begin with a folder name and carry no leading
 * slash. FORUM_BASE_URL is the one constant built from another. Each String here is a compile-time
 * constant, so its value is copied into callers when they compile, and they must be rebuilt after
 * an edit.
 */
package com.allavik.utils;

/**
 * Final and made only of static members, so it is used through the class name rather than through
 * instances.
 */
public final class ApiPaths {
	
	/**
	 * A bare file name with no directory part.
	 */
	public static final String DB_NAME = "lumora.db";
	/**
	 * Ends in a slash, so a relative path from this class can follow it directly; API_BASE_URL and
	 * IMAGE_BASE_URL end without one.
	 */
	public static final String BASE_FRONT_URL = "https://api.lumora.example/v1.0.1/front/";
	public static final String IMAGE_BASE_URL = "https://img.lumora.example";
	public static final String API_BASE_URL = "https://api.lumora.example/v1.0.1";
	/**
	 * Concatenated at compile time into API_BASE_URL plus the forum segment with a trailing slash,
	 * so changing API_BASE_URL moves the forum base too.
	 */
	public static final String FORUM_BASE_URL = API_BASE_URL + "/forum/";

	/**
	 * 商品列表
	 */
	public static final String GOOD_LIST_PATH = "index/good-list.php";
	/**
	 * 商品收藏列表
	 */
	public static final String COLLECT_LIST_PATH = "collect/list.php";
	/**
	 * 地址列表
	 */
	public static final String ADDRESS_LIST_PATH = "address/list.php";
	/**
	 * 查询城市
	 */
	public static final String ADDRESS_SEARCH_AREA_PATH = "address/search-area.php";
	/**
	 * 添加地址
	 */
	public static final String ADDRESS_ADD_PATH = "address/add.php";
	/**
	 * 删除收货地址
	 */
	public static final String ADDRESS_DELETE_PATH = "address/del.php";
	/**
	 * 设置默认收货地址
	 */
	public static final String ADDRESS_PRETERMIT_PATH = "address/pretermit.php";
	
	public static final String ADDRESS_DETAIL_PATH="address/address-detail.php";
	
	public static final String ADDRESS_UPDATE_PATH="address/update-address.php";
	
	/**
	 * The order endpoints below share the order folder and differ only by file name.
	 */
	public static final String MAIN_ORDER_PATH="order/main-order.php";
	
	/*
	积分	
	 */
	public static final String INTEGRAL_ORDER_LIST_PATH="order/Integral-list.php";
	
	/**
	 * 保存登录状态的键
	 */
	public static final String LOGIN_STATUS_KEY="islogin";
	
	/**
	 * 优惠券
	 */	
	public static final String COUPON_LIST_PATH="order/coupon-list.php";

	/**
	 * 兑换
	 */
	public static final String EXCHANGE_LIST_PATH="order/exchange-list.php";
	
	/**
	 * 优惠
	 */
	public static final String FAVORABLE_LIST_PATH="order/favorable-list.php";
	
	/**
	 * 列表页面查询省市
	 */
	public static final String ORDER_ADDRESS_API_PATH="order/addressapi.php";
	/**
	 *订单提交之前 查询 积分余额和优惠券
	 */
	public static final String MONEY_LIST_PATH="order/money-list.php";
	/**
	 * 购物车列表接口
	 */
	public static final String ADD_GOODS_ORDER_PATH="order/addgoods.php";
	/**
	 * 查找订单商品
	 */
	public static final String ORDER_GOODS_LIST_PATH = "order/order-goods-list.php";
	
	public static final String PAYMENT_PATH = "order/payment.php";
	/**
	 * 订单列表
	 */
	public static final String USER_ORDER_LIST_PATH="order/user-order-list.php";
	/**
	 * 写单号或取消单号
	 */
	public static final String WRITE_NUMBER_PATH="order/write-number.php";
	/**
	 *退换货列表
	 */
	public static final String RETURN_EXCHANGE_LIST_PATH="order/return-exchange-list.php";
	/**
	 *换货
	 */
	public static final String EXCHANGE_GOODS_PATH="order/exchange-goods.php"; 
	
	/**
	 * 评论列表
	 */
	public static final String COMMENT_LIST_PATH = "comment/comment-list.php";
	/**
	 * 我的评论列表
	 */
	public static final String MY_COMMENT_LIST_PATH = "comment/my-comment-list.php";
	/**
	 * 商品评论接口
	 */
	public static final String PRODUCT_REVIEWS_PATH = "comment/product-reviews.php";
	
	/**
	 * 活动、轮播 图
	 */
	public static final String ACTIVITY_LIST_PATH="activity/activity-list.php";
	
	
	/**
	 *  签到
	 */
	public static final String  SIGN_LIST_PATH = "sign/sign-list.php";
	
	public static final String SIGN_IN_PATH="sign/sign-in.php";
	
	/**
	 * Differs from MONEY_LIST_PATH only by the -zj suffix, so an edit meant for one of the two
	 * must not land on the other.
	 */
	public static final String  MONEY_LIST_ZJ_PATH="order/money-list-zj.php";
	
	/**
	 * 生成二维码
	 */
	public static final String  QR_CODE_PATH="user/QR-code.php";
	/**
	 * 推荐码列表
	 */
	public static final String  REQCODE_MY_PATH="user/reqcode-my.php";
	/**
	 * 我的邀请码
	 */
	public static final String  INVITE_CODE_PATH="user/invite-code.php";
	
	/**
	 * 支付测试
	 */
	public static final String  PAY_EXAMPLE_PATH = "zhifu/example/pay.php";
	
	/**
	 *意见反馈
	 */
	public static final String  FEEDBACK_PATH = "feedback/feedback.php";
	
	/**
	 *用户各种通知
	 */
	public static final String  USER_NOTIFY_PATH = "systemnotify/user-notify.php";
	
	/**
	 * 新消息总提醒
	 */
	public static final String NEW_MESSAGE_PATH = "systemnotify/newMessage.php";
	
	public static final String  GET_CARD_PATH = "ticket/getCard.php";
	
	/**
	 * Uses underscores where most paths use hyphens, as do the sk_ entries in the same information
	 * folder, so the name must be typed exactly.
	 */
	public static final String  INTEGRAL_DETAIL_PATH = "information/integral_detail.php";
	/**
	 * 积分提现 管理费用列表
	 */
	public static final String  MONEY_MANAGEMENT_PATH = "management/money-management.php";
	
	public static final String  MANAGE_DETAIL_PATH = "management/manage-detail.php";
	
	public static final String  MY_DRAW_LIST_PATH = "management/my-draw-list.php";
	/**
	 * 用户账户
	 */
	public static final String  USER_ACCOUNT_PATH = "management/user-account.php";
	/**
	 * 用户提现
	 */
	public static final String  USER_WITHDRAW_PATH = "management/user-withdraw.php";
	/**
	 * 其他品牌 跳转接口
	 */
	public static final String  OTHER_GOODS_PATH = "goods/OtherGoods.php";
	
	/**
	 * 抵扣券列表
	 */
	public static final String  DEDUCTION_LIST_PATH = "order/deduction-list.php";
	
	/**
	 * 加购商品列表
	 */
	public static final String  ORDER_DEDU_GOODS_PATH = "order/order-dedu-goods.php";
	
	/**
	 * 结算
	 */
	public static final String  DEDUCTION_GOODS_PATH = "order/deduction-goods.php";
	/**
	 * 抵扣券
	 */
	public static final String  TICKET_DEDU_LIST_PATH = "ticket/dedu-list.php";
	/**
	 * 更新视力信息
	 */
	public static final String UPDATE_VISION_PATH = "vision/update-vision.php";
	/**
	 * 全部退款/撤销申请
	 */
	public static final String ALL_GOODS_RETURN_PATH = "order/all-goods-return.php";
	
	/**
	 * 售后服务详情
	 */
	public static final String POST_DETAIL_PATH="order/post-detail.php";
	
	/**
	 * 我的帖子
	 */
	public static final String MY_THREAD_PATH="thread/my-thread.php";
	/*
	 加年华卡
	 */
	public static final String JIA_NIAN_HUA_PATH="ticket-act/jia-nian-hua.php";
	/**
	 * 推荐师 赚霞币总收益 接口
	 */
	public static final String SK_USER_ACCOUNT_PATH="information/sk_user_account.php";
	/**
	 * 推荐师 赚霞币 日报 接口
	 */
	public static final String SK_SMINTER_DETAIL_PATH="information/sk_sminter_detail.php";
	/**
	 * 推荐师 详情
	 */
	public static final String SK_FANSINFO_PATH="information/sk_fansinfo.php";
	/**
	 * 切换抵扣券
	 */
	public static final String TICKET_DEDU_LIST_PATH_ALT="ticket/dedu-list.php";
	
	/**
	 * Holds the same string as ADD_GOODS_ORDER_PATH, just as TICKET_DEDU_LIST_PATH_ALT matches
	 * TICKET_DEDU_LIST_PATH, so an edit to one constant of a pair does not carry over to its twin.
	 */
	public static final String ADD_GOODS_ORDER_PATH_ALT="order/addgoods.php";
	
	public static final String TEHUI_LIST_PATH="order/tehui-list.php";
	
	/**
	 * 取消收藏
	 */
	public static final String CANCEL_COLLECT_PATH = "collect/cancel.php";
	
	/*
	 *用户信息列表与更新
	*/
	public static final String INFORMATION_LIST_PATH = "information/information-list.php";
	/**
	 * Sits beside INFORMATION_LIST_PATH, so reading and updating user information go to sibling
	 * files of one folder.
	 */
	public static final String INFORMATION_UPDATE_PATH = "information/update.php";
	
	public static final String TICKET_TIK_LIST_PATH = "ticket/tik-list.php";

	/**
	 * 订单操作
	 */
	public static final String ORDER_OPERATE_PATH = "order/order-operate.php";

	/**
	 * Belongs with RETURN_EXCHANGE_LIST_PATH, EXCHANGE_GOODS_PATH and ALL_GOODS_RETURN_PATH in the
	 * order folder.
	 */
	public static final String SALES_RETURN_PATH = "order/sales-return.php";
	
	public static final String OK_RETURN_EXCHANGE_PATH = "order/ok-return-exchange.php";
	
	/**
	 * Not final and not assigned in this class, so these read as 0 until other code sets them, and
	 * every reader sees the same process-wide values.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Defaults to 0.0f; dividing by it before it is set gives infinity or NaN rather than an
	 * exception, as float division does.
	 */
	public static float scaleFactor;

}
