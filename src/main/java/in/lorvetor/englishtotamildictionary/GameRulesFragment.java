/*
 * Displays the game rules as formatted HTML text, with a close icon that plays a click sound and
 * pops the back stack to return to the previous screen. The volume flag is read from
 * WordSearchDbBackend when the view is created and refreshed on each resume, and it decides
 * whether the click sound plays.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class GameRulesFragment extends Fragment {
    /**
     * Sample handle from SoundPool.load, needed to play the click sound.
     */
    int buttonSoundID;
    WordSearchMainActivity main;
    SoundPool sounds;
    boolean volumeON;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_game_rules, container, false);
        main = (WordSearchMainActivity) getActivity();
        volumeON = new WordSearchDbBackend(main).getVolume();

        createSoundPool();
        // SoundPool.load returns the id at once, while the sample is still decoding in the
        // background.
        buttonSoundID = sounds.load(main, R.raw.button_click, 1);

        final ImageView close = rootView.findViewById(R.id.game_rules_dialog_close);
        final TextView tv = rootView.findViewById(R.id.game_rules_tv);
        // The rules are built as one HTML string. Html.fromHtml renders the <h3> and <h4>
        // headings, the <u> and <b> styling and the <br> breaks, while the literal newlines
        // collapse into spaces. The track-unlock score comes from the required_score integer
        // resource, so changing that resource updates this text.
        tv.setText(Html.fromHtml(

                "<h4><u>Track and game:</u></h4>\n" +
                        "Each track contains 10 games. A game is a word search puzzle with 8 hidden words in a 11x11 grid. You can find the words in any one of 8 directions.\n" +
                        "\n" +
                        "<h4><u>Unlocking the next game:</u></h4>\n" +
                        "Upon completion of a game, the next game will be automatically unlocked in the track.\n" +
                        "\n" +
                        "\n" +
                        "<h4><u>Unlocking the next track:</u></h4>\n" +
                        "To unlock the next track, below two conditions should be met.<br>\n" +
                        "1. Complete all games in a  track<br>\n" +
                        "2. Score " + getContext().getResources().getInteger(R.integer.required_score) + " in the track<br><br>\n" +
                        "\n" +
                        "<h3><u>Score:</u></h3>\n" +
                        "For every word you have found, \"<b>Gold Coins</b>\" will be awarded.<br><br>\n" +
                        "\"<b>Time Bonus</b>\" is calculated based on the time you have taken to complete the game. The sooner you finish the game, the more you get time bonus.<br><br>\n" +
                        "\"<b>Game Score</b>\" is the sum of the coins and the time bonus you received in the game.<br><br>\n" +
                        "\"<b>Track Score</b>\" is the score you got by playing games within the track.<br><br>\n" +
                        "\"<b>Total Score</b>\" is the sum of scores of all tracks that you played so far.<br><br>\n" +
                        "\n" +
                        "<h3><u>Rewards:</u></h3>\n" +
                        "You can collect rewards in your game, when you click \"<b>Gift Icon</b>\" (if available) at the top-right corner.<br><br>\n"));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays once at full left and right volume and at normal speed.
                if (volumeON) {
                    sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                }
                closeOptions();
            }
        });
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

    /**
     * Builds the pool with game-usage, sonification audio attributes. Without setMaxStreams, the
     * builder allows one stream at a time.
     */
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
        // Refreshed before super.onResume so that a volume change saved elsewhere is picked up
        // before the next tap.
        volumeON = new WordSearchDbBackend(getActivity()).getVolume();
        super.onResume();
    }

    public void closeOptions() {
        // When this screen was opened from HomeFragment's rules button, this pops the transaction
        // that button added, which restores the home screen.
        FragmentManager fm = main.getSupportFragmentManager();
        fm.popBackStackImmediate();
    }
}
