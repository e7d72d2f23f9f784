/*
 * Turns UserAccount notification records into rows with a type label, a date, a message and a
 * photo that may be hidden. getView picks the label and message from the record's numeric type, as
 * listed in the class comment. It formats getTime() as seconds into yyyy.MM.dd and starts an image
 * load for every row. A NotificationImageListener made for each row fades in loaded images. On
 * failure the listener clears the photo and, for like, comment and reply types, shows a default
 * avatar that is decoded once in the constructor.
 */
package com.allavik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.allavik.model.UserAccount;
import com.allavik.mysekiss.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 1:待发货 2:待收货 3:已签收 4:已收货 5:交易完成 6:退换货申请处理中 7:退换货申请已处理 8:取消申请已通过 9:系统通知 10:点赞 11:评论 12:回复 13:入账消息 14:粉丝通知
 */
public class NotificationAdapter extends BaseAdapter {

    private Context context;
    List<UserAccount> items;

    private DisplayImageOptions imageOptions;

    /**
     * Decoded once and reused for every failed like, comment or reply image, so rows share one
     * bitmap instead of decoding one per failure.
     */
    Bitmap defaultBitmap;

    public NotificationAdapter(Context context, List<UserAccount> items) {
        this.context = context;
        this.items = items;
        // Memory caching is off, disk caching is on, and decoding is RGB_565. No stub image is
        // set, so a row's photo is handled by NotificationImageListener.
        imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .cacheInMemory(false).cacheOnDisc(true).build();
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zhanghu_tou);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        NotificationViewHolder _holder;

        if (convertView == null) {
            _holder = new NotificationViewHolder();
            // Inflated against parent without attaching it, so the row root keeps the layout
            // params declared in its XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.sys_notification_item, parent, false);
            _holder.typeView = (TextView) convertView.findViewById(R.id.sys_type);
            _holder.timeView = (TextView) convertView.findViewById(R.id.sys_time_item);
            _holder.contentView = (TextView) convertView.findViewById(R.id.sys_content);
            _holder.photoView = (ImageView) convertView.findViewById(R.id.sys_photo);

            convertView.setTag(_holder);
        } else {
            _holder = (NotificationViewHolder) convertView.getTag();
        }
        // Starts empty, so an unknown type shows a blank label.
        String type = "";
        // Cases 1 to 8 all build an order sentence around getOrderNumber() and show the photo.
        // They differ only in the sentence and the label.
        switch (items.get(position).getType()) {
            //待发货
            case 1:
                String content1 = "订单" + items.get(position).getOrderNumber() + "已经付款成功，我们将安排三日内发货。如有问题请尽快联系客服。";
                _holder.photoView.setVisibility(View.VISIBLE);
                _holder.contentView.setText(content1);
                type = "待发货";
                break;
            //待收货
            case 2:
                String content2 = "订单" + items.get(position).getOrderNumber() + "已经确认发货，请保持您手机的网络通畅，方便快递人员联系。";
                _holder.photoView.setVisibility(View.VISIBLE);
                _holder.contentView.setText(content2);
                type = "待收货";
                break;
            //已签收
            case 3:
                String content3 = "订单" + items.get(position).getOrderNumber() + "已经确认签收，7天后将默认收货。如有问题请尽快联系客服人员。";
                _holder.photoView.setVisibility(View.VISIBLE);
                _holder.contentView.setText(content3);
                type = "已签收";
                break;
            //已收货
            case 4:
                String content4 = "订单" + items.get(position).getOrderNumber() + "已经确认收货，7天后将默认完成交易。如有问题请尽快联系客服人员。";
                _holder.photoView.setVisibility(View.VISIBLE);
                _holder.contentView.setText(content4);
                type = "已收货";
                break;
            //交易完成
            case 5:
                String content5 = "订单" + items.get(position).getOrderNumber() + "的交易已经完成。感谢您的光临，星光小铺祝你每天好心情。";
                _holder.photoView.setVisibility(View.VISIBLE);
                _holder.contentView.setText(content5);
                type = "交易完成";

                break;
            //退换货申请处理中
            case 6:
                String content6 = "订单" + items.get(position).getOrderNumber() + "的退换货请求已经提交，我们的客服人员将会尽快联系您，请保持您的手机通畅。";
                _holder.photoView.setVisibility(View.VISIBLE);
                _holder.contentView.setText(content6);
                type = "处理中";
                break;
            //退换货申请已处理
            case 7:
                String content7 = "订单" + items.get(position).getOrderNumber() + "的退换货请求已经处理完毕，感谢您的光临。星光小铺祝你每天好心情。";
                _holder.photoView.setVisibility(View.VISIBLE);
                _holder.contentView.setText(content7);
                type = "已处理";
                break;
            //取消申请已通过
            case 8:
                String content8 = "订单" + items.get(position).getOrderNumber() + "的取消请求已经通过。感谢您的光临，星光小铺祝你每天好心情。";
                _holder.photoView.setVisibility(View.VISIBLE);
                _holder.contentView.setText(content8);
                type = "取消订单";
                break;
            // System notices show the text from getContent() as it is and hide the photo.
            case 9:
                items.get(position).getContent();
                _holder.photoView.setVisibility(View.GONE);
                _holder.contentView.setText(items.get(position).getContent());
                type = "系统通知";
                break;
            // Cases 10 to 12 put the sender's nickname in front. Only these types fall back to
            // defaultBitmap when their photo fails to load.
            case 10:
                String content10 = items.get(position).getNickname() + "喜欢你的帖子";
                _holder.photoView.setVisibility(View.VISIBLE);
                _holder.contentView.setText(content10);
                type = "点赞";
                break;
            case 11:
                String content11 = items.get(position).getNickname() + "评论了你的帖子";
                _holder.photoView.setVisibility(View.VISIBLE);
                _holder.contentView.setText(content11);
                type = "评论";
                break;
            case 12:
                String content12 = items.get(position).getNickname() + "回复了你";
                _holder.photoView.setVisibility(View.VISIBLE);
                _holder.contentView.setText(content12);
                type = "回复";
                break;
            //入账消息
            case 13:
                // The income notice uses fixed text and reads no record field for its message.
                type = "通知";
                _holder.photoView.setVisibility(View.GONE);
                _holder.contentView.setText("您的女神币账户新增一笔入账信息，请注意查收。");
                break;
            // 1：一级粉丝、2：二级粉丝、3：三级粉丝
            case 14:
                type = "通知";
                // Keeps the last four characters, so a phone string ending in 5678 shows 5678. A
                // null phone, or one shorter than four characters, throws here.
                String phone = items.get(position).getPhone();
                phone = phone.substring(phone.length() - 4);
                int level = items.get(position).getFansLevel();

                // Levels 1, 2 and 3 choose the first-, second- and third-level fan sentence. Any
                // other level leaves the message empty while the label still shows the notice
                // label.
                String notice = level == 1 ? "手机尾号"+ phone + "的用户成为了你的一级粉丝。" : level==2 ? "手机尾号"+ phone + "的用户成为了你的二级粉丝。": level ==3 ? "手机尾号"+ phone + "的用户成为了你的三级粉丝。" : "";
                _holder.photoView.setVisibility(View.GONE);
                _holder.contentView.setText(notice);
                break;
            // An unknown type changes neither the content text nor the photo visibility, so a
            // recycled row keeps what its previous record set.
            default:
                break;
        }

