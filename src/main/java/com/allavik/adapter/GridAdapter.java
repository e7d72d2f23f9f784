/*
 * Binds GoodsItem entries to grid cells that show an image, name, price and original price. Each
 * cell's image height is derived once from ApiPaths.screenWidth when the cell is inflated. Images
 * come through the shared ImageLoader, with a stub shown while they load. clearCache empties that
 * loader's memory cache. A null list yields no cells.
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

public class GridAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;

    private List<GoodsItem> items;

    private ImageLoadingListener loadingListener;

    private DisplayImageOptions imageOptions;

    public GridAdapter(Context context, List<GoodsItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
        loadingListener = new ImageDisplayListeners.FadeInImageListener();
        // The stub puts the noimage drawable in the view while the real image loads, so a recycled
        // cell stops showing the previous item's picture. Memory caching is off and disk caching
        // is on.
        imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .showStubImage(R.drawable.noimage).cacheInMemory(false).cacheOnDisc(true).build();
    }

    @Override
    public int getCount() {
        // A null list reports zero cells. The other methods need a non-null list.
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
        GridViewHolder _holder;
        // 如果缓存convertView为空，则需要创建View
        if (convertView == null) {
            // 根据自定义的Item布局加载布局
            _holder = new GridViewHolder();
            // The image height below uses LinearLayout params, so image_yi_tu's parent in
            // grids_item must be a LinearLayout. The height is set only here and is not recomputed
            // for recycled cells.
            convertView = inflater.inflate(R.layout.grids_item, null);
            _holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
            _holder.priceView = (TextView) convertView.findViewById(R.id.text_monty);
            _holder.originalPriceView = (TextView) convertView.findViewById(R.id.text_yuanjia);
            // The image height is half of screenWidth minus 8dp, scaled by 435/362. Multiplying
            // before dividing keeps precision. For 1080 with 8dp at 24px: 1056 / 2 = 528, * 435 =
            // 229680, / 362 = 634.
            _holder.imageView = (ImageView) convertView.findViewById(R.id.image_yi_tu);
            // ListView item 的高度
            _holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (ApiPaths.screenWidth - DensityUtils.dpToPx(context, 8.0F)) / 2 * 435 / 362));
            // 为view设置标签
            convertView.setTag(_holder);
        } else {
            // 取出holder
            _holder = (GridViewHolder) convertView.getTag();
        }

        // Each bind requests the current position's image into the holder's view. concat throws on
        // a null image path.
        ImageLoader.getInstance().displayImage("https://img.shop.example".concat(items.get(position).getImagePath()), _holder.imageView, imageOptions,
                loadingListener);
        _holder.nameView.setText(items.get(position).getName());
        // Both price strings are shown exactly as returned, with no formatting or currency sign
        // added here.
        _holder.priceView.setText(items.get(position).getPrice());
        _holder.originalPriceView.setText(items.get(position).getOriginalPrice());
        return convertView;
    }

    class GridViewHolder {
        TextView priceView;
        TextView originalPriceView;
        TextView nameView;
        ImageView imageView;
    }

    /**
     * Clears the memory cache of the ImageLoader singleton, which every ImageLoader.getInstance()
     * caller shares, not only this adapter's images. This adapter itself loads with memory caching
     * off.
     */
    public void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }
}
