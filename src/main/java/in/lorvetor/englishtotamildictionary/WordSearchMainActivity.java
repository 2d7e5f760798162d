/*
 * Shows the word-search start screen in full screen, with the total score, a volume label and a
 * banner ad. The score and volume state are read through WordSearchDbBackend in onResume as well
 * as onCreate. Each read uses a new backend, because every backend method closes its connection.
 * The ad view is paused, resumed and destroyed along with the activity.
 */
package in.lorvetor.englishtotamildictionary;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class WordSearchMainActivity extends FragmentActivity {

    // Add a variable for the Ad View
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.wordsearch_activity_main);

        score = findViewById(R.id.score);

        score.setText("Total Score : " + new WordSearchDbBackend(this).getScore());

        volume = findViewById(R.id.wordsearch_volume);

        // Show Ads
        showAds();
    }

    // Called when leaving the activity
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    // Called when returning to the activity
    @Override
    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
        // Re-read on every resume, so scores saved while this activity was paused appear on
        // return.
        score.setText("Total Score : " + new WordSearchDbBackend(this).getScore());
        volumeON = new WordSearchDbBackend(this).getVolume();

        setVolume();
        super.onResume();
    }

    // Called before the activity is destroyed
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    TextView score;
    boolean volumeON;
    Button volume;

    /**
     * Labels the volume button from volumeON, which onResume loads just before calling this.
     */
    void setVolume() {
        if (volumeON) {
            volume.setText("Volume : ON");
        }
        else {
            volume.setText("Volume : OFF");
        }
    }
    /**
     * Loads the banner ad
     */
    private void showAds() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
