/*
 * Runs one word-search puzzle. It lays out the generated letter grid and word list, records each
 * cell's screen rectangle once layout has finished, and turns drags on an overlay view into words.
 * Each drag goes through getChildViewAtXY to find cells, fixCoords to snap the end onto a row, a
 * column or a 45-degree diagonal, wordBuild to read the letters into charStack, and WordIsInTable
 * to match a word not yet found. Found words advance colorCount. At eight, the fade-out listener
 * shows the won panel, scores the time and saves to the database, while timeElapsed carries the
 * clock across pauses, dialogs and rewarded ads.
 */
package in.lorvetor.englishtotamildictionary;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is also an AnimationListener, but only animFadeOut registers it, so the
 * onAnimationEnd below runs after each found-word flash and nowhere else.
 */
public class GameActivity extends Activity implements Animation.AnimationListener{

    /**
     * Indexed [row][column], both from 0 to GRID_SIZE-1, matching RectView.i and RectView.j of the
     * entries in cells.
     */
    private char[][] grid_chars; //generated random grid
    private String[] words; //generated random wordsearch
    /**
     * Letters along the current drag, replaced by a new builder on every wordBuild call; it is
     * null until the first move or release reaches wordBuild.
     */
    protected StringBuilder charStack;
    /**
     * Set after the global-layout listener has filled cells. The listener stays registered and
     * fires on later layouts too, so this flag keeps cells from being rebuilt.
     */
    protected boolean hasCoordinatesPopulated;
    /**
     * Maps each grid cell to its rectangle in raw screen pixels. It is empty until the first
     * layout, so touches before then find no cell.
     */
    protected Map<RectView, Rect> cells = new HashMap<>();

    private TextView wordDisplay;
    private TextView wordFound;
    /**
     * Drag ends in drawView-local pixels, each set to a cell centre. fixCoords overwrites endX and
     * endY with the snapped end.
     */
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    /**
     * End point of the previous ACTION_MOVE. Zero means there is none yet; fixCoords reuses it
     * when both snap candidates are equally far from the touch.
     */
    private float prevEndX;
    private float prevEndY;
    /**
     * Touch positions in raw screen pixels, the same space as the rectangles in cells.
     */
    private float startRawX;
    private float startRawY;
    private float endRawX;
    private float endRawY;
    /**
     * Screen position of drawView, read on the first touch; -1 marks it as not yet read. Adding
     * these offsets turns a local point back into screen pixels for getChildViewAtXY.
     */
    private int mXOffset = -1;
    private int mYOffset = -1;
    private final int[] mCoords = new int[2];
    View tempview;
    RectView rectView;
    private DrawView drawView;
    /**
     * Semi-transparent ARGB highlight colours, one per word, indexed by colorCount. The touch
     * handler stops at eight found words, so index 7 is the last one read.
     */
    int [] color = {Color.parseColor("#660066FF"),Color.parseColor("#66FFFF00"),Color.parseColor("#66F653A6"),Color.parseColor("#6600FFFF"),Color.parseColor("#66FF7A00"),Color.parseColor("#6601A368"),Color.parseColor("#66ED0A3F"),Color.parseColor("#66ADFF2F")};
    /**
     * Measured size of the letter table, set in onWindowFocusChanged and 0 before that. fixCoords
     * uses them as the bottom and right bounds for a snapped diagonal end.
     */
    int height;
    int width;
    boolean colorFlag;
    /**
     * Number of words found so far and the index of the next highlight colour; a value of 8 ends
     * the game in both the touch handler and onAnimationEnd.
     */
    int colorCount;
    /**
     * Committed highlight lines, one per found word, passed to drawView with every setPoints call.
     */
    private ArrayList<Line> lines = new ArrayList<>();
    Animation animFadeOut;
    TextView words_found;
    RelativeLayout paused;
    ImageView pause_option;
    RelativeLayout won;
    TextView won_best;
    TextView won_message;
    TextView score_textView;
    TextView timeBonus_textView;
    TextView gameScore;
    TextView totalScore;
    TextView trackScore;
    Chronometer chronometer;
    /**
     * Holds two kinds of value. While the clock is paused it is base minus now, a negative elapsed
     * time that the resume code adds back to now: pausing at 45 s stores -45000, and resuming at
     * time T sets the base to T-45000 so the clock continues from 0:45. After the last word it is
     * now minus base, the positive play time that is scored.
     */
    long timeElapsed = 0;
    RelativeLayout gameContainer;
    TextView timeTaken;
    TextView CoinsCollected;
    TextView nextGameTitle;
    TextView reward_gold_tv;
    TextView won_game_score_animation;
    BestTime bestTime;
    /**
     * Formatted play time built in the win branch of onAnimationEnd; validateAndUpdateScore reads
     * it, so it stays null until the game is won.
     */
    StringBuilder time;
    ImageView reward_imageView;
    /**
     * True when the won screen offered the reward video; it suppresses the interstitial for that
     * win.
     */
    boolean showRewardVideo;
    /**
     * True when a reward is requested during play, with the clock stopped and needing a restart;
     * false once the won panel is shown. The dialog and ad callbacks branch on it.
     */
    boolean CurrentLayout;
    GameActivity gameActivity;
    /**
     * Reward slot 1 to 3 within the track, chosen from game_id by checkRewardPossibility and
     * marked used in the database with the track number.
     */
    int reward;
    /**
     * Coins granted for a watched reward video; checkRewardPossibility sets it to 30 whenever a
     * slot applies.
     */
    int gift;
    boolean watchedVideo=false;
    /**
     * Whether this game's reward slot is still open, read from the database; an in-play reward
     * clears it.
     */
    boolean GiveRewards;
    int categoryId;
    boolean volumeON;
    ImageView volume;
    /**
     * Coins from found words plus any in-play reward; on winning it becomes the coin part of
     * GameScore.
     */
    int coins;
    int coinSoundID;
    private RewardedAd mRewardedAd;
    int secondsElapsed;
    int timeBonus;
    int GameScore;
    int TrackScore;
    int TotalScore;
    int track;
    private AdView mAdView;
    /**
     * Chooses which kind of ad load showAds performs.
     */
    public enum AdsType
    {
        BANNER_ADS,
        INTERSTITIAL,
        REWARDVIDEO;
    }

    private InterstitialAd mInterstitialAd;

    int buttonSoundID;
    /**
     * GRID_SIZE, RequiredScore and TotalGames come from integer resources in onCreate; game_id is
     * this game's position within its track.
     */
    int GRID_SIZE;
    int RequiredScore;
    int TotalGames;
    int game_id;
    Animation grow;
    Animation fadeOut;
    Animation fadeOut2;
    int onRewardSoundID;
    SoundPool sounds;
    int LevelCompleteID;
    /**
     * set animates the in-play reward amount and is built once in onCreate; set2 animates the
     * won-screen reward and is rebuilt on each initializeAnimation call.
     */
    AnimationSet set;AnimationSet set2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Grid size, the pass mark per track and the game count must be read first, because the
        // puzzle, the tables and the end-of-track checks depend on them.
        GRID_SIZE = getResources().getInteger(R.integer.grid_size);
        RequiredScore = getResources().getInteger(R.integer.required_score);
        TotalGames=getResources().getInteger(R.integer.total_games);
        categoryId = new WordSearchDbBackend(this).getID(); //Gets global id

