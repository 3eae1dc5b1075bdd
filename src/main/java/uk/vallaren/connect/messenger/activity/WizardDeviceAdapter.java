/*
 * Shows the wizard's scanned devices, one name per row, reusing row views.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import uk.vallaren.connect.iridium360.R;

class WizardDeviceAdapter extends BaseAdapter {
    final Wizard wizard;
    private final LayoutInflater inflater;

    public WizardDeviceAdapter(Wizard wizard) {
        super();
        this.wizard = wizard;
        inflater = (LayoutInflater) this.wizard.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        // The count comes from wizard.devices while rows come from wizard.getDevices(), so both
        // must give lists of the same length and order.
        return wizard.devices.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Every row uses the same layout, so a reused convertView can be kept and only its name
        // text replaced.
        View view = convertView;
        if (view == null)
        {
            view = inflater.inflate(R.layout.device_row, parent, false);
        }

        TextView name = (TextView) view.findViewById(R.id.deviceName);
        // position indexes getDevices(), the same list DeviceConnectListener reads on a tap.
        WizardDevice device = (WizardDevice) wizard.getDevices().get(position);
        name.setText(device.name);
        return view;
    }
}
