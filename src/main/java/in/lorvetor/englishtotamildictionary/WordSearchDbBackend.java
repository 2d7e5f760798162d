/*
 * Reads and writes the word-search game's SQLite tables: Master rows keyed by id, each naming a
 * Category and Track with Status, Best and Time; Tracks rows with a name, Status, Score and
 * RewardN columns; a settings table of setting/status pairs; and one word table per category,
 * named by the category. Each method ends by closing the connection it used, which is why
 * WordSearchMainActivity builds a fresh backend for every read. Reads mostly use getDbConnection,
 * while writes and several reads use getWdbConnection, which also swaps in a writable handle. Card
 * counts, the maximum word length and the score needed to unlock a track come from integer
 * resources.
 */
package in.lorvetor.englishtotamildictionary;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;

public class WordSearchDbBackend extends WordSearchDbObject {

    /**
     * Array sizes for loadTracks and loadCategories, and the longest word getWords keeps, each
     * read once from integer resources.
     */
    int TRACKS, CATEGORIES, GRID_SIZE;
    /**
     * Minimum Tracks score that lets updateStatus open the following track.
     */
    int RequiredScore;

    public WordSearchDbBackend(Context main){
        super(main);
        RequiredScore = main.getResources().getInteger(R.integer.required_score);
        TRACKS = main.getResources().getInteger(R.integer.tracks);
        CATEGORIES = main.getResources().getInteger(R.integer.categories);
        GRID_SIZE = main.getResources().getInteger(R.integer.grid_size);
    }

    /**
     * Picks eight random words for the Master row with this id. The row's Category names the table
     * the words are read from, and words longer than GRID_SIZE are dropped. The rest are shuffled
     * and the first eight kept. That table therefore needs at least eight words of at most
     * GRID_SIZE letters for subList(0,8) to succeed.
     */
    public String[] getWords(int id){
        String[] words = new String[8];
        String category = null;
        int track;

        String updateQuery = "select * from Master where id = " + id;
        Cursor cursor = getDbConnection().rawQuery(updateQuery, null);

        if(cursor.moveToFirst()) {
            category = cursor.getString(cursor.getColumnIndex("Category"));
            track = cursor.getInt(cursor.getColumnIndexOrThrow("Track"));
        }

        cursor.close();

        String dictionaryQuery = "select * from '"+category+"'";
        cursor = getDbConnection().rawQuery(dictionaryQuery, null);

        ArrayList<String> arrayList = new ArrayList<>();

        if(cursor.moveToFirst()){
            do{
                String word = cursor.getString(cursor.getColumnIndex("word"));
                if(word.length() <= GRID_SIZE){
                    arrayList.add(word);
                }
            } while(cursor.moveToNext());
        }

        cursor.close();

        closeDbConnection();

        Collections.shuffle(arrayList);

        // Keeps the first eight after shuffling, so 20 fitting words yield a random 8 of them, and
        // the copy fills the preallocated eight-slot array exactly.
        arrayList = new ArrayList<>(arrayList.subList(0,8));

        return arrayList.toArray(words);
    }

    /**
     * Builds one card per Tracks row, in cursor order, with the score turned into text. The result
     * reuses an array of TRACKS slots: with TRACKS = 5 and 3 rows, toArray fills slots 0–2 and
     * leaves slots 3 and 4 null. With more rows than TRACKS, a new, larger array is returned
     * instead.
     */
    public Category[] loadTracks(){
        Category[] cards = new Category[TRACKS];
        String query = "select * from Tracks";
        Cursor cursor = getDbConnection().rawQuery(query, null);

        ArrayList<Category> arrayList = new ArrayList<>();

        int score;
        String track, status, scoreText;

        if(cursor.moveToFirst()){
            do {
                track = cursor.getString(cursor.getColumnIndex("Track"));
                status = cursor.getString(cursor.getColumnIndex("Status"));
                score = cursor.getInt(cursor.getColumnIndex("Score"));

                scoreText = Integer.toString(score);

                // Track cards pass the literal "Track" as the fourth argument, where
                // loadCategories passes the string "null".
                arrayList.add(new Category(track, status, scoreText, "Track"));
            } while(cursor.moveToNext());
        }

        cursor.close();

        closeDbConnection();

        return arrayList.toArray(cards);
    }

