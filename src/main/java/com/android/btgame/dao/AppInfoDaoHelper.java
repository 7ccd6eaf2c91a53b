package com.android.btgame.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.android.btgame.util.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app records (downloads, installed and played games) in SQLite. Each row holds the
 * record's id, the columns the lists select on (status, emulator, H5) and the whole record as JSON.
 * Lists come in the order the apps were first saved.
 */
public class AppInfoDaoHelper {

    private static final String TABLE = "app_info";
    private static AppInfoDaoHelper instance;
    private static DbOpenHelper dbHelper;

    /**
     * dbHelper is static and shared by every instance. The class lock keeps two constructors from
     * each opening a helper.
     */
    public AppInfoDaoHelper() {
        synchronized (AppInfoDaoHelper.class) {
            if (dbHelper == null) {
                dbHelper = new DbOpenHelper(ContextHolder.getContext());
            }
        }
    }

    public static synchronized AppInfoDaoHelper getInstance() {
        if (instance == null) {
            instance = new AppInfoDaoHelper();
        }
        return instance;
    }

    /** Inserts the record, or replaces the stored one with the same id. */
    public synchronized void saveApp(AppInfo appInfo) {
        ContentValues values = new ContentValues();
        values.put("status", appInfo.getAppStatus());
        values.put("is_emu", appInfo.isIsEmu() ? 1 : 0);
        values.put("is_h5", appInfo.isIsh5() ? 1 : 0);
        // Fields outside the three columns come back only through this JSON.
        values.put("json", JSON.toJSONString(appInfo));
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Zero rows updated means no row has that id yet, so insert. A null id fails when bound,
        // so every record needs one.
        if (db.update(TABLE, values, "id = ?", new String[]{appInfo.getId()}) == 0) {
            values.put("id", appInfo.getId());
            db.insert(TABLE, null, values);
        }
    }

    /** The stored record with the same id as the given one, or null. */
    public AppInfo getApp(AppInfo appInfo) {
        return getAppById(appInfo.getId());
    }

    public AppInfo getAppById(String id) {
        List<AppInfo> apps = query("id = ?", id);
        return apps.isEmpty() ? null : apps.get(0);
    }

    /**
     * Removes the record. location is the screen that asked (960 download manager, 350 my games).
     */
    public synchronized void deleteApp(AppInfo appInfo, int location) {
        dbHelper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{appInfo.getId()});
    }

    public List<AppInfo> getAllApp() {
        return query(null);
    }

    public List<AppInfo> getAppByStatus(int status) {
        return query("status = ?", String.valueOf(status));
    }

    /** Downloads under way: waiting, downloading, paused or failed (not H5 pages). */
    public List<AppInfo> getDownloadListApp() {
        // The arguments bind as text. The column's INTEGER affinity converts them, so "2" matches
        // 2.
        return query("status IN (?, ?, ?, ?) AND is_h5 = 0", "2", "3", "6", "9");
    }

    public List<AppInfo> getH5App() {
        return query("is_h5 = 1");
    }

    /** Installed Android games (status 5, neither emulator nor H5). */
    public List<AppInfo> getCompleteApp() {
        return query("status = 5 AND is_emu = 0 AND is_h5 = 0");
    }

    /** Emulator games whose ROM is unzipped (status 5). */
    public List<AppInfo> getCompleteEmuApp() {
        return query("status = 5 AND is_emu = 1");
    }

    private synchronized List<AppInfo> query(String selection, String... args) {
        List<AppInfo> apps = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, new String[]{"json"}, selection,
                args.length == 0 ? null : args, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                // Each row is parsed into a new object, never the instance that was passed to
                // saveApp.
                apps.add(JSON.parseObject(cursor.getString(0), AppInfo.class));
            }
        } finally {
            cursor.close();
        }
        return apps;
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        DbOpenHelper(Context context) {
            super(context, "app_info.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, status INTEGER, is_emu INTEGER,"
                    + " is_h5 INTEGER, json TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
