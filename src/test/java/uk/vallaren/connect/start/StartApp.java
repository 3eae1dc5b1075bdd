package uk.vallaren.connect.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.StandInRig;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.MessengerMessageMode;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.stubs.MessengerDeviceStandIn;
import uk.vallaren.stubs.ServiceStandIn;

/**
 * The app's start in its host here, Robolectric: the application is created as the launcher does it
 * (MessengerApplication), then the launcher activity Hello, or the screen named by -Dscreen, opens.
 * The texts on screen are printed and a screenshot is saved (-Dshot, default target/screen.png).
 * -Dclick=TEXT taps the view showing TEXT (a list row as the list's item click) and follows on into
 * the screen it opens.
 * The service stand-in (stubs/) answers the app's requests. With -Dpaired=true the device stand-in
 * is joined first, in the message mode Wizard saves for the manifest's brand, behind the
 * application key check as the tests do it (StandInRig.join): the app
 * ships no key, so without it the device screens stop at that check.
 * Not a test: run it as README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ServiceStandIn services = StandInRig.startServices();
        // Boolean.getBoolean reads the system property "paired" and is true only for the text
        // "true", in any case.
        if (Boolean.getBoolean("paired")) {
            // the mode Wizard saves for the manifest's brand; a raw-mode brand's device has the messaging flag
            MessengerMessageMode mode = Brand.isIridium360() ? MessengerMessageMode.MessengerMessageModeRaw : MessengerMessageMode.MessengerMessageModeNormal;
            MessengerDeviceStandIn device = new MessengerDeviceStandIn(1234);
            // The feature flag is 1 for a raw-mode device and 0 otherwise, matching the mode
            // chosen above.
            device.setFeature(mode == MessengerMessageMode.MessengerMessageModeRaw ? 1 : 0);
            StandInRig.join(BleDeviceManager.getInstance(), TigerMessenger.getInstance(), device, (short) 1234, mode);
        }
        // The services are stopped in finally, even when opening a screen throws.
        try {
            run();
        } finally {
            StandInRig.stopServices(services);
        }
    }

    private void run() throws Exception {
        String screen = System.getProperty("screen", "Hello");
        // A name containing a dot is taken as fully qualified. Otherwise it is looked up in the
        // messenger activity package: -Dscreen=Wizard gives
        // uk.vallaren.connect.messenger.activity.Wizard.
        Class<?> type = Class.forName(screen.contains(".") ? screen : "uk.vallaren.connect.messenger.activity." + screen);
        Activity activity = open(new Intent().setClassName("uk.vallaren.connect.iridium360", type.getName()), type);
        // open gives null when the screen's setup threw; there is nothing left to tap or shoot.
        if (activity == null) {
            return;
        }

        String click = System.getProperty("click");
        // An empty value is treated as no click.
        if (click != null && !click.isEmpty()) {
            // Searches from the decor view, so views outside the content layout, such as the
            // action bar, can match too.
            View target = find(activity.getWindow().getDecorView(), click);
            if (target == null) {
                System.out.println("No view shows \"" + click + "\"");
            } else {
                System.out.println("Tap \"" + click + "\"");
                tap(target);
                // Runs whatever the click posted before asking which activity it started.
                shadowOf(Looper.getMainLooper()).idle();
                // Unlike the peek in open, this takes the entry, so the screen it names is opened
                // next.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    activity = open(next, Class.forName(next.getComponent().getClassName()));
                    if (activity == null) {
                        return;
                    }
                }
            }
        }
        // Screenshots only the last screen opened, either the first one or the one the tap led to.
        shot(activity, new File(System.getProperty("shot", "target/screen.png")));
    }

    private static Activity open(Intent intent, Class<?> type) {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type.asSubclass(Activity.class), intent);
        try {
            // Drives the activity through create, start, resume and becoming visible.
            controller.setup();
        } catch (RuntimeException e) {
            // Wizard calls BleDeviceManager.selectApplication, which refuses without the app_key
            System.out.println("== " + type.getSimpleName() + " stops at the application key check: " + e);
            return null;
        }
        // Lets work posted during setup finish, so the texts printed below are the settled ones.
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        System.out.println("== " + type.getSimpleName() + (activity.getActionBar() != null ? " (" + activity.getActionBar().getTitle() + ")" : ""));
        print(activity.getWindow().getDecorView());
        // Peek, not get: the started intent stays queued for run to take after a tap.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("-> starts " + next.getComponent().getShortClassName());
        }
        return activity;
    }

    private static void print(View view) {
        // A hidden view's whole subtree is skipped, whatever its children's own visibility.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are printed depth-first in layout order; views with empty text print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** A text inside a list row is tapped as the row: the list's item click. */
    private static void tap(View view) {
        // Walks up from the view; the first ancestor whose parent is an AdapterView is the row,
        // and its position is found from the list itself.
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Reached only when no ancestor sits directly in an AdapterView.
        view.performClick();
    }

    private static View find(View view, String text) {
        // The match is exact and case-sensitive against the whole text; the first match in
        // depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void shot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view that has not been laid out has width or height 0; createBitmap rejects 0, so each
        // side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