    /**
     * Builds one card per Master row of the given track from its Category, Status and Best text.
     * The array is sized and null-padded against CATEGORIES the same way loadTracks pads against
     * TRACKS.
     */
    public Category[] loadCategories(int track){
        Category[] cards = new Category[CATEGORIES];
        String query = "select * from Master where Track = "+ track;
        Cursor cursor = getDbConnection().rawQuery(query, null);

        ArrayList<Category> arrayList = new ArrayList<>();

        String category, status, best;

        if(cursor.moveToFirst()){
            do {
                category = cursor.getString(cursor.getColumnIndex("Category"));
                status = cursor.getString(cursor.getColumnIndex("Status"));
                best = cursor.getString(cursor.getColumnIndex("Best"));

                arrayList.add(new Category(category, status, best, "null"));
            } while(cursor.moveToNext());
        }

        cursor.close();

        closeDbConnection();

        return arrayList.toArray(cards);
    }

    /**
     * Returns the id of the first Master row with this category and track, or 0 when none matches.
     * The category is bound as a query argument rather than spliced into the SQL.
     */
    int FindID(int track, String category){
        int id = 0;

        String updateQuery = "select * from Master where Category = ? AND Track = "+track;
        Cursor cursor = getDbConnection().rawQuery(updateQuery, new String[]{category});

        if(cursor.moveToFirst())
        {
            id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        }

        cursor.close();

        closeDbConnection();

        return id;
    }

    /**
     * Stores the id in settings under 'lastPlayed', where getID reads it back.
     */
    void lastPlayed(int id){
        String updateQuery = "update settings set status = "+id+" where setting = 'lastPlayed'";

        getWdbConnection().execSQL(updateQuery);

        closeDbConnection();
    }

    /**
     * Returns the stored 'lastPlayed' id, or 0 when that setting row is absent.
     */
    int getID() {
        int id = 0;

        String updateQuery = "select * from settings where setting = 'lastPlayed'";
        Cursor cursor = getDbConnection().rawQuery(updateQuery, null);

        if(cursor.moveToFirst()){
            id = cursor.getInt(cursor.getColumnIndex("status"));
        }

        cursor.close();

        closeDbConnection();

        return id;
    }

    /**
     * True only when the 'volume' setting holds exactly 1; a missing row or any other number reads
     * as off.
     */
    boolean getVolume(){
        int volume = 0;

        String updateQuery = "select * from settings where setting = 'volume'";
        Cursor cursor = getDbConnection().rawQuery(updateQuery, null);

        if(cursor.moveToFirst()){
            volume = cursor.getInt(cursor.getColumnIndex("status"));
        }

        cursor.close();

        closeDbConnection();

        return volume == 1;
    }

    /**
     * Writes the raw number, so only 1 makes getVolume report on.
     */
    void putVolume(int volume){
        String updateQuery = "update settings set status = "+volume+" where setting = 'volume'";

        getWdbConnection().execSQL(updateQuery);

        closeDbConnection();
    }

