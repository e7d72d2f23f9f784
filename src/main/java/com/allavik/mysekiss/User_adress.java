/*
 * Lists the signed-in user's saved addresses and gives each row delete, set-default and edit
 * actions. AddressListTask posts the stored uid to the list endpoint off the main thread and
 * records the server's status code in responseCode. Back on the main thread, it either shows a
 * blocking dialog for code 7001 or swaps in the parsed list and toggles the empty-state views.
 * SetDefaultAddressTask and DeleteAddressTask post their requests the same way and, on code 200,
 * start a fresh AddressListTask, so the screen reloads from the server instead of editing the list
 * locally.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.allavik.base.BaseActivity;
import com.allavik.model.Address;
import com.allavik.model.CommonResult;
import com.allavik.utils.DensityUtils;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ResponseParser;
import com.jalvavel.our_view.AlertDialogBuilder2;

import cn.trinea.android.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class User_adress extends BaseActivity {
	private ListView addressListView;
	/**
	 * Backing list read by AddressAdapter; each successful load replaces it whole rather than
	 * mutating it, so changes appear only after notifyDataSetChanged.
	 */
	List<Address> addresses;
	private AddressAdapter adapter;
	SharedPreferences prefs;
	private LinearLayout linearAddress;
	private ImageView noAddressImage;
	private TextView noAddressTv1;
	private TextView noAddressTv2;
	private View divider;
	/**
	 * fetchAddresses writes this on the background thread and showAddresses reads it on the main
	 * thread; a null or empty response body leaves it unwritten, so the previous load's code stays
	 * in force.
	 */
	private int responseCode;
	/**
	 * onActivityResult treats this request code as a reload request, whatever resultCode comes
	 * back.
	 */
	public static final int REQUEST_REFRESH = 0;
	public static final String TAG = "User_adress";
	/**
	 * Decoded once and shared by every row to mark whether its address is the default.
	 */
	private Bitmap unselectedBitmap, selectedBitmap;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_address);
		initTitleBar("地址管理");
		// initViews starts the first load, but onPostExecute runs on the main thread only after
		// onCreate returns, so loadBitmaps finishes before any row is bound.
		initViews();
		loadBitmaps();

	}

	private void initViews() {
		linearAddress = (LinearLayout) findViewById(R.id.Linear_address);
		noAddressImage = (ImageView) findViewById(R.id.noaddress_ImageView);
		noAddressTv1 = (TextView) findViewById(R.id.noaddress_tv1);
		noAddressTv2 = (TextView) findViewById(R.id.noaddress_tv2);
		divider = (View) findViewById(R.id.view);
		addressListView = (ListView) findViewById(R.id.address_ListView);
		addresses = new ArrayList<Address>();
		adapter = new AddressAdapter();
		addressListView.setAdapter(adapter);

		// The uid comes from the "islogin" preferences; a missing value is sent as an empty string
		// rather than skipping the request.
		prefs = getSharedPreferences("islogin", MODE_PRIVATE);
		// Arguments are positional: params[0] is the URL and params[1] the uid, matching what
		// fetchAddresses reads.
		new AddressListTask().execute("https://api.store.example/v1.0.1/front/" + "address/list.php", prefs
				.getString("uid", ""));

		findViewById(R.id.Btn_add_Address).setOnClickListener(
				new OpenAddAddressListener(this));
	}

	/**
	 * Both drawables are cast to BitmapDrawable, so each must resolve to a plain bitmap drawable
	 * or the cast throws.
	 */
	private void loadBitmaps() {
		unselectedBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.noselect)).getBitmap();
		selectedBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.select)).getBitmap();
	}

	/**
	 * Every result under REQUEST_REFRESH reloads, including cancelled ones; other request codes
	 * only reach the superclass.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_REFRESH:
			new AddressListTask().execute("https://api.store.example/v1.0.1/front/" + "address/list.php",
					 prefs.getString("uid", ""));
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class AddressAdapter extends BaseAdapter {
		final User_adress activity = User_adress.this;

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the ListView can draw before any load completes.
			return addresses == null ? 0 : addresses.size();
		}

		@Override
		public Object getItem(int position) {
			return addresses.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they are not stable across reloads that reorder addresses.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			// Recycled row views keep their ViewHolder in the tag, so findViewById runs only when
			// a row is first inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(User_adress.this).inflate(
						R.layout.add_address_item, null);
				viewHolder.nameText = (TextView) convertView
						.findViewById(R.id.listview_item_name);
				viewHolder.phoneText = (TextView) convertView
						.findViewById(R.id.listview_item_phone);
				viewHolder.addressText = (TextView) convertView
						.findViewById(R.id.listview_item_address);
				viewHolder.defaultImage = (ImageView) convertView
						.findViewById(R.id.listview_item_default);
				viewHolder.deleteText = (TextView) convertView
						.findViewById(R.id.delete_Tv);
				viewHolder.setDefaultLayout = (LinearLayout) convertView
						.findViewById(R.id.setDefault_LinearLayout);
				viewHolder.editText = (TextView) convertView
						.findViewById(R.id.edit_Tv);
				convertView.setTag(viewHolder);
			} else
				viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.nameText.setText(addresses.get(position).getName());
			viewHolder.addressText.setText(addresses.get(position).getAddress());
			viewHolder.phoneText.setText(addresses.get(position).getPhone());
			// Only the exact string "1" marks the default; any other value, such as "0", shows the
			// unselected image.
			if (addresses.get(position).getIsDefault().equals("1"))
				viewHolder.defaultImage.setImageBitmap(selectedBitmap);
			else
				viewHolder.defaultImage.setImageBitmap(unselectedBitmap);
			// Listeners are rebuilt on every bind so a recycled view carries the position of the
			// row it now shows, not the one it was inflated for.
			viewHolder.deleteText.setOnClickListener(new DeleteAddressListener(
					this, position));
			viewHolder.setDefaultLayout
					.setOnClickListener(new PretermitAddressListener(this,
							position));
			viewHolder.editText.setOnClickListener(new EditAddressListener(this,
					position));
			return convertView;
		}

		class ViewHolder {
			public TextView nameText;
			public TextView phoneText;
			public TextView addressText;
			public ImageView defaultImage;
			public TextView deleteText;
			public TextView editText;
			public LinearLayout setDefaultLayout;
		}
	}

	class AddressListTask extends AsyncTask<String, Integer, List<Address>> {
		final User_adress activity = User_adress.this;

		@Override
		protected List<Address> doInBackground(String... params) {
			return fetchAddresses(params);
		}

		@Override
		protected void onPostExecute(List<Address> result) {
			showAddresses(result);
		}

		/**
		 * Runs off the main thread; the same response body is parsed twice, once for the address
		 * list and once for its status code.
		 */
		protected List<Address> fetchAddresses(String... params) { 
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("uid", params[1]));
			String result = HttpUtils.post(params[0], nameValuePairs);
			List<Address> list = new ArrayList<Address>();
			// A null or empty body, as from a failed request, yields a null list, which
			// showAddresses handles like an empty one.
			if (result != null && !result.equals("")) {
				Log.e(TAG, result);
				list = ResponseParser.parseAddressList(result);
				CommonResult loginResult = ResponseParser.parseLoginResult(result);
				responseCode = loginResult.getCode();
			} else {
				list = null;
			}
			return list;
		}

		/**
		 * The 7001 check comes first, so for a frozen account the current rows and layout are left
		 * untouched and the new list is never shown.
		 */
		protected void showAddresses(List<Address> list) {
			// 7001: the account has been frozen
			if(responseCode==7001){
				new AlertDialogBuilder2(currentActivity).build().setTitle("提示")
				.setMessage("该用户已被冻结，无法登录。如有问题请联系我们。").setPositiveButton("确定",
				new AddressListLogoutClickListener(this)).setCanceledOnTouchOutside(false).show();
			}else{ 
			if (list != null) {
				addresses = list;
				adapter.notifyDataSetChanged();
				// An empty list stretches linearAddress to fill its parent and shows the
				// empty-state image and texts; a non-empty list shrinks it to a 50dp strip aligned
				// to the parent's bottom and hides them.
				if (list.size() == 0) {
					LayoutParams linearParams = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					linearAddress.setLayoutParams(linearParams);
					noAddressImage.setVisibility(View.VISIBLE);
					noAddressTv1.setVisibility(View.VISIBLE);
					noAddressTv2.setVisibility(View.VISIBLE);
					divider.setVisibility(View.GONE);
				} else {
					LayoutParams linearParams = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							DensityUtils
							.dip2px(getApplicationContext(), 50.0F));
					linearParams
							.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					linearAddress.setLayoutParams(linearParams);
					noAddressImage.setVisibility(View.GONE);
					noAddressTv1.setVisibility(View.GONE);
					noAddressTv2.setVisibility(View.GONE);
					divider.setVisibility(View.VISIBLE);
				}
			} else {
				// Same layout as the empty-list branch, so a failed load looks the same as an
				// account with no addresses.
				LayoutParams linearParams = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				linearAddress.setLayoutParams(linearParams);
				noAddressImage.setVisibility(View.VISIBLE);
				noAddressTv1.setVisibility(View.VISIBLE);
				noAddressTv2.setVisibility(View.VISIBLE);
				divider.setVisibility(View.GONE);
			}
		}
			super.onPostExecute(list);
		}
	}

	class SetDefaultAddressTask extends
			AsyncTask<String, Integer, CommonResult> {
		final User_adress activity = User_adress.this;

		@Override
		protected CommonResult doInBackground(String... params) {
			return setDefaultAddress(params);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			handleSetDefaultResult(result);
		}

		/**
		 * params[0] is the URL, params[1] the uid and params[2] the address id; the raw body goes
		 * to the parser even when it is null.
		 */
		protected CommonResult setDefaultAddress(String... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("uid", params[1]));
			nameValuePairs.add(new BasicNameValuePair("id", params[2]));
			String result = HttpUtils.post(params[0], nameValuePairs);
			Log.e(TAG, String.valueOf(result));
			return ResponseParser.parseLoginResult(result);
		}

		protected void handleSetDefaultResult(CommonResult result) {
			// A null parse result does nothing: no reload and no toast.
			if (result != null) {
				// Success reloads the whole list rather than flipping flags locally, so the images
				// reflect whichever address the server now marks as default.
				if (result.getCode() == 200) {
					new AddressListTask().execute("https://api.store.example/v1.0.1/front/"
							+ "address/list.php", prefs.getString(
							"uid", ""));
				}else if(result.getCode()==7001){
					new AlertDialogBuilder2(currentActivity).build().setTitle("提示")
					.setMessage("该用户已被冻结，无法登录。如有问题请联系我们。").setPositiveButton("确定",
					new DefaultAddressLogoutClickListener(this)).setCanceledOnTouchOutside(false).show();
				} else {
					ToastUtils.show(getApplicationContext(), result.getMessage());
				}
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Unlike SetDefaultAddressTask, this sends only the address id, not the uid, and has no 7001
	 * branch, so any non-200 code, 7001 included, falls through to the toast.
	 */
	class DeleteAddressTask extends AsyncTask<String, Integer, CommonResult> {

		@Override
		protected CommonResult doInBackground(String... params) {
			return deleteAddress(params);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			handleDeleteResult(result);
		}

		/**
		 * params[0] is the URL and params[1] the id of the address to remove.
		 */
		protected CommonResult deleteAddress(String... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("id", params[1]));
			String result = HttpUtils.post(params[0], nameValuePairs);
			Log.e(TAG, String.valueOf(result));
			return ResponseParser.parseLoginResult(result);
		}

		protected void handleDeleteResult(CommonResult result) {
			if (result != null) {
				// A successful delete is shown by reloading from the server; the removed row stays
				// visible until that load's onPostExecute replaces the list.
				if (result.getCode() == 200) {
					new AddressListTask().execute("https://api.store.example/v1.0.1/front/"
							+ "address/list.php", prefs.getString(
							"uid", ""));
				} else
					ToastUtils.show(getApplicationContext(), result.getMessage());
			}
			super.onPostExecute(result);
		}
	}

}
