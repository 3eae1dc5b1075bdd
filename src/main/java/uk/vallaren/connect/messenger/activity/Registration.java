/*
 * Account-registration screen. It checks the entered fields locally, then sends them to
 * RegistrationClient and waits for one of three callbacks. submitRegistration runs validation and
 * a connectivity check, hides the keyboard, shows a non-cancelable progress dialog and starts the
 * request. onSuccess, onRejected and onError each close that dialog before reporting the outcome.
 * On success, the username and password are written to shared preferences and the user is sent
 * back with RegistrationBackListener.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Locale;

import uk.vallaren.connect.ConnectivityChecker;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.model.RegistrationCallback;
import uk.vallaren.connect.messenger.model.RegistrationClient;

public class Registration extends Activity implements RegistrationCallback
{
	EditText nameField;
	EditText emailField;
	EditText usernameField;
	TextView usernamePreview;
	EditText password1Field;
	EditText password2Field;
	Button registerButton;
	TextView notesView;

	AlertDialog progressDialog;

	/**
	 * Accepts Java letters and digits plus '.' and '-'. "bob.smith" passes, but "bob_smith" fails
	 * on the underscore.
	 */
	final com.google.common.base.CharMatcher usernameValidator = com.google.common.base.CharMatcher.javaLetterOrDigit().or(com.google.common.base.CharMatcher.anyOf(".-"));

	/////////////////////////////////////////////////////////////////

	private void showAlert(String message)
	{
		new AlertDialog
		.Builder(this)
		.setTitle("Registering")
		.setMessage(message)
		.setNegativeButton("Ok", null)
		.create()
		.show();
	}

	/////////////////////////////////////////////////////////////////

	final void submitRegistration()
	{
		String firstAndLastName = nameField.getText().toString();
		String email = emailField.getText().toString();
		String username = usernameField.getText().toString();
		String password = password1Field.getText().toString();
		
		// Nothing is sent unless every check passes. validateFields has already shown its own
		// alert when it fails.
		if (!validateFields())
			return;
		
		// The connectivity check is repeated at submit time, because the warning in onStart does
		// not stop the user from continuing.
		if (!ConnectivityChecker.isOnline(this))
		{
			showAlert("You need to have Cellular/WiFi to complete the registration process");
			
			return;
		}

		hideKeyboard();

		showProgress();

		// The referral code depends only on the package name: "R7" if it contains "r7connect",
		// otherwise "YB".
		String referral = getPackageName().contains("r7connect") ? "R7" : "YB";

		RegistrationClient rc = new RegistrationClient(this);

		// The client holds this screen through a WeakReference, so a pending request does not keep
		// the activity alive.
		rc.delegate = new WeakReference<RegistrationCallback>(Registration.this);

		rc.register(firstAndLastName,
				email,
				username,
				password,
				referral);
	}

	/////////////////////////////////////////////////////////////////
	
	private Boolean validateFields()
	{
		String firstAndLastName = nameField.getText().toString();
		// Email and username are lower-cased before they are checked. The values submitted and
		// saved are read again from the fields as typed.
		String email = emailField.getText().toString().toLowerCase(Locale.ENGLISH);
		String username = usernameField.getText().toString().toLowerCase(Locale.ENGLISH);
		String password1 = password1Field.getText().toString();
		String password2 = password2Field.getText().toString();
		
		Boolean ret = true;
		
		// Any empty field fails first, before any format check is made.
		if (com.google.common.base.Strings.isNullOrEmpty(firstAndLastName) || com.google.common.base.Strings.isNullOrEmpty(email) || com.google.common.base.Strings.isNullOrEmpty(username)
				|| com.google.common.base.Strings.isNullOrEmpty(password1) || com.google.common.base.Strings.isNullOrEmpty(password2))
		{
			showAlert("Please complete all of the fields");
			ret = false;		
		}
		else if (!isValidEmail(email))
		{
			showAlert("Please enter a valid e-mail address");
			ret = false;
			emailField.requestFocus();
		}
		else if (username.length() < 3)
		{
			showAlert("Username should be at least 3 characters");
			ret = false;
			usernameField.requestFocus();
		}
		else if (!usernameValidator.matchesAllOf(username))
		{
			showAlert("Username contains invalid character");
			ret = false;
			usernameField.requestFocus();
		}
		else if (password1.length() < 5 || password2.length() > 10)
		{
			showAlert("Password should be between 5-10 characters");
			ret = false;
			password1Field.requestFocus();
		}
		else if (!password1.equals(password2))
		{
			showAlert("Please ensure passwords match");
			ret = false;
			password2Field.requestFocus();
		}
	
		return ret;
	}			

	/////////////////////////////////////////////////////////////////

	private void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token is taken from the username field. Any view in the window would do.
		imm.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);			
	}

	/////////////////////////////////////////////////////////////////

	private void showProgress()
	{
		// An earlier progress dialog is closed first, so only one is ever showing.
		dismissProgress();

		// It cannot be cancelled, so one of the three callbacks has to close it.
		progressDialog = new AlertDialog
			.Builder(this)
			.setTitle("Registering")
			.setMessage("Please wait...")
			.setCancelable(false)
			.create();

		progressDialog.show();
	}

	/////////////////////////////////////////////////////////////////

	private void dismissProgress()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/////////////////////////////////////////////////////////////////

	public void onSuccess()
	{
		// The progress dialog is closed before the result is shown.
		dismissProgress();

		// Save the username/password to preferences

		SharedPreferences settings = getSharedPreferences("uk.vallaren.connect", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		// The values are the field contents as typed, not the lower-cased ones used during
		// validation.
		editor.putString("R7_TM_U", usernameField.getText().toString());
		editor.putString("R7_TM_P", password1Field.getText().toString());

		// commit writes the values synchronously before the success dialog appears.
		editor.commit();

		new AlertDialog
			.Builder(this)
			.setTitle("Registering")
			.setMessage("Your account has been created!")
			.setPositiveButton("Ok", new RegistrationBackListener(this))
			.create()
			.show();
	}

	/////////////////////////////////////////////////////////////////
	
	public boolean isValidEmail(String email)
	{
	    // The whole string has to match Android's email pattern, not just part of it.
	    return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/////////////////////////////////////////////////////////////////

	public void onRejected()
	{
		dismissProgress();
		
		// A rejection is always reported as the username being taken. The username keeps focus so
		// it can be changed.
		showAlert("The username '" + usernameField.getText().toString() + "' has already been taken, please try another");
		
		usernameField.requestFocus();
	}

	/////////////////////////////////////////////////////////////////

	public void onError()
	{
		dismissProgress();
		
		// Any other failure gets the same generic message, and the fields are kept for a retry.
		showAlert("There was a problem registering, please ensure you have an internet connection and try again");
	}

	/////////////////////////////////////////////////////////////////

	public void onBackPressed()
	{
		super.onBackPressed();
		
		// Going back slides the screen out to the right.
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
	}

	/////////////////////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);

		nameField = (EditText)findViewById(R.id.name);
		emailField = (EditText)findViewById(R.id.email);
		usernameField = (EditText)findViewById(R.id.username);
		usernamePreview = (TextView)findViewById(R.id.usernamePreview);
		password1Field = (EditText)findViewById(R.id.password1);
		password2Field = (EditText)findViewById(R.id.password2);
		registerButton = (Button)findViewById(R.id.registrationButton);
		notesView = (TextView)findViewById(R.id.notes);
		
		// The preview starts empty. The watcher added to usernameField below is its only other
		// source of text here.
		usernamePreview.setText("");

		registerButton.setOnClickListener(new RegistrationClickListener(this));

		usernameField.addTextChangedListener(new RegistrationEmailWatcher(this));
		
		// The note names the type of existing account that can be used instead, chosen by
		// Brand.usesCoreAccounts().
		if (Brand.usesCoreAccounts())
			notesView.setText("You don't need to register a new Connect Account if you already have an existing Core account.");
		else
			notesView.setText("You don't need to register a new Connect Account if you already have an existing YBlog account.");
	}

	/////////////////////////////////////////////////////////////////

	@Override
	protected void onStart()
	{
		super.onStart();

		// Only a warning on each start. The form stays usable and submitRegistration checks again.
		if (!ConnectivityChecker.isOnline(this))
		{
			showAlert("You need to have Cellular/WiFi to complete the registration process");
		}
	}

	/////////////////////////////////////////////////////////////////

}
