package com.ibm.de.ish.photo.gui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.register.RegisterActv;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.AndroidHost;
import standin.MqttBackend;
import standin.PhotoWebService;

/**
 * The photo app driven from its start as a user would: the launcher, the registration screens
 * with typed input and clicks, the insurer's confirmation from the stand-in backend.
 */
final class PhotoAppFlow {

    static final String FIRST = "Erika", LAST = "Mustermann", NUMBER = "123456789", POSTAL = "10115";

    private PhotoAppFlow() {
    }

    /** Starts the backends and the app; returns the intent the splash screen routes to. */
    static Intent start() throws Exception {
        MqttBackend.start();
        PhotoWebService.start();
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.bindMqttService(app);
        Activity splash = AndroidHost.launch(app);
        return AndroidHost.awaitStartedActivity(splash, 30000);
    }

    /** Idles the main looper (background replies arrive meanwhile) until the condition holds. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static ActivityController<RegisterActv> openRegistration(Intent intent) throws InterruptedException {
        ActivityController<RegisterActv> register = Robolectric.buildActivity(RegisterActv.class, intent).setup();
        ViewGroup inputs = register.get().findViewById(R.id.container_inputs);
        await("the provider's registration fields", () -> inputs != null && inputs.getChildCount() > 0);
        return register;
    }

    /** The text input whose hint is the field's display name. */
    static EditText field(Activity activity, String displayName) {
        ViewGroup inputs = activity.findViewById(R.id.container_inputs);
        for (int i = 0; i < inputs.getChildCount(); i++) {
            View input = inputs.getChildAt(i).findViewById(R.id.input);
            if (input instanceof EditText && displayName.equals(String.valueOf(((EditText) input).getHint()))) {
                return (EditText) input;
            }
        }
        throw new AssertionError("no field " + displayName);
    }

    /** Picks day, month name and year in the date-of-birth spinners. */
    static void pickBirthDate(Activity activity, String day, String month, String year) throws InterruptedException {
        pick(activity.findViewById(R.id.register_dateofbirth_spinner_day), day);
        pick(activity.findViewById(R.id.register_dateofbirth_spinner_month), month);
        pick(activity.findViewById(R.id.register_dateofbirth_spinner_year), year);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pick(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Types the registration data except the postal code. */
    static void typeRegistrationData(Activity activity) throws InterruptedException {
        field(activity, "Vorname").setText(FIRST);
        field(activity, "Nachname").setText(LAST);
        pickBirthDate(activity, "5", "März", "1990");
        field(activity, "Versichertennummer").setText(NUMBER);
    }

    /** Delivers the step change that the registration screen started for itself. */
    static int followStep(ActivityController<RegisterActv> register) throws InterruptedException {
        Intent next = AndroidHost.awaitStartedActivity(register.get(), 30000);
        assertEquals(RegisterActv.class.getName(), next.getComponent().getClassName());
        register.newIntent(next);
        shadowOf(Looper.getMainLooper()).idle();
        return next.getIntExtra("EXTRA_REGISTER_TAB", -1);
    }

    /**
     * The whole registration through the screens, without a password, confirmed by the insurer;
     * ends on the main screen.
     */
    static ActivityController<MainScreenActv> registerThroughScreens() throws Exception {
        Intent first = start();
        ActivityController<RegisterActv> register = openRegistration(first);
        RegisterActv screen = register.get();
        typeRegistrationData(screen);
        field(screen, "Postleitzahl").setText(POSTAL);
        View send = screen.findViewById(R.id.send_btn);
        assertTrue(send.isEnabled());
        send.performClick();
        assertEquals(RegisterActv.TAB_STEP_2, followStep(register));

        MqttBackend backend = MqttBackend.start();
        backend.confirmRegistration(backend.registrations().get(0).appId);
        assertEquals(RegisterActv.TAB_STEP_3, followStep(register));

        screen.findViewById(R.id.start_btn).performClick();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainScreenActv.class.getName(), main.getComponent().getClassName());
        ActivityController<MainScreenActv> controller = Robolectric.buildActivity(MainScreenActv.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
