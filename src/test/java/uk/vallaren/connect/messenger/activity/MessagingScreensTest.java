package uk.vallaren.connect.messenger.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.vallaren.connect.RequestManager;
import uk.vallaren.connect.StandInRig;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.MessengerMessageMode;
import uk.vallaren.connect.messenger.TigerContactView;
import uk.vallaren.connect.messenger.enums.MessageEncoding;
import uk.vallaren.connect.messenger.enums.TextMessageContactType;
import uk.vallaren.connect.messenger.model.MessageContact;
import uk.vallaren.connect.messenger.model.MessagePart;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.stubs.MessengerDeviceStandIn;

/**
 * The messaging and account screens (Compose, ViewMessage, AppActivation, Registration, Credits),
 * each job from its screen to the device and service stand-ins (stubs/) and back. The device is
 * joined as the app joins it, behind the licence check (StandInRig.join).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingScreensTest extends StandInRig {



    private void activateOnline() throws Exception {
        manager.requestActivationOnline("skipper", "secret");
        StandInRig.awaitHttp(() -> manager.isActivated());
    }

    /**
     * A fresh RoboMenu is filled on every call, so an item's enabled state reflects the activity
     * as it is now; the result is null where the screen adds no item with that id.
     */
    private static MenuItem menuItem(android.app.Activity activity, int id) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(id);
    }

    /**
     * Only the newest dialog is read, so each check must come right after the step that raises its
     * dialog.
     */
    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Appending alone leaves plain text; performCompletion turns it into a contact object, which
     * is what getObjects counts.
     */
    private static void typeContact(TigerContactView contacts, String text) {
        contacts.append(text);
        contacts.performCompletion();
    }

    @Test
    public void composedMessageToTwoContactsGoesToTheDeviceAndItsStatusShows() throws Exception {
        // Normal mode needs credit and activation, which the raw-mode test below does without; the
        // balance of 10 and activateOnline supply both.
        services.setCreditBalance(10);
        StandInRig.join(manager, messenger, device, PIN);
        activateOnline();

        Compose compose = Robolectric.buildActivity(Compose.class).setup().get();
        typeContact(compose.contactView, "alice@example.org");
        typeContact(compose.contactView, "442380003888");
        compose.messageText.setText("Fair winds");
        assertEquals(2, compose.contactView.getObjects().size());
        MenuItem send = menuItem(compose, R.id.compose_send);
        assertTrue(send.isEnabled());

        compose.onOptionsItemSelected(send);
        StandInRig.idle();

        TextMessage message = (TextMessage) messenger.getOutboxMessages().get(0);
        assertEquals(2, message.getContacts().size());
        assertEquals("alice@example.org", ((MessageContact) message.getContacts().get(0)).getAddress());
        assertEquals("442380003888", ((MessageContact) message.getContacts().get(1)).getAddress());
        MessagePart part = (MessagePart) message.getParts().get(0);
        // The last bytes the device received must equal the first part's data, so the message
        // reached the device in its encoded form.
        assertArrayEquals(part.getData(), device.messagesReceived().get(device.messagesReceived().size() - 1));
        // every part written: the send progress shows full
        assertEquals(android.view.View.VISIBLE, compose.progressBar.getVisibility());
        assertEquals(3, compose.progressBar.getMax());
        // Progress equal to its max means the last part has been written, which the subtitle below
        // confirms.
        assertEquals(3, compose.progressBar.getProgress());
        assertEquals("Sent to device", compose.getActionBar().getSubtitle().toString());
    }

    @Test
    public void inThisBrandsRawModeAComposedMessageComesBackSentAndOneHeldOnTheRawChannelArrives() throws Exception {
        // this brand's device, paired in the mode Wizard saves for it: no activation or credit needed
        device.setFeature(1);
        // Held before join so that joining delivers it: right after join it is already in the
        // inbox and the device holds nothing.
        device.holdMessage(255, payload("Raw channel news"));
        StandInRig.join(manager, messenger, device, PIN, MessengerMessageMode.MessengerMessageModeRaw);
        assertEquals("Raw channel news", ((TextMessage) messenger.getInboxMessages().get(0)).getFullText());
        assertEquals(0, device.heldCount());

        Compose compose = Robolectric.buildActivity(Compose.class).setup().get();
        typeContact(compose.contactView, "alice@example.org");
        compose.messageText.setText("Fair winds");
        compose.onOptionsItemSelected(menuItem(compose, R.id.compose_send));
        StandInRig.idle();
        TextMessage message = (TextMessage) messenger.getOutboxMessages().get(0);
        assertArrayEquals(((MessagePart) message.getParts().get(0)).getData(), device.messagesReceived().get(device.messagesReceived().size() - 1));
        assertEquals("Sent to device", compose.getActionBar().getSubtitle().toString());

        StandInRig.idleFor(MessengerDeviceStandIn.TRANSMIT_DELAY_MS);
        assertEquals(message, messenger.getSentMessages().get(0));
        assertTrue(messenger.getOutboxMessages().isEmpty());
        assertEquals(0, device.outboxCount());
    }

    @Test
    public void emptyMessageAndInvalidCharacterAreRefused() throws Exception {
        messenger.pricingNoticeDismissed = true;
        Compose compose = Robolectric.buildActivity(Compose.class).setup().get();
        typeContact(compose.contactView, "alice@example.org");

        // no text: Send stays disabled
        assertFalse(menuItem(compose, R.id.compose_send).isEnabled());

        // a character the brand's encoding (Windows-1251) cannot carry
        compose.messageText.setText("Snow \u2603");
        // Setting the text runs the check at once: a warning dialog is shown and the character is
        // swapped for a question mark.
        assertEquals("You've entered an invalid character.", dialogMessage());
        assertEquals("Snow ?", compose.messageText.getText().toString());
        // an emoji is two chars, replaced by one
        compose.messageText.setText("Sun \uD83D\uDE00");
        // The emoji is a surrogate pair, two chars in Java, yet it becomes a single '?', so the
        // text is 5 characters, not 6.
        assertEquals("Sun ?", compose.messageText.getText().toString());
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void receivedMessageOpensInViewMessageAndReplyFillsCompose() throws Exception {
        // opened while the messenger holds no message: no reply menu
        ViewMessage empty = Robolectric.buildActivity(ViewMessage.class).setup().get();
        // Returning false from onCreateOptionsMenu means no menu is shown.
        assertFalse(empty.onCreateOptionsMenu(new RoboMenu(empty)));

        ArrayList<MessageContact> from = new ArrayList<>();
        from.add(new MessageContact("bob@example.org", "bob@example.org", TextMessageContactType.TextMessageContactTypeEmail));
        // The payload is made by encoding a TextMessage and taking its first part's bytes, so the
        // device hands the app exactly what the app itself would produce.
        byte[] payload = ((MessagePart) new TextMessage("Hello from sea", from, (short) 33,
                MessageEncoding.copyValues()[0]).getParts().get(0)).getData();
        device.holdMessage(StandInRig.APP_ID, payload);
        // Joining delivers the held message into the inbox that Home lists.
        StandInRig.join(manager, messenger, device, PIN);

        // Home's Inbox tab: tap the message
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("INBOX");
        StandInRig.idle();
        ListView inbox = (ListView) home.getSupportFragmentManager().findFragmentByTag("INBOX").getView().findViewById(R.id.messages);
        inbox.performItemClick(inbox.getAdapter().getView(0, null, inbox), 0, 0);
        // Under Robolectric a started activity is only recorded, so the intent is captured here
        // and ViewMessage is built from it below.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewMessage.class.getName(), opened.getComponent().getClassName());

        ViewMessage view = Robolectric.buildActivity(ViewMessage.class, opened).setup().get();
        ListView parts = (ListView) view.findViewById(R.id.parts);
        // Row 0 of the parts list carries the sender line and row 3 the message body, both built
        // from the model the intent selected.
        assertEquals("From: " + view.model.getDisplayName(true),
                ((TextView) parts.getAdapter().getView(0, null, parts).findViewById(R.id.status)).getText().toString());
        assertEquals("Hello from sea",
                ((EditText) parts.getAdapter().getView(3, null, parts).findViewById(R.id.text)).getText().toString());

        // The reply action starts Compose with an intent; building Compose from it checks that the
        // sender was carried over as its single contact.
        view.onMenuItemSelected(0, menuItem(view, R.id.reply));
        Intent reply = shadowOf(view).getNextStartedActivity();
        assertEquals(Compose.class.getName(), reply.getComponent().getClassName());
        Compose compose = Robolectric.buildActivity(Compose.class, reply).setup().get();
        assertEquals(1, compose.contactView.getObjects().size());
        assertEquals("bob@example.org", compose.contactView.getObjects().get(0).getAddress());
    }

    /**
     * Fills both fields and clicks enableMessaging; the request it starts finishes over HTTP, so
     * callers must wait with awaitHttp.
     */
    private AppActivation submitActivation() {
        AppActivation activation = Robolectric.buildActivity(AppActivation.class).setup().get();
        ((EditText) activation.findViewById(R.id.username)).setText("skipper");
        ((EditText) activation.findViewById(R.id.password)).setText("secret");
        activation.findViewById(R.id.enableMessaging).performClick();
        return activation;
    }

    @Test
    public void activationOnlineSucceedsAgainstTheServer() throws Exception {
        StandInRig.join(manager, messenger, device, PIN);

        submitActivation();
        StandInRig.awaitHttp(() -> manager.isActivated());
        StandInRig.idle();

        assertEquals("Messaging has been enabled", dialogMessage());
        // After success the manager's activation message holds the username that was submitted.
        assertEquals("skipper", manager.getActivationMessage());
    }

    @Test
    public void activationWithAWrongAnswerShowsItsError() throws Exception {
        StandInRig.join(manager, messenger, device, PIN);
        // the service host answers, but not with an activation (HTTP 404); the app reads the
        // setting at its first request, which this is
        System.setProperty(RequestManager.SERVICE_HOST, services.url() + "/wrong");

        submitActivation();
        // The wrong answer is reported under the "No Internet Connection" title; the test waits
        // for that dialog, then checks that activation did not happen.
        StandInRig.awaitHttp(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "No Internet Connection".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));

        assertFalse(manager.isActivated());
    }

    @Test
    public void registrationPostsTheAccount() throws Exception {
        Registration registration = Robolectric.buildActivity(Registration.class).setup().get();
        registration.nameField.setText("Sam Skipper");
        registration.emailField.setText("sam@example.org");
        registration.usernameField.setText("sam.skipper");
        registration.password1Field.setText("secret1");
        registration.password2Field.setText("secret1");
        // The preview follows the typed username, showing it joined to the messaging domain.
        assertEquals("sam.skipper@mail.messenger.example", registration.usernamePreview.getText().toString());

        registration.registerButton.performClick();
        StandInRig.awaitHttp(() -> "Your account has been created!".equals(dialogMessage()));

        // AppActivation fills its fields from these
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("uk.vallaren.connect", Context.MODE_PRIVATE);
        // Both values are kept as typed in the app's private preferences by the time the success
        // dialog shows.
        assertEquals("sam.skipper", prefs.getString("R7_TM_U", null));
        assertEquals("secret1", prefs.getString("R7_TM_P", null));
    }

    @Test
    public void creditRequestShowsTheBalanceTheBillingServiceGives() throws Exception {
        StandInRig.join(manager, messenger, device, PIN);
        activateOnline();
        // a credit update (framework function 2, 5 credits) the device holds
        device.holdMessage(0, new byte[]{0, 2, 0, 0, 5});
        // requestMessages pulls the held update from the device; idling processes it so the
        // balance is set before Credits opens.
        manager.requestMessages();
        StandInRig.idle();

        Credits credits = Robolectric.buildActivity(Credits.class).setup().get();
        ListView list = credits.creditsListView;
        // getChildAt reads only rows that have been laid out, so the looper is idled after the
        // screen is built.
        StandInRig.idle();
        assertEquals("5 credits", ((TextView) list.getChildAt(0).findViewById(R.id.credits)).getText().toString());

        // "Request Balance": the billing stand-in gives none
        list.performItemClick(list.getChildAt(1), 1, 0);
        // The balance request goes over HTTP, so the test waits until the manager's balance is 0,
        // then idles so the list redraws.
        StandInRig.awaitHttp(() -> manager.getCreditBalance() == 0);
        StandInRig.idle();
        assertEquals("0 credits", ((TextView) list.getChildAt(0).findViewById(R.id.credits)).getText().toString());
    }
}
