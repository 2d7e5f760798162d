/*
 * Tests the track and category lists of WordSearchMainActivity. Play lists three tracks with only
 * track 1 open; a track opens its ten categories; locked rows ignore taps; and an open category
 * saves its id and starts GameActivity. Further tests cover what happens when a finished track is
 * below 1000. There a video adds 100 coins and may open track 2, and the gift icon stays if the
 * video is declined or cut short. The lists also reload scores, best times and locks when the
 * activity comes back from a game.
 */
package in.lorvetor.englishtotamildictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrackCategoryTest {

    private static WordSearchDbBackend db() {
        return new WordSearchDbBackend(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<WordSearchMainActivity> playWithController() {
        // The disclaimer setting is stored before the activity starts; the home tests show the
        // disclaimer appearing on a start without it.
        db().putDisclaimer();
        ActivityController<WordSearchMainActivity> controller = Robolectric.buildActivity(WordSearchMainActivity.class).setup();
        idle();
        controller.get().findViewById(R.id.Play).performClick();
        idle();
        return controller;
    }

    private static WordSearchMainActivity play() {
        return playWithController().get();
    }

    @After
    public void videosAreWatchedToTheEnd() {
        RewardedAd.closedEarly = false;
    }

    private static void tap(ListView list, int position) {
        // Clicks the row with its own position as both position and id, then idles so fragment
        // changes posted by the tap are done.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean locked(View row) {
        // A locked row shows its lock icon and hides its best or score area, the reverse of what
        // MySimpleArrayAdapter sets on every row.
        return row.findViewById(R.id.icon).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.best_layout_in_category).getVisibility() == View.INVISIBLE;
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static ListView openTrackOne(WordSearchMainActivity main) {
        // Track 1 is row 0 of the track list, and its categories then appear in listViewCategory.
        tap(main.findViewById(R.id.listView), 0);
        return main.findViewById(R.id.listViewCategory);
    }

    @Test
    public void playListsTracksAndLockedOnesIgnoreTaps() {
        WordSearchMainActivity main = play();
        ListView tracks = main.findViewById(R.id.listView);

        // On fresh data there are three tracks: track 1 is open with score 0, and tracks 2 and 3
        // are locked.
        assertEquals(3, tracks.getCount());
        assertEquals("Track 1", text(tracks.getChildAt(0), R.id.label));
        assertEquals("Score: 0", text(tracks.getChildAt(0), R.id.best_time_in_category));
        assertEquals(false, locked(tracks.getChildAt(0)));
        assertEquals(true, locked(tracks.getChildAt(1)));
        assertEquals(true, locked(tracks.getChildAt(2)));

        // A tap on locked track 2 adds no fragment tagged categoryFragment.
        tap(tracks, 1);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("categoryFragment"));
    }

    @Test
    public void openTrackListsItsCategoriesAndOpenOneStartsTheGame() {
        WordSearchMainActivity main = play();
        // Saving 7 first shows that a tap on a locked category leaves the saved id as it is, while
        // the open one replaces it with its own id, 1.
        db().lastPlayed(7);
        ListView categories = openTrackOne(main);

        assertEquals("Track 1", ((TextView) main.findViewById(R.id.category_title)).getText().toString());
        assertEquals("Score: 0", ((TextView) main.findViewById(R.id.track_score)).getText().toString());
        // Track 1 has ten categories. Only the first, Animals, is open, and it has no best time
        // yet.
        assertEquals(10, categories.getCount());
        assertEquals("Animals", text(categories.getChildAt(0), R.id.label));
        assertEquals("Best: --:--", text(categories.getChildAt(0), R.id.best_time_in_category));
        assertEquals(false, locked(categories.getChildAt(0)));
        assertEquals(true, locked(categories.getChildAt(1)));

        tap(categories, 1);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(7, db().getID());

        tap(categories, 0);
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1, db().getID());
    }

    @Test
    public void finishedTrackBelowRequiredScoreOffersVideoThatUnlocksNextTrack() {
        // With all ten games at 950, the finished track is below 1000, so opening it brings up the
        // offer. Answering yes to both dialogs adds 100 to the track and total scores, hides the
        // gift icon, clears the reward flag and opens track 2, since 1050 reaches 1000.
        for (int id = 1; id <= 10; id++)
            db().updateScores(id, "01:00", 60, 950, 950);
        WordSearchMainActivity main = play();
        openTrackOne(main);

        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);

        assertEquals("Score: 1050", ((TextView) main.findViewById(R.id.track_score)).getText().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.reward_image_category).getVisibility());
        assertEquals(1050, db().getTrackScore(1));
        assertEquals(1050, db().getScore());
        assertEquals(false, db().getReward(1, 1));
        assertEquals("Open", db().getTrackStatus(2));
    }

    @Test
    public void declinedVideoLeavesTheGiftIconToOfferItAgainAfterMoreGames() {
        // At 500 the offer is declined with the negative button, which leaves the gift icon shown
        // and the score at 500.
        for (int id = 1; id <= 10; id++)
            db().updateScores(id, "01:00", 60, 500, 500);
        ActivityController<WordSearchMainActivity> controller = playWithController();
        WordSearchMainActivity main = controller.get();
        openTrackOne(main);

        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_NEGATIVE);
        View gift = main.findViewById(R.id.reward_image_category);
        assertEquals(View.VISIBLE, gift.getVisibility());
        assertEquals(500, db().getTrackScore(1));

        // The activity is stopped and restarted as on a return from a game. In between, game 1 is
        // saved as last played with a score of 530.
        controller.pause().stop();
        db().lastPlayed(1);
        db().updateScores(1, "00:50", 50, 530, 530);
        controller.restart().start().resume();
        idle();

        // The gift now adds 100 with a single yes, making 530 into 630. That is still under 1000,
        // so track 2 stays locked.
        gift.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(630, db().getTrackScore(1));
        assertEquals(630, db().getScore());
        assertEquals("Locked", db().getTrackStatus(2));
    }

    @Test
    public void videoClosedBeforeItsEndIsLoadedAgainForTheGiftIcon() {
        for (int id = 1; id <= 10; id++)
            db().updateScores(id, "01:00", 60, 500, 500);
        WordSearchMainActivity main = play();
        openTrackOne(main);

        // With closedEarly set, the two yes answers give no coins and the gift icon stays. The
        // next try meets the not-yet-downloaded message, and only the one after it adds the 100
        // (500 to 600).
        RewardedAd.closedEarly = true;
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);
        RewardedAd.closedEarly = false;
        View gift = main.findViewById(R.id.reward_image_category);
        assertEquals(View.VISIBLE, gift.getVisibility());
        assertEquals(500, db().getTrackScore(1));

        gift.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Your video is not yet downloaded. Please wait for some time.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        gift.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(600, db().getTrackScore(1));
    }

    @Test
    public void backFromAGameTheCategoriesAreReloaded() {
        ActivityController<WordSearchMainActivity> controller = playWithController();
        WordSearchMainActivity main = controller.get();
        openTrackOne(main);

        // While the activity is stopped, category 1 gets best time 01:05 and score 90, and
        // category 2 is opened. On restart the list shows 01:05, category 2 unlocked, category 3
        // still locked and a track score of 90.
        controller.pause().stop();
        db().updateScores(1, "01:05", 65, 90, 90);
        db().updateStatus(2);
        db().lastPlayed(2);
        controller.restart().start().resume();
        idle();

        ListView categories = main.findViewById(R.id.listViewCategory);
        assertEquals("Best: 01:05", text(categories.getChildAt(0), R.id.best_time_in_category));
        assertEquals(false, locked(categories.getChildAt(1)));
        assertEquals(true, locked(categories.getChildAt(2)));
        assertEquals("Score: 90", ((TextView) main.findViewById(R.id.track_score)).getText().toString());
    }
}
