/*
 * Click handler tied to one Compose activity; each tap starts a new pick request from the system
 * contacts list.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the contact picker; Compose.onActivityResult takes the picked contact (request code 0).
 */
class AddContactClickListener implements View.OnClickListener {
    final Compose compose;

    AddContactClickListener(Compose compose) {
        this.compose = compose;
    }

    @Override
    public void onClick(View view) {
        // Compose tells this result apart by request code 0, so a change here must be matched in
        // its result handler.
        compose.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
    }
}
