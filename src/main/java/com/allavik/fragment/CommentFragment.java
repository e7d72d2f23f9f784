/*
 * Shows a product's comments in a list, fetched from the server in pages for the goods id passed
 * in the arguments. newInstance stores the id and onCreate reads it back. Once the view exists,
 * initViews wires up the list, its adapter and a footer button, then asks for the first six
 * comments. Each tap on the footer asks for one more comment, starting at the current list size.
 * Replies go to CommentResponseListener, which appends to the comments list held here, refreshes
 * the adapter and dismisses the loadingDialog stored here.
 */
package com.allavik.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.allavik.adapter.GoodsCommentAdapter;
import com.allavik.model.Comment;
import com.allavik.mysekiss.R;
import com.allavik.utils.RequestExecutor;
import com.jalvavel.our_view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CommentFragment extends Fragment implements OnClickListener {

	public static final String TAG = "CommentFragment";
	public static final String ARG_GID = "gid";
	GoodsCommentAdapter adapter;
	List<Comment> comments;
	ListView commentList;
	private RelativeLayout addButtonLayout;
	private SharedPreferences loginPrefs;
	LoadingDialog loadingDialog;
	private String gid;

	/**
	 * Carries the goods id in the argument bundle, which the platform keeps if it recreates the
	 * fragment; onCreate reads it back under ARG_GID.
	 */
	public static CommentFragment newInstance(String gid) {
		CommentFragment fragment = new CommentFragment();
		Bundle args = new Bundle();
		args.putString(ARG_GID, gid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginPrefs = getActivity().getSharedPreferences("islogin",
				Context.MODE_PRIVATE);
		// getArguments() is not null-checked here, so the fragment has to be built through
		// newInstance or be given a bundle holding ARG_GID.
		gid = getArguments().getString(ARG_GID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root layout parameters in the layout file are not
		// resolved against container.
		return LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_comment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	private void initViews(View view) {
		View footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.comment_footerview, null);
		addButtonLayout = (RelativeLayout) footer
				.findViewById(R.id.linear_detail_add);
		addButtonLayout.setOnClickListener(this);

		comments = new ArrayList<>();
		commentList = (ListView) view.findViewById(R.id.linear_d_all);
		// The footer is added before setAdapter; on older platform versions, adding a footer after
		// setting the adapter throws.
		commentList.addFooterView(footer);
		// The adapter wraps the same list that CommentResponseListener appends to, so
		// notifyDataSetChanged there is enough to show the new rows.
		adapter = new GoodsCommentAdapter(getActivity(), comments);
		commentList.setAdapter(adapter);
		loadComments(gid, 0, 6);
	}

	/**
	 * index is the offset of the first comment and nums is how many to fetch. Each call creates
	 * and shows a new dialog and stores it in the field, where the listener dismisses it.
	 */
	private void loadComments(String gid, int index, int nums) {
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setMessage("加载中...");
		loadingDialog.show();
		String url = "https://api.shop.example/v1.0.1/front/".concat("comment/comment-list.php");
		List<BasicNameValuePair> parameters = new ArrayList<>();
		parameters.add(new BasicNameValuePair("gid", gid));
		parameters.add(new BasicNameValuePair("index", String.valueOf(index)));
		parameters.add(new BasicNameValuePair("nums", String.valueOf(nums)));
		RequestExecutor.fetchListAsync(new Handler(), parameters, url,
				new CommentResponseListener(this));
	}

	@Override
	public void onClick(View v) {
		// The offset is the number of rows already loaded: with six shown, index 6 and nums 1 ask
		// for the seventh comment.
		loadComments(gid, comments.size(), 1);
	}

}
