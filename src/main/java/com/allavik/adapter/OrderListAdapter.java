/*
 * Binds a list of orders to rows that show product thumbnails, item count, paid amount and order
 * id, plus up to three action buttons whose labels, styles and click handlers depend on the
 * order's state code from 1 to 10. Row views are recycled through OrderViewHolder, so each bind
 * rewrites the thumbnails and the buttons that the state uses. The package-level activity and
 * orders fields are shared with the listener classes, which read an order by its row index at
 * click time and start activities or an OrderOperateTask. The task posts the order id, the stored
 * uid and an operation type, then handles the reply on the UI thread.
 */
package com.allavik.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.model.Order;
import com.allavik.model.CommonResult;
import com.allavik.mysekiss.EditOrder;
import com.allavik.mysekiss.R;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.DensityUtils;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ImageDisplayListeners;
import com.allavik.utils.ResponseParser;
import com.jalvavel.our_view.AlertDialogBuilder2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Also acts as the click handler of each row's thumbnail strip, which opens the order detail
 * screen.
 */
public class OrderListAdapter extends BaseAdapter implements View.OnClickListener {
	Activity activity;
	/**
	 * Holds the caller's list itself; the confirm listeners change it directly and then call
	 * notifyDataSetChanged.
	 */
	List<Order> orders;
	private LayoutInflater inflater;
	private ImageLoadingListener displayListener;
	/**
	 * Shared by every thumbnail: memory and disc caching with RGB_565 bitmaps, which take 2 bytes
	 * per pixel instead of the 4 of ARGB_8888.
	 */
	private DisplayImageOptions displayOptions;
	public static final String TAG = "dingdan_list_adapter";
	String userId;

