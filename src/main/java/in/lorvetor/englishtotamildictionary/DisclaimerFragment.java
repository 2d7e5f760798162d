/*
 * Shows a notice dialog and removes itself by popping the fragment back stack. The volume setting
 * is read from WordSearchDbBackend when the view is built and again on each resume, and it decides
 * whether button taps play a click sound. Tapping the background, OK or 'don't show again' all
 * close the notice; only the last one also calls putDisclaimer before closing.
 */
package in.lorvetor.englishtotamildictionary;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class DisclaimerFragment extends Fragment {
    int buttonSoundID;
    WordSearchMainActivity main;
    SoundPool sounds;
    boolean volumeON;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_disclaimer, container, false);
        main = (WordSearchMainActivity) getActivity();
        // This is a cached flag, and the click handlers check this field instead of re-reading
        // storage.
        volumeON = new WordSearchDbBackend(main).getVolume();

        createSoundPool();
        buttonSoundID = sounds.load(main, R.raw.button_click, 1);

        final Button ok = rootView.findViewById(R.id.disclaimer_OK);
        final Button doNotShowAgain = rootView.findViewById(R.id.disclaimer_dont_show_again);
        final RelativeLayout dialog = rootView.findViewById(R.id.disclaimer_dialog);
        final TextView textView = rootView.findViewById(R.id.disclaimer_tv);

        // Html.fromHtml turns each <br> into a line break, while the trailing newline is treated
        // as ordinary whitespace.
        textView.setText(Html.fromHtml("You will learn many new words in this game. Some of the words may not be available in our dictionary. We are adding those words in the dictionary. It will take 2-3 months for us. Till then please have patience.<br><br> Enjoy this game!\n"));

        // A background tap closes the notice silently and does not call putDisclaimer.
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeOptions();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (volumeON) {
                    // The arguments are left and right volume 1, priority 0, loop 0 (play once)
                    // and rate 1 (normal speed).
                    sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                }
                closeOptions();
            }
        });

        doNotShowAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (volumeON) {
                    sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                }
                // The choice is stored before the fragment is popped.
                new WordSearchDbBackend(main).putDisclaimer();
                closeOptions();
            }
        });
        return rootView;
    }

    /**
     * Undoes the most recent back-stack transaction at once. HomeFragment shows this fragment with
     * replace plus addToBackStack, so popping brings the home screen back.
     */
    public void closeOptions() {
        FragmentManager fm = main.getSupportFragmentManager();
        fm.popBackStackImmediate();
    }

    protected void createSoundPool() {
        createNewSoundPool();
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    protected void createOldSoundPool() {
        sounds = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void createNewSoundPool() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        sounds = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on resume so that a volume change saved while this fragment was hidden applies
        // to the next tap.
        volumeON = new WordSearchDbBackend(getActivity()).getVolume();

    }
}
