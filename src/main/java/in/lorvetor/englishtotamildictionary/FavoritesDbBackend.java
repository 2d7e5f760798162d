/*
 * Reads and edits the word column of the dictionary table in the favorites database. Each method
 * opens a connection through the inherited helpers and closes it before returning, so no
 * connection outlives a call.
 */
package in.lorvetor.englishtotamildictionary;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class FavoritesDbBackend extends FavoritesDbObject {
    public FavoritesDbBackend(Context context) {
        super(context);
    }

    public String[] dictionaryWords() {
        final Cursor cursor = getDbConnection().rawQuery("Select * from dictionary", null);
        final List<String> favorites = new ArrayList<>();
        // An empty table skips the loop and yields an empty array, not null.
        if (cursor.moveToFirst()) {
            do {
                favorites.add(cursor.getString(cursor.getColumnIndexOrThrow("word")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        final String[] allWords = favorites.toArray(new String[favorites.size()]);
        closeDbConnection();
        return allWords;
    }

    public void addToFavorites(final String word) {
        // Single quotes are doubled so the word can sit inside a SQL string literal; for example,
        // don't becomes don''t.
        final String escapeWord = word.replaceAll("'", "''");
        getWdbConnection().execSQL("insert into dictionary (word) values('" + escapeWord + "');");
        closeDbConnection();
    }

    public void deleteFromFavorites(String word) {
        word = word.replaceAll("'", "''");
        getWdbConnection().execSQL("delete from dictionary where word = '" + word + "'");
        closeDbConnection();
    }

    public boolean isWordInDB(String word) {
        word = word.replaceAll("'", "''");
        final String favoriteSearch = "select * from dictionary where word = '" + word + "'";
        final Cursor cursor = getDbConnection().rawQuery(favoriteSearch, null);
        // The doubling is undone so the stored value is compared with the word as the caller gave
        // it. Only an exact match sets the result to true.
        word = word.replaceAll("''", "'");
        boolean res = false;
        if (cursor.moveToFirst()) {
            int wordColumn;
            do {
                wordColumn = cursor.getColumnIndexOrThrow("word");
                if (cursor.getString(wordColumn).equals(word)) {
                    res = true;
                }
            } while (cursor.moveToNext());
            closeDbConnection();
        }
        cursor.close();
        closeDbConnection();
        return res;
    }
}