	public OrderListAdapter(Activity activity, List<Order> orders, String userId) {
		this.activity = activity;
		this.orders = orders;
		inflater = LayoutInflater.from(activity);
		this.userId = userId;
		displayListener = new ImageDisplayListeners.FadeInImageListener();
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		// The field is declared at the bottom of the class; OrderOperateTask reads the "uid" entry
		// from it for every request.
		preferences = activity.getSharedPreferences("islogin", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return (orders == null) ? 0 : orders.size();
	}

	@Override
	public Object getItem(int index) {
		return orders.get(index);
	}

	@Override
	public long getItemId(int id) {
		// The row index doubles as the id, so ids shift when an order is removed.
		return id;
	}

	/**
	 * The suppression covers View.setBackground, which needs API 16; setStateButton uses the older
	 * setBackgroundDrawable instead.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderViewHolder holder = null;

		// A new row is inflated and its child views are cached in a holder stored as the tag; a
		// recycled row gets its holder back from the tag.
		if (convertView == null) {
			holder = new OrderViewHolder();
			convertView = inflater.inflate(R.layout.dingdan_list_item, null);

			holder.imageContainer = (LinearLayout) convertView
					.findViewById(R.id.Linear_dingdansel);
			holder.firstButton = (Button) convertView.findViewById(R.id.Btn1);
			holder.secondButton = (Button) convertView.findViewById(R.id.Btn2);
			holder.thirdButton = (Button) convertView.findViewById(R.id.Btn3);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.Tv_state_dingdan);
			holder.countText = (TextView) convertView
					.findViewById(R.id.item_count);
			holder.orderIdText = (TextView) convertView
					.findViewById(R.id.item_orderId);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.item_money);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		// The images value is a comma-separated list of paths, each appended to the image host; an
		// empty string still splits into one element and so gives one image view.
		String[] stringSrcs = orders.get(position).getImages().split(",");
		// A recycled row still holds the previous order's thumbnails, so they are cleared before
		// the new ones are added.
		holder.imageContainer.removeAllViews();
		for (int j = 0; j < stringSrcs.length; j++) {
			// A thumbnail is added only while its left edge, j times the 66dp width in pixels, is
			// less than the screen width; margins are not counted. Example: at 3 px per dp a
			// thumbnail is 198 px, so on a 1080 px screen j runs from 0 to 5 (5 × 198 = 990 <
			// 1080) and six images are shown.
			if (DensityUtils.dipToPx(activity, 66.0F) * j < ApiPaths.screenWidth) {
				ImageView imageChild = new ImageView(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						DensityUtils.dipToPx(activity, 66.0F),
						DensityUtils.dipToPx(activity, 66.0F));
				params.setMargins(DensityUtils.dipToPx(activity, 2.0F), 0,
						DensityUtils.dipToPx(activity, 2.0F), 0);
				imageChild.setLayoutParams(params);
				imageChild.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(
						"https://img.shop.example".concat(stringSrcs[j]), imageChild,
						displayOptions, displayListener);
				holder.imageContainer.addView(imageChild);
			}
		}
		// The row index travels in the tag so this adapter's onClick knows which order to open.
		holder.imageContainer.setTag(position);
		holder.imageContainer.setOnClickListener(this);
		holder.countText.setText("共" + orders.get(position).getGoodsCount()
				+ "件商品");
		holder.moneyText.setText("实付：￥"
				+ String.format("%.2f", orders.get(position).getPayPrice()));
		holder.orderIdText.setText("订单号：" + orders.get(position).getOrderId());

		// The cases set labels, visibility, colours and listeners because a recycled row otherwise
		// keeps what the last bound order left; the default branch changes nothing, so an unknown
		// state shows the recycled row's buttons as they were.
		switch (orders.get(position).getState()) {
		// State 1, awaiting payment: cancel and pay buttons. A cancel flag of 1 greys both
		// buttons, makes them unclickable and clears their listeners.
		case 1:
			holder.firstButton.setText("取消订单");
			holder.secondButton.setText("立即付款");
			holder.secondButton.setVisibility(View.VISIBLE);
			holder.thirdButton.setVisibility(View.GONE);
			holder.stateText.setText("待付款");

			if (orders.get(position).getCancelFlag() == 1) {
				holder.firstButton.setTextColor(activity.getResources().getColor(
						R.color.no_click_color));
				holder.firstButton.setBackground(activity.getResources()
						.getDrawable(R.drawable.dingdan_gray_border));
				holder.firstButton.setClickable(false);
				holder.secondButton.setTextColor(activity.getResources().getColor(
						R.color.no_click_color));
				holder.secondButton.setBackground(activity.getResources()
						.getDrawable(R.drawable.dingdan_gray_border));
				holder.secondButton.setClickable(false);
				holder.firstButton.setOnClickListener(null);
				holder.secondButton.setOnClickListener(null);
			} else {
				holder.firstButton.setTextColor(activity.getResources().getColor(
						R.color.dingdan_btn_color));
				holder.firstButton.setBackground(activity.getResources()
						.getDrawable(R.drawable.dingdan_btn_border));
				holder.firstButton.setClickable(true);
				holder.secondButton.setTextColor(activity.getResources().getColor(
						R.color.basecolor));
				holder.secondButton.setBackground(activity.getResources()
						.getDrawable(R.drawable.dingdan_red_border));
				holder.secondButton.setClickable(true);
				holder.secondButton
						.setOnClickListener(new PayClickListener(this, position));
				holder.firstButton
						.setOnClickListener(new CancelOrderPrompt(this, position));
			}

			break;

		// State 2, awaiting shipment: cancel and remind-shipment buttons, with the same
		// cancel-flag rule as state 1 but different prompt listeners.
		case 2:
			holder.firstButton.setText("取消订单");
			holder.secondButton.setText("提醒发货");
			holder.secondButton.setTextColor(activity.getResources().getColor(
					R.color.dingdan_btn_color));
			holder.secondButton.setBackground(activity.getResources()
					.getDrawable(R.drawable.dingdan_btn_border));
			holder.secondButton.setVisibility(View.VISIBLE);
			holder.thirdButton.setVisibility(View.GONE);
			holder.stateText.setText("待发货");
			if (orders.get(position).getCancelFlag() == 1) {
				holder.firstButton.setTextColor(activity.getResources()
						.getColor(R.color.no_click_color));
				holder.firstButton.setBackground(activity.getResources()
						.getDrawable(R.drawable.dingdan_gray_border));
				holder.firstButton.setClickable(false);
				holder.secondButton.setTextColor(activity.getResources().getColor(
						R.color.no_click_color));
				holder.secondButton.setBackground(activity.getResources()
						.getDrawable(R.drawable.dingdan_gray_border));
				holder.secondButton.setClickable(false);
				holder.firstButton.setOnClickListener(null);
				holder.secondButton.setOnClickListener(null);
			} else {
				holder.firstButton.setTextColor(activity.getResources().getColor(
						R.color.dingdan_btn_color));
				holder.firstButton.setBackground(activity.getResources()
						.getDrawable(R.drawable.dingdan_btn_border));
				holder.firstButton.setClickable(true);
				holder.secondButton.setClickable(true);
				holder.firstButton
						.setOnClickListener(new CancelPaidOrderPrompt(this, position));
				holder.secondButton
						.setOnClickListener(new RemindShipmentPrompt(this, position));
				// Runs after the listener is set so that a remind flag of 1 can clear it again and
				// leave a grey, inert button.
				setStateButton(orders.get(position).getRemindFlag(),
						holder.secondButton, "提醒发货");
			}
			break;

		// State 3, shipped: three buttons for after-sale, logistics and confirm receipt; no flag
		// is checked.
		case 3:
			holder.firstButton.setText("售后服务");
			holder.secondButton.setText("查看物流");
			holder.thirdButton.setText("确认收货");
			holder.firstButton.setTextColor(activity.getResources().getColor(
					R.color.dingdan_btn_color));
			holder.firstButton.setBackground(activity.getResources().getDrawable(
					R.drawable.dingdan_btn_border));
			holder.secondButton.setTextColor(activity.getResources().getColor(
					R.color.dingdan_btn_color));
			holder.secondButton.setBackground(activity.getResources().getDrawable(
					R.drawable.dingdan_btn_border));
			holder.secondButton.setVisibility(View.VISIBLE);
			holder.thirdButton.setVisibility(View.VISIBLE);
			holder.stateText.setText("已发货");
			holder.firstButton.setOnClickListener(new ConfirmAftersalePrompt(this, position));
			holder.secondButton.setOnClickListener(new LogisticsClickListener(this, position));
			holder.thirdButton.setOnClickListener(new ConfirmReceiptPrompt(this, position));
			break;

		// State 4, signed for: logistics, confirm receipt and delay receipt buttons. The delay
		// flag, which DelayReceiptConfirmListener also sets locally, greys the third button and
		// relabels it as delayed.
		case 4:
			holder.firstButton.setText("查看物流");
			holder.secondButton.setText("确认收货");
			holder.thirdButton.setText("延期收货");
			holder.firstButton.setTextColor(activity.getResources().getColor(
					R.color.dingdan_btn_color));
			holder.firstButton.setBackground(activity.getResources().getDrawable(
					R.drawable.dingdan_btn_border));
			holder.secondButton.setTextColor(activity.getResources().getColor(
					R.color.basecolor));
			holder.secondButton.setBackground(activity.getResources().getDrawable(
					R.drawable.dingdan_red_border));
			holder.thirdButton.setTextColor(activity.getResources().getColor(
					R.color.dingdan_btn_color));
			holder.thirdButton.setBackground(activity.getResources().getDrawable(
					R.drawable.dingdan_btn_border));
			holder.secondButton.setVisibility(View.VISIBLE);
			holder.thirdButton.setVisibility(View.VISIBLE);
			holder.stateText.setText("已签收");
			holder.firstButton
					.setOnClickListener(new SignedLogisticsClickListener(this, position));
			holder.secondButton
					.setOnClickListener(new ConfirmSignedReceiptPrompt(this, position));
			holder.thirdButton
					.setOnClickListener(new DelayReceiptListener(this, position));
			setStateButton(orders.get(position).getDelayFlag(),
					holder.thirdButton, "已延期");
			break;

		// State 5, received: after-sale with the is_applyfor flag, delete and comment buttons; a
		// comment flag of 1 turns the comment button into a grey, inert label.
		case 5:
			holder.firstButton.setText("售后服务");
			holder.secondButton.setText("删除订单");
			holder.thirdButton.setText("评论商品");
			holder.firstButton.setTextColor(activity.getResources().getColor(
					R.color.dingdan_btn_color));
			holder.firstButton.setBackground(activity.getResources().getDrawable(
					R.drawable.dingdan_btn_border));
			holder.firstButton.setVisibility(View.VISIBLE);
			holder.secondButton.setTextColor(activity.getResources().getColor(
					R.color.dingdan_btn_color));
			holder.secondButton.setBackground(activity.getResources().getDrawable(
					R.drawable.dingdan_btn_border));
			holder.secondButton.setVisibility(View.VISIBLE);
			holder.thirdButton.setVisibility(View.VISIBLE);
			holder.thirdButton.setTextColor(activity.getResources().getColor(
					R.color.dingdan_btn_color));
			holder.thirdButton.setBackground(activity.getResources().getDrawable(
					R.drawable.dingdan_btn_border));
			holder.stateText.setText("已收货");
			holder.firstButton.setOnClickListener(new ApplyAftersaleListener(this, position));
			holder.secondButton.setOnClickListener(new DeleteOrderListener(this,
					position));
			holder.thirdButton.setOnClickListener(new CommentClickListener(this, position));
			setStateButton(orders.get(position).getCommentFlag(),
					holder.thirdButton, "已评论");
			break;

		// States 6 and 7 show only the first button, which opens AftermarketActivity through
		// ReturnRequestListener or AftersaleProgressListener.
		case 6:
			holder.firstButton.setText("售后服务");
			holder.firstButton.setBackground(activity.getResources().getDrawable(
					R.drawable.dingdan_btn_border));
			holder.firstButton.setTextColor(activity.getResources().getColor(
					R.color.dingdan_btn_color));
			holder.secondButton.setVisibility(View.GONE);
			holder.thirdButton.setVisibility(View.GONE);
			holder.stateText.setText("请求退换货");
			holder.firstButton
					.setOnClickListener(new ReturnRequestListener(this, position));
			break;

		case 7:
			holder.firstButton.setText("售后服务");
			holder.firstButton.setTextColor(activity.getResources().getColor(
					R.color.dingdan_btn_color));
			holder.firstButton.setBackground(activity.getResources().getDrawable(
					R.drawable.dingdan_btn_border));
			holder.secondButton.setVisibility(View.GONE);
			holder.thirdButton.setVisibility(View.GONE);
			holder.stateText.setText("受理中");
			holder.firstButton.setOnClickListener(new AftersaleProgressListener(this, position));
			break;

		// State 8, handled: the first button gets EmptyClickListener so no listener from a
		// recycled row can fire, and the third button is hidden.
		case 8:
			holder.firstButton.setText("售后服务");
			holder.secondButton.setText("删除订单");
			holder.secondButton.setTextColor(activity.getResources().getColor(
					R.color.dingdan_btn_color));
			holder.secondButton.setBackground(activity.getResources().getDrawable(
					R.drawable.dingdan_btn_border));
			holder.secondButton.setVisibility(View.VISIBLE);
			holder.thirdButton.setVisibility(View.GONE);
			holder.stateText.setText("已处理");
			holder.firstButton.setOnClickListener(new EmptyClickListener(this));
			holder.secondButton.setOnClickListener(new DeleteHandledOrderPrompt(this, position));
			break;
		// State 9, cancelled: one grey button showing the cancelled label, made unclickable and
		// with its listener cleared.
		case 9:
			holder.firstButton.setText("已取消");
			holder.stateText.setText("已取消");
			holder.firstButton.setTextColor(activity.getResources().getColor(
					R.color.no_click_color));
			holder.firstButton.setBackground(activity.getResources().getDrawable(
					R.drawable.dingdan_gray_border));
			holder.firstButton.setClickable(false);
			holder.secondButton.setVisibility(View.GONE);
			holder.thirdButton.setVisibility(View.GONE);
			holder.firstButton.setOnClickListener(null);
			break;

		// State 10, completed: comment and delete buttons; the third button is hidden and its
		// listener cleared, and a comment flag of 1 greys the first button.
		case 10:
			holder.stateText.setText("已完成");
			holder.firstButton.setText("评论商品");
			holder.secondButton.setText("删除订单");
			holder.secondButton.setVisibility(View.VISIBLE);
			holder.thirdButton.setVisibility(View.GONE);
			holder.firstButton.setTextColor(activity.getResources().getColor(
					R.color.dingdan_btn_color));
			holder.firstButton.setBackground(activity.getResources().getDrawable(
					R.drawable.dingdan_btn_border));
			holder.secondButton.setTextColor(activity.getResources().getColor(
					R.color.dingdan_btn_color));
			holder.secondButton.setBackground(activity.getResources().getDrawable(
					R.drawable.dingdan_btn_border));
			holder.firstButton.setOnClickListener(new CompletedCommentClickListener(this, position));
			setStateButton(orders.get(position).getCommentFlag(), holder.firstButton, "已评论");
			holder.secondButton.setOnClickListener(new DeleteOrderPrompt(this, position));
			holder.thirdButton.setOnClickListener(null);
			break;

		default:
			break;
		}
		return convertView;
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById.
	 */
	private class OrderViewHolder {
		LinearLayout imageContainer;
		Button firstButton, secondButton, thirdButton;
		TextView stateText, countText, moneyText, orderIdText;
	}
	
	/**
	 * Only when flag is 1 does it grey the button, replace its label with stateStr and remove its
	 * listener; any other flag leaves the button as the caller styled it, so callers must set the
	 * normal style and listener first.
	 */
	private void setStateButton(int flag, Button button, String stateStr){
		if (flag == 1 ) {
			button.setTextColor(activity.getResources().getColor(
					R.color.no_click_color));
			button.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.dingdan_gray_border));
			button.setText(stateStr);
			button.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		// Only views that getView tagged with an Integer row index reach this method; both the
		// cast and the unboxing depend on that tag.
		int position = (Integer) v.getTag();
		// Opens the order detail screen with the order's id, state and all four flags, started for
		// result with request code 0.
		Intent intent = new Intent(activity, EditOrder.class);
		intent.putExtra("order_id", orders.get(position).getOrderId());
		intent.putExtra("state", orders.get(position).getState());
		intent.putExtra("type", "EditOrder_Chaxun");
		intent.putExtra("is_cancal", orders.get(position).getCancelFlag());
		intent.putExtra("is_comment", orders.get(position).getCommentFlag());
		intent.putExtra("is_delay", orders.get(position).getDelayFlag());
		intent.putExtra("is_remind", orders.get(position).getRemindFlag());
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Raw AsyncTask: callers pass a String[] of endpoint, order id and operation type to execute,
	 * and because a String[] is an Object[] it becomes the params array itself, so the cast in
	 * doInBackground holds.
	 */
	class OrderOperateTask extends AsyncTask {

		/**
		 * The no-arg constructor, which the confirm listeners use, keeps this default, and
		 * handleResult changes a row only when position differs from it.
		 */
		private int position = 100000;

		private OrderOperateTask(int position) {
			this.position = position;
		}

		OrderOperateTask() {
		}

		OrderListAdapter getAdapter() {
			return OrderListAdapter.this;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Runs on a background thread, which the network call requires.
			return request((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the UI thread, so handleResult may touch views and the list.
			handleResult((CommonResult) result);
		}

		/**
		 * args[0] is the endpoint, args[1] the order id and args[2] the operation type; the uid
		 * comes from the preferences opened in the constructor.
		 */
		protected CommonResult request(String... args) {
			CommonResult commonResult = null;
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("orderid", args[1]));
			nameValuePairs.add(new BasicNameValuePair("uid", preferences
					.getString("uid", "")));
			nameValuePairs.add(new BasicNameValuePair("type", args[2]));
			String result = HttpUtils.post(args[0], nameValuePairs);
			Log.e("result", "" + result);
			// A null reply leaves the result null, and handleResult then does nothing.
			if (result != null) {
				commonResult = ResponseParser.parseLoginResult(result);
			}
			return commonResult;
		}

		/**
		 * Handles the reply by code. 7001 shows a dialog that outside touches do not dismiss,
		 * whose confirm button runs LogoutClickListener with this task. 200 resets the row to
		 * state 1 only when a row index was given. 0 shows a toast saying the order has already
		 * shipped and cannot be cancelled. 50000 shows the server's message as a long toast. Any
		 * other code is ignored.
		 */
		protected void handleResult(CommonResult commonResult) {

			if (commonResult != null) {

				if (commonResult.getCode() == 7001) {
					AlertDialogBuilder2 builder = new AlertDialogBuilder2(
							activity);
					builder.build().setTitle("提示")
							.setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
							.setPositiveButton("确定", new LogoutClickListener(this))
							.setCanceledOnTouchOutside(false).show();
					;

				} else if (commonResult.getCode() == 200 && position != 100000) {
					orders.get(position).setState(1);
					OrderListAdapter.this.notifyDataSetChanged();
				} else if (commonResult.getCode() == 0) {
					ToastUtils.show(activity, "该订单已发货，无法取消");
				} else if (commonResult.getCode() == 50000) {
					ToastUtils.show(activity, commonResult.getMessage(),
							Toast.LENGTH_LONG);
				}
			}
			super.onPostExecute(commonResult);
		}
	}
	SharedPreferences preferences;
}
