/*
 * Caches JSON objects as text in one SQLite table keyed by name. saveJson stores or replaces the
 * row for a name, and loadJson returns a cursor over that row's DATA column for the caller to read
 * and close.
 */
package app.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

public class JsonCacheDb extends SQLiteOpenHelper {

    public JsonCacheDb(Context context, String name) {
        // No cursor factory, schema version 1.
        super(context, name, null, 1);
    }

    public Cursor loadJson(String name) {
        // Yields zero rows for a name never saved and at most one otherwise, since NAME is the
        // primary key.
        return getWritableDatabase().rawQuery("SELECT DATA FROM json WHERE NAME = ?", new String[] { name });
    }

    public void saveJson(String name, JSONObject json) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("DATA", json.toString());
        // insert returns -1 when the row can't be added, such as a duplicate NAME, and the update
        // then overwrites that name's DATA.
        if (db.insert("json", null, values) == -1) {
            db.update("json", values, "NAME = ?", new String[]{ name });
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table json (NAME TEXT PRIMARY KEY, DATA TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS json");
    }

}
