/*
 * Supplies the one-race list RACES that the team viewer tests seed into the cache. start()
 * re-initialises TigerMessenger on a wrapper context whose package name contains ybconnect and
 * fails at once if Brand does not then report that brand.
 */
package uk.vallaren.connect.messenger.teamviewer;

import android.content.Context;
import android.content.ContextWrapper;

import org.robolectric.RuntimeEnvironment;

import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.TigerMessenger;

/**
 * Test support: the team viewer belongs to the brand whose package name holds "ybconnect". Brand
 * reads the package name through TigerMessenger's context, so the messenger is started again on a
 * context that reports such a package (the manifest's own package is the iridium360 brand).
 */
final class YbConnectBrand {
    /**
     * One race, starting at 1700000000 s, with tag 101 "Fleet A" and two teams, Alpha in ff0000
     * and Bravo in 0000ff, both tagged 101. Its course has two nodes.
     */
    static final String RACES = "[{\"title\":\"Demo Race\",\"start\":1700000000,\"aged\":60,"
            + "\"course\":{\"nodes\":[{\"lat\":50.8,\"lon\":-1.3},{\"lat\":50.7,\"lon\":-1.0}]},"
            + "\"tags\":[{\"id\":101,\"name\":\"Fleet A\"}],"
            + "\"teams\":[{\"id\":1,\"name\":\"Alpha\",\"colour\":\"ff0000\",\"tags\":[101]},"
            + "{\"id\":2,\"name\":\"Bravo\",\"colour\":\"0000ff\",\"tags\":[101]}]}]";

    private YbConnectBrand() {
    }

    static void start() {
        Context app = RuntimeEnvironment.getApplication();
        // Only getPackageName is overridden; every other call goes through to the application
        // context.
        TigerMessenger.initialize(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "uk.vallaren.connect.ybconnect";
            }
        });
        // Failing here stops a test at setup instead of letting it run against another brand's
        // screens.
        if (!Brand.isYbConnect()) throw new IllegalStateException("brand not set");
    }
}
