/*
 * Checks the dictionary screen and two word stores under Robolectric. Typing in the search box
 * filters the word list, and the clear button or a tap on a row hides the list again. A tap also
 * shows the word with its Tamil meaning. History keeps each word once with the newest last, and
 * favourites can be added, found by exact case, listed in order and deleted.
 */
package in.lorvetor.englishtotamildictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /** The adapter filters on its own thread and hands the result to the main looper. */
    private static void type(EditText box, ListView list, String text, int expected) throws InterruptedException {
        box.setText(text);
        // Polls up to 100 times, 20 ms apart (about 2 s at most), running the main looper after
        // each sleep so the filter result reaches the list. On timeout it returns quietly, so a
        // wrong count shows up in the caller's asserts rather than here.
        for (int tries = 0; tries < 100 && list.getCount() != expected; tries++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchFiltersTheWordsAndATapShowsTheMeaning() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        EditText box = main.findViewById(R.id.editText);
        ListView list = main.findViewById(R.id.listView);
        // Before anything is typed the list is hidden.
        assertEquals(View.INVISIBLE, list.getVisibility());

        // "bo" matches two words, and the list shows them in order, book before boy.
        type(box, list, "bo", 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("book", list.getItemAtPosition(0));
        assertEquals("boy", list.getItemAtPosition(1));

        // The clear button both empties the box and hides the list.
        main.findViewById(R.id.clear_button).performClick();
        assertEquals("", box.getText().toString());
        assertEquals(View.INVISIBLE, list.getVisibility());

        type(box, list, "bo", 2);
        // The tap hides the list, and textView2 then holds word, blank line and meaning, the same
        // format that MainActivity.onButtonClick builds from DbBackend.
        shadowOf(list).performItemClick(0);
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals("book\n\nபுத்தகம்", ((TextView) main.findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void historyKeepsEachWordOnceNewestLast() {
        Context context = RuntimeEnvironment.getApplication();
        // A word with an apostrophe is stored, matched and returned as it is; adding it a second
        // time checks how repeats are kept.
        new HistoryDbBackend(context).historyWord("o'clock");
        new HistoryDbBackend(context).historyWord("book");
        new HistoryDbBackend(context).historyWord("o'clock");

        // The repeated o'clock appears once and now comes after book, so a repeat moves the word
        // to the end.
        assertArrayEquals(new String[]{"book", "o'clock"}, new HistoryDbBackend(context).dictionaryWords());
        assertEquals("o'clock", new HistoryDbBackend(context).getQuizByWord("o'clock").word);
        assertEquals("book", new HistoryDbBackend(context).getQuizById(2).word);
        assertNull(new HistoryDbBackend(context).getQuizByWord("tree"));

        // clearHistoryDB returns a message string, and after it the history list is empty.
        assertEquals("History is cleared", new HistoryDbBackend(context).clearHistoryDB());
        assertEquals(0, new HistoryDbBackend(context).dictionaryWords().length);
    }

    @Test
    public void favoritesAddFindAndDelete() {
        Context context = RuntimeEnvironment.getApplication();
        new FavoritesDbBackend(context).addToFavorites("o'clock");
        new FavoritesDbBackend(context).addToFavorites("tree");

        assertTrue(new FavoritesDbBackend(context).isWordInDB("o'clock"));
        // The lookup is case-sensitive: "tree" was added, yet "Tree" is not found.
        assertFalse(new FavoritesDbBackend(context).isWordInDB("Tree"));
        // Favourites come back in the order they were added.
        assertArrayEquals(new String[]{"o'clock", "tree"}, new FavoritesDbBackend(context).dictionaryWords());

        new FavoritesDbBackend(context).deleteFromFavorites("o'clock");
        assertFalse(new FavoritesDbBackend(context).isWordInDB("o'clock"));
        assertArrayEquals(new String[]{"tree"}, new FavoritesDbBackend(context).dictionaryWords());
    }
}
