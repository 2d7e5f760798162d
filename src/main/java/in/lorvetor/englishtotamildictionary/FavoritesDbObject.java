/*
 * Holds the connection logic for favorites queries. The helper is static, so each new instance
 * replaces it for all instances. db keeps the last connection opened so that closeDbConnection can
 * close it.
 */
package in.lorvetor.englishtotamildictionary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class FavoritesDbObject {
    private static FavoritesDatabase dbHelper;
    private SQLiteDatabase db;

    public FavoritesDbObject(Context context) {
        dbHelper = new FavoritesDatabase(context);
    }

    public SQLiteDatabase getDbConnection() {
        db = dbHelper.getReadableDatabase();
        return db;
    }

    public SQLiteDatabase getWdbConnection() {
        db = dbHelper.getWritableDatabase();
        return db;
    }

    public void closeDbConnection() {
        if (db != null) {
            db.close();
        }
    }
}
