/*
 * Adapter that renders the Advanced screen's action items as rows inflated from the quick row
 * layout. Each row shows the option text and an icon, at full strength or dimmed depending on
 * whether the option is enabled.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.model.ContactOption;

class QuickRowAdapter extends BaseAdapter {
    final Advanced advanced;
    private final LayoutInflater inflater;

    public QuickRowAdapter(Advanced activity) {
        advanced = activity;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes straight from the activity's actionItems list, which getView also
        // indexes by position.
        return advanced.actionItems.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Recycled rows are reused; passing false stops the inflated row from being attached
            // to the parent, because the list view attaches it itself.
            view = inflater.inflate(R.layout.quick_row, viewGroup, false);
        }

        TextView actionView = (TextView) view.findViewById(R.id.action);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        TextView optionView = (TextView) view.findViewById(R.id.option);

        ContactOption contactOption = (ContactOption) advanced.actionItems.get(i);
        actionView.setText(contactOption.getText());
        optionView.setText("");
        // The option's priority value is used as the image resource id.
        iconView.setImageResource(contactOption.getPriority());

        // Enabled options get an opaque icon and black text, and disabled ones get alpha 50 of 255
        // and dark grey text. Both branches set both values, so a recycled row never keeps the
        // other state.
        if (contactOption.getEnabled()) {
            iconView.setImageAlpha(255);
            actionView.setTextColor(Color.BLACK);
        }
        else {
            iconView.setImageAlpha(50);
            actionView.setTextColor(Color.DKGRAY);
        }

        optionView.setText("");

        return view;
    }
}
