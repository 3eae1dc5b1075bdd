/*
 * Orders scanned devices by the time they were discovered, earliest first, with a null time placed
 * after every non-null one.
 */
package uk.vallaren.connect.messenger.activity;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

final class DiscoveryComparator extends Ordering
{
	public int compareDiscovery(WizardDevice a, WizardDevice b)
	{
		return ComparisonChain.start().compare(a.discoveredAt, b.discoveredAt, Ordering.natural().nullsLast()).result();
	}

	@Override
	public int compare(Object object, Object object1)
	{
		return compareDiscovery((WizardDevice)object, (WizardDevice)object1);
	}
}
