/*
 * Opens quiz.db through SQLiteAssetHelper, which copies the database packaged in the app's assets;
 * forced upgrade replaces the stored copy whenever DATABASE_VERSION grows.
 */
package in.lorvetor.englishtotamildictionary;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DictionaryDatabase  extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "quiz.db";
    private static final int DATABASE_VERSION= 8;
    public DictionaryDatabase(Context context) {
        super(context, DATABASE_NAME,null, DATABASE_VERSION);
        setForcedUpgrade();
    }
}
