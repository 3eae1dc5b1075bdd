/*
 * Supplies a one-row tools list whose only row is the Race Viewer entry, with fixed title and tip
 * text.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import uk.vallaren.connect.iridium360.R;

public class ToolsAdapter extends BaseAdapter {

    final LayoutInflater inflater;
    final ToolsFragment fragment;
    public ToolsAdapter(ToolsFragment fragment) {
        inflater = (LayoutInflater)fragment.getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Only one row exists. ToolsItemClickListener handles only position 0.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Every position gets the same row, since there is one tool.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view =  inflater.inflate(R.layout.tools_row, viewGroup,false);
        }

        TextView toolName = (TextView)view.findViewById(R.id.toolName);
        TextView toolTip = (TextView)view.findViewById(R.id.toolTip);
        toolName.setText("Race Viewer");
        toolTip.setText("Watch races from anywhere!");

        return view;
    }
}
