package in.lorvetor.englishtotamildictionary;

import static org.junit.Assert.*;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        WordSearchMainActivity a = Robolectric.setupActivity(WordSearchMainActivity.class);
        ShadowLooper.idleMainLooper();
        System.out.println("SCORE " + ((TextView) a.findViewById(R.id.score)).getText());
        System.out.println("VOL " + ((Button) a.findViewById(R.id.wordsearch_volume)).getText());
        System.out.println("DISC " + a.findViewById(R.id.disclaimer_tv));
        GameActivity g = Robolectric.setupActivity(GameActivity.class);
        System.out.println("COUNT " + ((TextView) g.findViewById(R.id.words_count)).getText());
        MainActivity m = Robolectric.setupActivity(MainActivity.class);
        System.out.println("M " + m.findViewById(R.id.editText));
    }
}
