/*
 * Notified when settings load, as a raw map, and when flushed.
 */
package uk.vallaren.connect.listener;

import java.util.Map;

public interface SettingsListener
{
    void onSettingsLoaded(Map settings);
    void onSettingsFlushed();
}
