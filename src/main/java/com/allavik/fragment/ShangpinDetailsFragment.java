/*
 * Shows one product detail image in a WebView; the image address is a relative path from the
 * arguments with the image host prefixed. initViews loads the image and then shows either the
 * WebView or a retry layout, depending on network availability. loadDetail also schedules
 * ShangpinHideTask, which posts to ShangpinDetailsHandler after 500 ms so that loadingView is
 * hidden on the handler's thread. A click view laid over the WebView opens LookDatuActivity with
 * the full image URL. The retry button reloads once the network is back, and onDestroy releases
 * the WebView.
 */
package com.allavik.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavik.mysekiss.LookDatuActivity;
import com.allavik.mysekiss.R;
import com.allavik.utils.NetworkUtils;

import java.util.Timer;

public class ShangpinDetailsFragment extends Fragment implements OnClickListener {
    public static final String TAG = "ShangpinDetails";
    public static final String ARG_GOOD_URL = "good_url";
    View loadingView;
    /**
     * Bound to the looper of the thread that constructs the fragment; the timer thread sends to
     * it, so loadingView is changed on that thread and not on the timer thread.
     */
    Handler handler = new ShangpinDetailsHandler(this);
    private Button retryButton ;
    private String goodUrl;
	private WebView webView;
	private TextView clickView;
	private RelativeLayout retryLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			goodUrl = getArguments().getString(ARG_GOOD_URL);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_shangpingdetails, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onDestroy() {
		// The null check and reset make a repeated call harmless; removeAllViews detaches child
		// views before the WebView is destroyed.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}

		super.onDestroy();
	}

	private void initViews(View view) {
        webView = (WebView) view.findViewById(R.id.webView_shangpingDetail);
        loadingView = view.findViewById(R.id.view_shangpingDetail);
        clickView = (TextView) view.findViewById(R.id.click_View_shangpingDetail);
        clickView.setOnClickListener(this);
        retryButton = (Button) view.findViewById(R.id.Btn_chongxinLoading);
        retryButton.setOnClickListener(this);
        retryLayout = (RelativeLayout) view.findViewById(R.id.Relative_chongxin_Load);
        if (goodUrl != null) {
            // With no ARG_GOOD_URL nothing is loaded, and both layouts keep the visibility set in
            // the layout file.
            loadDetail(webView, "https://img.shop.example".concat(goodUrl));
            // The image is requested even when offline; this check only chooses which layout is
            // visible.
            if(NetworkUtils.isNetworkAvailable(getActivity())){
            	retryLayout.setVisibility(View.GONE);
            	webView.setVisibility(View.VISIBLE);
            }else{
            	retryLayout.setVisibility(View.VISIBLE);
            	webView.setVisibility(View.GONE);
            }
        }
	}

	private void loadDetail(WebView webView, String url) {
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Wraps the URL in a one-image HTML page so the picture is scaled to the width of the
		// WebView.
		String str = "<img src='" + url + "' style='width:100%'>";
        webView.loadData(str, "text/html", "UTF-8");
        // Reusing the WebView's own parameters makes the click view cover exactly the image area
        // and take its taps. The cast requires the WebView's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)webView.getLayoutParams();
        this.clickView.setLayoutParams(params);
		// Each call starts a new Timer thread, and the task fires once after 500 ms.
		new Timer().schedule(new ShangpinHideTask(this), 500);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Only the retry button and clickView have this listener, so the default branch is a tap
		// on the image overlay.
		switch (id) {
			case R.id.Btn_chongxinLoading:
				// While offline the tap does nothing and the retry layout stays visible.
				if(NetworkUtils.isNetworkAvailable(getActivity())){
					loadDetail(webView, "https://img.shop.example".concat(goodUrl));
					retryLayout.setVisibility(View.GONE);
	            	webView.setVisibility(View.VISIBLE);
				}
				break;
			default:
				Intent intent = new Intent(getActivity(), LookDatuActivity.class);
                intent.putExtra("arg_url", "https://img.shop.example".concat(goodUrl));
				startActivity(intent);
				break;
		}
	}
}
