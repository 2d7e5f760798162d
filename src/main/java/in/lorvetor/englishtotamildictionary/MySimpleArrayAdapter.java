package in.lorvetor.englishtotamildictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Rows of the track and category lists. The lock starts hidden; TrackFragment and CategoryFragment
 * show it on Locked rows. A "Track" row shows its score, a category row its best time.
 */
public class MySimpleArrayAdapter extends ArrayAdapter<Category> {

    public MySimpleArrayAdapter(Context context, Category[] values) {
        super(context, R.layout.row_layout, values);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.row_layout, parent, false);
        }
        final Category value = getItem(position);
        ((TextView) rowView.findViewById(R.id.label)).setText(value.category);
        ((TextView) rowView.findViewById(R.id.best_time_in_category))
                .setText(("Track".equals(value.id) ? "Score: " : "Best: ") + value.best);
        // A reused row may carry the lock of another; the fragments set it again.
        rowView.findViewById(R.id.icon).setVisibility(View.INVISIBLE);
        rowView.findViewById(R.id.best_layout_in_category).setVisibility(View.VISIBLE);
        return rowView;
    }

    public Category getItemAtPosition(int position) {
        return getItem(position);
    }
}