    /**
     * Opens the Master row with this id, then checks whether the track before it is finished. The
     * track is taken from row id-1: for id 13, row 12's Track, say 2. If any row of track 2 still
     * has Best '--:--', the method stops. Otherwise, if Tracks row 2 has a Score of at least
     * RequiredScore, the Tracks row named 'Track 3' is set to Open. When row id-1 is missing,
     * track stays 0.
     */
    void updateStatus(int id){
        String updateQuery = "update Master set Status = 'Open' where id = "+id;

        getWdbConnection().execSQL(updateQuery);

        int track = 0;

        updateQuery = "select * from Master where id = "+(id-1);
        Cursor cursor = getWdbConnection().rawQuery(updateQuery, null);

        if(cursor.moveToFirst()){
            track = cursor.getInt(cursor.getColumnIndexOrThrow("Track"));
        }
        cursor.close();

        updateQuery = "select * from Master where Track = "+track;
        cursor = getWdbConnection().rawQuery(updateQuery, null);

        if(cursor.moveToFirst()){
            do {
                String best = cursor.getString(cursor.getColumnIndexOrThrow("Best"));

                // '--:--' marks a category with no recorded best time, and one such row keeps the
                // next track closed. The cursor and connection are closed here because this return
                // skips the closing steps below.
                if (best.equals("--:--")) {
                    cursor.close();
                    closeDbConnection();

                    return;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        int score = 0;
        updateQuery = "select * from Tracks where id = "+track;
        cursor = getWdbConnection().rawQuery(updateQuery, null);

        if(cursor.moveToFirst()){
            score = cursor.getInt(cursor.getColumnIndexOrThrow("Score"));
        }

        cursor.close();

        // Tracks are looked up by numeric id but unlocked by their name text, so a track's id must
        // match the number in its 'Track n' name.
        if(score >= RequiredScore){
            track += 1;

            updateQuery = "update Tracks set Status = 'Open' where Track = "+"'Track "+track+"'";
            getWdbConnection().execSQL(updateQuery);
        }

        closeDbConnection();
    }

    /**
     * Saves a finished game: the category's Best text (bound as an argument) and Time, the owning
     * track's Score, and the total score in settings. The track is read from the Master row after
     * the first two writes, and a missing row leaves track 0.
     */
    void updateScores(int id, String best, long time, int score, int trackScore){
        //update best
        String updateQuery = "update Master set Best = ? where id = "+id;

        getWdbConnection().execSQL(updateQuery, new Object[]{best});

        //update time
        updateQuery = "update Master set Time = '"+time+"' where id = "+id;

        getWdbConnection().execSQL(updateQuery);

        //update track score
        updateQuery = "select * from Master where id = "+id;
        Cursor cursor = getWdbConnection().rawQuery(updateQuery, null);
        int track = 0;

        if(cursor.moveToFirst()){
            track = cursor.getInt(cursor.getColumnIndexOrThrow("Track"));
        }
        cursor.close();

        updateQuery = "update Tracks set Score = "+trackScore+" where id = "+track;

        getWdbConnection().execSQL(updateQuery);

        //update total score
        updateQuery = "update settings set status = "+score+" where setting = 'score'";

        getWdbConnection().execSQL(updateQuery);

        closeDbConnection();
    }

    /**
     * Returns the Best text and Time of the Master row, or null when no row has this id.
     */
    BestTime getBestTime(int id){
        BestTime bestTime = null;
        String best;
        int time;

        String query = "select * from Master where id = "+id;
        Cursor cursor = getDbConnection().rawQuery(query, null);

        if(cursor.moveToFirst()){
            best = cursor.getString(cursor.getColumnIndex("Best"));
            time = cursor.getInt(cursor.getColumnIndex("Time"));
            bestTime = new BestTime(best, time);
        }

        cursor.close();

        closeDbConnection();

        return bestTime;
    }

    /**
     * True when no Master row in the same track as this id has Best '--:--'; this is also true
     * when the track has no rows.
     */
    boolean checkTrackCompleted(int id){
        boolean completed = true;
        int track = 0;

        String updateQuery = "select * from Master where id = "+id;
        Cursor cursor = getWdbConnection().rawQuery(updateQuery, null);

        if(cursor.moveToFirst()){
            track = cursor.getInt(cursor.getColumnIndexOrThrow("Track"));
        }
        cursor.close();

        updateQuery = "select * from Master where Track = "+track;
        cursor = getWdbConnection().rawQuery(updateQuery, null);

        if(cursor.moveToFirst()){
            do {
                String best = cursor.getString(cursor.getColumnIndexOrThrow("Best"));

                if (best.equals("--:--")) {
                    completed = false;
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        closeDbConnection();

        return completed;
    }

    /**
     * Returns the Category of the Master row with this id, or null if there is none.
     */
    String getNextGameTitle(int id){
        String title = null;

        String query = "select * from Master where id = "+id;
        Cursor cursor = getWdbConnection().rawQuery(query, null);

        if(cursor.moveToFirst()){
            title = cursor.getString(cursor.getColumnIndexOrThrow("Category"));
        }

        cursor.close();

        closeDbConnection();

        return title;
    }

    /**
     * Total score kept in settings under 'score', or 0 if that row is absent.
     */
    int getScore(){
        int score = 0;

        String query = "select * from settings where setting = 'score'";
        Cursor cursor = getDbConnection().rawQuery(query, null);

        if(cursor.moveToFirst()){
            score = cursor.getInt(cursor.getColumnIndex("status"));
        }

        cursor.close();

        closeDbConnection();

        return score;
    }

    /**
     * Score column of the Tracks row with this id, or 0 if the row is absent.
     */
    int getTrackScore(int track){
        int score = 0;

        String query = "select * from Tracks where id = "+track;
        Cursor cursor = getDbConnection().rawQuery(query, null);

        if(cursor.moveToFirst()){
            score = cursor.getInt(cursor.getColumnIndex("Score"));
        }

        cursor.close();

        closeDbConnection();

        return score;
    }

    /**
     * Reads column Reward<reward> of the track and reports true while it is still 0. The reward
     * parameter is reused for the column value: getReward(2, 3) reads Reward3 of track 2, and once
     * updateReward(2, 3) has stored 3 there it returns false. With no matching row the original
     * number is compared, so only reward 0 yields true.
     */
    boolean getReward(int track, int reward){
        String query = "select * from Tracks where id = "+track;
        Cursor cursor = getDbConnection().rawQuery(query, null);

        if(cursor.moveToFirst()){
            reward = cursor.getInt(cursor.getColumnIndexOrThrow("Reward"+reward));
        }

        cursor.close();

        closeDbConnection();

        return reward == 0;
    }

    /**
     * Marks a reward as taken by writing the reward number into its own column, for example
     * Reward3 = 3. Any non-zero value there makes getReward return false.
     */
    void updateReward(int track, int reward){
        String updateQuery = "update Tracks set Reward"+reward+" = "+reward+" where id = "+track;

        getWdbConnection().execSQL(updateQuery);

        closeDbConnection();
    }

    /**
     * Track number of the Master row with this id, or 0 if the row is absent.
     */
    int getTrackByID(int id){
        int track = 0;

        String updateQuery = "select * from Master where id = "+id;
        Cursor cursor = getWdbConnection().rawQuery(updateQuery, null);

        if(cursor.moveToFirst()){
            track = cursor.getInt(cursor.getColumnIndexOrThrow("Track"));
        }

        cursor.close();

        closeDbConnection();

        return track;
    }

    /**
     * Performs the same two score writes that end updateScores, for callers that already know the
     * track.
     */
    void updateTrackScores(int track, int score, int trackScore){
        String updateQuery = "update Tracks set Score = "+trackScore+" where id = "+track;

        getWdbConnection().execSQL(updateQuery);

        updateQuery = "update settings set status = "+score+" where setting = 'score'";

        getWdbConnection().execSQL(updateQuery);

        closeDbConnection();
    }

    /**
     * Opens the track named after track+1, so track 2 opens 'Track 3', without the completion and
     * score checks that updateStatus makes.
     */
    void unlockNextTrack(int track){
        String updateQuery = "update Tracks set Status = 'Open' where Track = "+"'Track "+(track+1)+"'";

        getWdbConnection().execSQL(updateQuery);

        closeDbConnection();
    }

    /**
     * Name text of the Tracks row with this id, or null if the row is absent.
     */
    String getTrackName(int track){
        String tName = null;

        String updateQuery = "select * from Tracks where id = "+track;
        Cursor cursor = getDbConnection().rawQuery(updateQuery, null);

        if(cursor.moveToFirst()){
            tName = cursor.getString(cursor.getColumnIndexOrThrow("Track"));
        }

        cursor.close();

        closeDbConnection();

        return tName;
    }

    /**
     * Status text of the Tracks row with this id, or null if the row is absent.
     */
    String getTrackStatus(int track){
        String status = null;

        String updateQuery = "select * from Tracks where id = "+track;
        Cursor cursor = getDbConnection().rawQuery(updateQuery, null);

        if(cursor.moveToFirst()){
            status = cursor.getString(cursor.getColumnIndexOrThrow("Status"));
        }

        cursor.close();

        closeDbConnection();

        return status;
    }

    /**
     * Raw 'disclaimer' status, or 0 if the row is absent.
     */
    int getDisclaimer(){
        int clicked = 0;

        String query = "select * from settings where setting = 'disclaimer'";
        Cursor cursor = getDbConnection().rawQuery(query, null);

        if(cursor.moveToFirst()){
            clicked = cursor.getInt(cursor.getColumnIndex("status"));
        }

        cursor.close();

        closeDbConnection();

        return clicked;
    }

    /**
     * Sets the 'disclaimer' status to 0, the same value getDisclaimer returns for a missing row.
     */
    void putDisclaimer(){
        String query = "update settings set status = 0 where setting = 'disclaimer'";

        getWdbConnection().execSQL(query);

        closeDbConnection();
    }
}
