/*
 * Builds a diagnostics table and sends it to a web service. onCreate fills an ordered map of label
 * to value with app, device and phone details, adding activation, firmware, GPRS, comms board and
 * messaging rows only when their conditions hold. HelpRowAdapter and HelpItemClickListener receive
 * this activity to show and act on the rows. Any options menu item calls sendDiagnostics, which
 * joins the map into one string and sends it as a query parameter. A disconnect receiver is
 * registered in onStart and removed in onStop.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.Iterator;
import java.util.LinkedHashMap;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.CapabilityChecker;
import uk.vallaren.connect.DeviceCapability;
import uk.vallaren.connect.RequestManager;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.TigerMessenger;

public class Help extends Activity {
    /**
     * Keeps insertion order, so both the rows and the sent string follow the order of the puts in
     * onCreate.
     */
    LinkedHashMap diagnosticInfo = new LinkedHashMap();
    private BroadcastReceiver disconnectReceiver;
    private ListView helpList;

    private void registerDisconnectReceiver() {
        this.disconnectReceiver = new HelpReceiver(this);
        registerReceiver(this.disconnectReceiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
    }

    public void sendDiagnostics() {
        CharSequence key;
        StringBuilder builder = new StringBuilder();
        // Each entry becomes key=value followed by a comma: entries A→1 and B→2 give "A=1,B=2,".
        for (Iterator iterator = diagnosticInfo.keySet().iterator(); iterator.hasNext();) {
            builder.append(key = (CharSequence) iterator.next());
            builder.append("=");
            builder.append((CharSequence) diagnosticInfo.get(key));
            builder.append(",");
        }

        // Uri.encode percent-encodes the whole string, so its "=" and "," characters do not break
        // the query.
        RequestManager.getInstance(this).newByteArrayRequest("https://service.example/api/SendInfo?info=" + Uri.encode(builder.toString()), new HelpResultCallback(this), new HelpSubmitCallback(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        TigerMessenger messenger = TigerMessenger.getInstance();
        BleDeviceManager device = BleDeviceManager.getInstance();
        getActionBar().setTitle(Brand.getBrandName() + "-" + getText(R.string.help));
        diagnosticInfo.put(getText(R.string.help_contact), Brand.getSupportEmail());
        try {
            // If the package lookup fails, the version row is left out.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            diagnosticInfo.put(getText(R.string.app_version), pInfo.versionName + " [" + pInfo.versionCode + "]");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        diagnosticInfo.put("Mac", messenger.getDeviceId());
        diagnosticInfo.put(getText(R.string.hardware), device.getImei());
        diagnosticInfo.put(getText(R.string.name), messenger.getDeviceName());
        // Activation rows are added only for an activated device.
        if (device.isActivated()) {
            diagnosticInfo.put("Activation Identifier", device.getActivationKey());
            diagnosticInfo.put("Activation Time", device.getActivationTime().toString());
            diagnosticInfo.put("Activation Account", device.getActivationMessage());
        }
        // Firmware and Bluetooth signal rows need a live connection with a protocol.
        if (device.isConnected() && device.getProtocol() != null) {
            diagnosticInfo.put(getText(R.string.firmware_version), device.getProtocol().getDescription());
            diagnosticInfo.put(getText(R.string.bluetooth), device.getSignalStrength());
        }
        diagnosticInfo.put(getText(R.string.device), Build.MODEL + " " + Build.PRODUCT);
        diagnosticInfo.put(getText(R.string.operating_system), Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
        // The GPRS row needs both the protocol capability and hardware support.
        if (CapabilityChecker.isCapabilitySupported(device.getProtocol(), DeviceCapability.DeviceCapabilityTypeGprs) && device.hasGprsSupport()) {
            diagnosticInfo.put(getText(R.string.gprs), getText(R.string.installed));
        }

        if (CapabilityChecker.isCapabilitySupported(device.getProtocol(), DeviceCapability.DeviceCapabilityTypeCommsBoard)) {
            diagnosticInfo.put("Comms Board", device.getCommsBoardRevision());
        }

        if (device.hasFeatureFlag()) {
            diagnosticInfo.put(getText(R.string.messaging), device.hasFeatureFlag().toString());
        }

        this.helpList = (ListView) findViewById(R.id.helps);
        this.helpList.setAdapter(new HelpRowAdapter(this));
        this.helpList.setOnItemClickListener(new HelpItemClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.help_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is not checked, so any menu item sends the diagnostics.
        this.sendDiagnostics();

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        registerDisconnectReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            unregisterReceiver(this.disconnectReceiver);
        } catch (Exception ex) {
        }
    }
}
