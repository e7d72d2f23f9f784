/*
 * Shows the user's favourite goods in a pull-to-refresh grid, fetched in pages of six. The first
 * load asks for index 0. Each pull-up asks for the next page, starting at the current list size,
 * and appends it. Any result returning to this activity reloads from index 0 and clears the list
 * first. The adapter and the load task share the collections list. Each item's goods id and
 * category id are stored as view tags so a tap can open the product details.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.allavik.base.BaseActivity;
import com.allavik.model.OrderDetail;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.DensityUtils;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ImageDisplayListeners;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ViewUtils;
import com.jalvavel.our_view.AlertDialogBuilder2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class User_shoucang extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<GridView> {

    public static final String TAG = "User_shoucang";

    SharedPreferences prefs;
    private PullToRefreshGridView gridView;
    private ImageView backButton;
    private CollectionAdapter adapter;
    private List<OrderDetail> collections;
    private LinearLayout emptyLayout;
    /**
     * Written on the background thread in doInBackground and read in onCollectionsLoaded. When a
     * request fails it keeps whatever value the last successful one set.
     */
    private int statusCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_shoucang);
        initTitleBar("我的收藏");
        initViews();
    }

    private void initViews() {

        gridView = (PullToRefreshGridView) findViewById(R.id.collect_GridView);
        gridView.setOnRefreshListener(this);
        collections = new ArrayList<OrderDetail>();
        adapter = new CollectionAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.noshoucang_LinearLayout);
        prefs = getSharedPreferences("islogin", MODE_PRIVATE);
        String loadCollectionsUrl = "https://api.shop.example/v1.0.1/front/".concat("collect/list.php");
        // The task's params are URL, uid, start index and page size; refresh is false because the
        // list starts empty.
        new LoadCollectionsTask(false).execute(loadCollectionsUrl, prefs.getString("uid", ""),
                "0", "6");
    }

    @Override
    public void onClick(View v) {
        if (v == backButton)
            finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores the request and result codes: any return, such as from product details, reloads
        // the first six items and replaces the list.
        String loadCollectionsUrl = "https://api.shop.example/v1.0.1/front/".concat("collect/list.php");
        new LoadCollectionsTask(true).execute(loadCollectionsUrl, prefs.getString("uid", ""),
                "0", "6");
    }

    private class CollectionAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener;
        private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;

        public CollectionAdapter() {

            inflater = LayoutInflater.from(User_shoucang.this);
            imageListener = new ImageDisplayListeners.FadeInImageListener();
            imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showStubImage(R.drawable.noimage)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();

        }

        @Override
        public int getCount() {
            // The list is created in initViews right after the adapter, so it counts as zero only
            // if the list is missing.
            return collections == null ? 0 : collections.size();
        }

        @Override
        public Object getItem(int position) {
            return collections.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.now_leimu_gridview_item, null);
                holder.originalPriceText = (TextView) convertView.findViewById(R.id.text_leimu_yuanjia);
                holder.image = (ImageView) convertView.findViewById(R.id.image_leimu_wood);
                holder.nameText = (TextView) convertView.findViewById(R.id.text_leimu_woodname);
                // Each image is half the screen width minus 12dp, at a 435:362 height ratio, for
                // example (1080 - 36) / 2 * 435 / 362 = 627 pixels at density 3.
                holder.priceText = (TextView) convertView.findViewById(R.id.text_leimu_price);
                // half the screen width minus margins, at the image's 362:435 aspect ratio
                holder.image.setLayoutParams
                        (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                (ApiPaths.screenWidth - DensityUtils.dipToPx(currentActivity, 12.0F)) / 2 * 435 / 362));

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();

            }

            // Recycled views still get a new image request each time, so the image always matches
            // the current position.
            ImageLoader.getInstance().displayImage(
                    "https://img.shop.example".concat(collections.get(position).getImagePath()),
                    holder.image, imageOptions, imageListener);

            holder.nameText.setText(collections.get(position).getName());

            holder.priceText.setText(collections.get(position).getPrice());
            holder.originalPriceText.setText(collections.get(position).getOriginalPrice()
            );

            // The goods id and category id travel in the text views' tags, which onItemClick reads
            // from the tapped view.
            holder.nameText.setTag(collections.get(position).getId());
            holder.priceText.setTag(collections.get(position).getCategoryId());

            return convertView;
        }

        class ViewHolder {

            private ImageView image;
            private TextView nameText, priceText, originalPriceText;

        }

    }

    class LoadCollectionsTask extends AsyncTask<String, Void, List<OrderDetail>> {
        final User_shoucang activity = User_shoucang.this;

        /**
         * When true, the current list is cleared before the new results are added, so the fetched
         * page replaces the contents instead of extending them.
         */
        private boolean refresh;

        private LoadCollectionsTask(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        protected List<OrderDetail> doInBackground(String... params) {

            List<OrderDetail> result = null;
            String url = params[0];
            List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
            parameters.add(new BasicNameValuePair("uid", params[1]));
            parameters.add(new BasicNameValuePair("index", params[2]));
            parameters.add(new BasicNameValuePair("nums", params[3]));
            String json = null;
            // A null or empty response leaves result null, which later shows the network-error
            // toast.
            if ((json = HttpUtils.request(url, parameters)) != null && !json.equals("")) {
                result = new ArrayList<OrderDetail>();
                Log.e(TAG, json);
                result = ResponseParser.parseGoodsListByKey(json, "array");
                // The same JSON is parsed a second time to read its status code for the
                // frozen-account check.
                statusCode = ResponseParser.parseLoginResult(json).getStatusCode();

            }
            return result;
        }

        @Override
        protected void onPostExecute(List<OrderDetail> result) {
            onCollectionsLoaded(result);
        }

        /**
         * The frozen-account branch leaves the list and the refresh state untouched and only shows
         * the dialog.
         */
        protected void onCollectionsLoaded(List<OrderDetail> result) {
            // 7001: the account has been frozen
            if (statusCode == 7001) {
                new AlertDialogBuilder2(currentActivity).build()
                        .setTitle("提示")
                        .setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                        .setPositiveButton("确定", new ShoucangLogoutListener(this))
                        .setCanceledOnTouchOutside(false).show();
            } else {

                if (refresh)
                    collections.clear();
                if (result != null) {
                    collections.addAll(result);
                } else {
                    cn.trinea.android.common.util.ToastUtils.show(getApplicationContext(), "网络异常，请检查网络设置");
                }
                // The empty-state layout is based on the merged list, so a failed load that leaves
                // earlier items keeps it hidden.
                if (collections.size() == 0)
                    emptyLayout.setVisibility(View.VISIBLE);
                else
                    emptyLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                // The last-updated label is refreshed and the pull animation is ended only after
                // the adapter has been notified.
                ViewUtils.setRefreshLastUpdated(gridView);
                gridView.onRefreshComplete();
            }

        }

    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<GridView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<GridView> refreshView) {
        String loadCollectionsUrl = "https://api.shop.example/v1.0.1/front/".concat("collect/list.php");
        // Paging continues from the number of items already held, for example index 12 after two
        // full pages of six.
        new LoadCollectionsTask(false).execute(loadCollectionsUrl, prefs.getString("uid", ""),
                String.valueOf(collections.size()), "6");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        TextView nameView = (TextView) view.findViewById(R.id.text_leimu_woodname);
        TextView priceView = (TextView) view.findViewById(R.id.text_leimu_price);
        // These casts assume getId and getCategoryId return Strings, because getView stored their
        // values as the tags.
        String goodsId = (String) nameView.getTag();
        String categoryId = (String) priceView.getTag();

        Intent intent = new Intent(User_shoucang.this, ProdectDatails.class);
        intent.putExtra("id", goodsId);
        intent.putExtra("categoryid", categoryId);
        // Request code 0 starts the product details screen; its result triggers the reload in
        // onActivityResult.
        startActivityForResult(intent, 0);

    }
}
