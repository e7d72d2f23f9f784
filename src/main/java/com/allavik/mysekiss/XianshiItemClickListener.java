/*
 * Routes a tap on a list entry to a screen chosen from the entry's URL, and only entries of type 0
 * are routed. The URL is tested in order for productList, productDetail, eventDetail/eventDetail,
 * index.php?gh=1 and event/eventInvite, and the first match wins. Anything else matching an http
 * host pattern opens in XianDetailActivity. Query parameters come from Xianshi.parseQuery and are
 * copied into Intent extras.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class XianshiItemClickListener implements AdapterView.OnItemClickListener {
    final Xianshi xianshi;

    XianshiItemClickListener(Xianshi xianshi) {
        this.xianshi = xianshi;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is offset by one relative to items: the row at position 1 maps to items index
        // 0.
        if (xianshi.items.get(position - 1).getType() == 0) {
            String url = xianshi.items.get(position - 1).getUrl();
            Log.e("URL", url);
            if (url != null && url.contains("productList")) {
                // A null map from parseQuery means no activity is started.
                Map<String, String> queryMap = xianshi.parseQuery(url);
                if (queryMap != null) {
                    // Extras are built as follows: type keeps its name, cid becomes categoryid,
                    // and state, page and indx become arg_state, arg_page and arg_indx. Keys
                    // absent from the map put null.
                    Intent intent = new Intent(xianshi.currentActivity, Shangpin_leimu.class);
                    intent.putExtra("type", queryMap
                            .get("type"));
                    intent.putExtra("categoryid", queryMap
                            .get("cid"));
                    intent.putExtra("arg_state", queryMap
                            .get("state"));
                    intent.putExtra("arg_page", queryMap
                            .get("page"));
                    intent.putExtra("arg_indx", queryMap
                            .get("indx"));
                    intent.putExtra("is_back_visibile", true);
                    xianshi.startActivity(intent);
                }
            } else if (url != null && url.contains("productDetail")) {
                Map<String, String> queryMap = xianshi.parseQuery(url);
                if (queryMap != null) {
                    Intent intent = new Intent(xianshi.currentActivity, ProdectDatails.class);
                    intent.putExtra("id", queryMap
                            .get("productID"));
                    // Here the type parameter is passed under the categoryid key.
                    intent.putExtra("categoryid", queryMap
                            .get("type"));
                    xianshi.startActivity(intent);
                }
            } else if (url != null && url.contains("eventDetail/eventDetail")) {
                Intent intent = new Intent(xianshi.currentActivity, RedBaoWebActivity.class);
                intent.putExtra("url", url);
                xianshi.startActivity(intent);
            } else if (url != null && url.contains("index.php?gh=1")) {
                HomepageActivity.selectTab("t1");
            } else if (url != null && url.contains("event/eventInvite")) {
                Intent intent = new Intent(xianshi.currentActivity, QRCodeActivity.class);
                xianshi.startActivity(intent);
            } else {
                Pattern p = Pattern.compile("http://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*");
                Matcher m = p.matcher(url);
                if (m.find()) {
                    Intent intent = new Intent(xianshi.currentActivity, XianDetailActivity.class);
                    intent.putExtra("url", url);
                    xianshi.startActivity(intent);
                }
            }
        }
    }
}
