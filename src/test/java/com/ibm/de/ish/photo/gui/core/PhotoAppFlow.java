package com.ibm.de.ish.photo.gui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.ibm.de.ish.photo.gui.core.activities.history.HistoryScreenActv;
import com.ibm.de.ish.photo.gui.core.config.AppConfig;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.register.RegisterActv;
import com.ibm.de.ish.photo.gui.core.activities.service.ServiceActv;
import com.ibm.de.ish.photo.gui.core.activities.service.adapter.ServiceListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.Map;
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return next.getIntExtra("EXTRA_REGISTER_TAB", -1);
    }

    /**
     * The whole registration through the screens, with a password when one is given, confirmed by
     * the insurer; ends on the main screen.
     */
    static ActivityController<MainScreenActv> registerThroughScreens(String password) throws Exception {
        Intent first = start();
        ActivityController<RegisterActv> register = openRegistration(first);
        RegisterActv screen = register.get();
        typeRegistrationData(screen);
        field(screen, "Postleitzahl").setText(POSTAL);
        if (password != null) {
            ((CompoundButton) screen.findViewById(R.id.checkbox)).setChecked(true);
            ((EditText) screen.findViewById(R.id.password)).setText(password);
            ((EditText) screen.findViewById(R.id.confirm_password)).setText(password);
        }
        View send = screen.findViewById(R.id.send_btn);
        assertTrue(send.isEnabled());
        send.performClick();
        assertEquals(RegisterActv.TAB_STEP_2, followStep(register));

        MqttBackend backend = MqttBackend.start();
        // step 2 shows once the app sent its registration; the backend takes it in on its own thread
        await("the registration at the insurer", () -> backend.registrations().stream().anyMatch(r -> "Started".equals(r.step)));
        backend.confirmRegistration(latestRegistration().appId);
        assertEquals(RegisterActv.TAB_STEP_3, followStep(register));

        screen.findViewById(R.id.start_btn).performClick();
        return next(screen, MainScreenActv.class);
    }

    static MqttBackend.Registration latestRegistration() throws Exception {
        List<MqttBackend.Registration> all = MqttBackend.start().registrations();
        return all.get(all.size() - 1);
    }

    /** Brings up the activity of the given type that {@code from} started. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = AndroidHost.awaitStartedActivity(from, 30000);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller;
    }

    /** Taps the entry of the service list with the given key. */
    static void tapServiceEntry(ServiceActv service, String key) {
        ListView list = service.findViewById(R.id.lv_service);
        ServiceListAdapter adapter = (ServiceListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(adapter.getKey(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no service entry " + key);
    }

    /**
     * From here on frames come at a display's pace, as on a device: screens with AppKeyboard's
     * listener lay themselves out again on every layout pass, which must not spin one idle()
     * forever.
     */
    static void paceFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Main screen → "more" → the service list → the entry with the key: the screen it opens. */
    static <T extends Activity> ActivityController<T> openService(MainScreenActv main, String key, Class<T> type) throws InterruptedException {
        main.findViewById(R.id.mehr_btn).performClick();
        ServiceActv service = next(main, ServiceActv.class).get();
        tapServiceEntry(service, key);
        paceFrames();
        return next(service, type);
    }

    /** Taps the toolbar's right action (send) of a screen. */
    static void tapToolbarSend(Activity activity) {
        activity.findViewById(R.id.toolbar_right_action_btn).performClick();
    }

    /** The key/value pairs of the latest item the web service received, once the screen moved on to the history. */
    static Map<String, String> sent(Activity screen, String extra) throws Exception {
        Intent next = AndroidHost.awaitStartedActivity(screen, 30000);
        assertEquals(HistoryScreenActv.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(extra, false));
        List<PhotoWebService.Submission> all = PhotoWebService.start().submissions();
        return all.get(all.size() - 1).items.get(0).keyValues;
    }

    /** Taps a dialog button; the dialog hands the tap to its listener through the main looper. */
    static void tap(android.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * With every screen paused, the SDK's alarm ("protect_data") comes due after the password
     * check delay; this delivers it as the alarm manager would.
     */
    static void passDataProtectionDelay(Context app) throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf(alarms).getScheduledAlarms()) {
            if (scheduled.operation != null && "protect_data".equals(shadowOf(scheduled.operation).getSavedIntent().getAction())) {
                alarm = scheduled;
            }
        }
        assertTrue("no data protection alarm is set", alarm != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.PASSWORD_CHECK_DELAY + 1000));
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
