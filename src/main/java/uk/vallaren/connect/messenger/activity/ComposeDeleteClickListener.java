/*
 * Dialog button handler that removes one given contact from the compose screen's contact view when
 * pressed. The `which` argument is ignored, so any button it is attached to performs the removal.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;
import uk.vallaren.connect.messenger.model.MessageContact;

class ComposeDeleteClickListener implements DialogInterface.OnClickListener {
    final Compose compose;
    final MessageContact contact;

    ComposeDeleteClickListener(Compose compose, MessageContact contact) {
        this.compose = compose;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        compose.contactView.removeContact(contact);
    }
}
