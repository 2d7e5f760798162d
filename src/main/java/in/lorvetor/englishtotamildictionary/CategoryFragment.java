/*
 * Shows the categories of one track in a list and starts GameActivity for a chosen unlocked
 * category, after storing it as the last played one. onCreateView reads the track number and name
 * from the arguments, loads scores and categories through WordSearchDbBackend, and marks locked
 * rows by showing their icon and hiding their best-result layout. When the track's completion
 * check passes, its score is below RequiredScore and a reward slot is free, it starts a
 * rewarded-ad load and opens a chain of dialogs. A watched ad adds 100 to the track and total
 * scores and can unlock the next track. After a pause or stop, onResume rebuilds the list for the
 * track picked from the stored last-played ID.
 */
package in.lorvetor.englishtotamildictionary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class CategoryFragment extends Fragment implements AbsListView.OnScrollListener {

    ListView lv;

    WordSearchMainActivity main;
    MySimpleArrayAdapter adapter;
    Category[] values;
    int buttonSoundID;
    SoundPool sounds;

    private RewardedAd mRewardedAd;

    TextView trackScore;
    TextView categoryTitle;
    ImageView reward_image;
    /**
     * Set by onPause and onStop and cleared at the end of onResume, so the first resume after
     * creation does not reload the list.
     */
    boolean RefreshFragment = false;
    int TotalScore;
    int RequiredScore;

    /**
     * One-based track number, first taken from the arguments; onResume may replace it.
     */
    int track;
    boolean volumeON;
    WordSearchDbBackend dbBackend;
    /**
     * previousMil, prevPosition and tapCount hold the double-tap guard used by the item click
     * listener; both onCreateView and onResume reset them.
     */
    long previousMil = 0;
    int prevPosition;
    int tapCount;
    int NoOfCategories;
    int Tracks;
    int TrackScore;
    /**
     * Computed only in onCreateView; onUserRewarded reads this stored value.
     */
    boolean TrackCompleted;
    boolean GiveRewards;
    /**
     * Reward slot from 1 to 3 chosen by checkRewardExist, then passed to updateReward once an ad
     * is watched.
     */
    int rewardnumber;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_category, container, false);

        // The host must be a WordSearchMainActivity, or this cast throws ClassCastException.
        main = (WordSearchMainActivity) getActivity();
        NoOfCategories = main.getResources().getInteger(R.integer.categories);
        dbBackend = new WordSearchDbBackend(main);
        volumeON = new WordSearchDbBackend(main).getVolume();

        lv = rootView.findViewById(R.id.listViewCategory);

        createSoundPool();

        // The returned id is what every click handler passes to sounds.play.
        buttonSoundID = sounds.load(main, R.raw.button_click, 1);

        RequiredScore = getContext().getResources().getInteger(R.integer.required_score);

        Tracks = getResources().getInteger(R.integer.tracks);

        // getArguments must not be null; a missing "track" key yields 0 from getInt.
        Bundle bundle = getArguments();
        track = bundle.getInt("track");
        String trackName = bundle.getString("track-name");

        categoryTitle = rootView.findViewById(R.id.category_title);
        trackScore = rootView.findViewById(R.id.track_score);

        TrackScore = new WordSearchDbBackend(main).getTrackScore(track);
        trackScore.setText("Score: " + Integer.toString(TrackScore));

        categoryTitle.setText(trackName);

        reward_image = rootView.findViewById(R.id.reward_image_category);
        reward_image.setVisibility(View.INVISIBLE);

        // Every later loop reads values[0] to values[NoOfCategories - 1], so the backend must
        // return at least that many categories.
        values = dbBackend.loadCategories(track);

        adapter = new MySimpleArrayAdapter(main, values);
        lv.setAdapter(adapter);
        lv.setOnScrollListener(this);

        // Rows that are not laid out yet have no child view, so updateView skips them; onScroll
        // runs the same pass again.
        for (int i = 0; i < NoOfCategories; i++)
            if (values[i].status.equals("Locked")) {
                updateView(i);
            }

        TotalScore = new WordSearchDbBackend(main).getScore();

        // For track 3 the argument is 21; each step in track moves the ID by the categories a
        // track holds.
        TrackCompleted = new WordSearchDbBackend(main).checkTrackCompleted((track - 1) * NoOfCategories + 1);

        // Sets rewardnumber as a side effect when a slot is found.
        GiveRewards = checkRewardExist();

        // The last track is tested first because the second message names a next track. For
        // example, with track 2 of 5 tracks the user is told to unlock Track 3.
        if (GiveRewards && TrackCompleted && TrackScore < RequiredScore && (track == Tracks)) {
            loadRewardedVideoAd();
            displayDialog("To complete this track you need to score " + RequiredScore + ".");
        } else if (GiveRewards && TrackCompleted && TrackScore < RequiredScore) {
            loadRewardedVideoAd();
            displayDialog("You need to score " + RequiredScore + " in this track (Track " + track + ") to unlock the next track (Track " + (track + 1) + ").");
        }

        // The gift icon opens the video prompt with source 2, which only changes the wording of
        // the later messages.
        reward_image.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        if (volumeON) {
                            sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                        }

                        displayRewardVideoDialog(2);
                    }

                }
        );

        tapCount = 0;
        previousMil = 0;
        prevPosition = -1;

        // Only a tap on a row other than prevPosition can start a game. For example, a tap on row
        // 3 at 0 ms starts a game; a second tap on row 3 at 600 ms makes tapCount 2, which is
        // within 1000 ms, so the state is cleared and the next tap on row 3 counts as new.
        lv.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                        if (prevPosition == position) {
                            long diffInMilli;
                            tapCount++;

                            if (tapCount == 2) {
                                diffInMilli = System.currentTimeMillis() - previousMil;
                                if (diffInMilli <= 1000) {
                                    tapCount = 0;
                                    previousMil = 0;
                                    prevPosition = -1;
                                    return;
                                }

                            }
                        } else {
                            prevPosition = position;
                            tapCount = 1;
                            previousMil = System.currentTimeMillis();

                            // Taps on locked rows only update the tap state; nothing else happens.
                            if (!adapter.getItemAtPosition(position).status.equals("Locked")) {
                                if(volumeON) {
                                    sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                                }
                                String cat = adapter.getItemAtPosition(position).category;
                                // The category's database ID is looked up from the track and the
                                // category name, then stored through lastPlayed before the game
                                // starts.
                                int selectedCategoryID = new WordSearchDbBackend(main).FindID(track, cat);
                                new WordSearchDbBackend(main).lastPlayed(selectedCategoryID);

                                Intent playIntent = new Intent(main, GameActivity.class);
                                startActivity(playIntent);
                            }
                        }

                    }
                }
        );

        return rootView;
    }

    protected void createSoundPool() {
        createNewSoundPool();
    }

    /**
     * AudioAttributes and SoundPool.Builder need API level 21, and the annotation silences lint's
     * check for that.
     */
    @SuppressLint("NewApi")
    protected void createNewSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        sounds = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .build();
    }

    /**
     * Legacy constructor: at most 5 streams, on the music stream, with quality 0.
     */
    @SuppressWarnings("deprecation")
    protected void createOldSoundPool() {
        sounds = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

    public void onResume() {

        // Reread each time because the stored volume setting can change while the fragment is not
        // visible.
        volumeON = new WordSearchDbBackend(getActivity()).getVolume();

        if (RefreshFragment) {
            tapCount = 0;
            previousMil = 0;
            prevPosition = -1;
            int ID = new WordSearchDbBackend(main).getID();
            int lastPlayedTrack = new WordSearchDbBackend(main).getTrackByID(ID);
            // Uses the last-played track if its status is "Open", and otherwise the track before
            // it. For example, a last-played track 3 that is not open shows track 2; a last-played
            // track 1 that is not open leaves track unchanged.
            if (new WordSearchDbBackend(main).getTrackStatus(lastPlayedTrack).equals("Open")) {
                track = lastPlayedTrack;
            } else {
                if (lastPlayedTrack - 1 > 0) {
                    track = lastPlayedTrack - 1;
                }
            }
            values = new WordSearchDbBackend(main).loadCategories(track);

            adapter = new MySimpleArrayAdapter(main, values);
            lv.setAdapter(adapter);


            // The new adapter's rows need the lock marking again.
            for (int i = 0; i < NoOfCategories; i++) {
                if (values[i].status.equals("Locked")) {
                    updateView(i);
                }
            }
            trackScore.setText("Score: " + Integer.toString(new WordSearchDbBackend(main).getTrackScore(track)));

            categoryTitle.setText(new WordSearchDbBackend(main).getTrackName(track));
        }

        RefreshFragment = false;

        super.onResume();
    }

    public void onStop() {
        RefreshFragment = true;
        super.onStop();
    }

    public void onPause() {
        RefreshFragment = true;
        super.onPause();
    }

    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Tapping OK plays the click and opens the video prompt with source 1.
     */
    void displayDialog(String message) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (volumeON) {
                            sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                        }

                        displayRewardVideoDialog(1);
                        break;
                }
            }
        };

        new AlertDialog.Builder(main, R.style.AlertDialogTheme).
                setMessage(message).setPositiveButton("OK", dialogClickListener).show();

    }

    /**
     * Source 1 means the automatic prompt from onCreateView and source 2 means the gift icon; the
     * source is passed on only to choose message text. Either answer leaves the gift icon visible,
     * so the user can try again.
     */
    void displayRewardVideoDialog(final int source) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (volumeON) {
                            sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                        }


                        // mRewardedAd is null until a load in showAds succeeds, and again once it
                        // is shown; until then the user gets a not-loaded or no-internet message
                        // instead.
                        if (mRewardedAd != null) {
                            mRewardedAd.show(main, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    // Handle the reward.
                                    onUserRewarded();
                                }
                            });
                            // A shown ad is spent, so a later tap loads another.
                            mRewardedAd = null;
                        } else {
                            // With no ad loaded, the user sees a wait message if a network is up,
                            // and a no-connection message otherwise.
                            if (IsInternetOn()) {
                                displayDialogVideoNotLoaded(source);
                            } else {
                                displayDialogNoInternetConnection(source);
                                reward_image.setVisibility(View.VISIBLE);
                            }
                        }
                        reward_image.setVisibility(View.VISIBLE);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        if (volumeON) {
                            sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                        }
                        reward_image.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };

        new AlertDialog.Builder(main, R.style.AlertDialogTheme)
                .setMessage("Watch video to claim 100 coins?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();

    }

    /**
     * OK starts another load only when a reward slot exists and no ad is held, so a load that is
     * still running is not doubled.
     */
    void displayDialogVideoNotLoaded(final int source) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (volumeON) {
                            sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                        }

                        if (GiveRewards && (mRewardedAd == null)) {
                            loadRewardedVideoAd();
                        }
                        break;
                }
            }
        };

        new AlertDialog.Builder(main, R.style.AlertDialogTheme)
                .setMessage(source == 1 ? "Your video is not yet downloaded. Please wait for some time. Then click on \"Gift Icon\" in the top-right corner." : "Your video is not yet downloaded. Please wait for some time.").setPositiveButton("OK", dialogClickListener).show();

    }

    /**
     * OK only plays the click sound; the user retries through the gift icon.
     */
    void displayDialogNoInternetConnection(final int source) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        if (volumeON) {
                            sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                        }

                        break;
                }
            }
        };

        new AlertDialog.Builder(main, R.style.AlertDialogTheme)
                .setMessage(source == 1 ? "No internet connection. Please turn your internet connection on. Then click on \"Gift Icon\" in the top-right corner." : "No internet connection. Please turn your internet connection on.").setPositiveButton("OK", dialogClickListener).show();

    }

    /**
     * getActiveNetworkInfo returns null with no active network. A network that is still connecting
     * also counts as on.
     */
    public boolean IsInternetOn() {

        ConnectivityManager connectivityManager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return (netInfo != null) && netInfo.isConnectedOrConnecting();

    }

    /**
     * Final message after a reward; OK only plays the click sound.
     */
    void displayDialogOnRewarded(String message) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        if (volumeON) {
                            sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                        }

                        break;
                }
            }
        };

        new AlertDialog.Builder(main, R.style.AlertDialogTheme).
                setMessage(message).setPositiveButton("OK", dialogClickListener).show();

    }

    /**
     * Delegates to showAds; the load finishes later, in its callback.
     */
    private void loadRewardedVideoAd() {
        showAds();
    }

    /**
     * Adds 100 to both the stored track and total scores, records reward slot rewardnumber, and
     * saves both scores. The next track is unlocked only when the track is complete, the new score
     * reaches RequiredScore, and this is not the last track.
     */
    private void onUserRewarded() {

        // Both scores start from the stored values, not the fields. For example, a stored track
        // score of 350 becomes 450.
        TrackScore = new WordSearchDbBackend(main).getTrackScore(track) + 100;
        TotalScore = new WordSearchDbBackend(main).getScore() + 100;

        trackScore.setText("Score: " + Integer.toString(TrackScore));

        // The gift icon is hidden because the slot found by checkRewardExist is used up by this
        // reward.
        if (reward_image.getVisibility() == View.VISIBLE) {
            reward_image.setVisibility(View.INVISIBLE);
        }

        // The slot is recorded before the scores are saved.
        new WordSearchDbBackend(main).updateReward(track, rewardnumber);

        new WordSearchDbBackend(main).updateTrackScores(track, TotalScore, TrackScore);

        // Uses TrackCompleted from creation time. For example, with a RequiredScore of 500, a
        // completed track at 450 reaches 550 and unlocks the next track, unless it is the last
        // track.
        if (TrackCompleted && (TrackScore >= RequiredScore) && (track == Tracks)) {
            displayDialogOnRewarded("Congratulations! You have got 100 coins and also completed all tracks. You can play any game again!");
        } else if (TrackCompleted && (TrackScore >= RequiredScore)) {
            new WordSearchDbBackend(main).unlockNextTrack(track);
            displayDialogOnRewarded("Congratulations! You are awarded 100 coins and you have unlocked the next Track.");
        } else {
            displayDialogOnRewarded("You are awarded 100 coins. Still your score is below " + RequiredScore + ". Please play any game in this track to score " + RequiredScore + " and above.");

        }

    }


    /**
     * Checks reward slots 1, 2 and 3 in that order, and the first slot that getReward reports
     * wins. GiveRewards is overwritten on each pass, so it ends false when no slot is found.
     */
    boolean checkRewardExist() {

        for (int sequence = 1; sequence <= 3; sequence++) {

            GiveRewards = new WordSearchDbBackend(main).getReward(track, sequence);
            if (GiveRewards) {
                rewardnumber = sequence;
                return true;
            }

        }

        return false;

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Runs on every scroll callback, so rows that come into view get their lock marking, which the
     * pass in onCreateView could not reach.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (int i = 0; i < NoOfCategories; i++) {
            if (values[i].status.equals("Locked")) {
                updateView(i);
            }
        }
    }

    /**
     * Turns a list index into a visible child index. For example, index 7 with first visible
     * position 5 gives child 2; rows off screen give null and are skipped.
     */
    private void updateView(int index) {
        View v = lv.getChildAt(index - lv.getFirstVisiblePosition());
        if (v == null)
            return;
        // The label check keeps the icon off a child that is showing a different category.
        if (values[index].category.equals(((TextView) v.findViewById(R.id.label)).getText().toString())) {
            v.findViewById(R.id.icon).setVisibility(View.VISIBLE);
            v.findViewById(R.id.best_layout_in_category).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The load is asynchronous. Until onAdLoaded runs, mRewardedAd stays null, so an early "Yes"
     * leads to the not-loaded dialog.
     */
    private void showAds() {

        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit ID comes from the reward_video string resource.
        RewardedAd.load(main, getString(R.string.reward_video),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failure leaves no ad; the not-loaded dialog's OK can start another
                        // load.
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                    }
                });
    }

}
