/*
 * Sort modes for the wizard's device list, picked by ordinal from radio-button tags.
 */
package uk.vallaren.connect.messenger.activity;

public enum WizardSort
{
	WizardSortDiscovery,
	WizardSortName,
	WizardSortSignal;

	public static WizardSort[] copyValues()
	{
		return values().clone();
	}
}
