/*
 * Routes taps on the advanced options list to the action each option stands for, and ignores
 * options that are not enabled. Options matched by equals against the activity's item fields open
 * their screen or confirmation directly. The mailbox check does so only in slave user mode, and
 * the firmware update only when the device protocol supports unlocked firmware update. Any other
 * option, including those two when their condition fails, is stored as selectedItem and runs only
 * once the device is connected and unlocked.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;
import android.widget.AdapterView;

import uk.vallaren.connect.CapabilityChecker;
import uk.vallaren.connect.DeviceCapability;
import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.messenger.model.ContactOption;

class AdvancedItemClickListener implements android.widget.AdapterView.OnItemClickListener {
  final Advanced advanced;

  AdvancedItemClickListener(Advanced activity) {
    advanced = activity;
  }

  public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    // The tap position indexes advanced.actionItems, so that list must hold the options in the
    // same order as the rows shown.
    ContactOption contactoption = (ContactOption) advanced.actionItems.get(i);
    if (contactoption.getEnabled()) {
      if (contactoption.equals(advanced.forgetDeviceItem)) {
        advanced.confirmForgetDevice();
      } else if (contactoption.equals(advanced.resetAppItem)) {
        advanced.confirmResetApp();
      } else if (contactoption.equals(advanced.createAccountItem)) {
        advanced.openRegistration();
      } else if (contactoption.equals(advanced.nmeaSpyItem)) {
        advanced.openNmeaSpy();
      } else if (contactoption.equals(advanced.mailboxCheckItem) && advanced.messengerSession.getUserMode() == MessengerUserMode.MessengerUserModeSlave) {
        advanced.confirmMailboxCheck();
      } else if (contactoption.equals(advanced.firmwareUpdateItem) && CapabilityChecker.isCapabilitySupported(advanced.deviceManager.getProtocol(), DeviceCapability.DeviceCapabilityTypeUnlockedFirmwareUpdate)) {
        advanced.openFirmwareUpdate();
      } else {
        // Stored before the device state is checked, so the chosen option is recorded whichever
        // branch below runs.
        advanced.selectedItem = contactoption;
        if (!advanced.deviceManager.isLocked() && advanced.deviceManager.isConnected()) {
          advanced.handleSelectedItem();
          advanced.clearSelection();
        } else if (!advanced.deviceManager.isConnected()) {
          advanced.showConnectingDialog();
          advanced.messengerSession.connect();
        } else if (advanced.deviceManager.isLocked()) {
          advanced.openUnlockScreen();
        }
      }
    }
  }
}
