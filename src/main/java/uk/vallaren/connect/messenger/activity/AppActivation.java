/*
 * Collects a username and password, starts device activation through the shared BleDeviceManager,
 * and turns its ActivationListener callbacks into dialogs. submitCredentials validates the fields
 * and clears stored credentials. startActivation then registers this activity as the manager's
 * listener and requests online activation, or offers retry or satellite activation when offline.
 * Callbacks replace the single tracked dialog with wait, satellite, success or error dialogs.
 * onStart and onStop turn the manager's usage timeout off and on, and onStop hands the listener
 * back to the TigerMessenger instance.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.ConnectivityChecker;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.listener.ActivationListener;
import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.types.ActivationDesistStatus;
import uk.vallaren.connect.types.ActivationError;
import uk.vallaren.connect.types.ActivationMethod;
import uk.vallaren.connect.types.ActivationState;

public class AppActivation extends Activity implements ActivationListener {
	private EditText usernameEditText;
	private EditText passwordEditText;
	/**
	 * The only dialog that dismissDialog closes. Error and confirmation alerts are shown without
	 * being stored here, so they stay open when it runs.
	 */
	private AlertDialog dialog = null;
	
	/**
	 * Set in onCreate and used by startActivation and the lifecycle methods; submitCredentials
	 * fetches its own local copy.
	 */
	BleDeviceManager connection;
	
	/**
	 * Filled by submitCredentials and read by startActivation, so any later call to
	 * startActivation resends the last values submitted.
	 */
	String usernameField;
	String passwordField;
	
	public void openRegistration() {
		final Intent changeScreen = new Intent(this, Registration.class);
		startActivity(changeScreen);
		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}
	
	@Override
	public void onActivationDesisted(ActivationDesistStatus reason, String desistingState) {
		
	}

    @Override
	public void onActivated(String deviceId, String toReplace, String desistingState) {
		// Closes the wait or satellite dialog before the result dialog takes its place in the
		// field.
		dismissDialog();
		// A null or empty device to replace means a fresh activation. Otherwise the message names
		// the deactivated device and the Ok button gets a different listener.
		if (com.google.common.base.Strings.isNullOrEmpty(toReplace)) {
			Log.i("AppActivation", "Activation Complete (NEW) ");
			this.dialog = new AlertDialog.Builder(this)
				.setTitle(desistingState)
				.setMessage("Messaging has been enabled")
				.setPositiveButton("Ok", new AppActivationBackListener(this))
				.create();
			this.dialog.show();			
		} else {
			Log.i("AppActivation", "Activation Complete (REPLACE) ");
			this.dialog = new AlertDialog.Builder(this)
				.setTitle(desistingState)
				.setMessage("Messaging has been enabled; previous device '" + toReplace + "' has been deactivated")
				.setPositiveButton("Ok", new AppActivationCancelListener(this))
				.create();
			this.dialog.show();			
		}
	}
	
	@Override
	public void onActivationError(ActivationError errorCode) {
		Log.e("AppActivation", "activationFailed " + errorCode);
		// Error codes other than the four tested below only log and close the current dialog, with
		// nothing shown to the user.
		dismissDialog();
		if (errorCode == ActivationError.R7ActivationErrorAuthentication) {
			new AlertDialog.Builder(this)
				.setTitle("Enable Messaging Failed")
				.setMessage("Invalid Username/Password, please try again")
				.setPositiveButton("Ok", null)
				.create()
				.show();			
		} else if (errorCode == ActivationError.R7ActivationErrorCommunication) {
			showNoInternetDialog();			
		} else if (errorCode == ActivationError.R7ActivationErrorState) {
			new AlertDialog.Builder(this)
				.setTitle("Enable Messaging Failed")
				.setMessage("There was a problem verifying your state, please try again")
				.setPositiveButton("Ok", null)
				.create()
				.show();					
		} else if (errorCode == ActivationError.R7ActivationErrorTimeout) {
			new AlertDialog.Builder(this)
				.setTitle("Enable Messaging Failed")
				.setMessage("There was a problem enabling messaging, please try again")
				.setPositiveButton("Ok", null)
				.create()
				.show();
		}
	}
	
	@Override
	public void onActivationMethodChanged(ActivationMethod method) {
		Log.i("AppActivation", "activationStarted");
		// Internet activation keeps the user on a wait dialog. Any other method shows the
		// satellite notice, whose Ok button uses the exit listener.
		if (method == ActivationMethod.R7ActivationMethodInternet) {
			showWaitDialog();			
		} else {
			showSatelliteDialog();			
		}
	}	
	
	public void submitCredentials() {
		final BleDeviceManager connection = BleDeviceManager.getInstance();

		final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard using the password field's window token before any dialog appears.
		imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
		
		// grab field data
		usernameField = usernameEditText.getText().toString();
		passwordField = passwordEditText.getText().toString();
		
		// Any state other than Pending or Unknown is treated as a request already running. The
		// user is asked whether to cancel it, and nothing is submitted on this call.
		if (connection.getActivationState() != ActivationState.R7ActivationStatePending && connection.getActivationState() != ActivationState.R7ActivationStateUnknown) {
			new AlertDialog.Builder(this)
				.setTitle("Enable Messaging")
				.setMessage("There is a request in progress, do you want to cancel it?")
				.setNegativeButton("No", null)
				.setPositiveButton("Yes", new AppActivationConfirmListener(this, connection))
				.create()
				.show();
			return;
		}
		
		// Both fields must be non-empty; text made only of spaces still passes this check.
		if (com.google.common.base.Strings.isNullOrEmpty(usernameField) || com.google.common.base.Strings.isNullOrEmpty(passwordField)) {
			new AlertDialog.Builder(this)
				.setTitle("Enable Messaging")
				.setMessage("Username and Password required")
				.setNegativeButton("Ok", null)
				.create()
				.show();     			    	    	
		} else {
			// Stored credentials are removed with a synchronous commit before activation starts,
			// so onCreate has nothing to prefill until the keys are written again.
			final SharedPreferences.Editor prefs = getSharedPreferences("uk.vallaren.connect", Activity.MODE_PRIVATE).edit(); 
			prefs.remove("R7_TM_U");
			prefs.remove("R7_TM_P");
			prefs.commit();
			startActivation();
		}
	}
	
	public void startActivation() {
		// The manager holds the listener weakly, so it does not keep this activity alive. It must
		// be set before the request so that callbacks reach this screen.
		connection.activationListener = new WeakReference<ActivationListener>(this);
		// Without a connection no request is made; the dialog lets the user retry or switch to
		// satellite activation.
		if (ConnectivityChecker.isOnline(this)) {
			showWaitDialog();
			connection.requestActivationOnline(usernameField, passwordField);
		} else {
			showNoInternetDialog();
		}
	}
	
	public void showNoInternetDialog() {
		new AlertDialog.Builder(this)
			.setTitle("No Internet Connection")
			.setMessage("It's quicker to 'Enable Messaging' when you've got an active Internet connection.")
			.setNegativeButton("Try again...", new AppActivationRetryListener(this))
			.setNeutralButton("Activate via Satellite", new AppActivationSatelliteListener(this))
			.setPositiveButton("Cancel", null)
			.create()
			.show();
	}
	
	public void showSatelliteDialog() {
		dismissDialog();
		this.dialog = new AlertDialog.Builder(this)
			.setTitle("Enable Messaging")
			.setMessage("Attemping to Enable Messaging via satellite; ensure your device has a clear view of the sky. The app will automatically update next time it connects.")
			.setNegativeButton("Ok", new AppActivationExitListener(this))
			.create();
		this.dialog.show();
	}
	
	public void showWaitDialog() {
		// Going through dismissDialog keeps at most one tracked dialog open. This dialog has no
		// buttons, so it stays until a callback dismisses it.
		dismissDialog();
		this.dialog = new AlertDialog.Builder(this)
			.setTitle("Enable Messaging")
			.setMessage("Please wait this may take a minute")
			.create();
		this.dialog.show();
	}
	
	public void dismissDialog() {
		// The null check makes repeated calls harmless, and clearing the field stops a later call
		// from dismissing the same dialog twice.
		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activation);
		
		// Stored here so that onStart and onStop can reach the same manager.
		connection = BleDeviceManager.getInstance();
		
		usernameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		TextView supportText = (TextView) findViewById(R.id.support);
		TextView supportEmailView = (TextView) findViewById(R.id.supportEmail);
		Button enableButton = (Button) findViewById(R.id.enableMessaging);
		
		// if we have previously saved credentials then populate the screen with them
		SharedPreferences prefs = getSharedPreferences("uk.vallaren.connect", Activity.MODE_PRIVATE);
		// Only the username key decides whether to prefill; a missing password then becomes an
		// empty field.
		if (prefs.contains("R7_TM_U")) {
			usernameEditText.setText(prefs.getString("R7_TM_U", ""));
			passwordEditText.setText(prefs.getString("R7_TM_P", ""));
		}
		
		usernameEditText.setOnEditorActionListener(new AppActivationEditorListener(this));
		passwordEditText.setOnEditorActionListener(new AppActivationDoneListener(this));
		
		// Master and Unknown modes get a support address chosen by package name. Other modes get
		// an account-creation link instead.
		if (TigerMessenger.getInstance().getUserMode() == MessengerUserMode.MessengerUserModeMaster || TigerMessenger.getInstance().getUserMode() == MessengerUserMode.MessengerUserModeUnknown) {
			if (getPackageName().contains("r7connect")) {
				supportEmailView.setText("support@brand-one.example");
			} else {
				supportEmailView.setText("support@brand-two.example");
			}
			supportEmailView.setOnClickListener(new AppActivationSupportListener(this));
		}
		else {
			supportEmailView.setText("Create Connect Account");
			supportEmailView.setOnClickListener(new AppActivationClickListener(this));			
		}
		
		enableButton.setOnClickListener(new AppActivationSubmitListener(this));
		
		// Same mode test as above, choosing help text that matches the link shown.
		if (TigerMessenger.getInstance().getUserMode() == MessengerUserMode.MessengerUserModeMaster || TigerMessenger.getInstance().getUserMode() == MessengerUserMode.MessengerUserModeUnknown) {
			if (getPackageName().contains("r7connect")) {
				supportText.setText("Your username/password can be found in the the Core system.\n\nDo not use the same username/password on multiple devices - additional accounts can be created in the Core");			
			} else {
				supportText.setText("Your username/password can be found in the Admin area of your YBlog.\n\nDo not use the same username/password on multiple devices - additional accounts can be created in YBlog.");						
			}
		} else {
			supportText.setText("Do not use the same username/password on multiple devices - New accounts can be created using the link below:");									
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		getActionBar().setTitle("Connect - Enable Messaging");
		// Turned off while this screen is visible and turned back on in onStop.
		connection.disableUsageTimeout();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hands activation callbacks back to the messenger once this screen stops, so results that
		// arrive later go there.
		connection.activationListener = new WeakReference<ActivationListener>(TigerMessenger.getInstance());
		connection.enableUsageTimeout();
	}
}
