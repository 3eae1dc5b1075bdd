package uk.vallaren.connect.messenger.activity;

class SettingsTimeoutRunnable implements Runnable {

    final Settings settings;

    SettingsTimeoutRunnable(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {

        // Calls checkParametersLoaded only if nothing has marked the operation handled first.
        if (settings.handled == false) {
            settings.checkParametersLoaded();
        }
    }
}
