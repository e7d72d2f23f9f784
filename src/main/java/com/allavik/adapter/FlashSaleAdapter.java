/*
 * Binds ActivityItem entries to flash-sale rows. Each row shows an image loaded through the shared
 * ImageLoader from a fixed host plus the item's image path, and a bottom bar whose label and icon
 * depend on the item's status. Row sizes are computed from ApiPaths.screenWidth only when a row is
 * first inflated. Recycled rows keep those sizes and reach their views through the
 * FlashSaleViewHolder tag. A null item list gives zero rows.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.model.ActivityItem;
import com.allavik.mysekiss.R;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.DensityUtils;
import com.allavik.utils.ImageDisplayListeners;

import java.util.List;

public class FlashSaleAdapter extends BaseAdapter{
    
    private Context context;
    private List<ActivityItem> items;
    
    private ImageLoadingListener loadingListener;
    private DisplayImageOptions imageOptions;
    
    public FlashSaleAdapter(Context context,List<ActivityItem> items){
        this.context =context;
        this.items = items;
        loadingListener = new ImageDisplayListeners.FadeInImageListener();
        // These options are built once and used by every row. RGB_565 decoding takes two bytes per
        // pixel instead of four, and images are cached on disk but not in memory.
        imageOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(false)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .cacheOnDisc(true)
        .build();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view has no positions to request. getItem and
        // getView still need a non-null list.
        return items==null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when entries before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlashSaleViewHolder _holder;
        // 如果缓存convertView为空，则需要创建View
        if(convertView == null) {
            //根据自定义的Item布局加载布局
            _holder = new FlashSaleViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_xianshi, null);
            _holder.imageView = (ImageView) convertView.findViewById(R.id.xianshi_ImageView);
            _holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.bottom_Linear);
            _holder.typeImageView = (ImageView) convertView.findViewById(R.id.type_image);
            _holder.typeView = (TextView) convertView.findViewById(R.id.xianshi_type);
            _holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.xianshi_Relative);
            
            // These are LinearLayout params, so the row's parent of this layout must be a
            // LinearLayout. The height is half of screenWidth, for example 540 for 1080.
            _holder.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ApiPaths.screenWidth /2));
            
            // The bar height is screenWidth * 27 / 310 with integer division, for example 1080 *
            // 27 = 29160, / 310 = 94. It has 5dp side margins.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ApiPaths.screenWidth *27/310);
            lp.setMargins(DensityUtils.dpToPx(context, 5.0F), 0, DensityUtils.dpToPx(context, 5.0F), 0);
            // The background and the layout params are applied only at inflation. A recycled row
            // keeps them without repeating the work.
            _holder.bottomLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xianshi_touming));
            _holder.bottomLayout.setLayoutParams(lp);
            // 为view设置标签
            convertView.setTag(_holder);
        } else {
            //取出holder
            _holder = (FlashSaleViewHolder) convertView.getTag();
        }
        
        // The URL is the fixed host followed by getImagePath(). concat throws NullPointerException
        // for a null path. Each bind targets the holder's reused ImageView.
        ImageLoader.getInstance().displayImage("https://img.shop.example".concat(items.get(position).getImagePath()), _holder.imageView,imageOptions,loadingListener);
        
        // Status 1 shows the ended label and its icon. Any other value, including 0, clears both,
        // because a recycled row may still carry the marker of an ended item.
        switch(items.get(position).getStatus()){
        case 1:
            _holder.typeView.setText("已结束");
            _holder.typeImageView.setImageResource(R.drawable.yijieshu);
            break;
        default:
            _holder.typeView.setText("");
            _holder.typeImageView.setImageDrawable(null);
            break;
        }
        
        return convertView;
    }
    
    /**
     * Cached child views of one row, kept as the row's tag.
     */
    class FlashSaleViewHolder{
        ImageView imageView;
        ImageView typeImageView;
        TextView typeView;
        RelativeLayout bottomLayout;
        RelativeLayout contentLayout;
    }
    
    
    

}
