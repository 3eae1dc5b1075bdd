/*
 * Checks for, downloads and installs device firmware. Tapping Update sets updating and queries the
 * firmware server with the activation key, IMEI and last eight characters of the protocol
 * description, with results going to callbacks that receive this activity. downloadPendingFiles
 * requests every URL in pendingUrls, and installNextFile takes files from the front of the
 * parallel fileBytes and fileNames lists and sends each through the BLE manager. Because onStart
 * registers this activity as the manager's file listener, onProgress drives the bar and time
 * estimate and onFinished moves on to the next file; once the queue is empty, updating is cleared
 * and delayed dialog and disconnect tasks run.
 */
package uk.vallaren.connect.messenger.activity;

import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.RequestManager;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.listener.ProgressListener;

public class FirmwareUpdate extends Activity implements ProgressListener {
    /**
     * Prints minutes and seconds, zeros included: a period of 90,000 ms prints "1 minute, 30
     * seconds" and one of 5,000 ms prints "0 minutes, 5 seconds".
     */
    private static final PeriodFormatter durationFormatter = new PeriodFormatterBuilder().printZeroAlways().appendMinutes().appendSuffix(" minute", " minutes").appendSeparator(", ").appendSeconds().appendSuffix(" second", " seconds").toFormatter();
    RequestManager httpClient;
    /**
     * True from the Update tap until the install queue is empty; while true, Back asks for
     * confirmation instead of leaving.
     */
    boolean updating = false;
    private BroadcastReceiver disconnectReceiver;
    /**
     * Set when each file's install starts; onProgress measures elapsed time from it.
     */
    private Date installStartTime=null;
    ProgressBar progressBar;
    TextView progressStatusText;
    TextView statusText;
    ArrayList pendingUrls = new ArrayList();
    /**
     * fileBytes and fileNames are parallel: the entry at an index in one belongs with the same
     * index in the other, and installNextFile removes from both together.
     */
    ArrayList fileBytes = new ArrayList();
    ArrayList fileNames = new ArrayList();
    BleDeviceManager device;

