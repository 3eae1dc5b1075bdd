/*
 * Presents device parameters as an expandable list, with one group per settings category. Each
 * child row shows a parameter name and its looked-up display value. Group 0 is expanded whenever
 * its header is drawn.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import uk.vallaren.connect.device.Device;
import uk.vallaren.connect.iridium360.R;

/**
 * Groups come from settings.groupValues and titles from settings.groupTitles; both must keep the
 * same size and order. The adapter holds no copy.
 */
class SettingsAdapter extends BaseExpandableListAdapter {
    /**
     * Built from the Settings activity, which also supplies the data and the list.
     */
    private final LayoutInflater inflater;
    final Settings settings;

    public SettingsAdapter(Settings settings) {
        super();
        this.settings =  settings;
        inflater = (LayoutInflater)settings.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.settings_param_row, parent,false);
        }

        // Indexed by group and then by child; SettingsChildClickListener uses the same indexing.
        Device thisParam = settings.groupValues.get(groupPosition).get(childPosition);

        final TextView nameView = (TextView) convertView.findViewById(R.id.name);
        final TextView valueView = (TextView) convertView.findViewById(R.id.value);

        nameView.setText(thisParam.getName());
        // The raw value passes through lookupValue, so the row shows the parameter's own text for
        // that value.
        valueView.setText(thisParam.lookupValue(thisParam.getValue()));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child count is the size of its inner list; an empty inner list gives a
        // group with no children.
        return settings.groupValues.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // The group count follows groupValues, not groupTitles.
        return settings.groupValues.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.settings_group_row, parent,false);
        }

        final TextView watchTitle = (TextView) convertView.findViewById(R.id.name);

        // Titles are indexed by the same position as groupValues, so a shorter titles list would
        // fail here.
        watchTitle.setText(settings.groupTitles.get(groupPosition));

        // Only the first group opens on its own. SettingsGroupExpandListener treats later groups
        // as warned-about.
        if (groupPosition == 0) {
            settings.settingsList.expandGroup(groupPosition);
        }


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // All ids are 0, so they cannot be stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
