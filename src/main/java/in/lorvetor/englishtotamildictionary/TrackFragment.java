/*
 * Shows the word-search tracks as a list loaded from WordSearchDbBackend, and opens a
 * CategoryFragment when an unlocked row is tapped. Locked rows are marked by updateView, which
 * changes the visible row views directly, so the marking is redone after the adapter is set, on
 * every scroll and after a reload in onResume. A SoundPool plays a click on taps when the stored
 * volume setting is on.
 */
package in.lorvetor.englishtotamildictionary;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class TrackFragment extends Fragment implements AbsListView.OnScrollListener {
    int NoOfTracks;
    Category[] values;
    WordSearchMainActivity main;
    ListView lv;
    WordSearchDbBackend dbBackend;
    /**
     * RefreshFragment is set in onStop so the next onResume reloads tracks from the database; it
     * starts false so the first resume after onCreateView does not reload.
     */
    boolean volumeON, RefreshFragment = false;
    MySimpleArrayAdapter adapter;

    SoundPool sounds;
    int buttonSoundID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_track, container, false);
        main = (WordSearchMainActivity) getActivity();
        NoOfTracks = main.getResources().getInteger(R.integer.tracks);
        dbBackend = new WordSearchDbBackend(main);
        lv = rootView.findViewById(R.id.listView);
        volumeON = new WordSearchDbBackend(main).getVolume();

        createSoundPool();
        buttonSoundID = sounds.load(main, R.raw.button_click, 1);

        values = dbBackend.loadTracks();

        adapter = new MySimpleArrayAdapter(main, values);
        lv.setAdapter(adapter);
        lv.setOnScrollListener(this);
        // Assumes loadTracks returned at least NoOfTracks entries; only rows already laid out get
        // marked here.
        for (int i = 0; i < NoOfTracks; i++) {
            if(values[i].status.equals("Locked")){
                updateView(i);
            }
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View rootView,
                                    int position, long id) {

                final String category = adapter.getItemAtPosition(position).category;
                // Taps on locked rows do nothing, not even the click sound.
                if (adapter.getItemAtPosition(position).status.equals("Locked"))
                    return;
                // Full left and right volume, priority 0, no loop, normal playback rate.
                if(volumeON) sounds.play(buttonSoundID, 1, 1, 0, 0, 1);
                CategoryFragment fragment = new CategoryFragment();
                Bundle bundle = new Bundle();
                // Track numbers are 1-based: the first row, position 0, is passed as track 1.
                bundle.putInt("track", position + 1);
                bundle.putString("track-name", category);
                fragment.setArguments(bundle);
                FragmentManager fm = main.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_container, fragment, "categoryFragment");
                // Adding to the back stack lets Back return to this list.
                ft.addToBackStack(null).commit();

            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Volume is read again on every resume so a change made elsewhere takes effect here.
        volumeON = new WordSearchDbBackend(getActivity()).getVolume();
        if (RefreshFragment) {
            values = new WordSearchDbBackend(main).loadTracks();
            adapter = new MySimpleArrayAdapter(main, values);
            lv.setAdapter(adapter);
            for (int i = 0; i < NoOfTracks; i++)
                if(values[i].status.equals("Locked")){
                    updateView(i);
                }
        }
        RefreshFragment = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        RefreshFragment = true;
    }

    private void updateView(int index) {
        // getChildAt counts only laid-out rows, so the adapter index is shifted by the first
        // visible position: index 5 with first visible 3 gives child 2.
        View v = lv.getChildAt(
                index - lv.getFirstVisiblePosition());

        // A row that is off screen has no child view and is skipped.
        if (v == null)
            return;
        TextView label = v.findViewById(R.id.label);
        // Skips a reused row view that currently shows a different track.
        if (!values[index].category.equals(label.getText().toString())) {
            return;
        }
        // v is the view we should update
        ImageView lockView = v.findViewById(R.id.icon);
        lockView.setVisibility(View.VISIBLE);
        RelativeLayout bestTimeLayout = v.findViewById(R.id.best_layout_in_category);
        bestTimeLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each scroll callback marks the locked tracks again, since rows that scroll into view may
        // be new or reused views.
        for (int i = 0; i < NoOfTracks; i++)
            if(values[i].status.equals("Locked")){
                updateView(i);
            }
    }

    protected void createSoundPool() {
        createNewSoundPool();
    }

    @SuppressLint("NewApi")
    protected void createNewSoundPool() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        sounds = new SoundPool.Builder().setAudioAttributes(attributes).build();
    }

    @SuppressWarnings("deprecation")
    protected void createOldSoundPool() {
        // Legacy constructor allowing up to 5 simultaneous streams on the music stream.
        sounds = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }
}
