/*
 * A single shared list of address strings used as a stack with its top at the end. addTrack moves
 * an address to the top and drops any earlier copy; nextTrack pops the top and returns the new
 * top. The static list is only created in getInstance, so that call must come before any other
 * use. Each add or insert prints the whole list to standard output.
 */
package com.jalvavel.our_view;

import java.util.ArrayList;
import java.util.List;

public class TrackQueue
{
	private static TrackQueue instance = null;
	private static List<String> tracks = null;  
	
	private TrackQueue()
	{
		
	}
	
	/** 单例模式 */
	public static TrackQueue getInstance()
	{
		if (instance == null)
		{
			instance = new TrackQueue();
			// The list is created together with the instance, only on the first call.
			tracks = new ArrayList<String>();
		}
		
		return instance;
	}
	
	/** 栈的长度 */
	public int size()
	{
		return tracks.size();
	}
	
	/**
	 * 加入栈
	 * @param addr
	 */
	public void addTrack(String addr)
	{
		// Removing any earlier copy first keeps addTrack from adding duplicates; insertTrack makes
		// no such check.
		removeTrack(addr);
		
		tracks.add(addr);
		
		printTracks();
	}
	
	
	/**
	 * 指定位放入 插入到指定位置
	 * @param index
	 * @param addr
	 */
	public void insertTrack(int index, String addr)
	{
		// The index must be from 0 to size(), or ArrayList throws IndexOutOfBoundsException.
		tracks.add(index, addr);
		
		printTracks();
	}
	
	/**
	 * 检查该地址是否已存在栈中，如果存在，移除，随后会将其加入到栈顶
	 * @param addr
	 */
	private void removeTrack(String addr)
	{
		int length = tracks.size();
		if (length <= 0)
		{
			return;
		}
		
		for (int i=0; i<length; i++)
		{
			String track = tracks.get(i);
			if (track.equals(addr))
			{
				tracks.remove(i);
				
				// Stops after the first match, because the removal shifts later indices while
				// length stays the same.
				break;
			}
		}
	}
	
	
	/**
	 * 当前栈顶的路径
	 */
	public String getLastTrack()
	{
		int size = tracks.size();
		
		String currentTrack = null;
		
		// lastIndex is -1 on an empty list, so null is returned instead of indexing.
		int lastIndex = size - 1;
		if (lastIndex >= 0)
		{
			currentTrack = tracks.get(lastIndex);
		}
		
		return currentTrack;
	}
	
	
	public String getTrack(int index)
	{
		// Throws IndexOutOfBoundsException for an index outside the list.
		return tracks.get(index);
	}
	
	
	/**
	 * 移除栈顶后的下一个路径
	 */
	public String nextTrack()
	{
		// For [a, b, c] this removes c and returns b; with one entry it returns null, and on an
		// empty list it removes nothing and returns null.
		removeLastTrack();
		
		System.out.println( "nextTrack = " + getLastTrack() );
		
		return getLastTrack();
	}
	
	
	/**
	 * 移除当前的栈顶
	 */
	private void removeLastTrack()
	{		
		String lastAddr = getLastTrack();
		if (lastAddr != null)
		{
			// Removes by value, meaning the first equal entry in the list; when entries are
			// unique, that is the top.
			tracks.remove(lastAddr);
		}
		
	}
	
	/**
	 * 输出队列
	 */
	private void printTracks()
	{
		for (int i=0; i<tracks.size(); i++)
		{
			System.out.println( i + "  = " + tracks.get(i) );
		}
		System.out.println( "===========" );
	}
	

}
