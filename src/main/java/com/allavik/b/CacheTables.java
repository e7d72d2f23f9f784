/*
 * Stores and reads the latest response string per key in the localCache table. Both calls go
 * through CacheDatabase.cacheDb, so CacheDatabase.init must have run first or they throw a
 * NullPointerException.
 */
package com.allavik.b;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 缓存库中的表
 */
public class CacheTables {

	/**
	 * 首页数据的离线副本：以请求地址为键保存最近一次的响应字串
	 */
	public static class LocalCache {

		static final String TABLE = "localCache";
		static final String KEY = "cache_key";
		static final String JSON = "json";

		/** 读取缓存，没有时返回null */
		public static String read(String key) {
			Cursor cursor = CacheDatabase.cacheDb.query(TABLE, new String[] { JSON },
					KEY + "=?", new String[] { key }, null, null, null);
			try {
				// The key is the primary key, so at most one row matches and only the first is
				// read.
				return cursor.moveToFirst() ? cursor.getString(0) : null;
			} finally {
				// Closes the cursor even when reading throws.
				cursor.close();
			}
		}

		/** 保存缓存，覆盖同键的旧数据 */
		public static void save(String key, String json) {
			ContentValues values = new ContentValues();
			values.put(KEY, key);
			values.put(JSON, json);
			// replace inserts, or on a primary-key clash removes the old row and inserts this one.
			CacheDatabase.cacheDb.getWritableDatabase().replace(TABLE, null, values);
		}
	}
}
