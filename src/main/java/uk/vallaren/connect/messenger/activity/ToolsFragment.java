/*
 * Hosts the tools list, wiring ToolsAdapter for rows and ToolsItemClickListener for taps, and
 * opens the race picker when the Race Viewer row is chosen.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.teamviewer.RacePicker;

public class ToolsFragment extends android.support.v4.app.Fragment {

    ListView toolsList;

    ToolsAdapter adapter;

    /**
     * The fragment must be attached, since the intent and transition use its activity.
     */
    final void openRaceViewer() {
        Intent i = new Intent(getActivity(), RacePicker.class);
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tools, container, false);

        toolsList = (ListView)view.findViewById(R.id.tools);

        adapter = new ToolsAdapter(this);

        toolsList.setAdapter(adapter);

        // Row taps go to the listener, which calls openRaceViewer for row 0.
        toolsList.setOnItemClickListener(new ToolsItemClickListener(this));

        return view;
    }

}
