/*
 * Debug screen that shows a snapshot of the device's NMEA serial output. The menu's request item
 * replaces the text with a "requesting" message and asks the shared BleDeviceManager for a serial
 * dump. A receiver for the serial-dump and disconnect broadcasts is registered in onStart and
 * removed in onStop, so replies only arrive while the screen is visible. showNmeaData writes a
 * byte array into the text view as text.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.iridium360.R;

public class NmeaSpy extends Activity
{
	private BleDeviceManager session;
	private TextView debugView;

	private BroadcastReceiver dataReceiver;

	////////////////////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nmea);

		debugView = (TextView)findViewById(R.id.debug);
		// Shows a hint until the first request is made.
		debugView.setText(getText(R.string.tap_request_data_to_get_a_snapshot_of_data_from_the_nmea_interface));

		session = BleDeviceManager.getInstance();
	}

	@Override
	public void onStart()
	{
		super.onStart();

		registerReceivers();
	}

	/**
	 * A new receiver instance is created on each start. onStop unregisters that instance, which
	 * removes both of its filters.
	 */
	private void registerReceivers()
	{
		dataReceiver = new NmeaSpyReceiver(this);

		registerReceiver(dataReceiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
		registerReceiver(dataReceiver, new IntentFilter("uk.vallaren.connect.TMDeviceSerialDumpNotification"));
	}

	////////////////////////////////////////////////////////////////

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.nmea_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.nmea_request)
		{
			requestNmeaData();
		}

        // Returns true for every menu item, so items other than the request item are still handled
        // here and do nothing.
        return true;
	}
	
	////////////////////////////////////////////////////////////////

	public void requestNmeaData()
	{
		// The "requesting" text stays until data is shown.
		debugView.setText(this.getText(R.string.requesting));

		BleDeviceManager.getInstance().requestSerialDump();
	}
	
	////////////////////////////////////////////////////////////////

	public void showNmeaData(byte[] data)
	{
		// A null or empty dump shows the no-data message. Any other bytes are converted with the
		// session's bytesToString.
		if (data == null || data.length == 0)
			debugView.setText(this.getText(R.string.no_data));
		else
			debugView.setText(session.bytesToString(data));
	}
	
	////////////////////////////////////////////////////////////////

	public void onBackPressed()
	{
		super.onBackPressed();
		// Leaving slides the screen out to the right, the reverse of the slide used when opening.
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
	}
	
	////////////////////////////////////////////////////////////////

	public void onStop()
	{
		super.onStop();

		try
		{
			// The exception when the receiver is not registered is ignored.
			unregisterReceiver(dataReceiver);
		}
		catch (Exception e)
		{
		}
	}

	////////////////////////////////////////////////////////////////

}
