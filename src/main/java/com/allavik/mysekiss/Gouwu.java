/*
 * Drives the shopping-cart screen. Each resume empties cartItems and runs CartLoadTask, which
 * posts the uid, parses the items and a status code, and on the main thread installs a CartAdapter
 * and fills in the total and the checkout label. Selection and quantities live in the static
 * CartAdapter maps checkedStates and counts. calculateTotal reads those maps to compute the price
 * and the selectedIds string, and it reruns after select-all taps and on every Total broadcast.
 * Checkout compares chosen counts with stock, then OrderSubmitTask posts selectedIds and, on
 * success, opens EditOrder. onDestroy clears the static maps.
 */
package com.allavik.mysekiss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allavik.adapter.CartAdapter;
import com.allavik.base.BaseActivity;
import com.allavik.model.CartItem;
import com.allavik.model.CommonResult;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ResponseParser;
import com.jalvavel.our_view.AlertDialogBuilder2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import cn.trinea.android.common.util.ToastUtils;

public class Gouwu extends BaseActivity implements View.OnClickListener,
				AdapterView.OnItemClickListener, ActivityResultHandler {
	public static final String TAG = "Gouwu";

	private TextView totalText;
	private ListView cartList;
	private CartAdapter cartAdapter;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private Button checkoutButton;
	private List<CartItem> cartItems;
	private Drawable selectedIcon;
	private Drawable unselectedIcon;
	private TextView editButton;
	private TotalReceiver totalReceiver;
	private ImageView selectAllIcon;
	private LinearLayout selectAllLayout;
	/**
	 * Built by calculateTotal as goodsId,count pairs joined by slashes, e.g. 5,2/8,1. Checkout
	 * sends whatever the last calculation left here.
	 */
	private String selectedIds;
	private LinearLayout emptyLayout;
	/**
	 * Written on the worker thread from the parsed response code and read by showCart to detect
	 * code 7001.
	 */
	private int resultCode;
	private RelativeLayout loadingLayout;
	private RelativeLayout bottomBar;
	/**
	 * Holds the selected total rounded to two decimals by calculateTotal; it is shown with %.2f.
	 */
	private double totalPrice = 0.00;
	/**
	 * Starts false, so the first select-all tap unchecks every item and sets the flag, and the
	 * next tap checks them all.
	 */
	private boolean allSelected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gouwu);
		initViews();
	}

	private void initViews() {
		totalText = (TextView) findViewById(R.id.text_total_money_count);
		cartList = (ListView) findViewById(R.id.list_gouwu);
		cartList.setOnItemClickListener(this);
		checkoutButton = (Button) findViewById(R.id.Btn_jiesuan);
		checkoutButton.setOnClickListener(this);
		selectAllLayout = (LinearLayout) findViewById(R.id.Linear_sel);
		selectAllLayout.setOnClickListener(this);
		selectAllIcon = (ImageView) findViewById(R.id.Iv_sel);
		emptyLayout = (LinearLayout) findViewById(R.id.nogouwu_LinearLayout);
		selectedIcon = getResources().getDrawable(R.drawable.select);
		unselectedIcon = getResources().getDrawable(R.drawable.noselect);
		editButton = (TextView) findViewById(R.id.text_gouwu_edit);
		editButton.setOnClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.Relative_chongxin_Load);
		bottomBar = (RelativeLayout) findViewById(R.id.rela_bottom_total);
		findViewById(R.id.Btn_chongxinLoading).setOnClickListener(
						new CartRefreshClickListener(this));
		prefs = getSharedPreferences("islogin", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// The receiver lets other code ask for a recalculation by sending a Total broadcast; it
		// stays registered until onDestroy.
		final IntentFilter filter = new IntentFilter();
		totalReceiver = new TotalReceiver();
		filter.addAction("Total");
		registerReceiver(totalReceiver, filter);
	}

	/**
	 * params[0] is the endpoint and params[1] the uid; the uid is also kept in the task so it can
	 * be handed to CartAdapter.
	 */
	final void loadCart(String uid) {
		new CartLoadTask(uid).execute(
						new String[] { "https://api.shop.example/v1.0.1/front/cart/shopping-cart.php", uid });
	}

	class CartLoadTask extends AsyncTask {
		final Gouwu gouwu = Gouwu.this;
		private String userId;

		/**
		 * A null response leaves cart null and resultCode unchanged. Otherwise the same body is
		 * parsed twice, once for the items and once for the status code.
		 */
		protected List<CartItem> requestCart(String... params) {
			List<CartItem> cart = null;
			List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
			postParams.add(new BasicNameValuePair("uid", params[1]));
			final String response = HttpUtils.request(params[0],
							postParams);

			if (response != null) {
				Log.e(TAG, response);
				cart = ResponseParser.parseCartItems(response);
				resultCode = ResponseParser.parseLoginResult(response)
								.getCode();
			}

			return cart;
		}

		@Override
		protected Object doInBackground(Object... params) {

			return requestCart((String[]) params);
		}

		@Override
		protected void onPostExecute(Object object) {
			// onPostExecute runs on the main thread, so all view updates are done inside showCart.
			showCart((List<CartItem>) object);
			super.onPostExecute(object);
		}

		protected void showCart(List<CartItem> cart) {
			// Code 7001 takes precedence over any parsed items, and the dialog cannot be dismissed
			// by touching outside it.
			if (resultCode == 7001) {
				new AlertDialogBuilder2(currentActivity).build()
								.setTitle("提示")
								.setMessage("该用户已被冻结，无法登录。如有问题请联系我们")
								.setPositiveButton("确定",new CartLoadLogoutClickListener(this))
								.setCanceledOnTouchOutside(false).show();
			} else if (cart != null) {
				// Any non-null list counts as success, even an empty one: totals are recalculated
				// from the fresh items, and an empty list shows the empty-cart layout.
				cartAdapter = new CartAdapter(
								currentActivity, cart, userId);
				cartList.setAdapter(cartAdapter);
				cartItems = cart;
				// cartItems is assigned just above because calculateTotal iterates it.
				int total = calculateTotal();
				totalText.setText(""
								+ String.format("%.2f", totalPrice));
				if (total > 0) {
					checkoutButton.setText("结算(" + total
									+ ")");
				} else {
					checkoutButton.setText("结算");
				}
				if (cart.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
				} else {
					emptyLayout.setVisibility(View.GONE);
				}
				loadingLayout.setVisibility(View.GONE);
				bottomBar.setVisibility(View.VISIBLE);
			} else {
				// A null cart means no response arrived. The adapter gets a null list, the price
				// resets to zero without the label being updated, and the reload layout replaces
				// the bottom bar.
				cartAdapter = new CartAdapter(
								currentActivity, cart, userId);
				cartList.setAdapter(cartAdapter);
				totalPrice = 0.00;
				loadingLayout.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.GONE);
				ToastUtils.show(
								getApplicationContext(), "网络异常，请检查网络设置");
			}
		}

		private CartLoadTask(String uid) {
			this.userId = uid;
		}

	}

	private void showLoginExpiredDialog() {
		new AlertDialogBuilder2(this).build()
						.setTitle("提示")
						.setMessage("登录状态异常，请重新登录")
						.setPositiveButton("确定",new CartLogoutClickListener(this))
						.setNegativeButton("取消", null).setCanceledOnTouchOutside(false)
						.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_gouwu_edit:
			// editMode is a static field on CartAdapter that the adapter reads when it redraws;
			// notifyDataSetChanged forces that redraw when an adapter exists.
			if (!CartAdapter.editMode) {
				CartAdapter.editMode = true;
				editButton.setText("完成");
			} else {
				CartAdapter.editMode = false;
				editButton.setText("编辑");
			}
			if (cartAdapter != null) {
				cartAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.Linear_sel:
			// allSelected == true means the next tap selects every item
			if (allSelected) {
				for (int i = 0; i < cartItems.size(); i++) {
					CartAdapter.checkedStates.put(cartItems.get(i).getGoodsId(),
									true);
				}
				selectAllIcon.setImageDrawable(selectedIcon);
				allSelected = false;
			} else {
				for (int i = 0; i < cartItems.size(); i++) {
					CartAdapter.checkedStates.put(cartItems.get(i).getGoodsId(),
									false);
				}
				selectAllIcon.setImageDrawable(unselectedIcon);
				allSelected = true;
			}
			if (cartAdapter != null) {
				cartAdapter.notifyDataSetChanged();
			}
			// Recalculating after the map changes keeps the price, selectedIds and checkout count
			// in step with the new checkboxes; e.g. two checked items give a count of 2 in
			// parentheses.
			int selectedCount = calculateTotal();
			totalText.setText("" + String.format("%.2f", totalPrice));
			if (selectedCount > 0) {
				checkoutButton.setText("结算(" + selectedCount
								+ ")");
			} else {
				checkoutButton.setText("结算");
			}
			break;
		case R.id.Btn_jiesuan:
			boolean isOrderable = true;
			// The loop stops at the first checked item whose chosen count exceeds its stock, and
			// unchecked items are never compared. Every goodsId must already have entries in both
			// static maps.
			for (int i = 0; i < cartItems.size(); i++) {
				final int key = cartItems.get(i).getGoodsId();
				final boolean status = CartAdapter.checkedStates.get(key);
				if (status
								&& CartAdapter.counts.get(key) > cartItems.get(i).getStock()) {
					isOrderable = false;
					break;
				}
			}
			if (!isOrderable) {
				Toast.makeText(getApplicationContext(), "库存不足", Toast.LENGTH_SHORT)
								.show();
			} else {
				// Passes the endpoint, the stored token and the selectedIds string left by the
				// last calculateTotal.
				new OrderSubmitTask().execute(
								new String[] { "https://api.shop.example/v1.0.1/front/".concat("order/main-order.php"),
								prefs.getString("token", ""), selectedIds });
			}
			break;
		}
	}

	/**
	 * Walks cartItems in order, adding price times count for each checked item and appending its
	 * goodsId,count pair to selectedIds. For example, id 5 checked with count 2 at price 10.5 and
	 * id 8 checked with count 1 at price 3 give a total of 24.0, selectedIds 5,2/8,1 and a return
	 * value of 2. When checkedStates is null, nothing is counted and 0 is returned.
	 */
	private int calculateTotal() {
		selectedIds = "";
		int num = 0;
		float total = 0.00f;
		for (int i = 0; i < cartItems.size(); i++) {
			int cartItemID = cartItems.get(i).getGoodsId();
			if (CartAdapter.checkedStates != null
							&& CartAdapter.checkedStates
							.get(cartItemID)) {
				// The price is held as a string and parsed with Float.valueOf; counts must hold an
				// entry for every checked id.
				int count = CartAdapter.counts.get(cartItemID);
				total += Float.valueOf(cartItems.get(i).getPrice())
								* count;
				if (num == 0) {
					selectedIds += cartItemID
									+ ","
									+ CartAdapter.counts.get(cartItemID);
				} else {
					selectedIds += "/"
									+ cartItemID
									+ ","
									+ CartAdapter.counts.get(cartItemID);
				}
				num += 1;
			}
		}
		// The float sum is rounded half-up to two places, e.g. 10.125 becomes 10.13, then stored
		// through floatValue.
		BigDecimal b = new BigDecimal(total);
		totalPrice = 0.00;
		totalPrice = b.setScale(2, BigDecimal.ROUND_HALF_UP)
						.floatValue();

		return num;
	}

	@Override
	protected void onResume() {
		String userId = prefs.getString("uid", "");
		// A fresh empty list stands in until the task finishes, so clicks and recalculations see
		// no items from the previous load.
		cartItems = new ArrayList<CartItem>();
		loadCart(userId);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// These static fields outlive the activity, so they are reset to keep selections, counts
		// and edit mode from carrying into the next cart screen.
		CartAdapter.editMode = false;
		CartAdapter.counts = null;
		CartAdapter.checkedStates = null;
		if (totalReceiver != null) {
			unregisterReceiver(totalReceiver);
		}
		super.onDestroy();
	}

	class OrderSubmitTask extends AsyncTask {
		final Gouwu gouwu = Gouwu.this;

		private OrderSubmitTask() {
		}

		/**
		 * params[0] is the endpoint, params[1] is the token (posted under the key uid) and
		 * params[2] is the selectedIds string (posted as gids). A null response yields a null
		 * result.
		 */
		protected CommonResult submitOrder(String... params) {
			CommonResult commonResult = null;
			List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
			postParams.add(new BasicNameValuePair("uid", params[1]));
			postParams.add(new BasicNameValuePair("gids", params[2]));
			final String response = HttpUtils.request(params[0],
							postParams);

			if (response != null) {
				commonResult = ResponseParser.parseLoginResult(response);
				Log.e(TAG, response);
			}
			return commonResult;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return submitOrder((String[]) params);
		}

		@Override
		protected void onPostExecute(Object object) {
			onOrderResult((CommonResult) object);
		}

		/**
		 * Only code 200 with non-empty data opens EditOrder, passing data as the order id. Code
		 * 7001 shows the same blocking dialog as the cart load, 30013 asks the user to log in
		 * again, other codes do nothing, and a null result means no response arrived.
		 */
		protected void onOrderResult(CommonResult result) {
			if (result != null) {
				if (result.getCode() == 200
								&& !result.getData().equals("")) {
					Intent intent = new Intent(currentActivity,
									EditOrder.class);
					intent.putExtra("type", "EditOrder");
					intent.putExtra("order_id", result.getData());
					// Started on this activity itself, unlike onItemClick, which goes through
					// getParent().
					startActivityForResult(intent, 0);
				} else if (result.getCode() == 7001) {
					new AlertDialogBuilder2(currentActivity).build()
									.setTitle("提示")
									.setMessage("该用户已被冻结，无法登录。如有问题请联系我们")
									.setPositiveButton("确定",new CartSessionExpiredClickListener(this))
									.setCanceledOnTouchOutside(false).show();
				} else if (result.getCode() == 30013) {
					showLoginExpiredDialog();
				}
			} else {
				ToastUtils.show(getApplicationContext(), "网络异常，请检查网络设置");
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
		Intent intent = new Intent(currentActivity, ProdectDatails.class);
		// The goods id is sent as a string. The result goes to the parent with request code 0,
		// which handleActivityResult turns into a cart reload.
		intent.putExtra("id", String.valueOf(cartItems.get(position).getGoodsId()));
		intent.putExtra("categoryid", cartItems.get(position).getCategoryId());
		getParent().startActivityForResult(intent, 0);

	}

	@Override
	public void handleActivityResult(int requestCode,
					int resultCode, Intent data) {
		// Only request code 0 is handled, by reloading the cart with the stored uid.
		switch (requestCode) {
		case 0:
			loadCart(prefs.getString("uid", ""));
			break;

		}
	}

	/**
	 * Recomputes the totals on each Total broadcast. The empty layout shows only when nothing is
	 * selected and the adapter has no rows.
	 */
	private class TotalReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int total = calculateTotal();
			totalText.setText(""
							+ String.format("%.2f", totalPrice));
			if (total > 0) {
				checkoutButton.setText("结算(" + total + ")");
				emptyLayout.setVisibility(View.GONE);
			} else {
				checkoutButton.setText("结算");
				if (cartAdapter.getCount() > 0) {
					emptyLayout.setVisibility(View.GONE);
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
				}
			}
		}

	}

}
