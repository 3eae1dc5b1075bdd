package uk.vallaren.connect.messenger.activity;

import android.view.View;

import uk.vallaren.connect.messenger.MessengerUserMode;

/**
 * Handles a tap on the lock icon in the header row.
 */
class LockClickListener implements View.OnClickListener
{
    final MyDeviceAdapter adapter;

    LockClickListener(MyDeviceAdapter adapter)
    {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {

        // Only the master user mode may unlock the device from here. Other modes ignore the tap.
        if (adapter.device.messenger.getUserMode() == MessengerUserMode.MessengerUserModeMaster)
        {
            adapter.device.openUnlock();
        }
    }
}
