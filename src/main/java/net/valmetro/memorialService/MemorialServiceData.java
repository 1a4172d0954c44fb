/*
 * Reads items, daily messages and settings from a SQLite file through one shared helper.
 * getInstance copies a bundled database out of the assets on first use, and onCreate uses IF NOT
 * EXISTS, so it leaves the tables in a copied file untouched. Every query goes through queryRows,
 * which turns each cursor row into a map from column name to string; queryRow takes the first of
 * these, or an empty map.
 */
package net.valmetro.memorialService;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * アプリのデータ（アイテム、今日の言葉、設定）。
 * 初回はアプリに同梱した assets/memorialService.db をコピーして使い、
 * サーバーからダウンロードしたファイルに置き換えられる（TopActivity.getDb）。
 */
public class MemorialServiceData extends SQLiteOpenHelper {
    private static final String DB_NAME = "memorialService.db";
    private static final int DB_VERSION = 1;

    private static MemorialServiceData instance;

    private MemorialServiceData(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized MemorialServiceData getInstance(Context context, AssetManager assetManager) {
        if (instance == null) {
            File dbFile = context.getDatabasePath(DB_NAME);
            // The copy runs only when no database file exists yet, so a file that has already
            // replaced it is never overwritten; with a null AssetManager the helper starts from an
            // empty database.
            if (!dbFile.exists() && assetManager != null) {
                dbFile.getParentFile().mkdirs();
                try (InputStream in = assetManager.open(DB_NAME); OutputStream out = new FileOutputStream(dbFile)) {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }
                } catch (IOException e) {
                    // A half-copied file is deleted so that SQLiteOpenHelper creates a fresh
                    // database instead of opening a truncated one.
                    dbFile.delete();
                }
            }
            instance = new MemorialServiceData(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 同梱のファイルやダウンロードしたファイルには既にある
        db.execSQL("CREATE TABLE IF NOT EXISTS item (item_id INTEGER PRIMARY KEY, item_name TEXT NOT NULL, item_image TEXT NOT NULL, item_using_image TEXT, item_using2_image TEXT, item_effect INTEGER NOT NULL, item_kind INTEGER NOT NULL, item_price INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS lottery (lottery_id INTEGER PRIMARY KEY, message TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS settings (key TEXT PRIMARY KEY, value TEXT)");
    }

    /**
     * DB_VERSION is 1, so SQLiteOpenHelper has no older version to upgrade from and does not call
     * this method.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * アイテム（item_name, item_image など）。ないときは空のMap。
     */
    public Map getItem(int itemId) {
        return queryRow("SELECT * FROM item WHERE item_id = ?", Integer.toString(itemId));
    }

    /**
     * アイテムの一覧（item_kind 1:背景 2:御供物、0はすべて）
     */
    public List<Map<String, String>> getItemList(int itemKind) {
        // An itemKind of 0 skips the WHERE clause; any other value filters on item_kind, so 2, for
        // example, returns only offerings, ordered by item_id.
        if (itemKind == 0) {
            return queryRows("SELECT * FROM item ORDER BY item_id");
        }
        return queryRows("SELECT * FROM item WHERE item_kind = ? ORDER BY item_id", Integer.toString(itemKind));
    }

    /**
     * 今日の言葉をランダムに一つ引く（lotteryId, message）
     */
    public Map getLottery() {
        // ORDER BY RANDOM() LIMIT 1 lets SQLite pick the random row; an empty lottery table gives
        // an empty map.
        return queryRow("SELECT lottery_id AS lotteryId, message FROM lottery ORDER BY RANDOM() LIMIT 1");
    }

    public Map getLottery(int lotteryId) {
        return queryRow("SELECT lottery_id AS lotteryId, message FROM lottery WHERE lottery_id = ?", Integer.toString(lotteryId));
    }

    /**
     * 設定値。ないときはnull。
     */
    public String getSettings(String key) {
        // With no matching key, queryRow returns an empty map, so get yields null instead of
        // throwing.
        return (String) queryRow("SELECT value FROM settings WHERE key = ?", key).get("value");
    }

    private Map<String, String> queryRow(String sql, String... args) {
        List<Map<String, String>> rows = queryRows(sql, args);
        return rows.isEmpty() ? new HashMap<String, String>() : rows.get(0);
    }

    private List<Map<String, String>> queryRows(String sql, String... args) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // Selection args are bound as strings, which is why the int ids are passed through
        // Integer.toString.
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // getString returns every column as text, and a SQL NULL stays null, so
                    // callers parse numbers themselves; the keys are column names or their
                    // aliases.
                    map.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(map);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
