/*
 * Opens the prepackaged word.db asset database at version 4 through SQLiteAssetHelper;
 * setForcedUpgrade makes a version increase replace the on-device copy with the asset.
 */
package in.lorvetor.englishtotamildictionary;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class WordSearchDatabase extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "word.db";
    private static final int DATABASE_VERSION = 4;

    public WordSearchDatabase(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);// 2nd argument
        // is the
        // database
        // name
        setForcedUpgrade();
    }
}
