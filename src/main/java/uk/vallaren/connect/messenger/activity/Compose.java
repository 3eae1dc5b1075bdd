/*
 * Runs the screen where a user writes a message, picks address-book contacts and social toggles as
 * recipients, and sends it through the TigerMessenger singleton. onCreate finds the views and
 * wires their listeners, and on first creation it can prefill a recipient and text from intent
 * extras. onStart registers a status receiver and onStop removes it. Each edit to recipients or
 * toggles can call updateUi, which redraws the character and credit subtitle and rebuilds the
 * options menu so Send is enabled only when there is text and a recipient. sendMessage stores the
 * returned message as pendingMessage, and later status broadcasts move the progress bar only when
 * their id matches it.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import com.google.common.base.Strings;

import java.util.ArrayList;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.ContactResolver;
import uk.vallaren.connect.messenger.MessengerMessageMode;
import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.TigerContactView;
import uk.vallaren.connect.messenger.enums.MessengerStatus;
import uk.vallaren.connect.messenger.enums.TextMessageContactType;
import uk.vallaren.connect.messenger.model.MessageContact;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.messenger.model.TigerMessageStatusUpdate;

public class Compose extends Activity {
    EditText messageText;
    ToggleButton twitterToggle;
    ToggleButton facebookToggle;
    ToggleButton myGroupToggle;
    ToggleButton yblogToggle;
    TigerContactView contactView;
    ProgressBar progressBar;
    private CompoundButton.OnCheckedChangeListener checkedListener;

    private Button addContactButton;
    private BroadcastReceiver receiver;

    /**
     * Set true just before handing the message to the messenger so the menu disables Send. It goes
     * back to false only when the send returns null.
     */
    private Boolean sending = false;
    /**
     * The message last handed to the messenger. Started, progress and finished updates are applied
     * only when their id equals this message's id.
     */
    private TextMessage pendingMessage = null;

    /**
     * Kept in a field so that each rebuilt filter array from createInputFilters holds this same
     * instance.
     */
    public InputFilter lengthFilter = new ComposeCharsetFilter(this);

    @SuppressWarnings("unchecked")
    private void showCreditPricingDialog() {
        TigerMessenger messengerObject = TigerMessenger.getInstance();
        // The pricing notice appears only when it was not dismissed before, contactView.getObjects() is
        // empty and the mode is not raw.
        boolean showFreeDialog = !messengerObject.pricingNoticeDismissed && contactView.getObjects().size() == 0 && (messengerObject.getMessageMode() != MessengerMessageMode.MessengerMessageModeRaw);
        if (showFreeDialog) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Updated Credit Pricing").setCancelable(false).setMessage("It's now FREE to send messages to Twitter and Facebook\n\nMake sure that you've linked your Twitter/Facebook account before starting your adventure. (T&C apply)");
            dialog.setPositiveButton("Okay, Great!", null);
            dialog.setNegativeButton("Don't remind me...", new ComposeAcknowledgeListener(this, messengerObject));
            dialog.setNeutralButton("Link Twitter/Facebook", new ComposeLinkSocialClickListener(this, messengerObject));
            dialog.create().show();
        }
    }

    private void loadContactFromUri(Uri contactUri) {
        new Thread(new ContactLoadRunnable(this, contactUri)).start();
    }

    /**
     * Reads a TigerMessageStatusUpdate from the bundle's "MSG" entry, and does nothing if the
     * bundle or the update is null. Offline and no-credit updates act whatever their id is, while
     * the other handled statuses only touch the UI for pendingMessage.
     */
    void onMessageStatusUpdated(Bundle bundle) {
        Log.i("Compose", "messageStatusUpdated");
        if (bundle != null) {
            TigerMessageStatusUpdate update = bundle.getParcelable("MSG");
            Log.i("Compose", "messageStatusUpdated " + bundle);
            if (update != null) {
                if (update.getStatus() == MessengerStatus.MessengerStatusOffline) {
                    // When the device reports offline, a reconnect is started and the subtitle and
                    // progress are reset after one second.
                    TigerMessenger.getInstance().connect();
                    scheduleStatusClear();
                } else if (update.getStatus() == MessengerStatus.MessengerStatusNoCredit) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("Insufficient Credit").setCancelable(false).setMessage("This message will be kept in the Outbox and sent when your account is updated");
                    // The only button leads to ComposeBackClickListener, and setCancelable(false)
                    // means the dialog can only be closed through it.
                    dialog.setNegativeButton("Ok", new ComposeBackClickListener(this));
                    dialog.create().show();
                } else if (update.getStatus() == MessengerStatus.MessengerStatusStarted) {
                    if (pendingMessage != null && pendingMessage.getId() == update.getId()) {
                        getActionBar().setSubtitle(getText(R.string.sending_message_to_device));
                        // Max 1 and progress 0 show an empty bar until the first progress update
                        // gives the real part count.
                        progressBar.setMax(1);
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } else if (update.getStatus() == MessengerStatus.MessengerStatusProgress) {
                    if (pendingMessage != null && pendingMessage.getId() == update.getId()) {
                        // The error code and error detail are both shown plus one, as the current
                        // part and the total. For example, 0 and 2 show "1 / 3" and set progress 1
                        // of max 3.
                        getActionBar().setSubtitle(getText(R.string.sending_part) + " " + (update.getErrorCode() + 1) + " / " + (update.getErrorDetail() + 1));
                        progressBar.setMax(update.getErrorDetail() + 1);
                        progressBar.setProgress(update.getErrorCode() + 1);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } else if (update.getStatus() == MessengerStatus.MessengerStatusFinished) {
                    if (pendingMessage != null && pendingMessage.getId() == update.getId()) {
                        getActionBar().setSubtitle(getText(R.string.sent_to_device));
                        // Progress is set to whatever max the last update left, so the bar is full
                        // whether or not any progress updates arrived.
                        progressBar.setProgress(progressBar.getMax());
                        scheduleStatusClear();
                    }
                }
            }
        }
    }

    /**
     * Offers one list item per contact, labelled with its address. An empty list returns before
     * any dialog is built, and the dialog cannot be cancelled, so it closes only when an item is
     * chosen.
     */
    final void showChoiceDialog(String title, ArrayList<MessageContact> contacts) {
        CharSequence[] choiceArray = new CharSequence[contacts.size()];
        for (int i = 0; i < contacts.size(); i++) {
            choiceArray[i] = contacts.get(i).getAddress();
        }

        if (choiceArray.length == 0) {
            return;
        }

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setCancelable(false);
        b.setTitle(title + "").setItems(choiceArray, new ComposeChoiceListener(this, contacts));
        b.create().show();
    }

    /**
     * A contact that carries an address-book URI is removed and then reloaded from that URI on a
     * background thread. Otherwise parseNumber is tried only if resolveName fails, and the
     * invalid-contact dialog appears only when both fail.
     */
    void onContactSelected(MessageContact contact) {
        if (contact.getUri() != null) {
            contactView.removeObject(contact);
            loadContactFromUri(contact.getUri());
        } else if (!contact.resolveName() && !contact.parseNumber(getResources().getConfiguration().locale)) {
            showInvalidContactDialog(contact);
        }
        updateUi();
    }

    @SuppressWarnings("unchecked")
    private void setupViews() {
        // Resizes the layout when the soft keyboard opens so the compose fields stay visible.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Hidden until a Started or Progress update for the pending message shows it.
        progressBar.setVisibility(View.GONE);

        // Tapping a token deletes it, the same contact cannot be added twice, and suggestions
        // start after one typed character.
        contactView.setTokenClickStyle(com.tokenautocomplete.TokenCompleteTextView.TokenClickStyle.Delete);
        contactView.setPrefix("To: ");
        contactView.allowDuplicates(false);
        contactView.allowCollapse(false);
        contactView.performBestGuess(true);
        contactView.setThreshold(1);
        contactView.setTokenListener(new ComposeTokenListener(this));
        ComposeContactAdapter adapter = new ComposeContactAdapter(this, this, android.R.layout.simple_list_item_1, ContactResolver.getContacts());
        contactView.setAdapter(adapter);

        addContactButton.setOnClickListener(new AddContactClickListener(this));
        // One listener instance serves all four toggles.
        checkedListener = new ComposeToggleListener(this);
        twitterToggle.setOnCheckedChangeListener(checkedListener);
        facebookToggle.setOnCheckedChangeListener(checkedListener);
        yblogToggle.setOnCheckedChangeListener(checkedListener);
        myGroupToggle.setOnCheckedChangeListener(checkedListener);

        messageText.addTextChangedListener(new ComposeTextWatcher(this));
        // The LengthFilter inside captures maxMessageLength() at the time of this call. The cap
        // stays at that value until the filters are set again.
        messageText.setFilters(createInputFilters());
    }

    final void showInvalidContactDialog(MessageContact contact) {
        CharSequence title;
        CharSequence content;
        // Both branches share the error title, and only the hint differs between email and every
        // other contact type.
        if (contact.getType() == TextMessageContactType.TextMessageContactTypeEmail) {
            title = getText(R.string.error);
            content = getText(R.string.please_enter_a_valid_email_address);
        } else {
            title = getText(R.string.error);
            content = getText(R.string.please_ensure_its_in_international_format_eg_442380003888);
        }
        // The OK button hands the offending contact to ComposeDeleteClickListener.
        new AlertDialog.Builder(this).setTitle(title).setCancelable(false).setMessage(content).setNegativeButton(
                getText(R.string.ok), new ComposeDeleteClickListener(this, contact)).show();
    }

    final InputFilter[] createInputFilters() {
        return new InputFilter[]{lengthFilter, new InputFilter.LengthFilter(maxMessageLength())};
    }

    /**
     * The order of checks sets the limit. Twitter on gives 140 whatever the recipients are.
     * Otherwise any telephone-type contact gives 1415, then Facebook on gives 2000, and if none of
     * these apply the limit is 5000.
     */
    final int maxMessageLength() {
        if (!twitterToggle.isChecked()) {
            for (MessageContact contact : contactView.getObjects()) {
                if (contact.getType() == TextMessageContactType.TextMessageContactTypeTelephone) {
                    return 1415;
                }
            }
            return facebookToggle.isChecked() ? 2000 : 5000;
        }
        return 140;
    }

    final void updateUi() {
        updateSubtitle();
        // Makes the system call onCreateOptionsMenu again, which re-evaluates whether Send is
        // enabled.
        invalidateOptionsMenu();
    }

    private void registerStatusReceiver() {
        receiver = new ComposeReceiver(this);
        // Registered in onStart and unregistered in onStop, so status updates arrive only while
        // the activity is started.
        registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMMessageStatusUpdatedNotification"));
    }

    private void scheduleStatusClear() {
        // The Handler is bound to the calling thread's looper, and the reset runnable runs one
        // second later.
        new Handler().postDelayed(new ComposeResetRunnable(this), 1000L);
    }

    /**
     * Checks run in order and the first failure stops the send. Length comes first, then credit,
     * then every contact is parsed, and nothing is handed to the messenger until all of them pass.
     */
    private void sendMessage() {
        TigerMessenger messengerObject = TigerMessenger.getInstance();
        if (messageText.getText().toString().length() > maxMessageLength()) {
            showLengthError();
        } else if (messengerObject.getMessageMode() != MessengerMessageMode.MessengerMessageModeNormal || messengerObject.isSendAllowed(computeCreditCost())) {
            ArrayList<MessageContact> recipients = new ArrayList<MessageContact>();
            for (MessageContact contact : contactView.getObjects()) {
                // The first contact that fails to parse shows the invalid-contact dialog and
                // returns, so a partial recipient list is never sent.
                if (!contact.parseNumber(getResources().getConfiguration().locale)) {
                    showInvalidContactDialog(contact);
                    return;
                }
                recipients.add(contact);
            }

            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(messageText.getWindowToken(), 0);
            // Each checked toggle adds a recipient that has a type but no address, and these
            // follow the address-book contacts in the list.
            if (twitterToggle.isChecked()) {
                recipients.add(new MessageContact(TextMessageContactType.TextMessageContactTypeTwitter));
            }
            if (facebookToggle.isChecked()) {
                recipients.add(new MessageContact(TextMessageContactType.TextMessageContactTypeFacebook));
            }
            if (yblogToggle.isChecked()) {
                recipients.add(new MessageContact(TextMessageContactType.TextMessageContactTypeYblog));
            }
            if (myGroupToggle.isChecked()) {
                recipients.add(new MessageContact(TextMessageContactType.TextMessageContactTypeMyGroup));
            }

            sending = true;
            invalidateOptionsMenu();

            pendingMessage = TigerMessenger.getInstance().sendMessage(messageText.getText().toString(), recipients);
            // A null result is reported as a length problem and send is offered again. On success
            // the activity closes after five seconds.
            if (pendingMessage != null) {
                new Handler().postDelayed(new ComposeBackRunnable(this), 5000L);
            } else {
                sending = false;
                invalidateOptionsMenu();
                showLengthError();
            }
        } else {
            showInsufficientCreditDialog();
        }
    }

    // One credit per 50 characters of text and addresses, plus one per 160-character part for each phone recipient
    private int computeCreditCost() {
        // Worked example: 100 characters of text, one telephone contact with a 13-character
        // address, and Twitter on. That gives 100+13+1 = 114, plus 1 for two recipients makes 115,
        // and ceil(115/50) = 3. One 160-character part then adds 1 for the phone contact, so the
        // cost is 4.
        int creditCost = messageText.getText().toString().length();
        int totalContactCount = 0;
        for (MessageContact contact : contactView.getObjects()) {
            creditCost += contact.getAddress().length();
            totalContactCount++;
        }
        if (twitterToggle.isChecked()) {
            creditCost += 1;
            totalContactCount++;
        }
        if (facebookToggle.isChecked()) {
            creditCost += 1;
            totalContactCount++;
        }
        if (yblogToggle.isChecked()) {
            creditCost += 1;
            totalContactCount++;
        }
        if (myGroupToggle.isChecked()) {
            creditCost += 1;
            totalContactCount++;
        }
        // Adds one for each recipient beyond the first, so n recipients add n-1.
        if (totalContactCount > 0) {
            creditCost += totalContactCount - 1;
        }

        // Always at least 1 after rounding up, even for empty text.
        creditCost = (int) Math.ceil(((double) creditCost) / 50);
        if (creditCost < 1) {
            creditCost = 1;
        }

        // Counts 160-character parts with a minimum of one. For example, 161 characters give 2
        // parts, which are charged to each telephone contact.
        int messageCount = (int) Math.ceil(((double) messageText.getText().toString().length()) / 160);
        if (messageCount < 1) {
            messageCount = 1;
        }
        for (MessageContact contact : contactView.getObjects()) {
            if (contact.getType() == TextMessageContactType.TextMessageContactTypeTelephone) {
                creditCost += messageCount;
            }
        }

        // With no address-book contacts and only the Twitter and/or Facebook toggles on, the cost
        // is 0, and this overrides everything computed above.
        if (contactView.getObjects().size() == 0 && !myGroupToggle.isChecked() && !yblogToggle.isChecked()) {
            creditCost = 0;
        }

        return creditCost;
    }

    /**
     * Builds text such as "12 chars/3 credits". The credit part appears only in normal mode with
     * at least one recipient, and a cost of 0 shows "/ Free!".
     */
    private void updateSubtitle() {
        TigerMessenger messengerObject = TigerMessenger.getInstance();
        int charCount = messageText.getText().toString().length();
        String subtitle = "";

        if (charCount > 0) {
            if (charCount == 1) {
                subtitle = charCount + " " + getText(R.string.char_);
            } else {
                subtitle = charCount + " " + getText(R.string.chars);
            }

            int creditCost = computeCreditCost();
            if (messengerObject.getMessageMode() == MessengerMessageMode.MessengerMessageModeNormal && (contactView.getObjects().size() > 0 || twitterToggle.isChecked() || facebookToggle.isChecked() || yblogToggle.isChecked() || myGroupToggle.isChecked())) {
                if (creditCost == 0) {
                    subtitle += "/ Free!";
                } else if (creditCost == 1) {
                    subtitle += "/" + creditCost + " credit";
                } else {
                    subtitle += "/" + creditCost + " credits";
                }
            }
        }

        // Empty text leaves an empty string, which becomes null so the action bar shows no
        // subtitle line.
        if (subtitle.length() == 0) {
            subtitle = null;
        }
        getActionBar().setSubtitle(subtitle);
    }

    final void showLengthError() {
        // The limit quoted is recomputed from the current toggles and contacts when the dialog is
        // built.
        new AlertDialog.Builder(this).setTitle(getText(R.string.message_length)).setCancelable(false).setMessage("The maximum size for this type of message is " + maxMessageLength() + " " + (getText(R.string.chars))).setNegativeButton(getText(
                R.string.ok), null).create().show();
    }

    private void showInsufficientCreditDialog() {
        new AlertDialog.Builder(this).setTitle(getText(R.string.insufficient_credit)).setCancelable(false).setMessage(getText(R.string.this_message_will_be_kept_in_the_outbox_and_sent_when_your_account_is_updated)).setNegativeButton(
                getText(R.string.ok), null).show();
    }

    final void showInvalidCharacterDialog() {
        new AlertDialog.Builder(this).setTitle(getText(R.string.invalid_character)).setCancelable(false).setMessage(getText(R.string.youve_entered_an_invalid_character)).setNegativeButton(getText(R.string.ok), null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other results, such as a cancelled picker, are ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // The returned contact URI is loaded on a background thread, the same way as a contact
            // chosen from the token list.
            loadContactFromUri(data.getData());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so that the slide-right animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compose);
        // Every view must be found before setupViews, which sets up listeners and settings on all
        // of them.
        messageText = (EditText) findViewById(R.id.text);
        twitterToggle = (ToggleButton) findViewById(R.id.twitter);
        facebookToggle = (ToggleButton) findViewById(R.id.facebook);
        myGroupToggle = (ToggleButton) findViewById(R.id.mygroup);
        yblogToggle = (ToggleButton) findViewById(R.id.yblog);
        contactView = (TigerContactView) findViewById(R.id.contacts);
        addContactButton = (Button) findViewById(R.id.addContact);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        setupViews();
        TigerMessenger messengerObject = TigerMessenger.getInstance();
        // Intent extras, visibility changes, contact loading and the pricing dialog happen only on
        // first creation and not when recreated from saved state.
        if (savedInstanceState == null) {
            Bundle b = getIntent().getExtras();
            // A recipient is added only when "TO_ADDRESS" is non-empty, and a missing or empty
            // "TO_NAME" falls back to the address. updateUi already refreshes the subtitle, so the
            // next call repeats that step.
            if (b != null && !Strings.isNullOrEmpty(b.getString("TO_ADDRESS"))) {
                String name = b.getString("TO_NAME");
                String address = b.getString("TO_ADDRESS");
                if (Strings.isNullOrEmpty(name)) {
                    name = address;
                }
                contactView.addObject(new MessageContact(name, address, ContactResolver.classifyContact(address)));
                updateUi();
                updateSubtitle();
            }
            if (!Strings.isNullOrEmpty(getIntent().getStringExtra("MSG"))) {
                messageText.setText(getIntent().getStringExtra("MSG"));
                updateSubtitle();
            }
            // INVISIBLE hides these two toggles but keeps their space in the layout. Either a
            // non-master user mode or the Iridium360 brand triggers it.
            if (messengerObject.getUserMode() != MessengerUserMode.MessengerUserModeMaster) {
                yblogToggle.setVisibility(View.INVISIBLE);
                myGroupToggle.setVisibility(View.INVISIBLE);
            }
            if (Brand.isIridium360()) {
                yblogToggle.setVisibility(View.INVISIBLE);
                myGroupToggle.setVisibility(View.INVISIBLE);
            }
            ContactResolver.loadContacts();
            showCreditPricingDialog();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.compose_menu, menu);
        MenuItem send = menu.findItem(R.id.compose_send);
        // Send is disabled when the text is empty or when there is no contact and no toggle
        // checked. The next check also disables it while a send is in progress.
        if (messageText.getText().length() == 0 || (contactView.getObjects().size() == 0 && !twitterToggle.isChecked() && !facebookToggle.isChecked() && !yblogToggle.isChecked() && !myGroupToggle.isChecked())) {
            send.setEnabled(false);
        }
        if (sending) {
            send.setEnabled(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.compose_send) {
            sendMessage();
        }
        // Returns true for every item, including ones other than Send.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        registerStatusReceiver();
        getActionBar().setTitle(Brand.getBrandName() + " - " + getText(R.string.send_message));
        updateUi();
        // Focus and the keyboard are requested after 500 ms, once the activity has started.
        new Handler().postDelayed(new ShowKeyboardRunnable(this), 500L);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // An exception from unregistering, such as the one Android throws for a receiver that
            // is not registered, is swallowed.
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }
}
