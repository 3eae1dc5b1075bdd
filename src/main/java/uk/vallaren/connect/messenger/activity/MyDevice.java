/*
 * Home-screen fragment that lists the actions available for the connected device and routes taps
 * and connection events to other screens. refreshActions builds the action list from the brand,
 * the messenger user mode, and the device's activation and connection state. The status receivers
 * registered in onStart call back into it while the fragment is visible. A blocking "connecting"
 * dialog runs from connectDevice until finishConnecting or showConnectFailure, and the
 * unlock/activation flags decide which screen opens once connecting ends. The options are created
 * in onCreateView, which must run before onStart calls refreshActions.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.model.ContactOption;
import uk.vallaren.connect.types.ActivationState;

public class MyDevice extends Fragment
{
	/**
	 * List view and adapter are both set in onCreateView.
	 */
	ListView actionList = null;
	MyDeviceAdapter actionAdapter = null;

	/**
	 * Holds the options currently on screen. refreshActions replaces it with a new list rather
	 * than clearing it.
	 */
	ArrayList actions = new ArrayList();

	BleDeviceManager bleManager;
	TigerMessenger messenger;

	/**
	 * Non-null only while the connecting dialog is showing, because dismissConnectingDialog sets
	 * it back to null.
	 */
	AlertDialog progressDialog;

	/**
	 * Each option is built once in onCreateView. refreshActions reuses the same instances in
	 * different orders.
	 */
	ContactOption composeAction;
	ContactOption settingsAction;
	ContactOption connectAction;
	ContactOption enableMessagingAction;
	ContactOption aboutAction;
	ContactOption advancedAction;
	ContactOption myAccountAction;
	ContactOption inboxAction;
	ContactOption outboxAction;
	ContactOption toolsAction;

	/**
	 * Reset to zero each time restartConnection starts a new connect.
	 */
	int connectAttempts = 0;
	/**
	 * These flags ask for a screen to open once connecting ends. routePendingScreen acts on them
	 * once and then clears both.
	 */
	boolean unlockPending = false;
	boolean activationPending = false;
	int batteryLevel;

	BroadcastReceiver connectionReceiver;

	/////////////////////////////////////////////////////////////////

	void finishConnecting()
	{
		// The dialog is dismissed before routing, so it does not stay over the screen that opens
		// next.
		dismissConnectingDialog();
		
		routePendingScreen();
	}

	/////////////////////////////////////////////////////////////////

	void routePendingScreen()
	{
		// A pending unlock wins over a pending activation. A connected, unlocked device goes
		// straight to Settings, and any other state goes to the Unlock screen.
		if (unlockPending)
		{
			if (bleManager.isConnected() && !bleManager.isLocked())
				openSettings();
			else
				openUnlock();
		}
		else
		{
			// Activation opens only while connected. If it is not connected, the request is
			// dropped, because the flags are cleared below either way.
			if (activationPending && bleManager.isConnected())
				openAppActivation();
		}

		// Clearing after routing means a pending request is handled at most once, even though
		// onStart also calls this method.
		clearPendingFlags();
	}

	/////////////////////////////////////////////////////////////////

	void clearPendingFlags()
	{
		unlockPending = false;
		activationPending = false;
	}

	/////////////////////////////////////////////////////////////////

	void showConnectingDialog()
	{
		// Any previous dialog is closed first, so only one connecting dialog exists and the field
		// always points to the visible one.
		dismissConnectingDialog();

		// The dialog cannot be cancelled with Back, so Cancel, which goes to
		// MyDeviceDisconnectListener, is the only way to leave it by hand.
		progressDialog = new AlertDialog
			.Builder(getActivity())
			.setTitle(getString(R.string.connecting_to) + " " + messenger.getDeviceName())
			.setMessage(getString(R.string.attempting_to_connectunlock_device_please_wait))
			.setCancelable(false)
			.setNegativeButton(getString(R.string.cancel), new MyDeviceDisconnectListener(this))
			.create();
		
		progressDialog.show();
	}

	/////////////////////////////////////////////////////////////////

	void dismissConnectingDialog()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			// Clearing the field keeps the "non-null means showing" rule that showConnectFailure
			// depends on.
			progressDialog = null;
		}
	}

	/////////////////////////////////////////////////////////////////

	void setupActionClickListener()
	{
		actionList.setOnItemClickListener(new MyDeviceItemClickListener(this));
	}

	/////////////////////////////////////////////////////////////////

	void connectDevice()
	{
		// The dialog is shown before the connect starts, so a failure reported quickly still finds
		// it and shows the failure alert.
		showConnectingDialog();
		restartConnection();
	}

	/////////////////////////////////////////////////////////////////

	void disconnectDevice()
	{
		dismissConnectingDialog();
		bleManager.disconnect();
	}

	/////////////////////////////////////////////////////////////////

	void restartConnection()
	{ 
		// The attempt counter is reset before each new connect.
		connectAttempts = 0;
		messenger.connect();
	}

	/////////////////////////////////////////////////////////////////

	void showConnectFailure()
	{ 
		// Pending flags are cleared first, so after a failed connect no Unlock, Settings or
		// activation screen opens later.
		clearPendingFlags();

		// The failure alert appears only when the connecting dialog was showing, that is, when the
		// user started the connect. A connect that fails in the background only refreshes the
		// list.
		if (progressDialog != null)
		{
			dismissConnectingDialog();

			new AlertDialog
				.Builder(getActivity())
				.setTitle(getString(R.string.unable_to_connect))
				.setMessage(getString(R.string.ensure_bluetooth_is_on_and_your_device_is_ready_to_connect_to))
				.setNegativeButton(getString(R.string.ok), null)
				.create()
				.show();
		}
		else
			dismissConnectingDialog();

		// The list is rebuilt so it shows the disconnected layout, for example with Connect moved
		// to the top.
		refreshActions();
	}

	/////////////////////////////////////////////////////////////////

	void openCredits()
	{
		startActivity(new Intent(getActivity(), Credits.class));

		// Each forward navigation slides the new screen in from the left. The screens this file
		// opens all use the same pair of animations.
		getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}

	/////////////////////////////////////////////////////////////////

	void openAdvanced()
	{
		startActivity(new Intent(getActivity(), Advanced.class));

		getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}

	/////////////////////////////////////////////////////////////////

	void openUnlock()
	{
		startActivity(new Intent(getActivity(), Unlock.class));

		getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}

	/////////////////////////////////////////////////////////////////

	void openSettings()
	{
		startActivity(new Intent(getActivity(), Settings.class));

		getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}

	/////////////////////////////////////////////////////////////////

	void openCompose()
	{
		startActivity(new Intent(getActivity(), Compose.class));

		getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}

	/////////////////////////////////////////////////////////////////

	void openAppActivation()
	{
		// The activation screen is not opened again while the device reports
		// R7ActivationStateActivating.
		if (bleManager.getActivationState() != ActivationState.R7ActivationStateActivating)
		{
			startActivity(new Intent(getActivity(), AppActivation.class));

			getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
		}
	}

	/////////////////////////////////////////////////////////////////

	void openHelp()
	{
		startActivity(new Intent(getActivity(),Help.class));

		getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}

	/////////////////////////////////////////////////////////////////

	void showInboxTab()
	{
		((Home)getActivity()).selectInboxTab();
	}

	/////////////////////////////////////////////////////////////////

	void showOutboxTab()
	{
		((Home)getActivity()).selectOutboxTab();
	}

	/////////////////////////////////////////////////////////////////

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Both managers are shared single instances. The fragment only keeps references to them.
		bleManager = BleDeviceManager.getInstance();
		messenger = TigerMessenger.getInstance();
		
		// The options are created here, once per view, so refreshActions can add them in onStart.
		// The final true is passed the same way for every option.
		composeAction = new ContactOption(getText(R.string.send_message).toString(),R.drawable.ic_compose, true);
		settingsAction = new ContactOption(getText(R.string.configure).toString(),R.drawable.ic_settings, true);
		connectAction = new ContactOption(getText(R.string.connect).toString(),R.drawable.ic_connect, true);
		enableMessagingAction = new ContactOption(getText(R.string.enable_messaging).toString(),R.drawable.ic_mailbox, true);
		aboutAction = new ContactOption(getText(R.string.about).toString(),R.drawable.ic_help, true);
		advancedAction = new ContactOption(getText(R.string.advanced).toString(),R.drawable.ic_advanced, true);
		myAccountAction = new ContactOption(getText(R.string.my_account).toString(),R.drawable.ic_credit, true);
		inboxAction = new ContactOption(getText(R.string.inbox).toString(),R.drawable.ic_inbox, true);
		outboxAction = new ContactOption(getText(R.string.outbox).toString(),R.drawable.ic_outbox, true);
		toolsAction = new ContactOption(getText(R.string.tools).toString(),R.drawable.ic_app, true);

		View v = inflater.inflate(R.layout.mydevice, container, false);

		actionList = (ListView)v.findViewById(R.id.actions);
		// The adapter is given the fragment itself and is kept in a field, so refreshActions can
		// call notifyDataSetChanged on it.
		actionList.setAdapter(actionAdapter = new MyDeviceAdapter(this));

		return v;
	}

	/////////////////////////////////////////////////////////////////

	void showToolsTab()
	{
		((Home)getActivity()).selectToolsTab();
	}
	
	/////////////////////////////////////////////////////////////////
	
	void registerStatusReceivers()
	{
		//Create new device status broadcast Receiver
		connectionReceiver = new MyDeviceReceiver(this);
		//Register it for device status Notifs
		getActivity().registerReceiver(connectionReceiver, new IntentFilter("uk.vallaren.connect.TMConnectedNotification"));
		// One receiver instance is registered once for each broadcast action. A single
		// unregisterReceiver call in onStop removes every one of these registrations.
		getActivity().registerReceiver(connectionReceiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
		getActivity().registerReceiver(connectionReceiver, new IntentFilter("uk.vallaren.connect.TMUnlockUpdateNotification"));
		getActivity().registerReceiver(connectionReceiver, new IntentFilter("uk.vallaren.connect.TMCommandSentNotification"));
		getActivity().registerReceiver(connectionReceiver, new IntentFilter("uk.vallaren.connect.TMParameterUpdateNotification"));
		getActivity().registerReceiver(connectionReceiver, new IntentFilter("uk.vallaren.connect.TMBatteryUpdateNotification"));
		getActivity().registerReceiver(connectionReceiver, new IntentFilter("uk.vallaren.connect.TMMessageStatusUpdatedNotification"));
	}

	/////////////////////////////////////////////////////////////////

	public void refreshActions()
	{
		// Uses the same shared BleDeviceManager instance that bleManager holds.
		BleDeviceManager session = BleDeviceManager.getInstance();
		
		actions = new ArrayList();

		// Device-only brands ignore user mode and activation. Only the connection changes the
		// order: Compose comes first when connected, Connect when not.
		if (Brand.isDeviceOnlyBrand())
		{
			if (session.isConnected())
			{
				actions.add(composeAction);
				actions.add(connectAction);
				actions.add(settingsAction);
				actions.add(advancedAction);
				actions.add(aboutAction);
			}
			else
			{
				actions.add(connectAction);
				actions.add(composeAction);
				actions.add(settingsAction);
				actions.add(advancedAction);
				actions.add(aboutAction);
			}
		}
		else
		{
			// An unknown user mode is treated like Master. Only these modes get the Settings
			// option.
			if (messenger.getUserMode() == MessengerUserMode.MessengerUserModeMaster ||
				messenger.getUserMode() == MessengerUserMode.MessengerUserModeUnknown)
			{
				// Activated devices offer Compose and My Account. When disconnected, Connect is
				// first. For example, a disconnected activated Master gets Connect, Compose, My
				// Account, Settings, Advanced, About.
				if (session.isActivated())
				{
					if (session.isConnected())
					{
						actions.add(composeAction);
						actions.add(myAccountAction);
						actions.add(settingsAction);
						actions.add(connectAction);
						actions.add(advancedAction);
						actions.add(aboutAction);
					}
					else
					{
						actions.add(connectAction);
						actions.add(composeAction);
						actions.add(myAccountAction);
						actions.add(settingsAction);
						actions.add(advancedAction);
						actions.add(aboutAction);
					}
				}
				else
				{
					// Devices that are not activated never show Compose or My Account. When
					// connected, Enable Messaging comes first.
					if (session.isConnected())
					{
						actions.add(enableMessagingAction);
						actions.add(settingsAction);
						actions.add(connectAction);
						actions.add(advancedAction);
						actions.add(aboutAction);
					}
					else
					{
						actions.add(connectAction);
						actions.add(settingsAction);
						actions.add(advancedAction);
						actions.add(aboutAction);
					}
				}
			}
			else
			{
				// Other user modes get the same layout without Settings. A connected,
				// non-activated device shows Enable Messaging, Connect, Advanced, About.
				if (session.isActivated())
				{
					if (session.isConnected())
					{
						actions.add(composeAction);
						actions.add(myAccountAction);
						actions.add(connectAction);
						actions.add(advancedAction);
						actions.add(aboutAction);
					}
					else
					{
						actions.add(connectAction);
						actions.add(composeAction);
						actions.add(myAccountAction);
						actions.add(advancedAction);
						actions.add(aboutAction);
					}
				}
				else
				{
					if (session.isConnected())
					{
						actions.add(enableMessagingAction);
						actions.add(connectAction);
						actions.add(advancedAction);
						actions.add(aboutAction);
					}
					else
					{
						actions.add(connectAction);
						actions.add(advancedAction);
						actions.add(aboutAction);
					}
				}
			}
		}

		// The screen size bits are masked from screenLayout. Only extra-large screens add Inbox
		// and Outbox to the list, plus Tools for brands that are not device-only.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			actions.add(inboxAction);
			actions.add(outboxAction);
			
			if (!Brand.isDeviceOnlyBrand())
				actions.add(toolsAction);
		}

		// Tells the list to read the adapter again after the actions are rebuilt.
		actionAdapter.notifyDataSetChanged();
	}
	/////////////////////////////////////////////////////////////////

	public void onStart()
	{
		super.onStart();

		// Receivers are registered before the list is built, so state changes from here on cause
		// another refresh.
		registerStatusReceivers();
		setupActionClickListener();
		refreshActions();
		
		getActivity().getActionBar().setTitle(Brand.getBrandName() + " - " + messenger.getDeviceName());

		// Acts on any unlock or activation request still pending when the fragment becomes visible
		// again.
		routePendingScreen();
	}

	/////////////////////////////////////////////////////////////////

	public void onStop()
	{
		super.onStop();

		try
		{
			// The receiver registered in onStart is removed here. The catch ignores the exception
			// that Android throws when the receiver is not registered.
			getActivity().unregisterReceiver(connectionReceiver);
		}
		catch (Exception e)
		{
			// ignore
		}
	}

	/////////////////////////////////////////////////////////////////

}
