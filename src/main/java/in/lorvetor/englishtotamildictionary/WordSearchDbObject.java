/*
 * Holds the database helper and the current SQLiteDatabase handle for backends. getDbConnection
 * returns the current handle without reopening it, getWdbConnection replaces it with a writable
 * one from the helper, and closeDbConnection closes whichever handle is current.
 */
package in.lorvetor.englishtotamildictionary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class WordSearchDbObject {

    private static WordSearchDatabase dbHelper;
    private SQLiteDatabase db;

    public WordSearchDbObject(Context main){
        dbHelper = new WordSearchDatabase(main);
        db = dbHelper.getReadableDatabase();
    }

    public SQLiteDatabase getDbConnection(){
        return db;
    }

    public SQLiteDatabase getWdbConnection() {
        db = dbHelper.getWritableDatabase();
        return db;
    }

    public void closeDbConnection(){
        if(db != null)
            db.close();
    }
}
