/*
 * Clears the shared statics through CoreTestState.resetStatics before
 * MessengerApplication.onCreate runs, so each test starts empty; a failure aborts startup
 * unchecked.
 */
package uk.vallaren.connect.messenger;

import uk.vallaren.connect.CoreTestState;

/**
 * Robolectric starts this in place of MessengerApplication (its "Test" name) for each test: the
 * singletons that MessengerApplication initializes once per process are cleared first.
 */
public class TestMessengerApplication extends MessengerApplication {
    @Override
    public void onCreate() {
        try {
            CoreTestState.resetStatics();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }
}
