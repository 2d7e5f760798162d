/*
 * Opens the history.db SQLite database through SQLiteAssetHelper, which supplies it from packaged
 * assets, at version 5.
 */
package in.lorvetor.englishtotamildictionary;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class HistoryDatabase extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "history.db";
    private static final int DATABASE_VERSION = 5;

    public HistoryDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
