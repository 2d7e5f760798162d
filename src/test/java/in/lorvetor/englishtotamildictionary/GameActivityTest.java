/*
 * Drives GameActivity, the word-search game, under Robolectric on a 360×640 dp screen. Each test
 * saves the category to play with WordSearchDbBackend.lastPlayed, starts the activity, reads the
 * 11×11 letter grid and the eight word labels, and drags touches across the draw overlay to pick
 * words. The checks cover struck-out labels and coins, pausing the clock, the gift video's 30
 * coins, the win panel with the scores, unlocks and next id it stores, the volume switch and the
 * track score needed to open the next track. The main looper only moves when idled, so each step
 * that posts work is followed by an idle.
 */
package in.lorvetor.englishtotamildictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GameActivityTest {
    /**
     * Advances the main looper's clock by the given time and runs whatever falls due in it, so
     * chronometer time and delayed posts move forward together.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Each backend call closes its connection, so every call takes a new one, as the app does. */
    private static WordSearchDbBackend db() {
        return new WordSearchDbBackend(RuntimeEnvironment.getApplication());
    }

    private static GameActivity start(int lastPlayed) {
        // The saved id decides which category's puzzle the activity builds. The 100 ms idle runs
        // work posted while it starts.
        db().lastPlayed(lastPlayed);
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        idle(100);
        return game;
    }

    private static TextView cell(GameActivity game, int i, int j) {
        TableLayout table = game.findViewById(R.id.table);
        // Cell (i, j) is child j of table row i.
        return (TextView) ((TableRow) table.getChildAt(i)).getChildAt(j);
    }

    private static TextView label(GameActivity game, int n) {
        TableLayout words = game.findViewById(R.id.table_words);
        // Labels sit three to a row, so label 4 is row 1, column 1 (4 / 3 = 1, 4 % 3 = 1).
        return (TextView) ((TableRow) words.getChildAt(n / 3)).getChildAt(n % 3);
    }

    private static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** First and last cell of the word in the shown grid, as {i1, j1, i2, j2}. */
    private static int[] find(GameActivity game, String word) {
        // Copies the first character of every shown cell, so the search written for the
        // generator's grid runs on what the player sees.
        char[][] shown = new char[11][11];
        for (int i = 0; i < 11; i++)
            for (int j = 0; j < 11; j++)
                shown[i][j] = cell(game, i, j).getText().charAt(0);
        return WordsearchTest.find(shown, word);
    }

    private static void touch(View drawView, int action, View cell) {
        int[] at = new int[2];
        cell.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // The touch lands at the centre of the cell, measured from the cell's on-screen location.
        // Down time and event time are both now, and meta state is 0.
        drawView.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                at[0] + cell.getWidth() / 2f, at[1] + cell.getHeight() / 2f, 0));
    }

    private static void drag(GameActivity game, int i1, int j1, int i2, int j2) {
        // Child 1 of table_container is the view that receives the drags.
        View drawView = ((FrameLayout) game.findViewById(R.id.table_container)).getChildAt(1);
        // A selection is down on the first cell, a single move to the last cell and up there, so
        // it is one straight stroke from end to end.
        touch(drawView, MotionEvent.ACTION_DOWN, cell(game, i1, j1));
        touch(drawView, MotionEvent.ACTION_MOVE, cell(game, i2, j2));
        touch(drawView, MotionEvent.ACTION_UP, cell(game, i2, j2));
    }

    private static boolean struck(TextView label) {
        // A found word is marked by the strike-through paint flag on its label.
        return (label.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    @Test
    public void showsThePuzzleOfTheSavedCategory() {
        // Each of category 1's eight labels must lie in the grid in one of the eight directions. A
        // fresh game shows 0 of 8 found, score 0 and no best time.
        GameActivity game = start(1);
        for (int n = 0; n < 8; n++) {
            String word = label(game, n).getText().toString();
            assertNotNull(word + " is in the grid", find(game, word));
        }
        assertEquals("0 / 8", text(game, R.id.words_count));
        assertEquals("0", text(game, R.id.score_textView));
        assertEquals("--:--", text(game, R.id.best_time));
    }

    @Test
    public void dragAlongAWordStrikesItAndAddsItsCoins() {
        GameActivity game = start(1);
        TextView first = label(game, 0);
        String word = first.getText().toString();
        int[] at = find(game, word);
        drag(game, at[0], at[1], at[2], at[3]);

        assertTrue(struck(first));
        assertEquals(word, text(game, R.id.WordDisplay));
        assertEquals("1 / 8", text(game, R.id.words_count));
        // A found word is worth 14 minus its length; for example, a 5-letter word gives 9 coins.
        assertEquals(Integer.toString(14 - word.length()), text(game, R.id.score_textView));
    }

    @Test
    public void dragOverNoWordScoresNothing() {
        GameActivity game = start(1);
        // Cells (5,5) to (5,6) span two letters. The test takes it that no word of this puzzle
        // runs exactly there.
        drag(game, 5, 5, 5, 6);

        assertEquals("0 / 8", text(game, R.id.words_count));
        assertEquals("0", text(game, R.id.score_textView));
        for (int n = 0; n < 8; n++)
            assertFalse(struck(label(game, n)));
    }

    @Test
    public void pauseStopsTheClockAndResumeGoesOnFromThere() {
        GameActivity game = start(1);
        Chronometer clock = game.findViewById(R.id.chronometer1);
        idle(3000);
        // Elapsed time is now minus the chronometer base, about 3000 ms at this point.
        long before = SystemClock.elapsedRealtime() - clock.getBase();

        // Pausing shows the paused layer and hides the game container.
        game.findViewById(R.id.pause_option).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.paused).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.game_container).getVisibility());
        // 10 s pass while paused. Resume must move the base so that elapsed time is still what it
        // was before the pause, within 100 ms.
        idle(10000);
        game.Resume(null);

        assertEquals(View.INVISIBLE, game.findViewById(R.id.paused).getVisibility());
        assertEquals(before, SystemClock.elapsedRealtime() - clock.getBase(), 100);
    }

    /** Drags along each word of the table; returns the coins they give. */
    private static int findAll(GameActivity game) {
        int coins = 0;
        for (int n = 0; n < 8; n++) {
            String word = label(game, n).getText().toString();
            int[] at = find(game, word);
            drag(game, at[0], at[1], at[2], at[3]);
            // Adds the same 14-minus-length coins the game gives for each word.
            coins += 14 - word.length();
        }
        // The callers check the win panel right after this, so 2 s of posted work is run first.
        idle(2000);
        return coins;
    }

    /**
     * Clicks the positive button of the newest dialog and then runs 100 ms of what that click
     * posts.
     */
    private static void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    private static String latestMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @After
    public void videosAreWatchedToTheEnd() {
        // closedEarly is static, so it is reset after every test to keep one test's setting out of
        // the next.
        RewardedAd.closedEarly = false;
    }

    @Test
    public void findingAllWordsWinsStoresScoresAndOpensTheNextGame() {
        GameActivity game = start(1);
        // With a fresh database, the game score (coins plus time bonus) becomes both the stored
        // total and track 1's score.
        int coins = findAll(game);

        assertEquals(View.VISIBLE, game.findViewById(R.id.won).getVisibility());
        assertEquals(Integer.toString(coins), text(game, R.id.won_score_textView2));
        int gameScore = Integer.parseInt(text(game, R.id.won_game_score_textView));
        assertEquals(coins + Integer.parseInt(text(game, R.id.timeBonus_textView2)), gameScore);
        assertEquals("Next : Birds", text(game, R.id.nextGame_title));

        assertEquals(gameScore, db().getScore());
        assertEquals(gameScore, db().getTrackScore(1));
        assertNotEquals("--:--", db().getBestTime(1).best);
        // Winning category 1 opens the second category of track 1 and saves id 2 as the game to
        // play next.
        assertEquals("Open", db().loadCategories(1)[1].status);
        assertEquals(2, db().getID());

        // The next-game title starts a new GameActivity and finishes this one.
        game.findViewById(R.id.nextGame_title).performClick();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void giftVideoDuringPlayAddsThirtyCoins() {
        // Game 2 shows the gift icon. After both dialogs are answered yes, 30 coins are added, the
        // icon hides and getReward(1, 1) reads false.
        GameActivity game = start(2);
        View gift = game.findViewById(R.id.reward_image);
        assertEquals(View.VISIBLE, gift.getVisibility());

        gift.performClick();
        answerYes();
        answerYes();
        idle(2000);

        assertEquals("30", text(game, R.id.score_textView));
        assertEquals(View.INVISIBLE, gift.getVisibility());
        assertFalse(db().getReward(1, 1));
    }

    @Test
    public void giftVideoClosedBeforeItsEndRestartsTheClockAndIsLoadedAgain() {
        GameActivity game = start(2);
        Chronometer clock = game.findViewById(R.id.chronometer1);
        View gift = game.findViewById(R.id.reward_image);
        idle(3000);
        long before = SystemClock.elapsedRealtime() - clock.getBase();

        // With closedEarly set, the gift gives no coins. Of the 10,100 ms that pass, only 5100
        // count: the first 5000 ms, before the dialog is answered, leave the clock still, while
        // the 100 ms idle in answerYes and the later 5000 ms run it.
        RewardedAd.closedEarly = true;
        gift.performClick();
        idle(5000);
        answerYes();
        RewardedAd.closedEarly = false;
        idle(5000);
        assertEquals(before + 5100, SystemClock.elapsedRealtime() - clock.getBase(), 100);
        assertEquals("0", text(game, R.id.score_textView));

        // The first new try only brings the not-yet-downloaded message; the try after it gives the
        // 30 coins.
        gift.performClick();
        answerYes();
        assertEquals("Your video is not yet downloaded. Please wait for some time.", latestMessage());
        answerYes();
        gift.performClick();
        answerYes();
        answerYes();
        assertEquals("30", text(game, R.id.score_textView));
    }

    @Test
    public void winPanelOfGameThreeOffersTheVideoAndSavesItsCoins() {
        // Game 3's win panel offers the video. Answering yes twice adds 30 to the game score in
        // the stored total, the track score and the shown total.
        GameActivity game = start(3);
        findAll(game);
        int gameScore = Integer.parseInt(text(game, R.id.won_game_score_textView));

        answerYes();
        answerYes();
        idle(3000);

        assertEquals(gameScore + 30, db().getScore());
        assertEquals(gameScore + 30, db().getTrackScore(1));
        assertEquals(Integer.toString(gameScore + 30), text(game, R.id.won_total_score_textView));
        assertFalse(db().getReward(1, 1));
    }

    @Test
    public void volumeIconSwitchesSoundAndStoresIt() {
        GameActivity game = start(1);
        ImageView volume = game.findViewById(R.id.volume);
        // Sound starts on with the speaker icon. Each click flips the icon and stores the setting.
        assertEquals(R.drawable.speaker, shadowOf(volume.getDrawable()).getCreatedFromResId());

        volume.performClick();
        assertFalse(db().getVolume());
        assertEquals(R.drawable.mute, shadowOf(volume.getDrawable()).getCreatedFromResId());

        volume.performClick();
        assertTrue(db().getVolume());
    }

    @Test
    public void winningTheLastGameOfATrackWithTheRequiredScoreOpensTheNextTrack() {
        // The stored scores of games 1 to 9 set track 1's score before game 10. With 990, winning
        // game 10 passes the 1000 the track needs, so track 2 and its first category open and id
        // 11 is saved. With 100, in the next test, it does not pass.
        for (int id = 1; id <= 9; id++)
            db().updateScores(id, "01:00", 60, 990, 990);
        GameActivity game = start(10);
        findAll(game);

        assertEquals("Open", db().getTrackStatus(2));
        assertEquals("Open", db().loadCategories(2)[0].status);
        assertEquals(11, db().getID());
        game.findViewById(R.id.nextGame_title).performClick();
        assertEquals(GameActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void winningTheLastGameBelowTheRequiredScoreSaysWhatTheTrackNeeds() {
        // Below the required score, the next-game title starts nothing and shows a dialog naming
        // the 1000 that track 1 needs.
        for (int id = 1; id <= 9; id++)
            db().updateScores(id, "01:00", 60, 100, 100);
        GameActivity game = start(10);
        findAll(game);

        assertEquals("Locked", db().getTrackStatus(2));
        game.findViewById(R.id.nextGame_title).performClick();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(latestMessage().startsWith("You need to score 1000 in this track (Track 1)"));
    }
}
