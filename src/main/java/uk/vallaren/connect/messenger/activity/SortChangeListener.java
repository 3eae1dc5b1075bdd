/*
 * Switches the wizard's sort mode when a radio button is checked and redraws the list.
 */
package uk.vallaren.connect.messenger.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class SortChangeListener implements RadioGroup.OnCheckedChangeListener {
    final Wizard wizard;

    SortChangeListener(Wizard wizard) {
        this.wizard = wizard;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = (RadioButton) wizard.findViewById(checkedId);
        // Each radio button's tag must be a String holding an index into WizardSort; for example,
        // tag "2" selects WizardSortSignal.
        wizard.sortMode = WizardSort.copyValues()[Integer.parseInt((String) radioButton.getTag())];
        wizard.adapter.notifyDataSetChanged();
    }
}
