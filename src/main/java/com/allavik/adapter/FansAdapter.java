/*
 * Lists fans with a round avatar, user name and parent name, and puts a letter header above the
 * first row of each letter group. A section is a character code: getSectionForPosition gives the
 * upper-cased first character of a row's sort letters. getPositionForSection scans for the first
 * row with that code. getView compares the two to decide whether a row starts a group, so headers
 * appear only on each letter's first row and rows sharing a letter should sit together.
 */
package com.allavik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.model.FanInfo;
import com.allavik.mysekiss.R;
import com.allavik.utils.ImageDisplayListeners;

import java.util.List;

public class FansAdapter extends BaseAdapter implements SectionIndexer {
	private List<FanInfo> items;
	private LayoutInflater inflater;

	private ImageLoadingListener imageListener;
	private DisplayImageOptions displayOptions;

	@Override
	public Object getItem(int position) {
		return getFanAt(position);
	}

	public FansAdapter(Context context, List<FanInfo> list) {
		this.items = list;
		this.inflater = LayoutInflater.from(context);
		this.imageListener = new ImageDisplayListeners.FadeInImageListener();

		// Missing or failed avatars fall back to the default head drawable, corners are rounded
		// with radius 200 and images are cached on disk only.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.zhanghu_tou)
				.showImageOnFail(R.drawable.zhanghu_tou).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(200)).cacheInMemory(false).cacheOnDisc(true)
				.build();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public FanInfo getFanAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FansViewHolder holder;
		if(convertView == null){
			holder = new FansViewHolder();
			// Inflating against parent without attaching keeps the layout params from the row XML.
			convertView = inflater.inflate(R.layout.listview_item_fansinfo, parent, false);
			holder.sortLetter = (TextView) convertView.findViewById(R.id.Text_SortLetters_item);
			holder.userName = (TextView) convertView.findViewById(R.id.Text_Uname_item);
			holder.parentName = (TextView) convertView.findViewById(R.id.Text_Pname_item);
			holder.headImage = (ImageView) convertView.findViewById(R.id.Image_fansHead_item);
			
			
			convertView.setTag(holder);
		}else{
			holder = (FansViewHolder)convertView.getTag();
		}	
		
		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if(position == getPositionForSection(section)){
			// Example: with sort letters A, B, B, rows 0 and 1 show their letter and row 2 hides
			// it, because the first row with code 66 is row 1.
			holder.sortLetter.setVisibility(View.VISIBLE);
			holder.sortLetter.setText(getFanAt(position).getSortLetters());
		}else{
			// GONE lets the header take no space; this reset matters because a recycled row may
			// have been a group's first row.
			holder.sortLetter.setVisibility(View.GONE);
		}
		
		
		ImageLoader.getInstance().displayImage("https://img.shop.example".concat(getFanAt(position).getHeadImage()), holder.headImage, displayOptions, imageListener);
		holder.userName.setText(getFanAt(position).getUserName());
		holder.parentName.setText("上级女神："+getFanAt(position).getParentName());
		return convertView;
	}
	
	
	class FansViewHolder{
		TextView sortLetter;
		TextView userName;
		TextView parentName;
		ImageView headImage;
	}

	@Override
	public Object[] getSections() {
		return null;
	}


	@Override
	public int getPositionForSection(int sectionIndex) {
		// A linear scan on each call, and getView calls it once per bound row, so each bind costs
		// time that grows with the list length.
		for (int i = 0; i < getCount(); i++) {
			char firstChar = getFanAt(i).getSortLetters().toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		// -1 when no row starts with that character code.
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the character code of the upper-cased first sort letter, e.g. "a" gives 65.
		return getFanAt(position).getSortLetters().toUpperCase().charAt(0);
	}
	
	
}
