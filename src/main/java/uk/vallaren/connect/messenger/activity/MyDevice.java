package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.k;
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

public class MyDevice extends k
{
	ListView actionList = null;
	MyDeviceAdapter actionAdapter = null;

	ArrayList actions = new ArrayList();

	BleDeviceManager session;
	TigerMessenger messenger;

	AlertDialog progressDialog;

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

	int connectAttempts = 0;
	boolean unlockPending = false;
	boolean activationPending = false;

	BroadcastReceiver connectionReceiver;

	/////////////////////////////////////////////////////////////////

	void finishConnecting()
	{
		dismissConnectingDialog();
		
		routePendingScreen();
	}

	/////////////////////////////////////////////////////////////////

	void routePendingScreen()
	{
		if (unlockPending)
		{
			if (session.isConnected() && !session.isLocked())
				openSettings();
			else
				openUnlock();
		}
		else
		{
			if (activationPending && session.isConnected())
				openAppActivation();
		}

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
		dismissConnectingDialog();

		progressDialog = new AlertDialog
			.Builder(c())
			.setTitle(b(R.string.connecting_to) + " " + messenger.getDeviceName())
			.setMessage(b(R.string.attempting_to_connectunlock_device_please_wait))
			.setCancelable(false)
			.setNegativeButton(b(R.string.cancel), new MyDeviceDisconnectListener(this))
			.create();
		
		progressDialog.show();
	}

	/////////////////////////////////////////////////////////////////

	void dismissConnectingDialog()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/////////////////////////////////////////////////////////////////

	void setupActionClickListener()
	{
		actionList.setOnItemClickListener(new MyDeviceItemClickListener(this));
	}

	/////////////////////////////////////////////////////////////////

	void restartConnection()
	{ 
		connectAttempts = 0;
		messenger.connect();
	}

	/////////////////////////////////////////////////////////////////

	void showConnectFailure()
	{ 
		clearPendingFlags();

		if (progressDialog != null)
		{
			dismissConnectingDialog();

			new AlertDialog
				.Builder(c())
				.setTitle(b(R.string.unable_to_connect))
				.setMessage(b(R.string.ensure_bluetooth_is_on_and_your_device_is_ready_to_connect_to))
				.setNegativeButton(b(R.string.ok), null)
				.create()
				.show();
		}
		else
			dismissConnectingDialog();

		refreshActions();
	}

	/////////////////////////////////////////////////////////////////

	void openCredits()
	{
		a(new Intent(c(), Credits.class));

		c().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}

	/////////////////////////////////////////////////////////////////

	void openAdvanced()
	{
		a(new Intent(c(), Advanced.class));

		c().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}

	/////////////////////////////////////////////////////////////////

	void openUnlock()
	{
		a(new Intent(c(), Unlock.class));

		c().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}

	/////////////////////////////////////////////////////////////////

	void openSettings()
	{
		a(new Intent(c(), Settings.class));

		c().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}

	/////////////////////////////////////////////////////////////////

	void openCompose()
	{
		a(new Intent(c(), Compose.class));

		c().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}

	/////////////////////////////////////////////////////////////////

	void openAppActivation()
	{
		if (session.getActivationState() != ActivationState.R7ActivationStateActivating)
		{
			a(new Intent(c(), AppActivation.class));

			c().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
		}
	}

	/////////////////////////////////////////////////////////////////

	void openHelp()
	{
		a(new Intent(c(),Help.class));

		c().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}

	/////////////////////////////////////////////////////////////////

	void showHomeDrawer()
	{
		((Home)c()).selectInboxTab();
	}

	/////////////////////////////////////////////////////////////////

	void hideHomeDrawer()
	{
		((Home)c()).selectOutboxTab();
	}

	/////////////////////////////////////////////////////////////////

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		session = BleDeviceManager.getInstance();
		messenger = TigerMessenger.getInstance();
		
		composeAction = new ContactOption(a(R.string.send_message).toString(),R.drawable.ic_compose, true);
		settingsAction = new ContactOption(a(R.string.configure).toString(),R.drawable.ic_settings, true);
		connectAction = new ContactOption(a(R.string.connect).toString(),R.drawable.ic_connect, true);
		enableMessagingAction = new ContactOption(a(R.string.enable_messaging).toString(),R.drawable.ic_mailbox, true);
		aboutAction = new ContactOption(a(R.string.about).toString(),R.drawable.ic_help, true);
		advancedAction = new ContactOption(a(R.string.advanced).toString(),R.drawable.ic_advanced, true);
		myAccountAction = new ContactOption(a(R.string.my_account).toString(),R.drawable.ic_credit, true);
		inboxAction = new ContactOption(a(R.string.inbox).toString(),R.drawable.ic_inbox, true);
		outboxAction = new ContactOption(a(R.string.outbox).toString(),R.drawable.ic_outbox, true);
		toolsAction = new ContactOption(a(R.string.tools).toString(),R.drawable.ic_app, true);

		View v = inflater.inflate(R.layout.mydevice, container, false);

		actionList = (ListView)v.findViewById(R.id.actions);
		actionList.setAdapter(actionAdapter = new MyDeviceAdapter(this));

		return v;
	}

	/////////////////////////////////////////////////////////////////

	void refreshHome()
	{
		((Home)c()).selectToolsTab();
	}
	
	/////////////////////////////////////////////////////////////////
	
	void registerStatusReceivers()
	{
		//Create new device status broadcast Receiver
		connectionReceiver = new MyDeviceReceiver(this);
		//Register it for device status Notifs
		c().registerReceiver(connectionReceiver, new IntentFilter("uk.vallaren.connect.TMConnectedNotification"));
		c().registerReceiver(connectionReceiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
		c().registerReceiver(connectionReceiver, new IntentFilter("uk.vallaren.connect.TMUnlockUpdateNotification"));
		c().registerReceiver(connectionReceiver, new IntentFilter("uk.vallaren.connect.TMCommandSentNotification"));
		c().registerReceiver(connectionReceiver, new IntentFilter("uk.vallaren.connect.TMParameterUpdateNotification"));
		c().registerReceiver(connectionReceiver, new IntentFilter("uk.vallaren.connect.TMBatteryUpdateNotification"));
		c().registerReceiver(connectionReceiver, new IntentFilter("uk.vallaren.connect.TMMessageStatusUpdatedNotification"));
	}

	/////////////////////////////////////////////////////////////////

	public void refreshActions()
	{
		BleDeviceManager session = BleDeviceManager.getInstance();
		
		actions = new ArrayList();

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
			if (messenger.getUserMode() == MessengerUserMode.MessengerUserModeMaster ||
				messenger.getUserMode() == MessengerUserMode.MessengerUserModeUnknown)
			{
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

		if ((d().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			actions.add(inboxAction);
			actions.add(outboxAction);
			
			if (!Brand.isDeviceOnlyBrand())
				actions.add(toolsAction);
		}

		actionAdapter.notifyDataSetChanged();
	}
	/////////////////////////////////////////////////////////////////

	public void j()
	{
		super.j();

		registerStatusReceivers();
		setupActionClickListener();
		refreshActions();
		
		c().getActionBar().setTitle(Brand.getBrandName() + " - " + messenger.getDeviceName());

		routePendingScreen();
	}

	/////////////////////////////////////////////////////////////////

	public void m()
	{
		super.m();

		try
		{
			c().unregisterReceiver(connectionReceiver);
		}
		catch (Exception e)
		{
			// ignore
		}
	}

	/////////////////////////////////////////////////////////////////

}
