/*
 * Owns the SQLite file behind two caches: the post table keyed by request URL and the localCache
 * table that CacheTables.LocalCache reads and writes. One shared instance lives in cacheDb once
 * init has run, and the query, insert and update helpers open the readable or writable database on
 * each call. Any schema version change drops both tables and recreates them empty, so no cached
 * rows survive it.
 */
package com.allavik.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.allavik.utils.ApiPaths;

/**
 * 本地缓存数据库：社区帖子列表(commlistTable)和首页数据(CacheTables.LocalCache)
 */
public class CacheDatabase extends SQLiteOpenHelper {

	/**
	 * Raising this runs onUpgrade, which throws away all cached data.
	 */
	private static final int DB_VERSION = 1;

	/** 打开后的缓存库，由 init 创建 */
	public static CacheDatabase cacheDb;

	public CacheDatabase(Context context) {
		super(context, ApiPaths.DB_NAME, null, DB_VERSION);
	}

	/** 打开缓存库，重复调用时沿用已打开的 */
	public static void init(Context context) {
		// Only the first call creates the helper, and it is given the application context, so the
		// shared instance does not keep the calling activity alive.
		if (cacheDb == null) {
			cacheDb = new CacheDatabase(context.getApplicationContext());
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The post table has only an autoincrement key, so rows for the same URL are never merged
		// by the schema; localCache makes its key the primary key so a save can overwrite.
		db.execSQL("CREATE TABLE commlistTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ PostItem.URL_COLUMN + " TEXT, " + PostItem.JSON_COLUMN + " TEXT)");
		db.execSQL("CREATE TABLE " + CacheTables.LocalCache.TABLE + " ("
				+ CacheTables.LocalCache.KEY + " TEXT PRIMARY KEY, "
				+ CacheTables.LocalCache.JSON + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS commlistTable");
		db.execSQL("DROP TABLE IF EXISTS " + CacheTables.LocalCache.TABLE);
		onCreate(db);
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		return getReadableDatabase().query(table, columns, selection,
				selectionArgs, groupBy, having, orderBy);
	}

	public long insert(String table, ContentValues values) {
		return getWritableDatabase().insert(table, null, values);
	}

	public int update(String table, ContentValues values, String where) {
		// The where clause is passed with no arguments, so any values must already be written into
		// the string.
		return getWritableDatabase().update(table, values, where, null);
	}
}
