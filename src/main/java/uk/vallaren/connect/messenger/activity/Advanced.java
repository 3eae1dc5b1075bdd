/*
 * Builds a screen of device actions for the connected messenger device and runs the one the user
 * picks. onCreate creates every ContactOption row once, takes the BleDeviceManager and
 * TigerMessenger singletons, and calls refreshActions. refreshActions rebuilds the visible rows
 * from user mode, protocol capabilities, activation and credit, then tells the adapter. A chosen
 * row waits in selectedItem until checkConnectionState finds the device both connected and
 * unlocked; it then runs once through handleSelectedItem and is cleared. The broadcast receiver is
 * registered in onStart and removed in onStop, and progressDialog marks a connect attempt in
 * progress.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.CapabilityChecker;
import uk.vallaren.connect.DeviceCapability;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.model.ContactOption;

public class Advanced extends Activity {
	ListView actionList = null;
	QuickRowAdapter actionAdapter = null;
	/**
	 * Row objects are created once in onCreate and kept for the activity's life.
	 * handleSelectedItem matches the chosen row against these same fields.
	 */
	ContactOption forgetDeviceItem;	
	ContactOption firmwareUpdateItem;
	ContactOption mailboxCheckItem;
	ContactOption sendPositionItem;
	ContactOption sendAlertItem;
	ContactOption beepItem;
	ContactOption resetAppItem;
	ContactOption resetAppCopyItem;
	ContactOption changePinItem;
	ContactOption createAccountItem;
	ContactOption alertsItem;
	ContactOption gprsItem;
	ContactOption nmeaSpyItem;
	/**
	 * A new list is assigned on every refreshActions call, not cleared in place.
	 */
	ArrayList actionItems = new ArrayList();
	BroadcastReceiver notificationReceiver;
	BleDeviceManager deviceManager;
	/**
	 * When true and the device is not connected, onResume leaves the screen. It starts false.
	 */
	Boolean finishOnResume = false;
	TigerMessenger messengerSession;
	/**
	 * Non-null only while the connecting dialog is up. onConnectFailed treats it as the sign that
	 * a connect attempt from this screen was pending.
	 */
	AlertDialog progressDialog;
	/**
	 * The action waiting for a connected, unlocked device; null means none is waiting.
	 */
	ContactOption selectedItem = null;
	
	private void setupListListener() {
		actionList.setOnItemClickListener(new AdvancedItemClickListener(this));
	}
	
	/**
	 * Null selection does nothing. The forget, reset, create-account and NMEA rows match no branch
	 * here, so they are never run this way. The selection is left set, and callers clear it.
	 */
	final void handleSelectedItem() {
		if (selectedItem != null) {
			if (selectedItem.equals(firmwareUpdateItem)) {
				openFirmwareUpdate();
			} else if (selectedItem.equals(mailboxCheckItem)) {
				confirmMailboxCheck();
			} else if (selectedItem.equals(sendPositionItem)) {
				confirmSendPosition();
			} else if (selectedItem.equals(sendAlertItem)) {
				confirmSendAlert();
			} else if (selectedItem.equals(beepItem)) {
				beepDevice();
			} else if (selectedItem.equals(changePinItem)) {
				openChangePin();
			} else if (selectedItem.equals(alertsItem)) {
				openAlerts();
			} else if (selectedItem.equals(gprsItem)) {
				openGprs();
			}
		}
	}
	
	/**
	 * A locked device opens the Unlock screen and keeps the selection pending. onStart calls
	 * checkConnectionState again when this screen returns, so the action can still run.
	 */
	final void onConnectionEstablished() {
		this.dismissConnectingDialog();
		if (deviceManager.isLocked()) this.openUnlockScreen();
		else this.checkConnectionState();
	}
	
	final void onStatusRefresh() {
		this.refreshActions();
	}
	
	/**
	 * The failure alert and the cleared selection apply only if a connecting dialog was showing.
	 * Without the clear, a later connection would run a stale action. The rows are refreshed in
	 * either case.
	 */
	final void onConnectFailed() {
		if (this.progressDialog != null) {
			clearSelection();
			dismissConnectingDialog();
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle(getText(R.string.connection_failed))
			.setMessage(getText(R.string.unable_to_connect))
			.setNegativeButton(getText(R.string.ok), null)
			.create();	
			dialog.show();	
		}
		refreshActions();
	}
	
	/**
	 * Needs both connected and unlocked; otherwise the selection stays for a later call. Clearing
	 * right after dispatch makes each selection run at most once.
	 */
	private void checkConnectionState() {
		this.dismissConnectingDialog();
		if (deviceManager.isConnected() && deviceManager.isUnlocked()) {
			this.handleSelectedItem();
			clearSelection();
		}
	}
	
	final void clearSelection() {
		this.selectedItem = null;
	}
	
	/**
	 * Any earlier dialog is dismissed first, so at most one progress dialog exists. Being
	 * non-cancelable, only its Cancel button closes it.
	 */
	final void showConnectingDialog() {
		this.dismissConnectingDialog();
		this.progressDialog = new AlertDialog.Builder(this)
	    .setTitle(getText(R.string.connecting_to) + " " + this.messengerSession.getDeviceName())
		.setMessage(getText(R.string.attempting_to_connectunlock_device_please_wait))
		.setCancelable(false)	
		.setNegativeButton(getText(R.string.cancel), new AdvancedCancelConnectListener(this))			
		.create();
		this.progressDialog.show();
	}
	
	/**
	 * Nulling the field makes repeated calls harmless and tells onConnectFailed that no attempt is
	 * pending.
	 */
	final void dismissConnectingDialog() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}
	
	private void beepDevice() {
		deviceManager.requestBeep();
	}

	final void openUnlockScreen() {
		Intent intent = new Intent(this, Unlock.class);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}
	
	private void openChangePin() {
		Intent intent = new Intent(this, ChangePin.class);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}

	final void openRegistration() {
		Intent intent = new Intent(this, Registration.class);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}
	
	final void confirmForgetDevice() {
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setTitle(getText(R.string.forget_device))
		.setMessage(getText(R.string.are_you_sure_you_want_to_forget_this_device))
		.setNegativeButton(getText(R.string.cancel), null)
		.setPositiveButton(getText(R.string.forget), new AdvancedForgetDeviceListener(this))			
		.create();
		dialog.show();
	}
	
	/**
	 * On non-Iridium360 brands the user must confirm because a credit is spent. On Iridium360 the
	 * request goes straight to the device.
	 */
	final void confirmMailboxCheck() {
		if (!Brand.isIridium360()) {
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle(getText(R.string.mailbox_check))
			.setMessage(getText(R.string.are_you_sure_you_want_to_do_a_mailbox_check__this_will_use_1_credit))
			.setNegativeButton("No", null)
			.setPositiveButton("Yes", new AdvancedMailboxListener(this))			
			.create();
			dialog.show();
		} else {
			deviceManager.requestMailboxCheck();
		}
	}

	/**
	 * Same brand rule as the mailbox check: confirm first, except on Iridium360.
	 */
	private void confirmSendPosition() {
		if (!Brand.isIridium360()) {
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle(getText(R.string.send_position))
			.setMessage(getText(R.string.are_you_sure_you_want_to_send_your_position__this_will_use_1_credit))
			.setNegativeButton(getText(R.string.no), null)
			.setPositiveButton(getText(R.string.yes), new AdvancedSendPositionListener(this))			
			.create();
			dialog.show();
		} else {
			deviceManager.requestSendManual();
		}
	}

	final void confirmResetApp() {
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setTitle(getText(R.string.reset_app))
		.setMessage(getText(R.string.delete_all_messages_data_and_settings))
		.setNegativeButton(getText(R.string.no), null)
		.setPositiveButton(getText(R.string.yes), new AdvancedClearListener(this))			
		.create();
		dialog.show();
	}
	
	/**
	 * Same brand rule again: confirm first, except on Iridium360, which calls requestSendAlert
	 * directly.
	 */
	private void confirmSendAlert() {
		if (!Brand.isIridium360()) {
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle(getText(R.string.send_alert))
			.setMessage(getText(R.string.are_you_sure_you_want_to_send_an_alert__this_will_use_1_credit))
			.setNegativeButton(getText(R.string.no), null)
			.setPositiveButton(getText(R.string.yes), new AdvancedSendAlertListener(this))			
			.create();
			dialog.show();
		} else {
			this.deviceManager.requestSendAlert();
		}
	}

	final void openFirmwareUpdate() {
		Intent intent = new Intent(this, FirmwareUpdate.class);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}
	
	final void openHome() {
		Intent intent = new Intent(this, Hello.class);
		// NEW_TASK with CLEAR_TASK empties the task, so Hello becomes its only activity and Back
		// cannot return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
	
	private void openAlerts() {
		// If the protocol lacks generic-alert support, a notice is shown instead of opening the
		// screen.
		if (CapabilityChecker.isCapabilitySupported(BleDeviceManager.getInstance().getProtocol(), DeviceCapability.DeviceCapabilityTypeGenericAlerts)) {
			Intent intent = new Intent(this, AlertzActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
		} else {
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle(getText(R.string.alerts))
			.setMessage("This device is not capable of Alertz")
			.setNegativeButton("OK", null)		
			.create();
			dialog.show();
		}
	}
	
	private void openGprs() {
		Intent intent = new Intent(this, Gprs.class);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}
	
	final void openNmeaSpy() {
		Intent intent = new Intent(this, NmeaSpy.class);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}
	
	/**
	 * One receiver is registered four times, once per action. A single unregisterReceiver call in
	 * onStop removes all four registrations.
	 */
	private void registerNotifications() {
		this.notificationReceiver = new AdvancedStatusReceiver(this);
		this.registerReceiver(notificationReceiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
		this.registerReceiver(notificationReceiver, new IntentFilter("uk.vallaren.connect.TMConnectedNotification"));
		this.registerReceiver(notificationReceiver, new IntentFilter("uk.vallaren.connect.TMUnlockUpdateNotification"));
		this.registerReceiver(notificationReceiver, new IntentFilter("uk.vallaren.connect.TMCommandSentNotification"));
	}

	/**
	 * Every row that refreshActions can disable is first re-enabled, so a disable from an earlier
	 * call does not stick. Master or unknown users get six fixed rows plus rows gated by
	 * capability. Other users get either create-account or mailbox check. Forget and reset always
	 * come last. Example: a master user whose protocol and device both support GPRS, with no comms
	 * board and no generic-alert capability, gets nine rows: beep, mailbox, position, alert,
	 * change PIN, firmware, GPRS, forget, reset.
	 */
	public void refreshActions() {		
		this.forgetDeviceItem.setEnabled(true);
		this.firmwareUpdateItem.setEnabled(true);
		this.mailboxCheckItem.setEnabled(true);
		this.sendPositionItem.setEnabled(true);
		this.sendAlertItem.setEnabled(true);
		this.beepItem.setEnabled(true);
		this.resetAppItem.setEnabled(true);
		this.alertsItem.setEnabled(true);
		this.gprsItem.setEnabled(true);
		this.nmeaSpyItem.setEnabled(true);
		this.actionItems = new ArrayList();
		if (messengerSession.getUserMode() == MessengerUserMode.MessengerUserModeMaster || messengerSession.getUserMode() == MessengerUserMode.MessengerUserModeUnknown) {
			this.actionItems.add(this.beepItem);
			this.actionItems.add(this.mailboxCheckItem);
			this.actionItems.add(this.sendPositionItem);
			this.actionItems.add(this.sendAlertItem);
			this.actionItems.add(this.changePinItem);	
			this.actionItems.add(this.firmwareUpdateItem);	
			
			// GPRS needs both the protocol capability and the device's own report of support.
			if (CapabilityChecker.isCapabilitySupported(this.deviceManager.getProtocol(), DeviceCapability.DeviceCapabilityTypeGprs) && deviceManager.hasGprsSupport()) {
				this.actionItems.add(this.gprsItem);
			}
			// The NMEA row needs serial-dump capability and a comms board.
			if (CapabilityChecker.isCapabilitySupported(this.deviceManager.getProtocol(), DeviceCapability.DeviceCapabilityTypeSerialDump) && deviceManager.hasCommsBoard()) {
				this.actionItems.add(this.nmeaSpyItem);
			}
			if (CapabilityChecker.isCapabilitySupported(this.deviceManager.getProtocol(), DeviceCapability.DeviceCapabilityTypeGenericAlerts)) {
				this.actionItems.add(this.alertsItem);
			}
		} else {
			// An account that is not activated sees only the create-account row, ahead of forget
			// and reset.
			if (!deviceManager.isActivated()) {
				this.actionItems.add(this.createAccountItem);
			} else {
				this.actionItems.add(this.mailboxCheckItem);
				// Only a balance of exactly zero disables the row; it still stays in the list.
				if (deviceManager.getCreditBalance() == 0) {
					this.mailboxCheckItem.setEnabled(false);
				}
			}
		}
		this.actionItems.add(this.forgetDeviceItem);	
		this.actionItems.add(this.resetAppItem);
		// The adapter is told of the change after the list is fully rebuilt.
		this.actionAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The right-slide animation reverses the left slide used when opening screens from here.
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advanced);
		// All rows must exist before refreshActions runs, because it dereferences each one.
		this.forgetDeviceItem = new ContactOption(getText(R.string.forget_device), R.drawable.ic_reset, true);
		this.firmwareUpdateItem = new ContactOption(getText(R.string.firmware_update), R.drawable.ic_firmware, true);
		this.mailboxCheckItem = new ContactOption(getText(R.string.mailbox_check), R.drawable.ic_mailbox, true);
		this.sendPositionItem = new ContactOption(getText(R.string.send_position), R.drawable.ic_location, true);
		this.sendAlertItem = new ContactOption(getText(R.string.send_alert), R.drawable.ic_activate, true);
		this.beepItem = new ContactOption(getText(R.string.beep), R.drawable.ic_beep, true);
		this.resetAppItem = new ContactOption(getText(R.string.reset_app), R.drawable.ic_reset, true);
		this.resetAppCopyItem = new ContactOption(getText(R.string.reset_app), R.drawable.ic_reset, true);
		this.changePinItem = new ContactOption(getText(R.string.change_pin), R.drawable.ic_locked, true);
		this.createAccountItem = new ContactOption("Create New Connect Account", R.drawable.ic_register, true);		
		this.alertsItem = new ContactOption(getText(R.string.alerts), R.drawable.ic_activate, true);
		this.gprsItem = new ContactOption(getText(R.string.gprs), R.drawable.ic_gprs, true);
		this.nmeaSpyItem = new ContactOption(getText(R.string.nmea_spy), R.drawable.ic_gprs, true);
		
		// Both singletons are taken before refreshActions, which reads the user mode and device
		// state.
		this.deviceManager = BleDeviceManager.getInstance();
		this.messengerSession = TigerMessenger.getInstance();
		this.actionList = (ListView) this.findViewById(R.id.actions);
        this.actionList.setAdapter(this.actionAdapter = new QuickRowAdapter(this));
        this.refreshActions();
	}
	
	@Override
    protected void onResume() {
        super.onResume();  
        // A connected device rebuilds the rows. Otherwise, finishOnResume leaves through
        // onBackPressed so the closing animation still plays.
        if (BleDeviceManager.getInstance().isConnected())  this.refreshActions();
        else if (this.finishOnResume) this.onBackPressed();
    }
	
	@Override
	public void onStart() {
		super.onStart();
		// Registering here pairs with the unregister in onStop, so no notifications arrive while
		// stopped.
		this.registerNotifications();	
		this.setupListListener();
		this.getActionBar().setTitle(Brand.getBrandName() + " - " + getText(R.string.advanced));			
		
		// Returning here, for example from the Unlock screen, gives a pending selection its chance
		// to run.
		this.checkConnectionState();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// unregisterReceiver throws if the receiver is not registered; that exception and any
		// other are ignored here.
		try {
			unregisterReceiver(notificationReceiver);
		} catch (Exception e1) { } 
	}
}
