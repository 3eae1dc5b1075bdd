/*
 * Orders scanned devices alphabetically by name using natural String order, which is
 * case-sensitive, with null names after all others.
 */
package uk.vallaren.connect.messenger.activity;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

final class NameComparator extends Ordering
{
	public int compareNames(WizardDevice a, WizardDevice b)
	{
		return ComparisonChain.start().compare(a.name, b.name, natural().nullsLast()).result();
	}

	@Override
	public int compare(Object object, Object object1)
	{
		return compareNames((WizardDevice)object, (WizardDevice)object1);
	}
}
