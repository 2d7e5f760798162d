/*
 * Works on the dictionary table of the history database: it lists words, records a looked-up word,
 * clears everything and fetches word-and-meaning pairs as QuizObject values. Connections come from
 * the inherited helpers. The listing, recording and clearing methods close their connection before
 * returning.
 */
package in.lorvetor.englishtotamildictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class HistoryDbBackend extends HistoryDbObject {

    public HistoryDbBackend(Context context) {
        super(context);
    }

    public String[] dictionaryWords() {
        final Cursor cursor = getDbConnection().rawQuery("Select * from dictionary", null);
        final List<String> history = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                history.add(cursor.getString(cursor.getColumnIndexOrThrow("word")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        final String[] allWords = history.toArray(new String[history.size()]);
        closeDbConnection();
        return allWords;
    }


    /**
     * Records a word so that it appears once: any stored rows equal to it are deleted, then a
     * fresh row is inserted.
     */
    public void historyWord(String word) {
        String raw = word;
        word = word.replaceAll("'", "''");
        final String historySearch = "select * from dictionary where word = '" + word + "'";
        final Cursor cursor = getDbConnection().rawQuery(historySearch, null);
        int wordColumn;
        if (cursor.moveToFirst()) {
            do {
                wordColumn = cursor.getColumnIndexOrThrow("word");
                final String wordHistory = cursor.getString(wordColumn);
                // The match uses raw, the unescaped input, because the cursor returns stored text
                // without doubled quotes. For don't, the query and delete use don''t while this
                // comparison uses don't.
                if (wordHistory.equals(raw)) {
                    getWdbConnection().execSQL("delete from dictionary where word = '" + word + "'");
                }
            } while (cursor.moveToNext());
            closeDbConnection();
        }
        cursor.close();
        // The insert runs whether or not a match was found, so a repeated word ends up as a single
        // new row.
        getWdbConnection().execSQL("insert into dictionary (word) values('" + word + "');");
        closeDbConnection();
    }


    public String clearHistoryDB() {
        final SQLiteDatabase db = getWdbConnection();
        // A null where clause makes delete remove every row.
        db.delete("dictionary", null, null);
        db.close();
        return "History is cleared";
    }

    public QuizObject getQuizById(int id){
        QuizObject quizObject = null;
        final String getQuiz = "select * from dictionary where _id = "+id;
        final Cursor cursor = getDbConnection().rawQuery(getQuiz,null);
        // If several rows match, each one overwrites quizObject and the last one wins; with no
        // rows, the method returns null.
        if(cursor.moveToFirst()){
            String word;
            String meaning;
            do{
                word = cursor.getString(cursor.getColumnIndexOrThrow("word"));
                meaning = cursor.getString(cursor.getColumnIndexOrThrow("meaning"));
                quizObject = new QuizObject(word, meaning);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return quizObject;
    }

    public QuizObject getQuizByWord(String s){
        QuizObject quizObject = null;
        final String getQuiz = "select * from dictionary where word = ?";
        // The word is passed as a bound argument, so no quote escaping is needed here. A null s
        // becomes the text null through String.valueOf.
        final Cursor cursor = getDbConnection().rawQuery(getQuiz, new String[]{String.valueOf(s)});
        if(cursor.moveToFirst()){
            String word;
            String meaning;
            do{
                word = cursor.getString(cursor.getColumnIndexOrThrow("word"));
                meaning = cursor.getString(cursor.getColumnIndexOrThrow("meaning"));
                quizObject = new QuizObject(word, meaning);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return quizObject;
    }
}
