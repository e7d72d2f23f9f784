/*
 * Rebuilds FansDetailActivity's fan list from a response. It parses the users, keeps those whose
 * names start with searchVal when one is given, and gives each a sort letter from the first
 * character of its pinyin. It then fills letterList from the distinct letters, sorts fansList with
 * the activity's comparator and refreshes the adapter and side bar.
 */
package com.allavik.mysekiss;

import android.util.Log;

import com.allavik.loginact.ResponseCallback;
import com.allavik.model.FanInfo;
import com.allavik.utils.ResponseParser;
import com.allavik.utils.ToastUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class FansDetailCallback implements ResponseCallback
{
	final FansDetailActivity activity;
	private final String searchVal;
	
	FansDetailCallback(FansDetailActivity activity, String searchVal){
		this.activity = activity;
		this.searchVal = searchVal;
	}
	
	@Override
	public void onResponse(String response, int code)
	{
		if(response==null){
			ToastUtils.showToast(activity.getApplicationContext(), "网络异常，请检查网络设置");
		}else {
			Log.e("FansDetailActivity",response);
			// Clearing first makes a repeated call replace the list rather than append to it.
			activity.fansList.clear();
			List<FanInfo> paixuList = ResponseParser.parseUserList(response);
			activity.fansList.addAll(paixuList);
			// An empty searchVal means no filter. Otherwise, only names starting with searchVal are kept;
			// the match is case-sensitive, so "Li" keeps "Lisa" but not "lisa".
			if (!searchVal.equals(""))
			{
				// paixuList is reused as the output. fansList still holds every parsed entry, so
				// clearing paixuList loses nothing.
				paixuList.clear();
				int size = activity.fansList.size();
				for (int i=0;i<size;i++)
				{
					FanInfo fansinfo = activity.fansList.get(i);
					if (fansinfo.getName().startsWith(searchVal))
					{
						paixuList.add(fansinfo);
					}
				}
			}
			// fansList is emptied again so only the kept entries, now tagged with letters, end up
			// in it.
			activity.fansList.clear();
			// Starts as "", which fails the [A-Z] test, so an entry whose pinyin is null or empty
			// from the start gets "#".
			String firstChar ="";
			Set<String> sideBarSet = new HashSet<String>();
			Iterator<FanInfo> iter = paixuList.iterator();  
			while(iter.hasNext())  
			{  
				FanInfo fansinfo = iter.next();
				String name = fansinfo.getName();
				name = activity.sideIndexHelper.toPinyin(name);
				if (name != null && !name.equals(""))
				{
				firstChar = name.substring(0, 1).toUpperCase();
				}
				// Only A to Z qualify. A name whose pinyin begins with a digit, such as "3ming",
				// gets "#".
				if(firstChar.matches("[A-Z]"))
					{
						fansinfo.setSortLetter(firstChar.toUpperCase());  
					}else {
						fansinfo.setSortLetter("#");					 	
					}
				
				activity.fansList.add(fansinfo);
				// The set drops duplicates, so three fans under "L" add one "L". letterList
				// receives the letters in the set's iteration order.
				sideBarSet.add(fansinfo.getSortLetter());
			}
			activity.letterList.clear();
			activity.letterList.addAll(sideBarSet);
			// The sort runs after every letter is set, so the comparator sees final sort letters.
			Collections.sort(activity.fansList,activity.comparator);
			activity.fansAdapter.notifyDataSetChanged();
			activity.sideBar.setTextInfo(activity.letterList);			
		}			
	}
}
