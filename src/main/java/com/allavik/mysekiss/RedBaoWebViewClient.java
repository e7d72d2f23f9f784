/*
 * Intercepts every link followed in the red-packet web page and maps app-specific URLs to native
 * screens. The checks run in order and the first substring match wins, so a URL containing both
 * productList and productDetail opens the goods list. Because the method always returns true, the
 * WebView never loads a link by itself, and unmatched URLs are loaded explicitly with loadUrl.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.socialize.utils.Log;

import java.util.Map;

class RedBaoWebViewClient extends WebViewClient {
    final RedBaoWebActivity activity;

    RedBaoWebViewClient(RedBaoWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("RedBaoWebActivity", url);
        // For list and detail links, a null result from parseParams consumes the link without
        // navigating. These two cases leave the web page open underneath the new screen.
        if (url != null && url.contains("productList")) {//商品列表
            Map<String, String> params = activity.parseParams(url);
            if (params != null) {
                Intent intent = new Intent(activity.context, Shangpin_leimu.class);
                intent.putExtra("type", params.get("type"));
                intent.putExtra("categoryid", params.get("cid"));
                // Query keys are renamed for the list screen: cid becomes categoryid, and state,
                // page and indx gain an arg_ prefix.
                intent.putExtra("arg_state", params.get("state"));
                intent.putExtra("arg_page", params.get("page"));
                intent.putExtra("arg_indx", params.get("indx"));
                intent.putExtra("is_back_visibile", true);
                activity.startActivity(intent);
            }
        } else if (url != null && url.contains("productDetail")) {//商品详情
            Map<String, String> params = activity.parseParams(url);
            if (params != null) {
                Intent intent = new Intent(activity.context, ProdectDatails.class);
                intent.putExtra("id", params.get("productID"));
                intent.putExtra("categoryid", params.get("type"));
                activity.startActivity(intent);
            }
        } else if (url != null && url.contains("eventDetail/eventDetail")) { //活动详情
            Intent intent = new Intent(activity.context, RedBaoWebActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
            activity.finish();
        } else if (url != null && url.contains("index.php?gh=1")) { //首页
            Intent intent = new Intent(activity.context, HomepageActivity.class);
            intent.putExtra("currentTab", "t1");
            activity.startActivity(intent);
            activity.finish();
        } else if (url != null && url.contains("event/eventInvite")) { //邀请二维码
            Intent intent = new Intent(activity.context, QRCodeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else
            view.loadUrl(url);
        return true;
    }

}
