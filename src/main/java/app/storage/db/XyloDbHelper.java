/*
 * Opens database "xylodb" at version 1, holding table xylo_music with an autoincrement id and text
 * columns song and name.
 */
package app.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class XyloDbHelper extends SQLiteOpenHelper {

    public XyloDbHelper(Context context) {
        // A null factory means default cursors; onUpgrade runs only if this version number is
        // raised.
        super(context, "xylodb", null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql="CREATE TABLE xylo_music(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                +"song VARCHAR,"
                +"name VARCHAR "
                +")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and all its rows, then recreates it with the onCreate schema,
        // so both copies must stay identical.
        String sql="DROP TABLE IF EXISTS xylo_music";
        db.execSQL(sql);
        sql="CREATE TABLE xylo_music(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                +"song VARCHAR,"
                +"name VARCHAR "
                +")";
        db.execSQL(sql);

    }
}
