/*
 * Tests the home screen of WordSearchMainActivity. It checks the total score and volume shown at
 * start, and the volume button that flips and stores the sound setting. It also checks the
 * disclaimer: OK closes it only for the current start, while don't-show-again stores 0 and keeps
 * it closed on later starts. Last, the rules dialog states the 1000 score a track needs and closes
 * back to the Play screen.
 */
package in.lorvetor.englishtotamildictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordSearchHomeTest {

    private static WordSearchDbBackend db() {
        return new WordSearchDbBackend(RuntimeEnvironment.getApplication());
    }

    private static WordSearchMainActivity start() {
        WordSearchMainActivity main = Robolectric.setupActivity(WordSearchMainActivity.class);
        // Runs work posted during start, so the views the test checks are in place.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void click(WordSearchMainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsStoredScoreAndVolume() {
        db().putDisclaimer();
        // Track 1's stored score of 250 is what the home screen shows as the total.
        db().updateTrackScores(1, 250, 250);
        WordSearchMainActivity main = start();

        assertEquals("Total Score : 250", ((TextView) main.findViewById(R.id.score)).getText().toString());
        // On a fresh database, sound is on.
        assertEquals("Volume : ON", ((Button) main.findViewById(R.id.wordsearch_volume)).getText().toString());
    }

    @Test
    public void volumeButtonFlipsAndStoresTheSetting() {
        db().putDisclaimer();
        WordSearchMainActivity main = start();
        Button volume = main.findViewById(R.id.wordsearch_volume);

        click(main, R.id.wordsearch_volume);
        assertEquals("Volume : OFF", volume.getText().toString());
        assertEquals(false, db().getVolume());

        click(main, R.id.wordsearch_volume);
        assertEquals("Volume : ON", volume.getText().toString());
        assertEquals(true, db().getVolume());
    }

    @Test
    public void disclaimerOkClosesItUntilTheNextStart() {
        WordSearchMainActivity main = start();
        assertNotNull(main.findViewById(R.id.disclaimer_tv));

        // OK removes the disclaimer view but stores nothing, so a new start shows it again.
        click(main, R.id.disclaimer_OK);
        assertNull(main.findViewById(R.id.disclaimer_tv));
        assertNotNull(start().findViewById(R.id.disclaimer_tv));
    }

    @Test
    public void dontShowAgainKeepsTheDisclaimerClosed() {
        WordSearchMainActivity main = start();
        click(main, R.id.disclaimer_dont_show_again);

        assertNull(main.findViewById(R.id.disclaimer_tv));
        // Don't-show-again stores 0 as the disclaimer setting, and a new start then leaves the
        // disclaimer out.
        assertEquals(0, db().getDisclaimer());
        assertNull(start().findViewById(R.id.disclaimer_tv));
    }

    @Test
    public void rulesShowTheRequiredScoreAndCloseReturnsHome() {
        db().putDisclaimer();
        WordSearchMainActivity main = start();
        click(main, R.id.game_rules);

        TextView rules = main.findViewById(R.id.game_rules_tv);
        // The rules text must include the 1000-point track requirement, and closing the dialog
        // brings back the Play button.
        assertTrue(rules.getText().toString().contains("Score 1000 in the track"));

        click(main, R.id.game_rules_dialog_close);
        assertNull(main.findViewById(R.id.game_rules_tv));
        assertNotNull(main.findViewById(R.id.Play));
    }
}
