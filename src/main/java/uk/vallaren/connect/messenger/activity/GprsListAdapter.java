/*
 * Feeds the GPRS screen's expandable list from the Gprs activity's fields. Group 0 shows status
 * values, group 1 setting parameters, and group 2, present only when config is non-null, config
 * parameters with text from configValues. Every getChildView reads the activity's lists afresh, so
 * GprsReceiver only has to call notifyDataSetChanged after changing signalUpdated or configValues.
 * Status rows are display-only; setting and config rows are selectable.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import uk.vallaren.connect.device.Device;
import uk.vallaren.connect.device.DeviceParameter;
import uk.vallaren.connect.device.generic.GenericDeviceParameter;
import uk.vallaren.connect.iridium360.R;

class GprsListAdapter extends BaseExpandableListAdapter {

    final Gprs activity;
    private final LayoutInflater inflater;

    public GprsListAdapter(Gprs activity) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * getChild, getChildId, getGroup and getGroupId return placeholders. Rows are addressed only
     * by position, and hasStableIds returns false to match.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View rowView, ViewGroup parent) {

        if (rowView == null) {
            rowView = this.inflater.inflate(R.layout.settings_param_row, parent, false);
        }

        final TextView name = (TextView) rowView.findViewById(R.id.name);
        final TextView value = (TextView) rowView.findViewById(R.id.value);

        // p stays null for group 2, whose rows come from config; the group-2 branch below does not
        // read p.
        Device p = null;
        if(groupPosition == 0 || groupPosition == 1){
            if(groupPosition == 0){
                p = this.activity.statusValues.get(childPosition);
            }else{
                p = this.activity.settingParameters.get(childPosition);
            }
            name.setText(p.getName());
        }else if(groupPosition == 2){
            final DeviceParameter configParameter = this.activity.config.getParameters().get(childPosition);
            name.setText(configParameter.getName());
        }

        if(groupPosition == 0){
            // Until the first signal update sets signalUpdated, or while a parameter has no value,
            // status rows show dashes.
            if( this.activity.signalUpdated && p.hasValue() ){
                if(p.getId() == GenericDeviceParameter.R7GenericDeviceParameterGprsLocation.ordinal()){
                    // Location and SIM arrive as raw bytes converted to text; location is then
                    // passed through formatLocation.
                    value.setText("" + this.activity.formatLocation(this.activity.device.bytesToString(p.getRawValue())));
                }else if(p.getId() == GenericDeviceParameter.R7GenericDeviceParameterGprsStatus.ordinal()) {

                	// A negative status shows Off; otherwise the value indexes the display
                	// strings, e.g. 1 shows getValues().get(1).
                	if(p.getValue() > -1)
                		value.setText("" + p.getValues().get(p.getValue()));
                	else
                		value.setText("Off");
                }else if(p.getId() == GenericDeviceParameter.R7GenericDeviceParameterGprsSim.ordinal()) {

                    value.setText("" + this.activity.device.bytesToString(p.getRawValue()));
                }else if(p.getId() == GenericDeviceParameter.R7GenericDeviceParameterGprsSignal.ordinal()){
                    // Map the signal quality to 0-5 bars; 99 means unknown
                    int strength = 0;

                    // 99 gives -1, below 4 gives 0, and each further step of 6 adds a bar, up to 5
                    // at 28 and above; e.g. 12 is below 16, so it gives 2 bars.
                    if(p.getValue() == 99)
                        strength = -1;
                    else if(p.getValue() < 4)
                        strength = 0;
                    else if(p.getValue() < 10)
                        strength = 1;
                    else if(p.getValue() < 16)
                        strength = 2;
                    else if(p.getValue() < 22)
                        strength = 3;
                    else if(p.getValue() < 28)
                        strength = 4;
                    else if(p.getValue() >= 28)
                        strength = 5;

                    // A char array of length n holds n NUL characters, each replaced by a pipe, so
                    // 2 bars become "||". Strength 0 shows No signal and -1 shows Unknown.
                    if(strength > 0)
                        value.setText(new String(new char[strength]).replace("\0", "|"));
                    else if(strength == -1)
                        value.setText("Unknown");
                    else
                        value.setText("No signal");
                }else if(p.getId() == GenericDeviceParameter.R7GenericDeviceParameterGprsMsisdn.ordinal()){
                	// The text is trimmed, so an all-blank number counts as empty and shows
                	// Unknown.
                	String msisdn = this.activity.device.bytesToString(p.getRawValue()).trim();
                	
                	if(!com.google.common.base.Strings.isNullOrEmpty(msisdn)){
                		value.setText("" + msisdn);
                	}else{
                		value.setText("Unknown");	
                	}
                }else{
                    value.setText("Unknown");
                }
            }else{
                value.setText("---");
            }

        }else if(groupPosition == 1){
            // A settings row shows the display string at the current value's index.
            value.setText("" + p.getValues().get(p.getValue()));
        	
        }else if(groupPosition == 2){

            // configValues is filled by GprsReceiver and GprsTextInputOkListener. A stored empty
            // string shows -, and a missing key shows ---.
            final DeviceParameter configParameter = this.activity.config.getParameters().get(childPosition);

            if(this.activity.configValues.containsKey(configParameter.getId())){
                final String val = this.activity.configValues.get(configParameter.getId());
                value.setText( val.length() > 0 ? val : "-" );
            }else{
                value.setText("---");
            }
        }
        return rowView;
    }

    /**
     * Counts follow the same 0/1/2 group order as getChildView; any other index has no children.
     */
    @Override
    public int getChildrenCount(int i) {
        if (i == 0) {
            return this.activity.statusValues.size();
        } else if (i == 1) {
            return this.activity.settingParameters.size();
        } else if (i == 2) {
            return this.activity.config.getParameters().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // Without config the third group is dropped, so the config branches are never reached.
        if (this.activity.config == null) {
            return 2;
        }
        return 3;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View rowView, ViewGroup arg3) {

        if (rowView == null) {
            rowView = this.inflater.inflate(R.layout.settings_group_row, arg3, false);
        }
        final TextView name = (TextView) rowView.findViewById(R.id.name);

        if (groupPosition == 0) {
            name.setText(this.activity.getText(R.string.status));
        } else if (groupPosition == 1) {
            name.setText("Settings");
        } else if (groupPosition == 2) {
            name.setText(this.activity.getText(R.string.config));
        }

        // Each group is expanded whenever its header is drawn, so the sections reopen when drawn.
        this.activity.gprsList.expandGroup(groupPosition);
        return rowView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Only setting and config rows take clicks, matching the groups ParameterClickListener
        // acts on.
        switch (groupPosition) {
            case 0:
                return false;
            case 1:
                return true;
            case 2:
                return true;
        }
        return false;
    }
}
