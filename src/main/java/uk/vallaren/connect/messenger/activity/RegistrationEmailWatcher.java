package uk.vallaren.connect.messenger.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

// text watcher, when email text is updated show email full
class RegistrationEmailWatcher implements TextWatcher {

    final Registration registration;

    RegistrationEmailWatcher(Registration registration) {
        this.registration = registration;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the field instead of charSequence. Lowercasing with a fixed English locale keeps
        // the result the same on any device locale, for example Turkish.
        String email = registration.usernameField.getText().toString().toLowerCase(Locale.ENGLISH);
        // set prview, and make black
        if (email.length() > 0 && registration.usernameValidator.matchesAllOf(email)) {
            // The preview is the lowercased input plus a fixed domain suffix. It is shown only
            // when the validator accepts the input.
            registration.usernamePreview.setText(email + "@mail.messenger.example");
            registration.usernameField.setTextColor(Color.BLACK);

            // empty preview and make red, it's not a valid email
        } else {
            registration.usernamePreview.setText("");
            registration.usernameField.setTextColor(Color.RED);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