        _holder.typeView.setText(type);
        // getTime() is treated as seconds, and appending three zeros makes milliseconds, so "12"
        // becomes "12000" before parsing. A null time throws here, and a non-numeric one throws
        // NumberFormatException in formatDate.
        _holder.timeView.setText(formatDate(items.get(position).getTime().concat("000")));

        // The image is requested for every type, even those whose photo is hidden. The listener
        // gets the position so a failure can look up the type.
        ImageLoader.getInstance().displayImage("https://img.shop.example".concat(items.get(position).getImagePath()), _holder.photoView, imageOptions, new NotificationImageListener(position));
        return convertView;
    }

    private String formatDate(String time) {
        long timeLong = Long.parseLong(time);
        // A new formatter for each call, using the default time zone and locale. java.sql.Date is
        // a java.util.Date, so format accepts it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(new Date(timeLong));
    }

    private class NotificationImageListener extends SimpleImageLoadingListener {

        /**
         * Position at bind time. It is read only on failure, to find the record's type.
         */
        private final  int position;

        NotificationImageListener(int position) {
            this.position = position;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Fades the view in over 500 ms only when a bitmap actually arrived.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                FadeInBitmapDisplayer.animate(imageView, 500);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            // The view is cleared first so a recycled row does not keep the previous record's
            // photo. Only types 10, 11 and 12 then get the default avatar.
            ImageView imageView = (ImageView) view;
            imageView.setImageBitmap(null);

            // The list may have shrunk by the time an asynchronous load fails, so the position is
            // bounds-checked before the type is read.
            if (items.size() > position) {
                int type = items.get(position).getType();
                if (type == 10 || type == 11 || type == 12) {
                    imageView.setImageBitmap(defaultBitmap);
                }
            }

        }


    }

    /**
     * Cached child views of one row, kept as the row's tag.
     */
    class NotificationViewHolder {
        private TextView typeView;
        private TextView timeView;
        private TextView contentView;
        private ImageView photoView;
    }
}
