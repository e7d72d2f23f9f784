/*
 * Fills the product-detail screen from the detail request's reply. A null response hides the
 * content and the bottom bar and shows the reload layout. Otherwise the first parsed ProductDetail
 * sets the texts, the prices, the favourite state and a ViewPager of images, and non-exchange
 * products also get their related goods. The image and page listeners it creates reach the
 * activity back through this callback.
 */
package com.allavik.mysekiss;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;

import com.allavik.loginact.ResponseCallback;
import com.allavik.model.GoodsItem;
import com.allavik.model.ProductDetail;
import com.allavik.utils.ResponseParser;

class ProductDetailsLoadCallback implements ResponseCallback {
    final ProdectDatails activity;

    ProductDetailsLoadCallback(ProdectDatails activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int errorCode) {
        Log.e("ProdectDatails", response + "");
        // The loading dialog is dismissed first on every path, including the null-response one.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.loadingDialog = null;
        if(response == null){
            Toast.makeText(activity.getApplicationContext(), "网络异常，请检查网络设置！", Toast.LENGTH_SHORT).show();
            activity.scrollView.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.GONE);
            activity.reloadLayout.setVisibility(View.VISIBLE);
        }else{
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.reloadLayout.setVisibility(View.GONE);
            List<ProductDetail> detailList = ResponseParser.parseProductDetails(response);
            // Only the first entry is used. An empty or null list leaves every field unset, and
            // only the imageUrls check below runs.
            if (detailList != null && detailList.size() > 0) {
                ProductDetail item = detailList.get(0);
                activity.nameText.setText(item.getName());
                activity.salePriceText.setText(item.getSalePrice());
                activity.detailUrl = item.getDetailUrl();
                activity.pictureUrl = item.getPictureUrl();
                activity.stockStatus = item.getStockStatus();
                // type must be non-null because equals is called on it. The exchange type shows
                // the detail fragment and the shanghua layout instead of related goods.
                if (activity.type.equals("ProdectDatails_exchange")) {
                    // 兑换类型
                    activity.showDetailFragment();
                    activity.shanghuaLayout.setVisibility(View.VISIBLE);
                } else {
                    // 非兑换类型：加载相关商品
                    List<GoodsItem> likeList = ResponseParser.parseLikeGoods(response);
                    activity.likeGoods.addAll(likeList);
                    // The related-goods container switches to wrap_content height only when at
                    // least one item came back. The adapter is refreshed either way.
                    if (likeList != null && likeList.size() > 0) {
                        activity.tongLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                    activity.likeAdapter.notifyDataSetChanged();
                }
                // An empty original price hides the whole price row.
                if (item.getOriginalPrice().equals("")) {
                    activity.priceLayout.setVisibility(View.GONE);
                } else {
                    activity.originalPriceText.setText(item.getOriginalPrice());
                }
                activity.styleNoText.setText(item.getStyleNo());
                activity.detailsText.setText(item.getDetails());
                activity.collectState = item.getCollectState();
                // Only state 1 changes the icon here; any other value keeps the layout's default
                // drawable.
                if (activity.collectState == 1) {
                    activity.collectButton.setImageResource(R.drawable.prodect_shoucang2);
                }
                String imgUrl = item.getImageUrls();
                // The URLs are comma-separated, so "a.jpg,b.jpg" gives two URLs, two inflated
                // ImageViews and a pageImages array of length 2. getImageUrls must not return
                // null.
                activity.imageUrls = imgUrl.split(",");
                activity.pageImages = new ImageView[activity.imageUrls.length];

                ImageView imageView;
                for (int j = 0; j < activity.imageUrls.length; j++) {
                    imageView = (ImageView) LayoutInflater.from(activity.context).inflate(R.layout.wood_pic_item, null);
                    activity.pageImages[j] = imageView;
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setOnClickListener(new ProductImageClickListener(this));
                    activity.images.add(imageView);
                    activity.imagePager.setOnPageChangeListener(new ProductPageChangeListener(this));
                    ProdectDatails.ImagePagerAdapter adapter = activity.new ImagePagerAdapter();
                    activity.imagePager.setAdapter(adapter);
                }
                // The page dots are built once, after every image view has been added.
                activity.addPageDots();
            }
            // imageUrls stays null when no detail was parsed and none was set earlier, and in that
            // case the no-data image is shown.
            if (activity.imageUrls == null) {
                activity.noDataImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
