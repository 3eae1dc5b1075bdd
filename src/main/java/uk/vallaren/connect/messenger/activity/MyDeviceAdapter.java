/*
 * Builds the home list of a MyDevice screen. Row 0 sums up the Bluetooth link, device picture, GPS
 * and satellite flags, lock state and battery, and each later row shows one of the device's
 * actions. Live values are read from the device's bleManager and its protocol's parameter table on
 * every getView call, so the rows change only when the list redraws. The list stays empty until
 * the messenger reports paired, and taps on the header's lock icon go to LockClickListener.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import uk.vallaren.connect.types.ActivationState;
import uk.vallaren.connect.types.ConnectionState;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.model.ContactOption;
import uk.vallaren.connect.device.Device;
import uk.vallaren.connect.device.generic.GenericDeviceParameter;

/**
 * Row 0 is a status header, and row n shows actions[n - 1].
 */
class MyDeviceAdapter extends BaseAdapter {
    final MyDevice device;
    final LayoutInflater inflater;

    public MyDeviceAdapter(MyDevice device) {
        super();
        this.device = device;
        // The inflater is taken from the owning activity returned by getActivity(), not from
        // MyDevice itself.
        inflater = (LayoutInflater) this.device.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // A status header plus one row per option, but only once paired.
    @Override
    public int getCount()
    {
        if (device.messenger.isPaired())
            return device.actions.size() + 1;
        else
            return 0;
    }

    @Override
    public Object getItem(int position)
    {
        // MyDeviceItemClickListener reads device.actions by position itself, so getItem returns
        // nothing.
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
        // A new row is inflated on every call and convertView is not reused, so header and action
        // layouts never mix.
        View view = null;
        if (position == 0)
        {
            view = inflater.inflate(R.layout.quick_row_top, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.icon);
            TextView deviceName = (TextView) view.findViewById(R.id.device);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView battery = (TextView) view.findViewById(R.id.batteryValue);
            ImageView powerStatus = (ImageView) view.findViewById(R.id.powerStatus);
            ProgressBar batteryProgress = (ProgressBar) view.findViewById(R.id.batteryProgress);
            ImageView gpsStatus = (ImageView) view.findViewById(R.id.gps);
            ImageView iridiumStatus = (ImageView) view.findViewById(R.id.iridium);
            TextView commStatus = (TextView) view.findViewById(R.id.commStatus);
            ImageView lockStatus = (ImageView) view.findViewById(R.id.lockState);

            deviceName.setText(device.messenger.getDeviceName());
            // The picture is chosen by substring of the device type, tested in this order, so a
            // type containing both TS and GF shows the TS picture; an unmatched type gets a plain
            // white background.
            if (device.messenger.getDeviceType().contains("TS"))
            {
                image.setBackgroundResource(R.drawable.ts);
            }
            else if (device.messenger.getDeviceType().contains("YB3"))
            {
                // YB3 devices show a different picture depending on Brand.isYbConnect().
                if (Brand.isYbConnect())
                    image.setBackgroundResource(R.drawable.l3);
                else
                    image.setBackgroundResource(R.drawable.rockstar);
            }
            else if (device.messenger.getDeviceType().contains("GF"))
            {
                image.setBackgroundResource(R.drawable.griffin);
            }
            else image.setBackgroundColor(Color.WHITE);

            // When connected, the GPS, satellite and lock views are shown and filled from live
            // values; otherwise they are hidden and only the connection-state text is set.
            if (device.bleManager.isConnected())
            {
                image.setAlpha(1.0f);
                status.setText(device.getText(R.string.bluetooth_connected));
                status.setTextColor(Color.rgb(8, 101, 24));
                gpsStatus.setVisibility(View.VISIBLE);
                iridiumStatus.setVisibility(View.VISIBLE);
                lockStatus.setVisibility(View.VISIBLE);

                // Both flags are looked up by the ordinal of a GenericDeviceParameter value, and
                // either may be missing; a missing or non-1 value makes that icon fully
                // transparent.
                Device ir = device.bleManager.getProtocol().findDeviceById(GenericDeviceParameter.R7GenericDeviceParameterIridiumStatus.ordinal());
                Device gps = device.bleManager.getProtocol().findDeviceById(GenericDeviceParameter.R7GenericDeviceParameterGpsStatus.ordinal());

                // commStatus is overwritten in order (GPS, then satellite, then both), so the last
                // match wins. Example: GPS 1 and satellite 0 leaves gps_on, and both 1 ends with
                // gps__iridium_on.
                commStatus.setText("");
                if (gps != null && gps.getValue() == 1)
                {
                    gpsStatus.setAlpha(1.0f);
                    commStatus.setText(device.getText(R.string.gps_on));
                }
                else gpsStatus.setAlpha(0.0f);

                if (ir != null && ir.getValue() == 1)
                {
                    iridiumStatus.setAlpha(1.0f);
                    commStatus.setText(device.getText(R.string.iridium_on));
                }
                else iridiumStatus.setAlpha(0.0f);

                if (gps != null && gps.getValue() == 1 && ir != null && ir.getValue() == 1)
                {
                    commStatus.setText(device.getText(R.string.gps__iridium_on));
                }

                // The click listener is attached only while locked, and rows are never reused, so
                // an unlocked icon does nothing on tap.
                if (device.bleManager.isLocked())
                {
                    lockStatus.setImageResource(R.drawable.ic_locked);
                    lockStatus.setOnClickListener(new LockClickListener(this));
                }
                else
                {
                    lockStatus.setImageResource(R.drawable.ic_unlocked);
                }

                // A level of 0 or below hides the battery bar, the percentage text and the power
                // icon.
                if (device.batteryLevel > 0)
                {
                    // Hue runs from red (empty) towards green (full).
                    float h = 0.4f * ((float)device.batteryLevel / 100.0f) * 360.0f;
                    // For example, the hue above works out to 0.4 × 0.5 × 360 = 72 degrees at 50%
                    // and to 144 at 100%; saturation and value stay fixed at 0.9.
                    float s = 0.9f;
                    float v = 0.9f;
                    int color = Color.HSVToColor(new float[] {h, s, v});

                    // The bar's range is 0 to 100, the same scale as the percentage text.
                    batteryProgress.setProgress(device.batteryLevel);
                    batteryProgress.setMax(100);
                    // The same colour tints both the bar and the percentage text, so they shift
                    // from red to green together.
                    batteryProgress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    battery.setText(device.batteryLevel + "%");
                    battery.setTextColor(color);
                    batteryProgress.setVisibility(View.VISIBLE);
                    battery.setVisibility(View.VISIBLE);

                    // A power-status value of 1 shows the external power icon; any other value
                    // shows the battery icon.
                    if (device.bleManager.getProtocol().findDeviceById(GenericDeviceParameter.R7GenericDeviceParameterPowerStatus.ordinal()).getValue() == 1)
                    {
                        powerStatus.setBackgroundResource(R.drawable.ic_power);
                    }
                    else powerStatus.setBackgroundResource(R.drawable.ic_battery);

                    powerStatus.setVisibility(View.VISIBLE);
                }
                else
                {
                    batteryProgress.setVisibility(View.INVISIBLE);
                    battery.setVisibility(View.INVISIBLE);
                    powerStatus.setVisibility(View.INVISIBLE);
                }


            }
            else
            {
                gpsStatus.setVisibility(View.INVISIBLE);
                iridiumStatus.setVisibility(View.INVISIBLE);
                batteryProgress.setVisibility(View.INVISIBLE);
                battery.setVisibility(View.INVISIBLE);
                commStatus.setText("");
                lockStatus.setVisibility(View.INVISIBLE);
                // Only the connecting state gets its own orange text; every other disconnected
                // state shows as idle in dark grey.
                if (device.bleManager.getConnectionState() == ConnectionState.R7ConnectionStateConnecting)
                {
                    status.setText(device.getText(R.string.connecting_bluetooth));
                    status.setTextColor(Color.rgb(255, 128, 0));
                }
                else
                {
                    status.setText(device.getText(R.string.bluetooth_idle));
                    status.setTextColor(Color.DKGRAY);
                }
            }


        }
        else
        {
            view = inflater.inflate(R.layout.quick_row, parent, false);
            TextView contactName = (TextView) view.findViewById(R.id.action);
            TextView contactDetail = (TextView) view.findViewById(R.id.option);
            ImageView image = (ImageView) view.findViewById(R.id.icon);

            // MyDeviceItemClickListener maps a tap with the same position - 1 index, so both must
            // see the same actions list.
            ContactOption quickAction = (ContactOption) device.actions.get(position - 1);
            contactName.setText(quickAction.getText());
            // Each row is reset to default text, colour and opacity before the action-specific
            // cases below change it.
            contactDetail.setText("");
            contactName.setTextColor(Color.BLACK);
            image.setImageAlpha(255);
            contactDetail.setAlpha(1.0f);
            // The option's priority value is used as the icon's drawable resource id.
            image.setImageResource(quickAction.getPriority());

            // Actions are matched by equals against the device's stored action objects; rows that
            // match none keep the defaults.
            if (quickAction.equals(device.myAccountAction))
            {
                // The account row shows the credit balance reported by bleManager.
                contactDetail.setText(device.bleManager.getCreditBalance() + " credits ");
            }
            else if (quickAction.equals(device.enableMessagingAction))
            {
                if (device.bleManager.getActivationState() == ActivationState.R7ActivationStateActivating)
                    contactDetail.setText(device.getText(R.string.activating));
                else
                    contactDetail.setText("");
            }
            else if (quickAction.equals(device.connectAction))
            {
                // The label follows the link state: connected offers disconnect, connecting offers
                // cancel, and anything else offers connect, which matches what a tap on this row
                // does.
                if (device.bleManager.getConnectionState() == ConnectionState.R7ConnectionStateConnected)
                    contactName.setText(device.getText(R.string.disconnect_from_device));
                else if (device.bleManager.getConnectionState() == ConnectionState.R7ConnectionStateConnecting)
                    contactName.setText(device.getText(R.string.cancel));
                else
                    contactName.setText(device.getText(R.string.connect_to_device));
            }

        }



        return view;
    }
}
