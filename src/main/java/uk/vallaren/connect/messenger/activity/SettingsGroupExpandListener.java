package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.widget.ExpandableListView;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;

class SettingsGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final Settings settings;

    SettingsGroupExpandListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Group 0 never warns; SettingsAdapter expands it by itself.
        if (groupPosition > 0 && Brand.suppressesSettingsWarning() == false) {
            // Once warningAccepted is true, later groups expand with no dialog.
            if (settings.warningAccepted == false) {
                // The group is already open while the dialog shows; only Cancel closes it, through
                // SettingsCollapseListener.
                new AlertDialog.Builder(settings)
                        .setTitle(settings.getText(R.string.warning))
                        .setMessage(settings.getText(R.string.please_fully_read_the_user_manual_before_using_any_of_these_featuresnnit_is_possible_to_set_undesirable_behaviour_and_spend_a_lot_of_credits_without_realisingnnwe_will_not_be_held_responsible_for_any_excess_credit_usage_caused_by_your_adjustment_of_these_features).toString())
                        .setPositiveButton(settings.getText(R.string.cancel), new SettingsCollapseListener(this, groupPosition))
                        .setNegativeButton(settings.getText(R.string.i_understand), new SettingsAcceptWarningListener(this))
                        .create().show();
            }
        }
    }
}
