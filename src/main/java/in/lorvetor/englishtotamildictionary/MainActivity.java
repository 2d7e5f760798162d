package in.lorvetor.englishtotamildictionary;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * The dictionary screen: listFragment searches the words, and the picked word is shown here with
 * its Tamil meaning.
 */
public class MainActivity extends FragmentActivity implements listFragment.ToolbarListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onButtonClick(String word) {
        final QuizObject quiz = new DbBackend(this).getQuizByWord(word);
        ((TextView) findViewById(R.id.textView2)).setText(quiz.word + "\n\n" + quiz.meaning);
    }
}
