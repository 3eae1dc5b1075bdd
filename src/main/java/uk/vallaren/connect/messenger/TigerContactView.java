/*
 * Recipient field that shows each entered address as a token. Contacts added from code or typed by
 * the user become MessageContact objects. Typed text is classified and resolved to a name through
 * ContactResolver, and each token shows the contact's name or, if there is none, its address.
 */
package uk.vallaren.connect.messenger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tokenautocomplete.TokenCompleteTextView;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.model.MessageContact;

public class TigerContactView extends TokenCompleteTextView<MessageContact> {
    public TigerContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContact(MessageContact contact) {
        addObject(contact);
    }

    public void removeContact(MessageContact contact) {
        removeObject(contact);
    }

    @Override
    protected View getViewForObject(MessageContact contact) {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the parent so layout params apply, but not attached to it; attaching the
        // view is left to the caller.
        LinearLayout view = (LinearLayout)inflater.inflate(R.layout.token_background, (ViewGroup)getParent(), false);
        TextView nameTextView = (TextView)view.findViewById(R.id.name);

        if (contact.getName() != null)
            nameTextView.setText(contact.getName());
        else
            nameTextView.setText(contact.getAddress());

        return view;
    }

    @Override
    protected MessageContact defaultObject(String completionText) {
        MessageContact contact = new MessageContact();
        // Classification sees the text before spaces are removed, which changes nothing because
        // only '@' and emptiness count: "555 0100" is telephone and is stored as "5550100", while
        // a blank " " is telephone with an empty address.
        contact.setType(ContactResolver.classifyContact(completionText));
        contact.setAddress(completionText.replace(" ", ""));
        contact.resolveName();
        return contact;
    }
}