    /**
     * Turns the adapter off, then runs EnableBluetoothTask one second later. new Handler() needs
     * a thread with a Looper.
     */
    final void disableBluetooth() {
        try {
            final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            // Does nothing when the device has no adapter or it is already off.
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                Log.d("FirmwareUpdate","BLE OFF");
                bluetoothAdapter.disable();
                new Handler().postDelayed(new EnableBluetoothTask(this, bluetoothAdapter), 1000);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        Log.i("FirmwareUpdate","fileTransferError");

        progressStatusText.setText("Error!");
    }

    @Override
    public void onProgress(int part, int total) {
        // Rate in parts per millisecond since this file started. For example, part 200 of 1000
        // after 4000 ms gives 0.05 per ms, so 800 remaining parts take 16000 ms and the text reads
        // "Installing 20.00% 0 minutes, 16 seconds".
        float percent = (float) part / (new Date().getTime() - installStartTime.getTime());
        float etaMS = (total - part) / percent;
        // The period spans from now to now plus the estimate, so the formatter splits the estimate
        // into minutes and seconds.
        Period installRange = new Period(new Date().getTime(),(long)etaMS+new Date().getTime());
        progressStatusText.setText("Installing " + String.format("%.2f",(( (double)part/ (double)total)*100.0)) + "% " + durationFormatter.print(installRange));
        // The maximum is reset on every call, so the bar follows whatever total the current file
        // reports.
        progressBar.setMax(total);
        progressBar.setProgress(part);
    }

    @Override
    public void onFinished() {
        Log.i("FirmwareUpdate","fileTransferStarted");
        // Each completed transfer starts the next queued file, which is how the queue is walked.
        installNextFile();
    }

    /**
     * Calls the base Back behaviour directly, skipping this class's confirmation prompt.
     */
    final void finishScreen() {
        super.onBackPressed();

        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    private void downloadFile(String url) {
        // Each URL gets its own request; the success callback is also given the URL it was fetched
        // from.
        this.httpClient.newByteArrayRequest(
                url,
                new FileDownloadCallback(this,url),
                new DownloadErrorCallback(this));
    }

    private void installFile(byte[] file, String name) {
        Log.i("FirmwareUpdate","installFile " + name);
        // Restarting the clock per file keeps the rate in onProgress tied to the current file
        // only.
        installStartTime = new Date();
        progressBar.setVisibility(View.VISIBLE);
        this.device.sendFile(file, name);
    }

    private void registerDisconnectReceiver() {
        this.disconnectReceiver = new DisconnectReceiver(this);
        registerReceiver(this.disconnectReceiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
    }

    /*
    Updating
     */

    private void checkForUpdates() {
        queryFirmwareServer();
    }

    private void queryFirmwareServer() {
        // Needs a connection, a network, a protocol and a description longer than 8 characters,
        // since its last 8 characters are sent as the version; a 12-character description sends
        // characters 4 to 11. Otherwise the failure path runs at once.
        if (device.isConnected() && device.isNetworkAvailable() && device.getProtocol() != null && device.getProtocol().getDescription().length() > 8) {
            this.progressStatusText.setText(this.getText(R.string.checking_for_firmware_updates));

            String firmwareVersion = device.getProtocol().getDescription();
            firmwareVersion = firmwareVersion.substring(firmwareVersion.length() - 8);
            Uri.Builder uri = Uri.parse("https://service.example/api/Software?").buildUpon();
            uri = uri.appendQueryParameter("key", this.device.getActivationKey());
            uri = uri.appendQueryParameter("imei", this.device.getImei());
            uri = uri.appendQueryParameter("version", firmwareVersion);

            // The JSON reply goes to UpdateInfoCallback and any error to UpdateCheckErrorCallback.
            this.httpClient.newJsonObjectRequest(uri.build().toString(), new UpdateInfoCallback(this), new UpdateCheckErrorCallback(this));
        } else {
            this.onUpdateCheckFailed();
        }

    }

    /*
    Helpers - UI Updates
     */

    final void onUpdateCheckFailed() {
        // Posted to the UI thread so callers on other threads can use it.
        this.runOnUiThread(new ShowUpdateCheckFailedTask(this));
    }

    /*
    Helpers - Downloads
     */

    final void downloadPendingFiles() {
        for (String url : (ArrayList<String>) this.pendingUrls) {
            downloadFile(url);
        }
    }

    /*
    Helpers - Installation
     */

    final void installNextFile() {
        Log.i("FirmwareUpdate","processInstalls");
        // Empty queue means every file has been sent: the install dialog appears after 2 s and the
        // disconnect task runs after 5 s.
        if (this.fileBytes.size() == 0) {
            updating = false;
            this.progressStatusText.setText(this.getText(R.string.installing_updates));
            new Handler().postDelayed(new ShowInstallingDialogTask(this), 2000);
            new Handler().postDelayed(new DisconnectTask(this), 5000);
        } else {
            // The front pair is removed before sending, so the next onFinished picks up the
            // following file.
            byte[] nextBytes = (byte[]) this.fileBytes.get(0);
            String nextName = (String) this.fileNames.get(0);
            this.fileBytes.remove(0);
            this.fileNames.remove(0);
            this.installFile(nextBytes, nextName);
        }
    }

    /*
    Overrides - Activity lifecycle
     */

    @Override
    public void onBackPressed() {
        // Yes goes to FirmwareUpdateOkListener; No only dismisses the dialog.
        if (updating) {
            (new AlertDialog.Builder(this)).setTitle(getText(R.string.firmware_update)).setMessage(getText(R.string.are_you_sure_you_want_to_cancel_this_firmware_update)).setNegativeButton(getText(R.string.no), null).setPositiveButton(getText(R.string.yes), new FirmwareUpdateOkListener(this)).create().show();
        } else {
            finishScreen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firmware);

        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        this.progressStatusText = (TextView) findViewById(R.id.progressStatus);
        this.statusText = (TextView) findViewById(R.id.status);

        this.device = BleDeviceManager.getInstance();
        this.progressStatusText.setText(this.getText(R.string.click_update_to_check_for_new_firmware_for_your_device__please_note_that_this_will_require_an_internet_connection));
        this.progressBar.setVisibility(View.GONE);
        // httpClient has to exist before Update can be tapped, since queryFirmwareServer and
        // downloadFile use it.
        this.httpClient = RequestManager.getInstance(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.firmware_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.update:
                // Disabled so a second tap cannot start another check. updating is set
                // before the check, so Back confirms from then on.
                item.setEnabled(false);
                updating = true;
                checkForUpdates();
                break;
        }

        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The usage timeout stays off while this screen is visible and is turned back on in
        // onStop.
        BleDeviceManager.getInstance().disableUsageTimeout();
        // A weak reference, so the manager's hold on this listener does not keep the activity in
        // memory.
        BleDeviceManager.getInstance().fileListener = new WeakReference<>(this);
        registerDisconnectReceiver();
        getActionBar().setTitle(Brand.getBrandName() + " - " + getText(R.string.firmware_update));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // On leaving, the manager's activation listener goes to the messenger singleton and the
        // usage timeout is re-enabled.
        BleDeviceManager.getInstance().activationListener = new WeakReference<>(TigerMessenger.getInstance());
        BleDeviceManager.getInstance().enableUsageTimeout();

        // Any exception from unregistering is ignored.
        try {
            unregisterReceiver(this.disconnectReceiver);
        } catch (Exception ex) {
        }
    }
}
