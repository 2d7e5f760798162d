package in.lorvetor.englishtotamildictionary;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The dictionary's words and meanings, kept in table dictionary of quiz.db; each method closes the
 * connection that DbObject opened.
 */
public class DbBackend extends DbObject {

    public DbBackend(Context context) {
        super(context);
    }

    /**
     * Words come back in cursor order; an empty table gives an empty array, not null.
     */
    public String[] dictionaryWords() {
        final Cursor cursor = getDbConnection().rawQuery("Select * from dictionary", null);
        final List<String> words = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                words.add(cursor.getString(cursor.getColumnIndexOrThrow("word")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDbConnection();
        return words.toArray(new String[words.size()]);
    }

    /**
     * Returns null when no row has this word; if several rows match, the last one read wins.
     */
    public QuizObject getQuizByWord(String s) {
        QuizObject quizObject = null;
        final Cursor cursor = getDbConnection().rawQuery("select * from dictionary where word = ?", new String[]{s});
        if (cursor.moveToFirst()) {
            do {
                quizObject = new QuizObject(cursor.getString(cursor.getColumnIndexOrThrow("word")),
                        cursor.getString(cursor.getColumnIndexOrThrow("meaning")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDbConnection();
        return quizObject;
    }
}
