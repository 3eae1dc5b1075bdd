/*
 * Adapter that backs the alert list with a fixed set of rows, each built as a plain padded
 * TextView.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class AlertzAdapter extends BaseAdapter {
    final AlertzActivity alertzActivity;
    AlertzAdapter(AlertzActivity activity) {
        alertzActivity = activity;
    }

    public int getCount() {
        // The count is fixed at 26, and AlertzItemClickListener uses the same row positions as
        // indexes into GenericAlertType values.
        return 26;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View newView = view;
        if (newView == null) {
             newView = new TextView(alertzActivity);
            ((TextView) newView).setPadding(20, 20, 20, 20);
        }

        TextView textView = (TextView) newView;
        // The row label is the letter at position plus 65 and the number 100 plus position; for
        // example, position 2 gives "Alert C (102)".
        textView.setText("Alert " + (char)(i+65) + " (" + (100+i) + ")");
        return newView;
    }
}
