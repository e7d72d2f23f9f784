/*
 * Lists the current user's fans of one tier, with a search box and an alphabet side bar; the tier
 * comes from the intent and also sets the title. initViews reads the tier and the login
 * preferences, wires the side bar and search box to this activity, and attaches FansAdapter to an
 * empty list. It then makes the first load with an empty search term. Each text change calls
 * loadFans again, which resets the index helper, comparator and letter list, then requests the
 * tier and passes the search term to FansDetailCallback. Touching a side-bar letter scrolls the
 * list to that letter's section position.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.allavik.adapter.FansAdapter;
import com.allavik.base.BaseActivity;
import com.allavik.model.FanInfo;
import com.allavik.sidebar.SideBar;
import com.allavik.sidebar.SideBar.OnTouchingLetterChangedListener;
import com.allavik.sidebar.SideIndexHelper;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FansDetailActivity extends BaseActivity implements TextWatcher, OnTouchingLetterChangedListener {

	public static final String activityTag = "FansDetailActivity";

	public static final String fansTypeKey = "fans_type";

	private SharedPreferences prefs;

	private int fansType;

	private ListView listView;
	FansAdapter fansAdapter;
	List<FanInfo> fansList;

	List<String> letterList;
	SideIndexHelper sideIndexHelper;
	FansComparator comparator;
	
	SideBar sideBar;
	private EditText searchEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fans_detail);
		initViews();
	}

	private void initViews() {
		// The tier defaults to 1 when the extra is missing; values other than 1 to 3 skip
		// initTitleBar entirely.
		fansType = getIntent().getIntExtra(fansTypeKey, 1);
		prefs = getSharedPreferences("islogin", Context.MODE_PRIVATE);

		switch (fansType) {
		case 1:
			initTitleBar("我的一级粉丝");
			break;
		case 2:
			initTitleBar("我的二级粉丝");
			break;
		case 3:
			initTitleBar("我的三级粉丝");
			break;

		default:
			break;
		}
		
		sideBar = (SideBar)findViewById(R.id.Sidebar_fansDetail);
		sideBar.setOnTouchingLetterChangedListener(this);

		searchEdit = (EditText) findViewById(R.id.Edit_searchFans);
		searchEdit.addTextChangedListener(this);
		listView = (ListView) findViewById(R.id.ListView_Fans);
		fansList = new ArrayList<FanInfo>();
		fansAdapter = new FansAdapter(currentActivity, fansList);
		listView.setAdapter(fansAdapter);
		// The initial load uses an empty search term.
		loadFans("", fansType);
	}

	/**
	 * 请求粉丝列表
	 * @param uid 用户ID
	 * @param type 粉丝类别
	 * @param searchVal 查询关键字
	 */
	private void requestFans(String uid, int type, String searchVal) {
		// Only uid and type go to the server; the search term is handed to the callback instead.
		String url = "https://api.shop.example/v1.0.1/front/".concat("information/sk_fansinfo.php");
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(new BasicNameValuePair("uid", uid));
		paramList.add(new BasicNameValuePair("type", String.valueOf(type)));
		RequestExecutor.fetchListAsync(new Handler(), paramList, url,
				new FansDetailCallback(this, searchVal));
	}

	/**
	 * 加载粉丝数据
	 * @param searchVal 查询关键字
	 * @param type 粉丝类别
	 */
	private void loadFans(String searchVal, int type) {
		// These three fields are rebuilt on every load, including each keystroke in the search
		// box.
		sideIndexHelper = SideIndexHelper.getInstance();
		comparator = new FansComparator();
		letterList = new ArrayList<String>();
		
		// uid comes from the "islogin" preferences and is empty if it was never stored.
		requestFans(prefs.getString("uid", ""), type, searchVal);
	}

	// textwatcher start

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every change to the search text triggers a new server request with the trimmed text.
		loadFans(s.toString().trim(), fansType);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	// textwatcher end

	class FansComparator implements Comparator{
		private FansComparator() {
		}

		@Override
		public int compare(Object o1, Object o2) {
			return compareFans((FanInfo)o1, (FanInfo)o2);
		}
		
		/**
		 * Orders by sort letter, with "@" first, "#" last, and plain string order otherwise. Equal
		 * letters give 0 before the special cases are checked. For example, "@" vs "B" gives -1,
		 * "B" vs "#" gives -1, and "#" vs "A" gives 1.
		 */
		public int compareFans(FanInfo a1, FanInfo a2){
			int result=0;
			if(a1.getSortLetter().equals(a2.getSortLetter())){
			result=0;
			}
			else if(a1.getSortLetter().equals("@")||a2.getSortLetter().equals("#")){
			result=-1;
			}
			else if(a1.getSortLetter().equals("#")||a2.getSortLetter().equals("@")){
			result=1;
			}
			else{
			result=a1.getSortLetter().compareTo(a2.getSortLetter());
			}
			return result;
			}
	}
	
	@Override
	public void onLetterChanged(String letter) {
		if(letter!=null && !letter.equals("")){
			// Only the first character of the letter is looked up; -1 means no section starts with
			// it, so the list stays where it is.
			int position=fansAdapter.getPositionForSection(letter.charAt(0));
			if(position!=-1){
				listView.setSelection(position);
			}
		}
	}
}
