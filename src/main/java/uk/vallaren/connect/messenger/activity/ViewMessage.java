/*
 * Shows the message last stored on the messenger singleton as a list of its parts. `onStart` reads
 * that message each time the screen starts, marks an unread inbound message as read and saves it
 * back to the inbox, and registers a receiver for message status updates. `onStop` removes that
 * receiver. For inbound messages with a primary contact, the options menu offers reply, which
 * opens the compose screen addressed to that contact.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.enums.MessageDirection;
import uk.vallaren.connect.messenger.enums.MessageReadStatus;
import uk.vallaren.connect.messenger.enums.MessengerFolder;
import uk.vallaren.connect.messenger.enums.TextMessageContactLookup;
import uk.vallaren.connect.messenger.model.MessageContact;
import uk.vallaren.connect.messenger.model.TextMessage;

public class ViewMessage extends Activity {

    private ListView partsList;

    MessagePartsAdapter adapter;

    private BroadcastReceiver receiver;

    TextMessage model;


    private void registerStatusReceiver(){
        receiver = new MessageListReceiver(this);
        this.registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMMessageStatusUpdatedNotification"));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view);

        this.partsList = (ListView)findViewById(R.id.parts);

        this.adapter = new MessagePartsAdapter(this);

        partsList.setAdapter(this.adapter);

        getActionBar().setTitle(Brand.getBrandName());
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The reply menu appears only for inbound messages with a primary contact. Returning false
        // shows no menu at all, as when there is no message.
        if (model != null && model.getDirection() == MessageDirection.MessageDirectionInbound && model.getPrimaryContact() != null){
            getMenuInflater().inflate(R.menu.view_menu, menu);
            return super.onCreateOptionsMenu(menu);
        }

        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.reply){

            // `model` is reassigned on every start, so the contact is checked again here rather
            // than trusting the state the menu was built from.
            if (model != null && model.getPrimaryContact() != null) {

                MessageContact contact = model.getPrimaryContact();

                Intent intent = new Intent(ViewMessage.this, Compose.class);
                // The name is added only when the contact lookup succeeded. Otherwise the intent
                // carries just the address, with no `TO_NAME` extra.
                if (contact.getLookupStatus() == TextMessageContactLookup.TextMessageContactLookupSuccess) {
                    intent.putExtra("TO_ADDRESS", model.getPrimaryContact().getAddress());
                    intent.putExtra("TO_NAME", model.getPrimaryContact().getName());
                } else {
                    intent.putExtra("TO_ADDRESS", model.getPrimaryContact().getAddress());
                }

                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        }

        // Returns true for every item, marking the selection as handled even when it is not reply.
        return true;
    }

    @Override
    public void onStart(){
        super.onStart();

        registerStatusReceiver();

        // `lastMessage` may be null. In that case nothing is marked read and no options menu
        // appears.
        this.model = TigerMessenger.getInstance().lastMessage;
        if (this.model != null){
            // Only inbound unread messages are changed and saved, so reopening a message does not
            // save it again.
            if (this.model.getDirection() == MessageDirection.MessageDirectionInbound && this.model.getReadStatus() == MessageReadStatus.MessageReadStatusUnRead){
                this.model.setReadStatus(MessageReadStatus.MessageReadStatusRead);
                TigerMessenger.getInstance().updateMessage(this.model, MessengerFolder.MessengerFolderInbox);
            }
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        // Exceptions are swallowed, so stopping without a registered receiver does not crash.
        try {this.unregisterReceiver(this.receiver);}catch(Exception ignore){};
    }




}
