/*
 * Lists the choices of the characteristic held by EditParameter. For each key it shows the display
 * string, and it marks the row whose key equals the current value in bold with a check.
 */
package uk.vallaren.connect.messenger.activity;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import uk.vallaren.connect.iridium360.R;

/**
 * Rows for the value choices of the parameter being edited. There is one row per entry of
 * getKeys(), in that key order.
 */
class ParameterListAdapter extends BaseAdapter {

    final EditParameter activity;
    private final LayoutInflater inflater;

    public ParameterListAdapter(EditParameter activity) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count follows getKeys(), so each row maps by position to a key, not to a position in
        // getValues().
        return activity.characteristic.getKeys().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View rowView, ViewGroup parent) {
        if (rowView == null) {
            rowView = this.inflater.inflate(R.layout.edit_parameter_row, parent, false);
        }

        final TextView value = (TextView) rowView.findViewById(R.id.value);
        final ImageView check = (ImageView) rowView.findViewById(R.id.check);

        // Values are looked up by key, e.g. row 2 shows getValues().get(getKeys().get(2)).
        value.setText(
            "" + activity.characteristic.getValues().get(activity.characteristic.getKeys().get(i))
        );

        // Rows are recycled, so the else branch must reset the typeface and hide the check, or an
        // old mark would carry over.
        if(activity.characteristic.getValue() == (Integer) activity.characteristic.getKeys().get(i)) {
            value.setTypeface(null, Typeface.BOLD);
            check.setVisibility(View.VISIBLE);
        }else{
            value.setTypeface(null, Typeface.NORMAL);
            check.setVisibility(View.GONE);
        }
        return rowView;
    }
}
