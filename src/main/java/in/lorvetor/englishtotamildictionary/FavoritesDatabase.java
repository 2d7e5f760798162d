/*
 * Opens the favorites.db SQLite database through SQLiteAssetHelper, which supplies it from the
 * app's packaged assets; version 5 is passed for upgrade checks.
 */
package in.lorvetor.englishtotamildictionary;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class FavoritesDatabase extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "favorites.db";
    private static final int DATABASE_VERSION = 5;

    public FavoritesDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
