/*
 * Two empty shadows for TabHost and its TabSpec; registering them replaces Robolectric's own, so
 * tab calls run the framework code.
 */
package uk.vallaren.connect.messenger.activity;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run under Robolectric. Robolectric's ShadowTabHost (and its
 * TabSpec shadow) keep tabs in a list of their own and never add the indicator views to the
 * TabWidget, while Home reads its badges from those views. These shadows implement nothing, so
 * every TabHost and TabSpec call reaches the real code. Use with
 * {@code @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})}.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * Replaces the TabSpec shadow as well, so setIndicator and setContent reach the real TabSpec.
     */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
