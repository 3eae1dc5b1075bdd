/*
 * Maps taps on the tools list to actions; only row 0, the Race Viewer, has one.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;
import android.widget.AdapterView;

class ToolsItemClickListener implements AdapterView.OnItemClickListener {

    final ToolsFragment fragment;

    ToolsItemClickListener(ToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {

        // Any position other than 0 is ignored.
        switch (i) {
            case 0:
                fragment.openRaceViewer();
                break;
        }
    }
}
