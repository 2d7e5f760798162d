/*
 * Creates the dictionary database helper and keeps a readable SQLiteDatabase that callers get and
 * close through this object.
 */
package in.lorvetor.englishtotamildictionary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens a readable connection to the dictionary database.
 */
public class DbObject {

    /**
     * Static, so each new DbObject replaces the helper shared by all instances.
     */
    private static DictionaryDatabase dbHelper;
    private  SQLiteDatabase db;
    public DbObject(Context context){
        dbHelper = new DictionaryDatabase(context);
        db = dbHelper.getReadableDatabase();
    }
    public SQLiteDatabase getDbConnection(){
        return this.db;
    }
    public void closeDbConnection(){
        if (this.db!=null){
            this.db.close();
        }
    }

}
