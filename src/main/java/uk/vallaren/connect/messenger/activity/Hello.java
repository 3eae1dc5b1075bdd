/*
 * Start screen offering three choices: set up as master, set up as slave, or create an account.
 * The two setup paths store a user mode on the messenger singleton and then open the wizard. On
 * each start the screen redirects to Home when already paired, or to the wizard when the brand
 * check passes, and the options menu appears only for brands that have one.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.Button;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.messenger.TigerMessenger;

public class Hello extends Activity {

    final void startMasterSetup() {
        // The mode is stored before the wizard starts.
        TigerMessenger.getInstance().setUserMode(MessengerUserMode.MessengerUserModeMaster);
        startActivity(new Intent(this, Wizard.class));
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    final void startSlaveSetup() {
        TigerMessenger.getInstance().setUserMode(MessengerUserMode.MessengerUserModeSlave);
        startActivity(new Intent(this, Wizard.class));
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    final void openRegistration() {
        startActivity(new Intent(this, Registration.class));
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hello);

        Button myTrackerButton = (Button) findViewById(R.id.myTracker);
        Button yourTrackerButton = (Button) findViewById(R.id.yourTracker);
        Button createAccountButton = (Button) findViewById(R.id.createConnectAccount);
        myTrackerButton.setOnClickListener(new HelloMasterSetupClickListener(this));
        yourTrackerButton.setOnClickListener(new HelloSlaveSetupClickListener(this));
        createAccountButton.setOnClickListener(new HelloRegistrationClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false here keeps the options menu hidden.
        boolean hasMenu = false;
        if (Brand.hasBrandMenu()) {
            MenuInflater menuInflater = this.getMenuInflater();
            menuInflater.inflate(R.menu.eastlands_menu, menu);
            hasMenu = super.onCreateOptionsMenu(menu);
        }

        return hasMenu;
    }

    @Override
    protected void onStart() {
        super.onStart();

        getActionBar().setTitle(Brand.getBrandName());
        // Runs on every start, so coming back to this screen while paired opens Home again.
        if (TigerMessenger.getInstance().isPaired()) {
            this.startActivity(new Intent(this, Home.class));
        } else if (Brand.isIridium360()) {
            this.startActivity(new Intent(this, Wizard.class));
        }
    }
}
