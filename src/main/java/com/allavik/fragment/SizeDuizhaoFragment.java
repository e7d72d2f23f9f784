/*
 * Shows one size image in a WebView; the image is given as a complete URL in the arguments and
 * used unchanged. initViews loads the image, then shows the WebView or a retry layout depending on
 * network availability. When offline, the retry layout is resized to the screen width by 200 dp.
 * loadSize schedules SizeDuizhaoHideTask, which reaches SizeDuizhaoHandler after 500 ms to hide
 * loadingView on the handler's thread. A click view covering the WebView opens LookDatuActivity
 * with the same URL, and the retry button reloads once the network is available.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavik.mysekiss.LookDatuActivity;
import com.allavik.mysekiss.R;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.DensityUtils;
import com.allavik.utils.NetworkUtils;

import java.util.Timer;

public class SizeDuizhaoFragment extends Fragment implements OnClickListener {

    public static final String TAG = "SizeDuizhaoFragment";
    public static final String ARG_TX_URL = "tx_url";
    View loadingView;
    /**
     * Bound to the looper of the thread that constructs the fragment, so the timer thread's
     * message is handled there.
     */
    Handler handler = new SizeDuizhaoHandler(this);
    private Button retryButton;
    private String sizeUrl;
    private RelativeLayout retryLayout;

    private TextView clickView;
	private WebView webView;

    //创建的时候，如果该SizeDuizhaoFragment携带有参数，就将其取出，赋值给sizeUrl
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getArguments() != null) {
			sizeUrl = getArguments().getString(ARG_TX_URL);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_sizeduizhao, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onDestroy() {
		// The null check and reset stop a repeated call from touching a WebView that is already
		// destroyed.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}

		super.onDestroy();
	}

	private void initViews(View view) {
        webView = (WebView) view.findViewById(R.id.webView_sizeduizhao);
        loadingView = view.findViewById(R.id.view_sizeduizhao);
        retryButton = (Button) view.findViewById(R.id.Btn_chongxinLoading);
        retryButton.setOnClickListener(this);
        retryLayout = (RelativeLayout) view.findViewById(R.id.Relative_chongxin_Load);
        clickView = (TextView) view.findViewById(R.id.click_View_sizeduizhao);
        clickView.setOnClickListener(this);

        if (sizeUrl != null) {
            // The image is requested even when offline; the check below only chooses which layout
            // is visible.
            loadSize(webView, sizeUrl);
            if(NetworkUtils.isNetworkAvailable(getActivity())){
            	retryLayout.setVisibility(View.GONE);
            	webView.setVisibility(View.VISIBLE);
            }else{
            	// The retry layout is given LinearLayout parameters, so its parent in the layout
            	// must be a LinearLayout. Its width is the screen width kept in ApiPaths, and its
            	// height is 200 dp converted to pixels by DensityUtils.
            	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ApiPaths.screenWidth, DensityUtils.dipToPx(getActivity(),200));
            	retryLayout.setLayoutParams(params);
            	retryLayout.setVisibility(View.VISIBLE);
            	webView.setVisibility(View.GONE);
            }
        }
	}

	private void loadSize(WebView webView, String url) {
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // A one-image HTML page that scales the picture to the view width; the URL is inserted as
        // given.
        String str = "<img src='" + url + "' style='width:100%'>";
        webView.loadData(str, "text/html", "UTF-8");
        // Copies the WebView's RelativeLayout parameters onto clickView, so it lies exactly over
        // the image and receives its taps.
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)webView.getLayoutParams();
        clickView.setLayoutParams(params);
		// Each load starts a new Timer, and the task fires once after 500 ms.
		new Timer().schedule(new SizeDuizhaoHideTask(this), 500);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The intent is built on every click, but only the default branch starts it.
		Intent intent = new Intent(getActivity(), LookDatuActivity.class);
		switch (id) {
    		case R.id.Btn_chongxinLoading:
    			// Without network the tap is ignored and the retry layout stays visible.
    			if(NetworkUtils.isNetworkAvailable(getActivity())){
    				loadSize(webView, sizeUrl);
    				retryLayout.setVisibility(View.GONE);
    				webView.setVisibility(View.VISIBLE);
    			}
    			break;
    		default:
    			// The viewer receives sizeUrl unchanged, the same string that was loaded into the
    			// WebView.
    			intent.putExtra("arg_url", sizeUrl);
    			startActivity(intent);
    			break;
		}
	}
}
