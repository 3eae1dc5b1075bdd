/*
 * Handles a tap in the contact choice dialog by parsing the picked contact's number for the
 * current locale, then placing the contact in the compose screen or showing the invalid-contact
 * dialog.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import java.util.ArrayList;

import uk.vallaren.connect.messenger.model.MessageContact;

class ComposeChoiceListener implements DialogInterface.OnClickListener {
    final Compose compose;
    final ArrayList items;

    ComposeChoiceListener(Compose compose, ArrayList contacts) {
        this.compose = compose;
        this.items = contacts;
    }

    @Override
    public void onClick(DialogInterface dialog, int selected) {
        // selected is the tapped row index, so items must hold MessageContact objects in the order
        // the dialog lists them.
        MessageContact chosenContact = (MessageContact) this.items.get(selected);
        if (chosenContact.parseNumber(this.compose.getResources().getConfiguration().locale)) {
            (this.compose.contactView).setContact(chosenContact);
        } else {
            this.compose.showInvalidContactDialog(chosenContact);
        }
    }
}
