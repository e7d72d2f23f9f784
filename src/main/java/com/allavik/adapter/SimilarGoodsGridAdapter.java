/*
 * Binds GoodsItem entries into similar-goods grid cells that show an image, name, price and
 * original price. Each cell's image height comes from ApiPaths.screenWidth once at inflation, and
 * recycled cells keep it along with the ProductViewHolder tag. Every bind starts an image load
 * through the shared ImageLoader, with the noimage stub shown while it loads. A null list yields
 * zero cells.
 */
package com.allavik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.model.GoodsItem;
import com.allavik.mysekiss.R;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.DensityUtils;
import com.allavik.utils.ImageDisplayListeners;

import java.util.List;

public class SimilarGoodsGridAdapter extends BaseAdapter {
    private List<GoodsItem> items;

    private ImageLoadingListener loadingListener;

    private Context context;
    private LayoutInflater inflater;

    private DisplayImageOptions imageOptions;

    public SimilarGoodsGridAdapter(Context context, List<GoodsItem> list) {
        this.context = context;
        // The list reference is kept, so later changes by the caller show after
        // notifyDataSetChanged.
        items = list;
        inflater = LayoutInflater.from(this.context);
        loadingListener = new ImageDisplayListeners.FadeInImageListener();
        // RGB_565 decoding halves memory per pixel compared with ARGB_8888. The stub replaces a
        // recycled cell's old picture while loading, and images are cached on disk only.
        imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .showStubImage(R.drawable.noimage).cacheInMemory(false).cacheOnDisc(true).build();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder _holder;
        // 如果缓存convertView为空，则需要创建View
        if (convertView == null) {
            // 根据自定义的Item布局加载布局
            _holder = new ProductViewHolder();
            // The height set below uses LinearLayout params, so image_tonglei's parent in
            // grid_tonglei_item must be a LinearLayout.
            convertView = inflater.inflate(R.layout.grid_tonglei_item, null);
            _holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
            _holder.priceView = (TextView) convertView.findViewById(R.id.text_monty);
            _holder.originalPriceView = (TextView) convertView.findViewById(R.id.text_yuanjia);
            _holder.imageView = (ImageView) convertView.findViewById(R.id.image_tonglei);
            // The height is a third of screenWidth minus 26dp, then scaled by 6/5 with integer
            // division at each step. For 1080 with 26dp at 78px: 1002 / 3 = 334, / 5 = 66, * 6 =
            // 396.
            _holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (ApiPaths.screenWidth - DensityUtils.dpToPx(context, 26.0F)) / 3 / 5 * 6));
            // The holder is stored as the tag so recycled cells skip the lookups and the height
            // calculation.
            convertView.setTag(_holder);
        } else {
            _holder = (ProductViewHolder) convertView.getTag();
        }

        // concat throws on a null image path. The load targets the holder's reused ImageView.
        ImageLoader.getInstance().displayImage("https://img.shop.example".concat(items.get(position).getImagePath()), _holder.imageView, imageOptions,
                loadingListener);
        _holder.nameView.setText(items.get(position).getName());
        // Price strings are shown exactly as returned, without formatting.
        _holder.priceView.setText(items.get(position).getPrice());
        _holder.originalPriceView.setText(items.get(position).getOriginalPrice());
        return convertView;
    }

    class ProductViewHolder {
        TextView priceView;
        TextView originalPriceView;
        TextView nameView;
        ImageView imageView;
    }
}