        // The puzzle is generated before the layout is inflated; its grid and word list feed both
        // tables below and every later letter lookup.
        wordsearch ws = new wordsearch(this,categoryId);
        ws.generatePuzzle();
        grid_chars = ws.getGrid();
        words = ws.getWords();

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_game);


        track = new WordSearchDbBackend(this).getTrackByID(categoryId);
        // Position of this game inside its track of ten: categoryId 23 in track 3 gives 23 - 20 =
        // 3. It must be set before checkRewardPossibility, which reads it.
        game_id = categoryId-(track-1)*10;
        checkRewardPossibility();

        reward_imageView = findViewById(R.id.reward_image);
        gameActivity = this;
        // While the track's reward slot is open, the reward button is shown and a rewarded ad
        // starts loading now, so it can be ready by the time the button is tapped.
        if(GiveRewards){
            reward_imageView.setVisibility(View.VISIBLE);
            reward_imageView.setClickable(true);
            loadRewardedVideoAd();
        }
        else {
            reward_imageView.setVisibility(View.INVISIBLE);
        }
        colorCount = 0;
        words_found = findViewById(R.id.words_count);
        words_found.setText(colorCount+" / "+words.length);

        volume = findViewById(R.id.volume);
        volumeON = new WordSearchDbBackend(gameActivity).getVolume();
        setVolume();

        wordDisplay = findViewById(R.id.WordDisplay);

        TextView best_textView = findViewById(R.id.best_time);
        // Stored best for this game; a timeElapsed of 0 in it is treated later as no record yet.
        bestTime =  new WordSearchDbBackend(gameActivity).getBestTime(categoryId);
        best_textView.setText(bestTime.best);

        won_best = findViewById(R.id.best_time3);
        paused = findViewById(R.id.paused);
        pause_option = findViewById(R.id.pause_option);
        won = findViewById(R.id.won);
        won_message = findViewById(R.id.won_message1);
        timeTaken = findViewById(R.id.time_taken2);
        score_textView = findViewById(R.id.score_textView);
        reward_gold_tv = findViewById(R.id.reward_gold_tv);
        coins = 0;
        score_textView.setText(Integer.toString(coins));
        CoinsCollected = findViewById(R.id.won_score_textView2);
        timeBonus_textView  = findViewById(R.id.timeBonus_textView2);
        GameScore = 0;
        gameScore = findViewById(R.id.won_game_score_textView);
        trackScore = findViewById(R.id.won_track_score_textView);
        // Track and total scores are loaded now so the win branch can add this game's score to
        // them before saving.
        TrackScore = new WordSearchDbBackend(gameActivity).getTrackScore(track);
        totalScore = findViewById(R.id.won_total_score_textView);
        TotalScore = new WordSearchDbBackend(gameActivity).getScore();
        nextGameTitle=  findViewById(R.id.nextGame_title);
        chronometer = findViewById(R.id.chronometer1);
        gameContainer = findViewById(R.id.game_container);
        wordFound = findViewById(R.id.WordFound);
        // The activity listens to the found-word fade-out. A win is detected at its end, so the
        // won panel appears only after the last word's flash has finished.
        animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animFadeOut.setAnimationListener(gameActivity);
        // Timing starts as soon as the screen is built, not on the first touch.
        chronometer.start();

        // The pool must exist before the sounds are loaded; each load returns the id that later
        // play calls use.
        createSoundPool();
        coinSoundID = sounds.load(this, R.raw.coin, 1);
        onRewardSoundID = sounds.load(this,R.raw.on_reward, 1);
        LevelCompleteID = sounds.load(this,R.raw.level_complete, 1);
        buttonSoundID = sounds.load(this,R.raw.button_click, 1);

        // drawView fills the table container and is the view that receives grid touches and gets
        // the highlight lines through setPoints.
        FrameLayout fl = findViewById(R.id.table_container);
        drawView  = new DrawView(this);
        drawView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT));
        fl.addView(drawView);


        TableLayout tl = findViewById(R.id.table);
        // Rows share the table height by weight, and cells share the row width by weight, so the
        // GRID_SIZE by GRID_SIZE cells come out equal in size.
        TableLayout.LayoutParams tlp = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,0,1.0f);
        TableRow.LayoutParams trp = new TableRow.LayoutParams(0,TableRow.LayoutParams.MATCH_PARENT,1.0f);

        for (int i=0;i<GRID_SIZE;i++) {

            TableRow tr = new TableRow(this);
            tr.setLayoutParams(tlp);

            for (int j=0;j<GRID_SIZE;j++){
                TextView tv = new TextView(this);
                tv.setTextSize(20);
                tv.setTextColor(Color.BLACK);
                tv.setGravity(Gravity.CENTER);
                tv.setText(Character.toString(grid_chars[i][j]));
                tv.setLayoutParams(trp);
                tr.addView(tv);

            }
            tl.addView(tr);
        }

        TableLayout wordsTable = findViewById(R.id.table_words);
        int count = 0;
        // The word list is laid out three to a row. The break at eight leaves the last row with
        // two cells, so exactly eight words are shown and words must hold at least eight.
        for (int i=0;i<3;i++) {

            TableRow tr = new TableRow(this);
            tr.setLayoutParams(tlp);

            for (int j=0;j<3;j++){
                if(count==8)
                    break;

                TextView tv = new TextView(this);
                tv.setTextSize(16);
                tv.setTextColor(Color.rgb(160,5,0));
                tv.setGravity(Gravity.CENTER);
                tv.setLayoutParams(trp);
                tv.setText(words[count++].toUpperCase());
                tr.addView(tv);

            }
            wordsTable.addView(tr);
        }

        TableLayout table = findViewById(R.id.table);
        // Cell positions are only valid after the table has been laid out. The listener runs on
        // every layout but fills cells only the first time.
        table.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!hasCoordinatesPopulated) {
                    for (int i = 0; i < GRID_SIZE; i++) {
                        TableRow row = (TableRow) table.getChildAt(i);
                        for (int j = 0; j < GRID_SIZE; j++) {
                            View cell = row.getChildAt(j);
                            Rect rect = getRawCoordinatesRect(cell);
                            RectView rectView = new RectView(cell, rect, i, j);
                            cells.put(rectView, rect);
                        }
                    }
                    hasCoordinatesPopulated = true;
                }
            }

            // Builds the cell's rectangle in screen pixels from its on-screen origin and size; a
            // 60 by 60 cell at (30, 400) gives left 30, top 400, right 90 and bottom 460.
            private Rect getRawCoordinatesRect(View tv) {
                int[] location = new int[2];
                tv.getLocationOnScreen(location);
                Rect rect = new Rect();
                rect.left = location[0];
                rect.top = location[1];
                rect.right = rect.left + tv.getWidth();
                rect.bottom = rect.top + tv.getHeight();
                return rect;
            }
        });

        // Ads
        showAds(AdsType.BANNER_ADS);

        // Even category ids load an interstitial now; it is shown only after a win that does not
        // offer the reward video.
        if(categoryId%2==0)
        {
            showAds(AdsType.INTERSTITIAL);
        }



        // Reward tap during play. It does nothing once all eight words are found; otherwise it
        // marks the request as in-play, stores the negative elapsed offset, stops the clock and
        // asks the player.
        reward_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(volumeON)
                    sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                if(colorCount==8)
                {
                    return;
                }
                CurrentLayout = true;
                timeElapsed  = chronometer.getBase()-SystemClock.elapsedRealtime();
                chronometer.stop();
                displayRewardVideoDialog();


            }
        });



        pause_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(volumeON)
                    sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                // Pausing works only while words remain. It hides the grid so nothing can be
                // searched while the clock is stopped, and Resume restores both.
                if(colorCount<8) {
                    paused.setVisibility(View.VISIBLE);
                    gameContainer.setVisibility(View.INVISIBLE);
                    timeElapsed  = chronometer.getBase()-SystemClock.elapsedRealtime();
                    chronometer.stop();
                }
            }
        });


        // Turns each gesture into a highlight. After the eighth word it returns false, so the view
        // no longer consumes touches.
        drawView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if(colorCount==8)
                {
                    return false;
                }

                // Offsets are read once, on the first touch, when drawView is already on screen.
                if (mXOffset == -1 || mYOffset == -1) {
                    v.getLocationOnScreen(mCoords);
                    mXOffset = mCoords[0];
                    mYOffset = mCoords[1];
                }

                switch (event.getAction()) {
                    // Starts a drag. The previous-end marker is reset to 0 and, if the touch is on
                    // a cell, the start snaps to that cell's centre in drawView coordinates and
                    // its letter is shown.
                    case MotionEvent.ACTION_DOWN:
                        tempview=null;
                        rectView = null;
                        startRawX = event.getRawX();
                        startRawY = event.getRawY();
                        prevEndX = 0;
                        prevEndY = 0;
                        rectView = getChildViewAtXY(startRawX, startRawY);
                        if (rectView != null) {
                            tempview = rectView.view;
                            startX = rectView.rect.left + tempview.getWidth() / 2 - mXOffset;
                            startY = rectView.rect.top + tempview.getHeight() / 2 - mYOffset;
                            wordDisplay.setVisibility(View.VISIBLE);
                            wordDisplay.setText(SingleChar(startX,startY));
                        }
                        break;
                    // Release. If it lands off the grid, endX and endY keep the last move's
                    // snapped end; colorFlag true marks this setPoints call as a release rather
                    // than a move.
                    case MotionEvent.ACTION_UP:
                        endRawX = event.getRawX();
                        endRawY = event.getRawY();
                        colorFlag = true;
                        rectView = getChildViewAtXY(endRawX, endRawY);
                        if (rectView != null) {
                            tempview = rectView.view;
                            endX = rectView.rect.left + tempview.getWidth() / 2 - mXOffset;
                            endY = rectView.rect.top + tempview.getHeight() / 2 - mYOffset;
                        }

                        // fixCoords writes the snapped end into the endX and endY fields, and
                        // wordBuild reads those same fields, so the snap must come first.
                        fixCoords(startX,startY,endX,endY);

                        wordBuild(startX,startY,endX,endY);
                        String word = charStack.toString();
                        // Only a listed word not yet struck through matches. A drag in the reverse
                        // direction builds the reversed text and does not match.
                        TextView foundWord = WordIsInTable(word);
                        if(foundWord!=null) {
                            wordDisplay.setText(word);
                            drawView.setPoints(startX,startY,endX,endY,color[colorCount],lines,colorFlag);
                            wordFound.setVisibility(View.VISIBLE);
                            wordFound.setText(word);
                            // Shows colorCount+1 because colorCount is only incremented a few
                            // lines below.
                            words_found.setText(colorCount+1+" / "+words.length);
                            wordFound.startAnimation(animFadeOut);
                            // Shorter words pay more: a 5-letter word adds 14 - 5 = 9 coins.
                            coins += calcCoins(word.length());
                            score_textView.setText(Integer.toString(coins));
                            if(volumeON)
                                sounds.play(coinSoundID, 0.4f, 0.4f, 0, 0, 1);
                            // The line is stored with the current colour before colorCount
                            // advances, so each found word keeps its own colour.
                            lines.add(new Line(startX,startY,endX,endY,color[colorCount]));
                            if(colorCount<=7)
                                colorCount++;
                            if(colorCount==8) { //all words found
                                chronometer.stop();
                                // From here on timeElapsed is the positive play time, which
                                // onAnimationEnd formats and scores once the fade-out ends.
                                timeElapsed = SystemClock.elapsedRealtime()-chronometer.getBase();
                            }
                            // The strike-through flag marks the word as found; WordIsInTable skips
                            // struck words, so the same word cannot score twice.
                            foundWord.setTextColor(Color.rgb(6,45,0));
                            foundWord.setPaintFlags(foundWord.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        else {
                            wordDisplay.setVisibility(View.INVISIBLE);
                            // On a miss the preview line collapses to the start point.
                            drawView.setPoints(startX,startY,startX,startY,color[colorCount],lines,colorFlag);
                        }
                        break;
                    // Live preview: on every move the end is snapped and the letters shown, and
                    // the snapped end is kept as prevEnd for fixCoords ties.
                    case MotionEvent.ACTION_MOVE:
                        endRawX = event.getRawX();
                        endRawY = event.getRawY();
                        colorFlag = false;
                        rectView = getChildViewAtXY(endRawX, endRawY);
                        if (rectView != null) {
                            tempview = rectView.view;
                            endX = rectView.rect.left + tempview.getWidth() / 2 - mXOffset;
                            endY = rectView.rect.top + tempview.getHeight() / 2 - mYOffset;
                        }

                        fixCoords(startX,startY,endX,endY);
                        wordBuild(startX,startY,endX,endY);
                        wordDisplay.setText(charStack.toString());
                        drawView.setPoints(startX,startY,endX,endY,color[colorCount],lines,colorFlag);
                        prevEndX = endX;
                        prevEndY = endY;
                        break;
                }
                return true;
            }
        });






        // In-play reward animation: the amount fades while moving from an offset of (250, 250) to
        // (10, 10) over one second.
        set = new AnimationSet(true);

        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());

        TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, 250f, Animation.ABSOLUTE, 10f, Animation.ABSOLUTE, 250f, Animation.ABSOLUTE, 10f);
        set.addAnimation(fadeOut);
        set.addAnimation(anim);
        set.setDuration(1000);

        // The fade's start plays the reward sound at double rate. Its end shows the coin count
        // that onUserRewarded has already raised, then hides the flying amount.
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(volumeON)
                sounds.play(onRewardSoundID, 1, 1, 0, 0, 2);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                score_textView.setText(Integer.toString(coins));
                reward_gold_tv.setVisibility(View.INVISIBLE);
                if(volumeON)
                sounds.play(coinSoundID, 0.4f, 0.4f, 0, 0, 1);

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    } //end of onCreate!

    /**
     * Linear search over all cells for the rectangle that contains the point, given in screen
     * pixels and truncated to int. Rect.contains includes the left and top edges but not the right
     * and bottom, so a point on a shared edge belongs to the right or lower cell. Returns null
     * outside the grid or before cells is filled.
     */
    public RectView getChildViewAtXY(float x, float y) {
        int i = (int)x;
        int j = (int)y;
        for(Map.Entry<RectView, Rect> entry : cells.entrySet()) {
            if (entry.getValue().contains(i, j)){
                return entry.getKey();
            }
        }
        return null;
    }


    /**
     * Length of the line at the given angle whose horizontal extent is end minus start, rounded.
     * The angle is measured so that x grows with sin and y with cos: start 100, end 200 at 135
     * degrees gives round(100 / 0.7071) = 141.
     */
    public double calcLength(float start, float end, double angle){
        return Math.round((end - start) / Math.sin(Math.toRadians(angle)));
    }

    /**
     * y at that length along the angle, rounded: 300 + 141 * cos 135 gives 200, so the point rises
     * by as much as the drag moved right.
     */
    public float calcEndY(float startY, double length, double angle){
        return Math.round(startY+(length*Math.cos(Math.toRadians(angle))));
    }

    /**
     * Euclidean distance rounded to whole pixels; equal rounded distances go to the tie branch in
     * fixCoords.
     */
    public int calcDistance(double endX, double endY, double reqendX, double reqendY){
        return (int)Math.round(Math.sqrt(Math.pow((reqendX-endX),2)+Math.pow((reqendY-endY),2)));
    }

    /**
     * Snaps a drag end to the 45-degree diagonal or to the nearer straight axis, writing the
     * result into the endX and endY fields. The parameters shadow those fields, so the four
     * quadrant tests all use the values passed in and at most one block runs. If start and end
     * share an x or a y, or the slope is exactly 1 or -1, nothing is written.
     */
    public void fixCoords(float startX, float startY, float endX, float endY) {
        RectView rectview;


        // Up and to the right; screen y grows downward, so the slope is negative. A slope above -1
        // is closer to horizontal, and its diagonal candidate keeps endX and moves y up by as much
        // as x moved right.
        if (startX < endX && startY > endY) {
            double slope = (endY - startY) / (endX - startX);

            if (slope > (-1)) {
                double slopeAngle = 135.0;
                double length = calcLength(startX, endX, slopeAngle);
                float modifiedEndY = calcEndY(startY, length, slopeAngle);

                float modifiedEndX;
                modifiedEndX = endX;



                // If that diagonal point lies above the view, the line is shortened 30 px at a
                // time until it lands in a cell, and the end is then centred on that cell.
                if (modifiedEndY < 0) {
                    do {
                        length -= 30;
                        modifiedEndX = (float) (startX+ (length * Math.sin(Math.toRadians(slopeAngle))));
                        modifiedEndY = (float) (startY + (length * Math.cos(Math.toRadians(slopeAngle))));
                        rectview = getChildViewAtXY(modifiedEndX+mXOffset, modifiedEndY+mYOffset);
                    }while(rectview==null);
                    modifiedEndX = rectview.rect.left + rectview.view.getWidth() / 2 - mXOffset;
                    modifiedEndY = rectview.rect.top + rectview.view.getHeight() / 2 - mYOffset;
                }
                // Takes the nearer of the diagonal point and the horizontal point (endX, startY).
                // With start (100, 300) and end (200, 280), the diagonal (200, 200) is 80 away and
                // the horizontal (200, 300) is 20 away, so the end becomes (200, 300).
                int distance = calcDistance(modifiedEndX, modifiedEndY, endX, endY);
                int nearEndpointDistance = calcDistance(endX, endY, endX, startY);

                if (distance < nearEndpointDistance){
                    this.endY=modifiedEndY;
                    this.endX=modifiedEndX;
                }
                else if(distance > nearEndpointDistance){
                    this.endX = endX;
                    this.endY = startY;
                }
                else if((distance==nearEndpointDistance)) {
                    // On a tie the previous move's end is kept if there is one; otherwise the end
                    // goes horizontal.
                    if(prevEndX!=0 && prevEndY!=0){
                        this.endX = prevEndX;
                        this.endY = prevEndY;
                    }
                    else {
                        this.endX = endX;
                        this.endY = startY;
                    }
                }
            } else if (slope < (-1)) {
                double length = (endY - startY) / Math.cos(Math.toRadians(135));
                length = Math.round(length);
                double modifiedEndX = startX + (Math.sin(Math.toRadians(135)) * (length));
                modifiedEndX = Math.round(modifiedEndX);
                float modifiedEndY;
                if (modifiedEndX > width) {
                    modifiedEndY = endY;
                    do {
                        length -= 30;
                        modifiedEndX = (float) (startX + (Math.sin(Math.toRadians(135)) * (length)));
                        modifiedEndY = (float) (startY + (Math.cos(Math.toRadians(135)) * (length)));
                        rectview = getChildViewAtXY((float) modifiedEndX+mXOffset, modifiedEndY+mYOffset);
                    }while(rectview==null);
                    modifiedEndX = rectview.rect.left + rectview.view.getWidth() / 2 - mXOffset;
                    modifiedEndY = rectview.rect.top + rectview.view.getHeight() / 2 - mYOffset;

                } else {
                    modifiedEndY = endY;
                }
                int distance = calcDistance(modifiedEndX, modifiedEndY, endX, endY);
                int nearEndpointDistance = calcDistance(endX,endY,startX,endY);

                if (distance < nearEndpointDistance){
                    this.endX =(float) modifiedEndX;
                    this.endY = modifiedEndY;
                }
                else if(distance > nearEndpointDistance){
                    this.endX = startX;
                    this.endY = endY;
                }
                else if(distance==nearEndpointDistance){
                    if(prevEndX!=0 && prevEndY!=0){
                        this.endX = prevEndX;
                        this.endY = prevEndY;
                    }
                    else {
                        this.endX = startX;
                        this.endY = endY;
                    }
                }
            }
        }

        // Up and to the left, using the same scheme at 225 degrees, where sin and cos are both
        // negative. A shallow drag moves y up by as much as x moved left, bounded at y 0; a steep
        // one moves x left by as much as y rose, bounded at x 0.
        if (startX > endX && startY > endY) {
            double slope = (endY - startY) / (endX - startX);

            if (slope < (1)) {
                double slopeAngle = 225.0;
                double length = calcLength(startX, endX, slopeAngle);
                float modifiedEndY = calcEndY(startY, length, slopeAngle);

                float modifiedEndX;
                modifiedEndX = endX;


                if (modifiedEndY < 0) {
                    do {
                        length -= 30;
                        modifiedEndX = (float) (startX + (length * Math.sin(Math.toRadians(slopeAngle))));
                        modifiedEndY = (float) (startY + (length * Math.cos(Math.toRadians(slopeAngle))));

                        rectview = getChildViewAtXY(modifiedEndX+mXOffset, modifiedEndY+mYOffset);
                    }while(rectview==null);
                    modifiedEndX = rectview.rect.left + rectview.view.getWidth() / 2 - mXOffset;
                    modifiedEndY = rectview.rect.top + rectview.view.getHeight() / 2 - mYOffset;
                }
                int distance = calcDistance(modifiedEndX, modifiedEndY, endX, endY);
                int nearEndpointDistance = calcDistance(endX, endY, endX, startY);

                if (distance < nearEndpointDistance){
                    this.endX=modifiedEndX;
                    this.endY=modifiedEndY;
                }
                else if(distance > nearEndpointDistance){
                    this.endX = endX;
                    this.endY = startY;
                }
                else if((distance==nearEndpointDistance)) {
                    if(prevEndX!=0 && prevEndY!=0){
                        this.endX = prevEndX;
                        this.endY = prevEndY;
                    }
                    else {
                        this.endX = endX;
                        this.endY = startY;
                    }
                }

            } else if (slope > (1)) {
                double length = (endY - startY) / Math.cos(Math.toRadians(225));
                length = Math.round(length);
                double modifiedEndX = startX + (Math.sin(Math.toRadians(225)) * (length));
                modifiedEndX = Math.round(modifiedEndX);
                float modifiedEndY;

                if (modifiedEndX < 0) {
                    modifiedEndY = endY;
                    do {
                        length -= 30;
                        modifiedEndX = (float) (startX + (Math.sin(Math.toRadians(225)) * (length)));
                        modifiedEndY = (float) (startY + (Math.cos(Math.toRadians(225)) * (length)));
                        rectview = getChildViewAtXY((float) modifiedEndX+mXOffset, modifiedEndY+mYOffset);
                    }while(rectview==null);
                    modifiedEndX = rectview.rect.left + rectview.view.getWidth() / 2 - mXOffset;
                    modifiedEndY = rectview.rect.top + rectview.view.getHeight() / 2 - mYOffset;
                } else {
                    modifiedEndY = endY;
                }
                int distance = calcDistance(modifiedEndX, modifiedEndY, endX, endY);
                int nearEndpointDistance = calcDistance(endX,endY,startX,endY);

                if (distance < nearEndpointDistance){
                    this.endX =(float) modifiedEndX;
                    this.endY = modifiedEndY;
                }
                else if(distance > nearEndpointDistance){
                    this.endX = startX;
                    this.endY = endY;
                }
                else if(distance==nearEndpointDistance){
                    if(prevEndX!=0 && prevEndY!=0){
                        this.endX = prevEndX;
                        this.endY = prevEndY;
                    }
                    else {
                        this.endX = startX;
                        this.endY = endY;
                    }
                }
            }
        }

        // Down and to the left at 315 degrees. A shallow drag moves y down by as much as x moved
        // left, bounded by height; a steep one moves x left by as much as y fell, bounded at x 0.
        if (startX > endX && startY < endY){
            double slope = (endY - startY) / (endX - startX);

            if (slope > (-1)) {
                double slopeAngle = 315.0;
                double length = calcLength(startX, endX, slopeAngle);
                float modifiedEndY = calcEndY(startY, length, slopeAngle);

                float modifiedEndX;
                modifiedEndX = endX;


                if (modifiedEndY > height) {
                    do {
                        length -= 30;
                        modifiedEndX = (float) (startX + (length * Math.sin(Math.toRadians(slopeAngle))));
                        modifiedEndY = (float) (startY + (length * Math.cos(Math.toRadians(slopeAngle))));

                        rectview = getChildViewAtXY(modifiedEndX+mXOffset, modifiedEndY+mYOffset);
                    }while(rectview==null);
                    modifiedEndX = rectview.rect.left + rectview.view.getWidth() / 2 - mXOffset;
                    modifiedEndY = rectview.rect.top + rectview.view.getHeight() / 2 - mYOffset;
                }
                int distance = calcDistance(modifiedEndX, modifiedEndY, endX, endY);
                int nearEndpointDistance = calcDistance(endX, endY, endX, startY);

                if (distance < nearEndpointDistance){
                    this.endY=modifiedEndY;
                    this.endX=modifiedEndX;
                }
                else if(distance > nearEndpointDistance){
                    this.endX = endX;
                    this.endY = startY;
                }
                else if((distance==nearEndpointDistance)) {
                    if(prevEndX!=0 && prevEndY!=0){
                        this.endX = prevEndX;
                        this.endY = prevEndY;
                    }
                    else {
                        this.endX = endX;
                        this.endY = startY;
                    }
                }
            } else if (slope < (-1)) {
                double length = (endY - startY) / Math.cos(Math.toRadians(315));
                length = Math.round(length);
                double modifiedEndX = startX + (Math.sin(Math.toRadians(315)) * (length));
                modifiedEndX = Math.round(modifiedEndX);
                float modifiedEndY;
                if (modifiedEndX < 0) {
                    modifiedEndY = endY;
                    do {
                        length -= 30;
                        modifiedEndX = (float) (startX + (Math.sin(Math.toRadians(315)) * (length)));
                        modifiedEndY = (float) (startY + (Math.cos(Math.toRadians(315)) * (length)));

                        rectview = getChildViewAtXY((float) modifiedEndX+mXOffset, modifiedEndY+mYOffset);
                    }while(rectview==null);
                    modifiedEndX = rectview.rect.left + rectview.view.getWidth() / 2 - mXOffset;
                    modifiedEndY = rectview.rect.top + rectview.view.getHeight() / 2 - mYOffset;
                } else {
                    modifiedEndY = endY;
                }
                int distance = calcDistance(modifiedEndX, modifiedEndY, endX, endY);
                int nearEndpointDistance = calcDistance(endX,endY,startX,endY);

                if (distance < nearEndpointDistance){
                    this.endX =(float)modifiedEndX;
                    this.endY = modifiedEndY;
                }
                else if(distance > nearEndpointDistance){
                    this.endX = startX;
                    this.endY = endY;
                }
                else if(distance==nearEndpointDistance){
                    if(prevEndX!=0 && prevEndY!=0){
                        this.endX = prevEndX;
                        this.endY = prevEndY;
                    }
                    else {
                        this.endX = startX;
                        this.endY = endY;
                    }
                }
            }
        }

        // Down and to the right at 45 degrees. A shallow drag moves y down by as much as x moved
        // right, bounded by height; a steep one moves x right by as much as y fell, bounded by
        // width.
        if(startX < endX && startY < endY){
            double slope = (endY - startY) / (endX - startX);

            if (slope < (1)) {
                double slopeAngle = 45.0;
                double length = calcLength(startX, endX, slopeAngle);
                float modifiedEndY = calcEndY(startY, length, slopeAngle);

                float modifiedEndX;
                modifiedEndX = endX;


                if (modifiedEndY > height) {
                    do {
                        length -= 30;
                        modifiedEndX = (float) (startX + (length * Math.sin(Math.toRadians(slopeAngle))));
                        modifiedEndY = (float) (startY + (length * Math.cos(Math.toRadians(slopeAngle))));

                        rectview = getChildViewAtXY(modifiedEndX+mXOffset, modifiedEndY+mYOffset);
                    }while(rectview==null);
                    modifiedEndX = rectview.rect.left + rectview.view.getWidth() / 2 - mXOffset;
                    modifiedEndY = rectview.rect.top + rectview.view.getHeight() / 2 - mYOffset;
                }
                int distance = calcDistance(modifiedEndX, modifiedEndY, endX, endY);
                int nearEndpointDistance = calcDistance(endX, endY, endX, startY);

                if (distance < nearEndpointDistance){
                    this.endX=modifiedEndX;
                    this.endY=modifiedEndY;
                    return;
                }
                else if(distance > nearEndpointDistance){
                    this.endX = endX;
                    this.endY = startY;
                    return;
                }
                else if((distance==nearEndpointDistance)) {
                    if(prevEndX!=0 && prevEndY!=0){
                        this.endX = prevEndX;
                        this.endY = prevEndY;
                        return;
                    }
                    else {
                        this.endX = endX;
                        this.endY = startY;
                        return;
                    }
                }
            } else if (slope > (1)) {
                double length = (endY - startY) / Math.cos(Math.toRadians(45));
                length = Math.round(length);
                double modifiedEndX = startX + (Math.sin(Math.toRadians(45)) * (length));
                modifiedEndX = Math.round(modifiedEndX);
                float modifiedEndY;
                if (modifiedEndX > width) {
                    modifiedEndY = endY;
                    do {
                        length -= 30;
                        modifiedEndX = (float) (startX + (Math.sin(Math.toRadians(45)) * (length)));
                        modifiedEndY = (float) (startY + (Math.cos(Math.toRadians(45)) * (length)));

                        rectview = getChildViewAtXY((float) modifiedEndX+mXOffset, modifiedEndY+mYOffset);
                    }while(rectview==null);
                    modifiedEndX = rectview.rect.left + rectview.view.getWidth() / 2 - mXOffset;
                    modifiedEndY = rectview.rect.top + rectview.view.getHeight() / 2 - mYOffset;
                } else {
                    modifiedEndY = endY;
                }
                int distance = calcDistance(modifiedEndX, modifiedEndY, endX, endY);
                int nearEndpointDistance = calcDistance(endX,endY,startX,endY);

                if (distance < nearEndpointDistance){
                    this.endX =(float) modifiedEndX;
                    this.endY = modifiedEndY;
                    return;
                }
                else if(distance > nearEndpointDistance){
                    this.endX = startX;
                    this.endY = endY;
                    return;
                }
                else if(distance==nearEndpointDistance){
                    if(prevEndX!=0 && prevEndY!=0){
                        this.endX = prevEndX;
                        this.endY = prevEndY;
                        return;
                    }
                    else {
                        this.endX = startX;
                        this.endY = endY;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Letter of the cell under a drawView-local point; the offsets turn the point back into screen
     * pixels for the lookup, and the caller only passes a point that lies on a cell.
     */
    public String SingleChar(float startx,float starty){
        RectView rectview = getChildViewAtXY(startx+mXOffset,starty+mYOffset);
        return Character.toString(grid_chars[rectview.i][rectview.j]);
    }

    /**
     * Reads the letters from the start cell to the end cell into charStack. Straight lines are
     * chosen by comparing cell indices and diagonals by comparing pixel positions. A start and end
     * in the same cell match no branch and give an empty string.
     */
    public void wordBuild(float startX,float startY,float endX, float endY){
        RectView startview = getChildViewAtXY(startX + mXOffset, startY + mYOffset);
        RectView endview = getChildViewAtXY(endX + mXOffset, endY + mYOffset);
        StringBuilder stringBuilder = new StringBuilder();

        if (startview.j == endview.j && (startview.i > endview.i)) { //vertical up
            for (int i = startview.i, j = startview.j; i >= endview.i; i--)
                stringBuilder.append(Character.toString(grid_chars[i][j]));
        }
        if (startview.j == endview.j && (startview.i < endview.i)) { //vertical down
            for (int i = startview.i, j = startview.j; i <= endview.i; i++) {
                stringBuilder.append(Character.toString(grid_chars[i][j]));
            }
        }
        if (startview.j < endview.j && startview.i == endview.i) { //horizontal right
            for (int i = startview.i, j = startview.j; j <= endview.j; j++)
                stringBuilder.append(Character.toString(grid_chars[i][j]));
        }
        if (startview.j > endview.j && startview.i == endview.i) { //horizontal left
            for (int i = startview.i, j = startview.j; j >= endview.j; j--)
                stringBuilder.append(Character.toString(grid_chars[i][j]));
        }
        // With start cell (row 2, col 1) and end cell (row 0, col 3), this reads (2,1), (1,2) and
        // (0,3); the loop stops as soon as either index passes the end cell.
        if (startX < endX && startY > endY) { //Diagonal North-East
            for (int i = startview.i, j = startview.j; i >= endview.i && j <= endview.j; j++, i--)
                stringBuilder.append(Character.toString(grid_chars[i][j]));
        }
        if (startX > endX && startY > endY) { //Diagonal North-West
            for (int i = startview.i, j = startview.j; i >= endview.i && j >= endview.j; i--, j--)
                stringBuilder.append(Character.toString(grid_chars[i][j]));
        }
        if (startX > endX && startY < endY) { //diagonal south-west
            for (int i = startview.i, j = startview.j; i <= endview.i && j >= endview.j; i++, j--)
                stringBuilder.append(Character.toString(grid_chars[i][j]));
        }
        if (startX < endX && startY < endY) { //diagonal south-east
            for (int i = startview.i, j = startview.j; i <= endview.i && j <= endview.j; i++, j++)
                stringBuilder.append(Character.toString(grid_chars[i][j]));
        }

        charStack = stringBuilder;
    }

    /**
     * Scans the 3-by-3 word table in the order it was filled, up to eight entries. It returns the
     * first cell whose text equals s and has no strike-through flag, or null when nothing matches.
     */
    public TextView WordIsInTable(String s){
        int count =0;
        TableLayout table_words = findViewById(R.id.table_words);
        for (int i=0;i<3;i++) {

            TableRow tr = (TableRow)table_words.getChildAt(i);
            for (int j=0;j<3;j++) {
                if (count == 8)
                    break;
                TextView tv = (TextView)tr.getChildAt(j);
                if (tv.getText().equals(s) && (tv.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) <= 0){
                    return tv;
                }
                count++;
            }
        }
        return null;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        //get height of tablelayout
        TableLayout tl = findViewById(R.id.table);
        // The measured table size is only known after layout; fixCoords uses width and height as
        // bounds.
        width = tl.getMeasuredWidth();
        height = tl.getMeasuredHeight();
    }

    @Override
    public void onAnimationEnd(Animation animation) { //Animation Listener

        if (animation == animFadeOut) {
            wordFound.setVisibility(View.GONE);
        }
        // Acts only once colorCount is 8, so the flashes of earlier words just hide the found-word
        // text.
        if (colorCount == 8) { //game won case
            won.setVisibility(View.VISIBLE);
            CurrentLayout = false;
            gameContainer.setVisibility(View.INVISIBLE);

            // Splits the play time: 3725000 ms gives 1 hour, 2 minutes and 5 seconds, shown as
            // 01:02:05. Under an hour only minutes and seconds appear, so 75000 ms shows as 01:15.
            int hours = (int) (timeElapsed / 3600000);
            int minutes = (int) (timeElapsed - 3600000 * hours) / 60000;
            int seconds = (int) (timeElapsed - 3600000 * hours - 60000 * minutes) / 1000;

            time = new StringBuilder();
            if (hours > 0) {
                time.append(hours < 10 ? "0" + hours : hours);
                time.append(":");
                time.append(minutes < 10 ? "0" + minutes : minutes);
                time.append(":");
                time.append(seconds < 10 ? "0" + seconds : seconds);
            }
            else{
                time.append(minutes < 10 ? "0" + minutes : minutes);
                time.append(":");
                time.append(seconds < 10 ? "0" + seconds : seconds);
            }

            timeTaken.setText(time);
            CoinsCollected.setText(Integer.toString(coins));
            // Time bonus comes from whole seconds; secondsElapsed is the value that competes with
            // the stored best.
            timeBonus = calcScore(timeElapsed);
            timeBonus_textView.setText(Integer.toString(timeBonus));
            secondsElapsed = (int) timeElapsed/1000;

            // Game score is coins plus the time bonus, and it is added to the track and total
            // scores loaded in onCreate.
            GameScore = coins + timeBonus;
            gameScore.setText(Integer.toString(GameScore));
            TrackScore += GameScore;
            trackScore.setText(Integer.toString(TrackScore));
            TotalScore += GameScore;
            totalScore.setText(Integer.toString(TotalScore));
            // A stored timeElapsed of 0 means no best yet. Otherwise the faster of the old and new
            // times is saved; the scores are saved in every branch.
            if (bestTime.timeElapsed == 0) {
                won_best.setText(time);
                new WordSearchDbBackend(this).updateScores(categoryId, time.toString(), secondsElapsed, TotalScore, TrackScore);
            } else {
                if (secondsElapsed < bestTime.timeElapsed) {
                    won_best.setText(time);
                    new WordSearchDbBackend(this).updateScores(categoryId, time.toString(), secondsElapsed, TotalScore, TrackScore);
                }
                else {
                    won_best.setText(bestTime.best);
                    new WordSearchDbBackend(this).updateScores(categoryId, bestTime.best, bestTime.timeElapsed, TotalScore, TrackScore);
                }
            }



            // Unless this is the last game, the next id's title is shown, and the database is told
            // to unlock it and record it as last played.
            int idNext = categoryId+1;

            if(categoryId!=TotalGames) {
                nextGameTitle.setText("Next : " + new WordSearchDbBackend(this).getNextGameTitle(idNext));
                new WordSearchDbBackend(this).updateStatus(idNext);
                new WordSearchDbBackend(this).lastPlayed(idNext);
            }
            else
                nextGameTitle.setText("Play Again");

            if(volumeON)
            sounds.play(LevelCompleteID, 1, 1, 0, 0, 1);

            // Games 3 and 9 of a track offer the reward video on the won screen if their slot is
            // open. CurrentLayout is already false, so a granted reward goes through
            // validateAndUpdateScore.
            if((game_id==3 ||game_id==9) && GiveRewards){
                showRewardVideo=true;
                displayRewardVideoDialog();
            }
            else {
                showRewardVideo = false;
            }

            // The interstitial, loaded only for even ids, is shown only when no reward offer was
            // made for this win.
            if(categoryId%2==0 && !showRewardVideo)
            {
                showInterstitial();
            }


            // Finishing the last game with the track's required score replaces the won message and
            // the next-game label.
            if(categoryId==TotalGames && TrackScore>=RequiredScore){
                won_message.setTextSize(32);
                won_message.setGravity(Gravity.CENTER);
                won_message.setText("Congratulations! You have completed all games.");
                nextGameTitle.setTextSize(28);
                nextGameTitle.setText("Play Again");
            }

        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
    /**
     * Adding the negative timeElapsed to now moves the base back, so the clock continues from
     * where pause stopped it.
     */
    public void Resume(View view){
        if(volumeON)
        sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
        chronometer.setBase(SystemClock.elapsedRealtime()+timeElapsed); //timeleft on stopped chronometer;
        chronometer.start();
        paused.setVisibility(View.INVISIBLE);
        gameContainer.setVisibility(View.VISIBLE);
    }
    /**
     * Controls moving on. After the last game, or after a track's tenth game (categoryId divisible
     * by 10) without RequiredScore, a dialog explains why and its OK closes the screen. Otherwise
     * the activity starts itself again and finishes, and the new copy reads its category id from
     * the database in onCreate.
     */
    public void nextLevel(View view){
        if(categoryId==TotalGames && TrackScore>=RequiredScore){
            displayDialog("You have completed all games! Play any game again!");
            return;
        }
        else if(categoryId==TotalGames && TrackScore<RequiredScore){
            displayDialog("You still need to score "+RequiredScore+" in this track.");
            return;
        }
        else if(TrackScore<RequiredScore && categoryId%10==0){
            displayDialog("You need to score "+RequiredScore+" in this track (Track "+track+") to unlock the next track (Track "+(track+1)+")");
            return;
        }
        else {
            Intent intent = new Intent(this, GameActivity.class);
            startActivity(intent);
            finish();
        }
    }
    /**
     * Toggles sound and stores it as 1 or 0. Unmuting plays the click directly, before volumeON
     * becomes true, so the switch is audible; muting plays nothing.
     */
    public void Volume(View view)
    {
        if(volumeON) {
            volume.setImageResource(R.drawable.mute);
            new WordSearchDbBackend(this).putVolume(0);
            volumeON=false;
        }
        else{
            sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
            volume.setImageResource(R.drawable.speaker);
            volumeON=true;
            new WordSearchDbBackend(this).putVolume(1);
        }
    }
    /**
     * Sets the icon to match the volume setting read from the database in onCreate.
     */
    void setVolume(){
        if(volumeON)
            volume.setImageResource(R.drawable.speaker);
        else
            volume.setImageResource(R.drawable.mute);
    }

    protected void createSoundPool() {
        createNewSoundPool();
    }

    @SuppressWarnings("deprecation")
    protected void createOldSoundPool()
    {
        sounds = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }
    /**
     * Builds the pool with game-usage audio attributes; the sound ids loaded in onCreate refer to
     * this pool.
     */
    protected void createNewSoundPool(){
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        sounds =  new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();

    }

    /**
     * Message dialog whose OK closes this activity; nextLevel uses it to explain why the next game
     * cannot start.
     */
    void displayDialog(String s){
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch(which){
                    case Dialog.BUTTON_POSITIVE:
                        if(volumeON)
                        sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                        finish();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogTheme);
        builder.setMessage(s).setPositiveButton("OK",listener).show();
    }

    /**
     * Asks whether to watch the rewarded video. The clock is already stopped when this runs during
     * play, so every way out of the dialog either restarts it or hands over to another dialog that
     * does.
     */
    void displayRewardVideoDialog(){
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch(which){
                    case Dialog.BUTTON_POSITIVE:
                        if(volumeON)
                        sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                        if(mRewardedAd!=null)
                        {
                            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Closed before the reward during play: the clock goes on.
                                    if(CurrentLayout && GiveRewards){
                                    chronometer.setBase(SystemClock.elapsedRealtime()+timeElapsed); //timeleft on stopped chronometer;
                                    chronometer.start();}
                                }
                            });
                            // onUserRewarded runs only when the ad reports an earned reward; it
                            // then adds the gift in whichever way CurrentLayout selects.
                            mRewardedAd.show(gameActivity, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    onUserRewarded();
                                }


                            });
                            // A shown ad is spent, so a later tap loads another.
                            mRewardedAd = null;

                        }
                        else if(IsInternetOn()){
                            displayDialogVideoNotLoaded();
                        }
                        else {
                            displayDialogNoInternetConnection();
                        }
                        break;
                    case Dialog.BUTTON_NEGATIVE:
                        if(volumeON)
                        sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                        // Declining during play restarts the clock from the stored offset; on the
                        // won screen there is nothing to restart.
                        if(CurrentLayout){
                        chronometer.setBase(SystemClock.elapsedRealtime()+timeElapsed); //timeleft on stopped chronometer;
                        chronometer.start();}
                        break;
                }
            }
        };
        // Dismissing the dialog without a button behaves like No.
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(CurrentLayout){
                chronometer.setBase(SystemClock.elapsedRealtime()+timeElapsed); //timeleft on stopped chronometer;

                chronometer.start();}
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogTheme);
        builder.setOnCancelListener(cancelListener);
        builder.setMessage("Watch video Ad to earn 30 coins?").setPositiveButton("Yes",listener).setNegativeButton("No",listener).show();
    }
    /**
     * Explains that no ad is loaded yet. OK restarts the clock during play and starts a new load
     * if the slot is still open and no ad is held.
     */
    void displayDialogVideoNotLoaded(){
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch(which){
                    case Dialog.BUTTON_POSITIVE:
                        if(volumeON)
                            sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                        if(CurrentLayout){
                            chronometer.setBase(SystemClock.elapsedRealtime()+timeElapsed); //timeleft on stopped chronometer;
                            chronometer.start();}

                        if(GiveRewards && mRewardedAd ==null)
                            loadRewardedVideoAd();
                        break;
                }
            }
        };
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(CurrentLayout){
                chronometer.setBase(SystemClock.elapsedRealtime()+timeElapsed); //timeleft on stopped chronometer;
                chronometer.start();}
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogTheme);
        builder.setOnCancelListener(cancelListener);
        builder.setMessage("Your video is not yet downloaded. Please wait for some time.").setPositiveButton("OK",listener).show();
    }
    /**
     * Shown when no ad is loaded and there is no connection; OK or cancel restarts the clock
     * during play.
     */
    void displayDialogNoInternetConnection(){
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch(which){
                    case Dialog.BUTTON_POSITIVE:
                        if(volumeON)
                            sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                        if(CurrentLayout){
                            chronometer.setBase(SystemClock.elapsedRealtime()+timeElapsed); //timeleft on stopped chronometer;

                            chronometer.start();}
                        break;
                }
            }
        };
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(CurrentLayout){
                chronometer.setBase(SystemClock.elapsedRealtime()+timeElapsed); //timeleft on stopped chronometer;

                chronometer.start();}
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogTheme);
        builder.setOnCancelListener(cancelListener);
        builder.setMessage("No internet connection. Please turn your internet connection on.").setPositiveButton("OK",listener).show();
    }
    /**
     * OK and cancel run the same animation, so the reward is shown however the dialog closes: the
     * flying amount during play, or the grow-then-fade on the won panel.
     */
    void displayDialogOnRewarded(final int gift){

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch(which){
                    case Dialog.BUTTON_POSITIVE:
                        if(volumeON)
                        sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                        if(CurrentLayout){
                        reward_gold_tv.setVisibility(View.VISIBLE);
                        reward_gold_tv.setText(Integer.toString(gift));
                        reward_gold_tv.startAnimation(set);}
                        else{
                            initializeAnimation(gift);
                        }
                            break;
                }
            }
        };
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(CurrentLayout){
                    reward_gold_tv.setVisibility(View.VISIBLE);
                    reward_gold_tv.setText(Integer.toString(gift));
                    reward_gold_tv.startAnimation(set);}
                else{
                    initializeAnimation(gift);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogTheme);
        builder.setOnCancelListener(cancelListener);
        builder.setMessage("Congratulations! You have got "+gift+" coins.").setPositiveButton("OK",listener).show();
    }

    /**
     * A network that is still connecting counts as online; no active network counts as offline.
     */
    public boolean IsInternetOn() {

        ConnectivityManager connectivityManager = (ConnectivityManager) gameActivity.getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Time bonus in bands of whole seconds, truncated to int. 60 s gives (120 - 60) * 0.3 + 40 =
     * 58; 150 s gives 2.4, truncated to 2, plus 35 = 37. Anything beyond 600 s, or negative, gives
     * 0.
     */
    int calcScore(long milliSeconds){

        milliSeconds = milliSeconds/1000; //convert milliseconds to seconds;

        if (milliSeconds >= 0l && milliSeconds <= 120l)
        {
            return (int) ((120l - milliSeconds) * 0.3) + 40;
        }
        else if (milliSeconds > 120l && milliSeconds <= 180l)
        {
            return (int) ((180l - milliSeconds) * 0.08f) + 35;
        }
        else if (milliSeconds > 180l && milliSeconds <= 240l)
        {
            return (int) ((240l - milliSeconds) * 0.08f) + 30;
        }
        else if (milliSeconds > 240l && milliSeconds <= 300l)
        {
            return (int) ((300l - milliSeconds) * 0.08f) + 25;
        }
        else if (milliSeconds > 300l && milliSeconds <= 360l)
        {
            return (int) ((360l - milliSeconds) * 0.08f) + 20;
        }
        else if (milliSeconds > 360l && milliSeconds <= 420l)
        {
            return (int) ((420l - milliSeconds) * 0.08f) + 15;
        }
        else if (milliSeconds > 420l && milliSeconds <= 480l)
        {
            return (int) ((480l - milliSeconds) * 0.08f) + 10;
        }
        else if (milliSeconds > 480l && milliSeconds <= 540l)
        {
            return (int) ((540l - milliSeconds) * 0.08f) + 5;
        }
        else if (milliSeconds > 540l && milliSeconds <= 600l)
        {
            return (int) ((600l - milliSeconds) * 0.08f) + 1;
        }
        else
            return 0;


    }

    /**
     * Shorter words earn more: 14 minus the length, so 4 letters give 10 coins, and 14 or more
     * letters give zero or less.
     */
    int calcCoins(int len){
        return 14-len;
    }



    @Override
    public void onPause() {
            // The banner is paused, resumed and destroyed along with the activity.
            if(mAdView!=null)
            mAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if(mAdView!=null)
            mAdView.resume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if(mAdView!=null)
            mAdView.destroy();
        // The sound pool is released here, so no sound ids can be played after this.
        sounds.release();
        super.onDestroy();
    }


    private void showInterstitial()
    {
        // Does nothing when the load failed or has not finished yet.
        if(mInterstitialAd!=null)
        mInterstitialAd.show(gameActivity);
    }

    /**
     * The rewarded ad loads asynchronously; mRewardedAd stays null until its callback runs.
     */
    private void loadRewardedVideoAd() {
        showAds(AdsType.REWARDVIDEO);
    }


    /**
     * Grants the gift. During play it adds coins, restarts the clock, closes the slot in memory
     * and in the database, and hides the button. On the won screen it adds the gift to the saved
     * scores instead; either way the rewarded dialog follows.
     */
    public void onUserRewarded() {

        if(CurrentLayout){
            watchedVideo = true;
            coins +=gift;
            chronometer.setBase(SystemClock.elapsedRealtime()+timeElapsed); //timeleft on stopped chronometer;

            chronometer.start();

            GiveRewards = false;
            new WordSearchDbBackend(this).updateReward(track,reward);
            reward_imageView.setVisibility(View.INVISIBLE);
            displayDialogOnRewarded(gift);
        }
        else{

            validateAndUpdateScore(gift);
            displayDialogOnRewarded(gift);
        }
    }

    /**
     * Needs time and secondsElapsed from the win branch of onAnimationEnd. It re-saves the scores
     * with the same best-time rule used there.
     */
    void validateAndUpdateScore(int score){


        // Adds the gift to all three totals and marks the slot used; the won panel's numbers are
        // refreshed later by initializeAnimation's fade-out listener.
        GameScore += score;
        TrackScore += score;
        TotalScore += score;
        new WordSearchDbBackend(this).updateReward(track,reward);

        if (bestTime.timeElapsed == 0) {
            new WordSearchDbBackend(this).updateScores(categoryId, time.toString(), secondsElapsed, TotalScore, TrackScore);
        } else {
            if (secondsElapsed < bestTime.timeElapsed) {
                new WordSearchDbBackend(this).updateScores(categoryId, time.toString(), secondsElapsed, TotalScore, TrackScore);
            } else {
                new WordSearchDbBackend(this).updateScores(categoryId, bestTime.best, bestTime.timeElapsed, TotalScore, TrackScore);
            }
        }

    }

    /**
     * Maps game_id to a reward slot: 2 to 4 use slot 1, 5 to 7 slot 2, and 8 to 10 slot 3, while
     * game 1 or any other value has none. GiveRewards then says whether that slot is still open
     * for this track.
     */
    void checkRewardPossibility(){

        if(game_id<=4 && game_id>=2){
            reward = 1;
            GiveRewards = new WordSearchDbBackend(this).getReward(track,reward);
            gift = 30;
        }
        else if(game_id<=7 && game_id>=5){
            reward = 2;
            GiveRewards = new WordSearchDbBackend(this).getReward(track,reward);
            gift = 30;
        }
        else if(game_id<=10 && game_id>=8){
            reward = 3;
            GiveRewards = new WordSearchDbBackend(this).getReward(track,reward);
            gift = 30;
        }
        else
            GiveRewards = false;
    }


    /**
     * Won-screen reward: the amount grows 1.5 times about its centre, and the grow's end starts
     * set2, which fades, shrinks from 1.5 to 0.5 and slides in from an offset of (-150, -150) over
     * one second.
     */
    void initializeAnimation(int gift){
        won_game_score_animation = findViewById(R.id.won_game_score_animation);
        won_game_score_animation.setVisibility(View.VISIBLE);
        won_game_score_animation.setText(Integer.toString(gift));
        grow = new ScaleAnimation(1f,1.5f,1f,1.5f,Animation.RELATIVE_TO_SELF, 0.5f ,Animation.RELATIVE_TO_SELF, 0.5f );
        won_game_score_animation.startAnimation(grow);


        set2 = new AnimationSet(true);

        fadeOut2 = new AlphaAnimation(1.0f, 0.0f);
        fadeOut2.setInterpolator(new AccelerateInterpolator());


        ScaleAnimation sc = new ScaleAnimation(1.5f,0.5f,1.5f,0.5f,Animation.RELATIVE_TO_SELF, 0.5f ,Animation.RELATIVE_TO_SELF, 0.5f );
        TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, -150f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -150f, Animation.ABSOLUTE, 0f);
        set2.addAnimation(fadeOut2);
        set2.addAnimation(anim);
        set2.addAnimation(sc);

        set2.setDuration(1000);



        grow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                won_game_score_animation.startAnimation(set2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // At the fade's end the game score is shown at once. The track and total scores follow one
        // second later with the coin sound, using the values validateAndUpdateScore raised.
        fadeOut2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(volumeON)
                sounds.play(onRewardSoundID, 1, 1, 0, 0, 2);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                won_game_score_animation.setVisibility(View.INVISIBLE);
                gameScore.setText(Integer.toString(GameScore));
                trackScore.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        trackScore.setText(Integer.toString(TrackScore));
                        if(volumeON)
                        sounds.play(coinSoundID, 0.4f, 0.4f, 0, 0, 1);
                        totalScore.setText(Integer.toString(TotalScore));
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }
    /**
     * Starts one kind of ad load. The banner loads straight into its view, while interstitial and
     * rewarded results arrive in callbacks that set or clear the matching field.
     */
    private void showAds(AdsType mAdsType){

        if (mAdsType == AdsType.BANNER_ADS){
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        else if(mAdsType == AdsType.INTERSTITIAL){
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this,getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    mInterstitialAd = null;
                }
            });
        }
        else if(mAdsType == AdsType.REWARDVIDEO){
            AdRequest adRequest = new AdRequest.Builder().build();
            // A loaded ad is kept in mRewardedAd until displayRewardVideoDialog shows it and drops
            // the reference.
            RewardedAd.load(gameActivity,getString(R.string.reward_video), adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    mRewardedAd = null;
                    // A failed load restarts the clock if it was stopped for an in-play reward
                    // request.
                    if(CurrentLayout) {
                        chronometer.setBase(SystemClock.elapsedRealtime() + timeElapsed); //timeleft on stopped chronometer;
                        chronometer.start();
                    }
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    mRewardedAd = rewardedAd;
                }
            });
        }
    }

}
