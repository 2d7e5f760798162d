/*
 * Dictionary search fragment: an EditText filters a list of all words from DbBackend, and choosing
 * an entry hands its text to the host activity through ToolbarListener. The list stays invisible
 * while the filter text is empty and shows filtered matches as the user types. The host must
 * implement ToolbarListener and also be a MainActivity, since onAttach and onCreateView cast it to
 * each.
 */
package in.lorvetor.englishtotamildictionary;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class listFragment extends Fragment {

    private EditText filterText;
    private ListView itemList;
    private DbBackend dbBackend;
    private ArrayAdapter<String> listAdapter;
    public MainActivity main;

    public interface ToolbarListener {
        void onButtonClick(String text);
    }

    ToolbarListener activityCallback;

    public listFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without ToolbarListener fails here, at attach time, with a message naming it,
            // instead of later on the first item click.
            activityCallback = (ToolbarListener)context;
        } catch (ClassCastException e) {
            throw new ClassCastException (context.toString() + " must implement ToolbarListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_dictionary, container, false);

        filterText = rootView.findViewById(R.id.editText);
        itemList = rootView.findViewById(R.id.listView);

        Button clearButton = rootView.findViewById(R.id.clear_button);

        // The host supplies the context for DbBackend and the adapter, and also the window whose
        // soft-input mode the text watcher sets.
        main = (MainActivity) getActivity();

        dbBackend = new DbBackend(main);

        // All dictionary words are loaded once here, so filtering works on the adapter's in-memory
        // list and does not query the database again.
        String array[] = dbBackend.dictionaryWords();

        listAdapter = new ArrayAdapter<String> (main,
                android.R.layout.simple_list_item_1, android.R.id.text1, array);

        itemList.setAdapter(listAdapter);
        itemList.setVisibility(View.INVISIBLE);

        // setting listener to button
        // to handle click events
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // this will clear the filterText
                filterText.setText("");
            }
        });

        itemList.setOnItemClickListener (new AdapterView.OnItemClickListener () {

            @Override
            public void onItemClick (AdapterView < ? > parent, View view,
                                     int position, long id) {
                // this will retrieve the item clicked by user
                String item = itemList.getItemAtPosition(position).toString ();

                // The list is hidden and focus dropped before the host is notified, so the search
                // field is idle while the chosen word is handled.
                itemList.setVisibility (View.INVISIBLE);
                filterText.clearFocus ();
                itemclicked(item);
            }
        });
        // implementing listener to the EditText
        filterText.addTextChangedListener (new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs,
                                      int arg1, int arg2, int arg3) {

                // matches("") is true only for an empty string, so even a single space shows the
                // list.
                if (filterText.getText ().toString ().matches("")) {
                    itemList.setVisibility(View.INVISIBLE);
                } else {
                    itemList.setVisibility(View.VISIBLE);
                    main.getWindow().setSoftInputMode (WindowManager.LayoutParams.
                            SOFT_INPUT_STATE_VISIBLE);

                    // The adapter's Filter runs asynchronously, so the visible rows change after
                    // this call returns.
                    listFragment.this.listAdapter.getFilter().filter (cs);
                }
            }

            @Override
            public void beforeTextChanged (CharSequence s,
                                           int start, int count, int after) {
            }

            @Override
            public void afterTextChanged (Editable s) {
            }
        });

        return rootView;
    }
    public void itemclicked(String text){
        activityCallback.onButtonClick(text);
    }

    /**
     * Only true has an effect; false leaves the list and focus as they are. It must run after
     * onCreateView, because it uses the views set there.
     */
    public void disableListview(boolean val){
        if(val){
            itemList.setVisibility(View.INVISIBLE);
            filterText.clearFocus();
        }
    }
}
