/*
 * Compares scanned devices by signal with b's value before a's, which reverses natural order;
 * boxing an int never gives null, so nullsLast has no effect here.
 */
package uk.vallaren.connect.messenger.activity;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

final class SignalComparator
extends Ordering
{
    // Strongest signal first.
    public int compareSignal(WizardDevice a, WizardDevice b)
    {
        return ComparisonChain.start().compare(Integer.valueOf(b.signal), Integer.valueOf(a.signal), this.natural().nullsLast()).result();
    }

    @Override
    public int compare(Object object, Object object2)
    {
        return this.compareSignal((WizardDevice)object, (WizardDevice)object2);
    }
}
