/*
 * Loads emoticon definitions from the emoji asset into a code-to-drawable map and into fixed-size
 * pages for a picker grid, and turns bracketed codes in text into image spans. loadEmoticons must
 * run first, since buildSpannable finds no code in an empty map. All state lives in the one
 * instance from getInstance, and each loadEmoticons call appends to the same lists.
 */
package com.jalvavel.our_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.allavik.utils.ApiPaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionManager {
	private static ExpressionManager instance;

	private int pageSize = 15;
	/**
	 * Keys are codes from the emoji file; a match is replaced only if it equals a key exactly,
	 * brackets included.
	 */
	private HashMap<String, String> codeToResName = new HashMap<String, String>();
	private List<Emoticon> emoticons = new ArrayList<Emoticon>();
	public List<List<Emoticon>> pages = new ArrayList<List<Emoticon>>();

	private ExpressionManager() {
	}

	public static ExpressionManager getInstance() {
		if (instance == null) {
			instance = new ExpressionManager();
		}
		return instance;
	}

	public SpannableString buildSpannable(Context context, String text) {
		SpannableString spannableText = new SpannableString(text);

		// Matches '[' then one or more non-']' characters then ']', so '[smile]' matches but '[]'
		// does not.
		final String REGEX = "\\[[^\\]]+\\]";
		Pattern pattern = Pattern.compile(REGEX, Pattern.CASE_INSENSITIVE);
		try {
			replaceMatches(context, spannableText, pattern, 0);
		} catch (Exception e) {
			Log.e("dealExpression", e.getMessage());
		}
		return spannableText;
	}
	
	public SpannableString createResourceSpan(Context context, int resID,
			String source) {
		if (TextUtils.isEmpty(source)) {
			return null;
		}
		
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				resID);
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// Integer division first: a 90x60 bitmap becomes 30x20 before the span is made.
		float dstW = w / 3, dstH = h / 3;
		w = (int) dstW;
		h = (int) dstH;
		
		bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
		ImageSpan imgSpan = new ImageSpan(context, bitmap);

		// -- Create a spannable string
		SpannableString spannable = new SpannableString(source);
		spannable.setSpan(imgSpan, 0, source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return spannable;
	}

	/**
	 * 使用图片替代字符串
	 * @param context
	 * @param txt
	 * @throws Exception
	 */
	private void replaceMatches(Context context, SpannableString txt,
			Pattern pattern, int currentPos) throws Exception {
		// Each call applies at most one span: it skips matches starting before currentPos, styles
		// the first known code, recurses from that match's end, then breaks, so '[a]x[b]' takes
		// two calls.
		Matcher emotionMatch = pattern.matcher(txt);

		while (emotionMatch.find()) {
			String emotionString = emotionMatch.group();
			if (emotionMatch.start() < currentPos) {
				continue;
			}
			String resName = codeToResName.get(emotionString);
			if (TextUtils.isEmpty(resName))
				continue;
			int resID = context.getResources().getIdentifier(resName,
					"drawable", context.getPackageName());
			if (resID == 0)
				continue;
			
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					resID);
			// Start from half size, then add 100 px when ApiPaths.scaleFactor is above 1.5 or take
			// off 20 px otherwise: a 64 px image gives 32, then 132 or 12.
			int w = bitmap.getWidth() / 2, h = bitmap.getHeight() / 2;
			if (ApiPaths.scaleFactor > 1.5) {
				float dstW = w + 100, dstH = h + 100;
				w = (int) dstW;
				h = (int) dstH;
			} else {
				float dstW = w - 20, dstH = h - 20;
				w = (int) dstW;
				h = (int) dstH;
			}
			
			bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
			ImageSpan imgSpan = new ImageSpan(bitmap);
			
			int end = emotionMatch.start() + emotionString.length();
			txt.setSpan(imgSpan, emotionMatch.start(), end,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			if (end < txt.length()) {
				// There's still text left, process it
				replaceMatches(context, txt, pattern, end);
			}
			break;
		}
	}

	public void loadEmoticons(Context context) {
		List<String> emoticonList = EmojiLoader.readEmojiList(context);
		parseEmoticonList(emoticonList, context);
	}

	private void parseEmoticonList(List<String> emoticonList, Context context) {
		if (emoticonList != null) {
			
			try {
				for (String emoticonDefine : emoticonList) {
					String[] emoticonToken = emoticonDefine.split(",");

					// Each line is 'file.ext,code'; the first field up to its last dot becomes the
					// drawable name, so 'smile.png' gives 'smile'.
					String iconFileName = emoticonToken[0].substring(0,
							emoticonToken[0].lastIndexOf("."));
					codeToResName.put(emoticonToken[1], iconFileName);
					int resID = context.getResources().getIdentifier(
							iconFileName, "drawable",
							context.getPackageName());
					// Only codes with an existing drawable become picker entries, though the map
					// above keeps them all.
					if (resID != 0) {
						Emoticon emoticon = new Emoticon();
						emoticon.setResId(resID);
						emoticon.setCode(emoticonToken[1]);
						emoticon.setResName(iconFileName);
						emoticons.add(emoticon);
					}
				}
				
				// Integer division comes first, so 59 emoticons give 59/15 = 3, then ceil(3.1) = 4
				// pages of pageSize; an exact multiple gets a last page of blanks.
				int maxPage = (int) Math.ceil(emoticons.size()
						/ pageSize + 0.1);
				for (int pageNum = 0; pageNum < maxPage; pageNum++) {
					pages.add(buildPage(pageNum));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Returns the page's slice of emoticons padded to pageSize with blank Emoticons; when the
	 * count is an exact multiple, the extra last page starts at the list's end and holds only
	 * blanks.
	 */
	private List<Emoticon> buildPage(int page) {
		int startIndex = page * pageSize;
		int endIndex = startIndex + pageSize;
		if (endIndex > emoticons.size()) {
			endIndex = emoticons.size();
		}
		List<Emoticon> itemList = new ArrayList<Emoticon>();
		itemList.addAll(emoticons.subList(startIndex, endIndex));

		if (itemList.size() < pageSize) {
			for (int i = itemList.size(); i < pageSize ; i++) {
				itemList.add(new Emoticon());
			}
		}
		return itemList;
	}
}
