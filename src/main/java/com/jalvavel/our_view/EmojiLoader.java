/*
 * Reads the asset file named emoji as UTF-8 text and returns one list entry per line, in file
 * order; on an I/O failure it returns null rather than a partial list.
 */
package com.jalvavel.our_view;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class EmojiLoader {
	
	public static List<String> readEmojiList(Context context) {
		List<String> emojiList = null;
		try {
			emojiList = new ArrayList<String>();
			InputStream in = context.getResources().getAssets()
					.open("emoji");
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(in, "UTF-8"));

			String defineStr = null;
			while ((defineStr = bufferedReader.readLine()) != null) {
				emojiList.add(defineStr);
			}
			bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Callers get null, not the lines read so far, and parseEmoticonList then loads
			// nothing.
			emojiList = null;
		}
		return emojiList;
	}

}
