/*
 * Reacts to messenger status broadcasts on the Home screen. Each broadcast first refreshes the tab
 * badges, then its action string selects at most one alert. The alerts cover activation results,
 * the usage timeout, insufficient credit for paid or free messages, and a new firmware notice. The
 * timeout and credit alerts are held in Home fields that act as guards against stacking, and
 * listener classes in this package clear them. The firmware notice is gated by a flag on the
 * TigerMessenger singleton.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.TigerMessenger;

class HomeStatusReceiver extends BroadcastReceiver {
  final Home home;

  HomeStatusReceiver(Home activity) {
    super();
    home = activity;
  }

  public void onReceive(Context context, Intent intent) {
    // Done before the action is matched, so badges update even for actions that no branch handles.
    home.updateTabBadges();
    // The activation alerts cannot be cancelled and have an OK button with no listener, so they
    // only close; nothing about them is kept in Home.
    if (intent.getAction().equals("uk.vallaren.connect.TMActivationSuccess")) {
      (new android.app.AlertDialog.Builder(home)).setTitle(home.getText(R.string.enable_messaging)).setMessage("Messaging is now enabled on this device, messaging will be disabled on any other devices").setPositiveButton("OK", null).setCancelable(false).create().show();
    } else if (intent.getAction().equals("uk.vallaren.connect.TMActivationErrorCommunication")) {
      (new android.app.AlertDialog.Builder(home)).setTitle(home.getText(R.string.enable_messaging)).setMessage("There was a problem verifying your details, please try again").setPositiveButton("OK", null).setCancelable(false).create().show();
    } else if (intent.getAction().equals("uk.vallaren.connect.TMActivationErrorAuthentication")) {
      (new android.app.AlertDialog.Builder(home)).setTitle(home.getText(R.string.enable_messaging)).setMessage("Invalid Username/Password, please try again").setPositiveButton("OK", null).setCancelable(false).create().show();
    } else if (intent.getAction().equals("uk.vallaren.connect.TMActivationDesist")) {
      (new android.app.AlertDialog.Builder(home)).setTitle(home.getText(R.string.messaging_disabled)).setMessage("Messaging has been enabled on another device, it's no longer availiable on this device.").setPositiveButton("OK", null).setCancelable(false).create().show();
    } else if (intent.getAction().equals("uk.vallaren.connect.TMDeviceUsageTimeout")) {
      // The timeout dialog is shown only while timeoutReminderOff is false and no timeout dialog is
      // already held in timeoutDialog.
      if (!home.timeoutReminderOff && home.timeoutDialog == null)
      {
        // Not cancelable, so this dialog closes only through one of its two buttons.
        home.timeoutDialog = (new android.app.AlertDialog.Builder(home)).setTitle(home.getText(R.string.disconnected)).setMessage(home.getText(R.string.the_app_automatically_disconnects_after_a_few_minutes_of_inactivity__it_will_automatically_reconnect_when_required)).setNegativeButton(home.getText(R.string.ok), null).setCancelable(false).setPositiveButton(home.getText(R.string.dont_remind_me), new DontRemindClickListener(this)).create();
        home.timeoutDialog.show();
      }
    } else if (intent.getAction().equals("uk.vallaren.connect.TMUnsentMessages")) {
      // creditWarningDialog blocks a second credit warning while one is held. Both credit listeners clear
      // it on Ok, so a later broadcast can warn again.
      if (home.creditWarningDialog == null) {
        home.creditWarningDialog = (new android.app.AlertDialog.Builder(home)).setTitle(home.getText(R.string.insufficient_credit)).setMessage(home.getText(R.string.messages_in_the_outbox_will_not_be_sent_until_youve_added_credits_to_your_account)).setNegativeButton("Ok", new InsufficientCreditListener(this)).create();
        home.creditWarningDialog.show();
      }
    } else if (intent.getAction().equals("uk.vallaren.connect.TMUnsentMessagesFree")) {
      // This shares the creditWarningDialog guard with the paid variant, so at most one of the two credit
      // warnings is held at a time.
      if (home.creditWarningDialog == null) {
        home.creditWarningDialog = (new android.app.AlertDialog.Builder(home)).setTitle(home.getText(R.string.insufficient_credit)).setMessage(home.getText(R.string.messages_in_the_outbox_will_not_be_sent_until_youve_added_credits_to_your_account_you_must_have_credits_in_your_account_to_send_free_messages)).setNegativeButton("Ok", new InsufficientCreditFreeListener(this)).create();
        home.creditWarningDialog.show();
      }
    } else if (intent.getAction().equals("uk.vallaren.connect.TMConnectedNotification") && TigerMessenger.getInstance().firmwareInstalled) {
      // The flag is cleared before the dialog is built, so later connected broadcasts do not show
      // the notice again until the flag is set once more.
      TigerMessenger.getInstance().firmwareInstalled = false;
      android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(home);
      (builder.setTitle(home.getText(R.string.new_firmware_installed)).setMessage(home.getText(R.string.before_using_the_app_please_toggle_bluetooth_offon__this_can_be_done_from_the_ios_settings_screen)).setNegativeButton(home.getText(R.string.ok), null)).create().show();
    }
  }
}
