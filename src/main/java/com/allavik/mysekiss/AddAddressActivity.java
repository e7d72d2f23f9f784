/*
 * Lets the user enter a delivery address, either a new one or, when the intent's type is the edit
 * tag, an existing one identified by an address id. AreaListTask fetches the province areas at
 * start and fills whichever of the three spinners it was built for, while selection listeners are
 * attached to each spinner. When editing, each district-level load fetches the address detail
 * again, so the text fields and spinner selections can be restored once the matching lists exist.
 * Submitting builds a slash-joined area string and posts the form through AddressSubmitTask to the
 * add or the update endpoint.
 */
package com.allavik.mysekiss;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.allavik.adapter.AreaSpinnerAdapter;
import com.allavik.base.BaseActivity;
import com.allavik.model.Address;
import com.allavik.model.AreaItem;
import com.allavik.model.CommonResult;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ResponseParser;
import com.jalvavel.our_view.AlertDialogBuilder2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
	private Spinner provinceSpinner;
	Spinner citySpinner;
	Spinner districtSpinner;
	private EditText detailEdit, telEdit, emailEdit, receiverEdit, zipEdit;
	private Button submitButton;
	/**
	 * Holds the intent's type extra; it is compared with addTag and editTag, so the intent must
	 * supply it.
	 */
	private String type;

	public static final String addTag = "AddAddressActivity";
	public static final String editTag = "EditAddressActivity";
	public static final int defaultType = 0;
	public static final String typeKey = "type";
	public static final String addressIdKey = "address_id";

	private List<AreaItem> districts;
	List<AreaItem> provinces, cities;
	private AreaSpinnerAdapter provinceAdapter, cityAdapter, districtAdapter;
	SharedPreferences loginPrefs;
	private TextView titleText;

	/**
	 * Split parts of the saved area; its starting length of one lets exactly one detail fetch run
	 * before the real area is known.
	 */
	private String[] areaParts = new String[1];

	private String addressId;

	/**
	 * Counts the detail fetches started by district-level loads; fetching stops once this passes
	 * the last index of areaParts.
	 */
	private int restoreStep = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_address);
		initTitleBar(getString(R.string.add_new_address));
		initViews();
		// The uid stored here is sent with each submission, and a missing entry sends an empty
		// string.
		loginPrefs = getSharedPreferences("islogin",
				MODE_PRIVATE);
	}

	private void initViews() {
		type = getIntent().getStringExtra(typeKey);
		titleText = (TextView) findViewById(R.id.title_text);
		provinceSpinner = (Spinner) findViewById(R.id.spinner_Address);
		citySpinner = (Spinner) findViewById(R.id.spinner_Address2);
		districtSpinner = (Spinner) findViewById(R.id.spinner_Address3);
		provinces = new ArrayList<AreaItem>();
		cities = new ArrayList<AreaItem>();
		districts = new ArrayList<AreaItem>();
		// 初始化省数据
		new AreaListTask(provinceSpinner).execute(
				"https://api.shop.example/v1.0.1/front/" + "address/search-area.php",
				String.valueOf(0));
		provinceSpinner
				.setOnItemSelectedListener(new ProvinceSelectedListener(this));
		citySpinner
				.setOnItemSelectedListener(new CitySelectedListener(this));
		districtSpinner
				.setOnItemSelectedListener(new EmptyAreaSelectedListener(this));

		submitButton = (Button) findViewById(R.id.Btn_add_address);
		submitButton.setOnClickListener(this);
		// Edit mode also reads the address id extra, which is later sent to the detail and update
		// requests.
		if (type.equals(editTag)) {
			addressId = getIntent().getStringExtra(addressIdKey);
			titleText.setText(R.string.edit_address);
			submitButton.setText(R.string.updateaddress);
		}
		detailEdit = (EditText) findViewById(R.id.EditText_detail);// 详细地址
		receiverEdit = (EditText) findViewById(R.id.EditText_receiver_name);// 收货人
		emailEdit = (EditText) findViewById(R.id.EditText_email);
		telEdit = (EditText) findViewById(R.id.EditText_tel);
		zipEdit = (EditText) findViewById(R.id.EditText_zip_code);

	}

	/**
	 * Matches by area name and returns 0 when nothing matches, so an unknown name selects the
	 * first entry; "B" in [A, B, C] gives 1.
	 */
	private int findIndex(List<AreaItem> areas, String areaNo) {
		int index = 0;
		for (int i = 0; i < areas.size(); i++) {
			if (areas.get(i).getAreaName().equals(areaNo)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 查询地址
	 */
	class AreaListTask extends AsyncTask<String, Integer, List<AreaItem>> {
		/**
		 * The target spinner, compared by reference in onPostExecute to decide which list and
		 * adapter the result replaces.
		 */
		private Spinner spinner;

		AreaListTask(Spinner spinner) {
			this.spinner = spinner;
		}

		@Override
		protected List<AreaItem> doInBackground(String... args) {
			List<AreaItem> areas = null;
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

			// args[0] is the URL and args[1] the parent area number sent as topno; the province
			// load passes 0.
			params.add(new BasicNameValuePair("topno", args[1]));
			String responseStr = HttpUtils.request(args[0], params);
			// A null or empty body leaves areas null, and onPostExecute then changes nothing.
			if (responseStr != null && !responseStr.equals("")) {
				Log.e(addTag, responseStr + "");
				areas = ResponseParser.parseAreas(responseStr);
			}
			return areas;
		}

		@Override
		protected void onPostExecute(List<AreaItem> result) {
			if (result != null) {

				if (spinner == provinceSpinner) {
					provinces = result;
					provinceAdapter = new AreaSpinnerAdapter(
							getApplicationContext(), provinces);
					provinceSpinner.setAdapter(provinceAdapter);
				} else if (spinner == citySpinner) {
					cities = result;
					cityAdapter = new AreaSpinnerAdapter(
							getApplicationContext(), cities);
					citySpinner.setAdapter(cityAdapter);
				} else {
					districts = result;
					// An empty district list hides the spinner instead of showing an empty choice.
					if (districts.size() > 0) {
						districtSpinner.setVisibility(View.VISIBLE);
						districtAdapter = new AreaSpinnerAdapter(
								getApplicationContext(), districts);
						districtSpinner.setAdapter(districtAdapter);
					} else {
						districtSpinner.setVisibility(View.GONE);
					}
					// 编辑时每级区域加载后重新读取地址详情以恢复选中项
					if (type.equals(editTag)
							&& restoreStep <= areaParts.length - 1) {
						// Example: areaParts starts with length 1, so only restoreStep 0 passes;
						// after the detail sets areaParts to three parts, steps 1 and 2 fetch
						// again, and a fourth district load does not.
						new AddressDetailTask()
								.execute("https://api.shop.example/v1.0.1/front/"
										+ "address/address-detail.php",
										addressId);
						restoreStep += 1;
					}
				}
			}
			super.onPostExecute(result);
		}
	}

	private class AddressDetailTask extends AsyncTask<String, Integer, Address> {

		@Override
		protected Address doInBackground(String... args) {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("addressid", args[1]));
			String responseStr = HttpUtils.request(args[0], params);
			Log.e(addTag, responseStr);
			return ResponseParser.parseAddress(responseStr);
		}

		@Override
		protected void onPostExecute(Address result) {
			if (result != null) {
				detailEdit.setText(result.getDetail());
				emailEdit.setText(result.getEmail());
				telEdit.setText(result.getTel());
				zipEdit.setText(result.getZcode());
				receiverEdit.setText(result.getReceiver());
				// The area is stored as province/city with an optional /district, the same form
				// onClick builds.
				areaParts = result.getArea().split("/");
				// Each index falls back to 0 when the name is not in the list loaded so far.
				provinceSpinner.setSelection(findIndex(provinces, areaParts[0]));
				citySpinner.setSelection(findIndex(cities, areaParts[1]));
				// The district is selected only when the saved area has a third part.
				if (areaParts.length > 2) {
					districtSpinner
							.setSelection(findIndex(districts, areaParts[2]));
				}
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * args[0] is the URL and args[1] to args[7] are the uid, area, detail, receiver, email, tel
	 * and zip code, in that order.
	 */
	class AddressSubmitTask extends AsyncTask<String, Integer, CommonResult> {
		final AddAddressActivity outer = AddAddressActivity.this;

		private AddressSubmitTask() {
		}

		@Override
		protected CommonResult doInBackground(String... args) {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("uid", args[1]));
			params.add(new BasicNameValuePair("area", args[2]));
			params.add(new BasicNameValuePair("detail", args[3]));
			params.add(new BasicNameValuePair("receiver", args[4]));
			params.add(new BasicNameValuePair("email", args[5]));
			params.add(new BasicNameValuePair("tel", args[6]));
			params.add(new BasicNameValuePair("zcode", args[7]));
			// Only the update path passes a ninth argument, which is sent as the id of the address
			// being changed.
			if (args.length > 8)
				params.add(new BasicNameValuePair("id", args[8]));
			String responseStr = HttpUtils.request(args[0], params);
			CommonResult responseObj = null;
			if (responseStr != null) {
				Log.e(addTag, responseStr + "");
				// The reply is parsed with the same parser as login replies; a null body returns
				// null, and onPostExecute then does nothing.
				responseObj = ResponseParser.parseLoginResult(responseStr);
			}
			return responseObj;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			if (result != null) {
				// Code 200 closes the screen; codes other than 200 and 7001 show the server's
				// message as a toast.
				if (result.getCode() == 200) {
					finish();
				} else if (result.getCode() == 7001)// 用户被冻结
				{
					// The dialog cannot be closed by tapping outside, so the user must press the
					// button, which is handled by AddAddressLoginListener.
					new AlertDialogBuilder2(currentActivity)
							.build()
							.setTitle("提示")
							.setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
							.setPositiveButton("确定",
									new AddAddressLoginListener(this))
							.setCanceledOnTouchOutside(false).show();
				} else {
					ToastUtils.show(getApplicationContext(), result.getMessage());
				}
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Builds the area from the current spinner positions; the district part is empty when no
	 * district list is loaded, giving "P/C/" instead of "P/C/D".
	 */
	@Override
	public void onClick(View v) {
		String district = "";
		if (districts != null && districts.size() > 0) {
			AreaItem area = districts.get(districtSpinner
					.getSelectedItemPosition());
			district = area.getAreaName();
		}
		String area = "";
		// Both the province and city lists must be non-empty, otherwise area stays empty and the
		// form is rejected below.
		if (provinces != null && provinces.size() > 0 && cities != null
				&& cities.size() > 0) {
			String province = provinces.get(
					provinceSpinner.getSelectedItemPosition()).getAreaName();
			String city = cities.get(citySpinner.getSelectedItemPosition())
					.getAreaName();
			area = province.concat("/").concat(
					city.concat("/").concat(district));
		}
		String address = detailEdit.getText().toString().trim();
		String receiver = receiverEdit.getText().toString().trim();
		String email = emailEdit.getText().toString().trim();
		String tel = telEdit.getText().toString().trim();
		String zip = zipEdit.getText().toString().trim();
		// Email and zip code are optional; detail, receiver, tel and area are required.
		if (address == null || address.equals("") || receiver == null
				|| receiver.equals("") || tel == null || tel.equals("")
				|| area == null || area.equals("")) {
			ToastUtils.show(getApplicationContext(), "您所填写的详细街道，姓名，手机号码不能为空");
		} else {
			// Any type other than addTag takes the update path, which appends addressId as the
			// ninth argument.
			if (type.equals(addTag)) {
				new AddressSubmitTask()
						.execute("https://api.shop.example/v1.0.1/front/" + "address/add.php",
								loginPrefs.getString("uid", ""), area, address,
								receiver, email, tel, zip);
			} else {
				new AddressSubmitTask().execute("https://api.shop.example/v1.0.1/front/"
						+ "address/update-address.php",
						loginPrefs.getString("uid", ""), area, address,
						receiver, email, tel, zip, addressId);
			}
		}
	}

}
