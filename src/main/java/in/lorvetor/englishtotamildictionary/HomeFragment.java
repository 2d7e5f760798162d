/*
 * Builds the start screen: a title image sized to the display width, play and rules buttons that
 * each push a new fragment onto the back stack, and a toggle that turns the click sound on or off.
 * The volume flag is stored through WordSearchDbBackend. It is read into volumeON on creation,
 * pause, resume and before each click, and it is written by Volume. When getDisclaimer returns 1,
 * the disclaimer fragment is pushed straight away while this view is still being created.
 */
package in.lorvetor.englishtotamildictionary;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class HomeFragment extends Fragment {
    int buttonSoundID;
    WordSearchMainActivity main;
    SoundPool sounds;
    Button volume;
    boolean volumeON;
    /**
     * Stored disclaimer flag; only the value 1 opens the disclaimer screen.
     */
    int disclaimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_home, container, false);

        main = (WordSearchMainActivity) getActivity();
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // Display.getSize reports pixels, so the thresholds below compare raw pixel width.
        final int width = size.x;

        final Button play = rootView.findViewById(R.id.Play);
        final Button rules = rootView.findViewById(R.id.game_rules);
        volume = rootView.findViewById(R.id.wordsearch_volume);
        volumeON = new WordSearchDbBackend(main).getVolume();
        setVolume();

        createSoundPool();
        buttonSoundID = sounds.load(main, R.raw.button_click, 1);

        disclaimer = new WordSearchDbBackend(main).getDisclaimer();

        final ImageView wordSearch = rootView.findViewById(R.id.word_search);

        // Picks the title image for the width bucket. For example, a width of 450 falls in the 400
        // to 499 range and gets word_search_380, and anything under 300 gets word_search_180.
        if (width >= 600) {
            wordSearch.setImageResource(R.drawable.word_search_580);
        } else if (width >= 500 && width < 600) {
            wordSearch.setImageResource(R.drawable.word_search_480);
        } else if (width >= 400 && width < 500) {
            wordSearch.setImageResource(R.drawable.word_search_380);
        } else if (width >= 300 && width < 400) {
            wordSearch.setImageResource(R.drawable.word_search_280);
        } else {
            wordSearch.setImageResource(R.drawable.word_search_180);
        }

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read on each tap so the sound follows the stored setting even if it changed
                // elsewhere.
                volumeON = new WordSearchDbBackend(main).getVolume();

                if (volumeON) {
                    sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                }
                TrackFragment trackFragment = new TrackFragment();
                FragmentManager fragmentManager = main.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Using replace plus addToBackStack lets the back button, or the pushed fragment's
                // popBackStackImmediate, return to this screen.
                fragmentTransaction.replace(R.id.fragment_container, trackFragment);
                fragmentTransaction.addToBackStack(null).commit();
            }
        });

        rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volumeON = new WordSearchDbBackend(main).getVolume();

                if (volumeON) {
                    sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                }
                GameRulesFragment gameRulesFragment = new GameRulesFragment();
                FragmentManager fragmentManager = main.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, gameRulesFragment);
                fragmentTransaction.addToBackStack(null).commit();
            }
        });

        volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read before Volume toggles it, so the check sees the setting as it
                // was before this tap.
                volumeON = new WordSearchDbBackend(main).getVolume();

                // Click sound only when the volume is being switched on
                if (!volumeON)
                    sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                Volume();
            }
        });

        // This runs on every view creation, so the disclaimer is pushed each time the home view is
        // rebuilt while getDisclaimer still returns 1.
        if (disclaimer == 1) {
            if (volumeON)
                sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
            DisclaimerFragment disclaimerFragment = new DisclaimerFragment();
            FragmentManager fragmentManager = main.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, disclaimerFragment);
            fragmentTransaction.addToBackStack(null).commit();
        }

        return rootView;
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
    public void onPause() {
        // Refreshed on pause as well as on resume, which keeps volumeON in step with storage
        // whenever the fragment's visibility changes.
        volumeON = new WordSearchDbBackend(main).getVolume();
        super.onPause();
    }

    @Override
    public void onResume() {
        volumeON = new WordSearchDbBackend(main).getVolume();
        super.onResume();
    }

    /**
     * Sets the label from volumeON without touching storage, so it must be called after volumeON
     * is loaded.
     */
    void setVolume() {
        if (volumeON) {
            volume.setText("Volume : ON");
        } else {
            volume.setText("Volume : OFF");
        }
    }

    /**
     * Flips the setting based on volumeON at the time of the call. The label, the stored value (1
     * for on, 0 for off) and volumeON all change together.
     */
    public void Volume() {
        if (volumeON) {
            volume.setText("Volume : OFF");
            new WordSearchDbBackend(main).putVolume(0);
            volumeON = false;
        } else {
            volume.setText("Volume : ON");
            volumeON = true;
            new WordSearchDbBackend(main).putVolume(1);
        }

    }
}
