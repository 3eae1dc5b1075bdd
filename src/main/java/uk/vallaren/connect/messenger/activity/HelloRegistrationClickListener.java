/*
 * Button handler on the Hello screen that hands each tap to the activity's registration flow.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;

/**
 * Any click opens registration. The clicked view is not inspected.
 */
class HelloRegistrationClickListener implements View.OnClickListener {
    /**
     * Screen that owns the registration step.
     */
    final Hello hello;

    HelloRegistrationClickListener(Hello hello) {
        this.hello = hello;
    }

    @Override
    public void onClick(View v) {
        hello.openRegistration();
    }
}
