/*
 * Drives the app's settings entries end to end under Robolectric. Each test signs in on cleared
 * device keys, runs one entry's action against the main screen, starts the activity that action
 * asks for, and checks what that screen shows or stores at the backend. Helpers chain screens by
 * clicking a view and starting the intent the click produced, and they press the positive button
 * of the newest dialog fragment. They also advance the main looper in 100 ms steps while real time
 * passes, so asynchronous work can finish. Backend values put before a screen opens are what that
 * screen reads.
 */
package com.ibm.health.ega.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ibm.ega.central.HealthFlow;
import com.ibm.health.contract.AppResultActivity;
import com.ibm.health.contract.EmbeddedSettingEntry;
import com.ibm.health.ega.ui.EgaModule;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.RegistrationKeySaveBottomSheet;
import com.ibm.health.ega.ui.common.services.ClipboardHelperKoinLookup;
import com.ibm.health.ega.ui.common.util.ClipboardHelper;
import com.ibm.health.ega.ui.config.EgaIntentProvider;
import com.ibm.health.ega.ui.home.bottomsheet.TimelineBottomSheet;
import com.ibm.health.ega.ui.notification.noservice.NotificationNoServiceFragment;
import com.ibm.health.ega.ui.settings.dataexport.DataExportActivity;
import com.ibm.health.ega.ui.settings.profile.ProfileActivity;
import com.ibm.health.ui.EgaLabelContainer;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;
import java.util.zip.ZipFile;

import standin.AndroidHost;
import standin.AndroidKeyStore;
import standin.HealthBackend;
import standin.NavigateUp;

/**
 * The settings entries as the settings list builds them (EgaModule.getSettingEntries), each opened
 * by its action from the signed-in main screen, and the screens they lead to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = NavigateUp.class)
// Koin starts once per JVM with the first test's Application as its Context (as once per process):
// the clipboard test runs first, so the ClipboardHelper it resolves works on this test's clipboard.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsScreensTest {

    /** Signs in and runs the settings entry titled {@code title}; returns the screen it starts. */
    private static Activity openSetting(int title) throws Exception {
        // The entries come from the module singleton in list order. The first entry whose string
        // id equals title wins, and its action receives the signed-in main screen, which must cast
        // to FragmentActivity.
        Activity main = signIn();
        for (EmbeddedSettingEntry entry : EgaModule.Companion.getInstance().getSettingEntries()) {
            if (entry.getStringId() == title) {
                entry.getAction().invoke((FragmentActivity) main);
                // getNextStartedActivity takes the intent off the shadow's queue, so a second call
                // would not see it again. AndroidHost.start turns the intent into the running
                // screen.
                return AndroidHost.start(shadowOf(main).getNextStartedActivity());
            }
        }
        // Reached only when no entry carries the title, for example when the id names a string
        // that is no settings title.
        throw new AssertionError("no settings entry " + title);
    }

    /** Signs in on a fresh install: Robolectric gives each test new app data, so the device keys go too. */
    private static Activity signIn() throws Exception {
        // Clearing the keys first makes sign-in run as on a fresh install, instead of finding keys
        // an earlier test left in the JVM-wide keystore.
        AndroidKeyStore.clearKeys();
        return HealthFlow.signIn();
    }

    /** Follows what {@code view}'s click starts. */
    private static Activity click(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        // Waits up to 20 seconds for the click's intent and then starts it. clickIntent, by
        // contrast, only reports the target.
        return AndroidHost.start(AndroidHost.awaitStartedActivity(from, 20000));
    }

    /** The activity that {@code view}'s click starts, by name. */
    private static String clickIntent(Activity from, int id) throws InterruptedException {
        from.findViewById(id).performClick();
        // Leaves the target unstarted, so a test can check where a link leads without following
        // it.
        return AndroidHost.awaitStartedActivity(from, 20000).getComponent().getClassName();
    }

    /** Presses the positive button of the dialog fragment the screen shows last. */
    private static void confirm(FragmentActivity activity) throws InterruptedException {
        // The dialog must be the last fragment the manager lists. The cast fails if the screen
        // added anything after it.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        DialogFragment dialog = (DialogFragment) fragments.get(fragments.size() - 1);
        // The dialog may be either the androidx or the framework AlertDialog. These are unrelated
        // classes, so each needs its own cast to reach the positive button.
        Dialog shown = dialog.getDialog();
        (shown instanceof AlertDialog ? ((AlertDialog) shown).getButton(Dialog.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) shown).getButton(Dialog.BUTTON_POSITIVE)).performClick();
        // Half a second lets the action behind the button, often a backend call, run on the
        // looper.
        idle(500);
    }

    /** The page the screen's WebView (its whole content) loaded. */
    private static String loadedUrl(Activity activity) {
        // Assumes the WebView is the first child of the content frame. getLastLoadedUrl gives null
        // if it loaded nothing.
        return shadowOf((WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the main looper's clock by 100 ms but sleeps only about 20 ms, so
            // posted and delayed work runs ahead of wall time. For example, idle(500) makes at
            // most 25 passes, which is up to 2.5 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void profileShowsTheAccountSavesTheKeyAndRevokesAppConsents() throws Exception {
        // The profile screen reads the user profile from this key, and the id put here is the
        // client number it must show.
        HealthBackend.start().put("user-profile-backend", "userprofile", new JSONObject().put("id", "profile-4711").toString());
        FragmentActivity profile = (FragmentActivity) openSetting(R.string.ega_settings_profile_title);
        idle(3000);
        // The three seconds of idling before this line let the profile load arrive.
        assertEquals("profile-4711", ((EgaLabelContainer) profile.findViewById(R.id.ega_profile_signindata_client_number)).getValue());

        profile.findViewById(R.id.ega_profile_save_key_btn).performClick();
        idle(200);
        // The save-key button adds its sheet under the tag "BottomSheet".
        assertTrue(profile.getSupportFragmentManager().findFragmentByTag("BottomSheet") instanceof RegistrationKeySaveBottomSheet);

        // Removes the sheet, so the fragment list ends with whatever the consent click adds.
        // confirm relies on that order.
        profile.getSupportFragmentManager().popBackStackImmediate();
        // One app consent is stored before the click, so that revoking it has something to delete.
        HealthFlow.backend.put("sso", "consent", "[{\"clientId\":\"third-party-app\"}]");
        profile.findViewById(R.id.ega_profile_third_party_app_consent).findViewById(R.id.ega_label_container_icon).performClick();
        idle(200);
        confirm(profile);
        // The confirmed revocation removes the stored consent list entirely.
        assertNull(HealthFlow.backend.stored("sso", "consent"));
    }

    @Test
    public void contractCancellationDeletesTheAccount() throws Exception {
        // Contract, cancellation information and cancellation confirmation are walked in order,
        // each screen started from the previous screen's button.
        Activity contract = openSetting(R.string.ega_settings_contract_title);
        Activity information = click(contract, R.id.ega_contract_information_cancel_btn);
        assertEquals(DataExportActivity.class.getName(), clickIntent(information, R.id.ega_cancellation_info_export_link));
        FragmentActivity confirmation = (FragmentActivity) click(information, R.id.ega_cancellation_info_cancel_btn);

        confirmation.findViewById(R.id.ega_cancellation_confirmation_cancel_btn).performClick();
        idle(3000);
        // After confirming, the user's key pair is gone from the profile backend, which shows that
        // the account was deleted.
        assertNull(HealthFlow.backend.stored("user-profile-backend", "userprofile/encryptionKeyPair"));
        // Also with no KV-Connect coupling, the deregistration passes: the done message, whose OK logs out to the host.
        assertEquals(confirmation.getString(R.string.ega_settings_contract_terminate_done_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // OK on the done dialog is what triggers the logout intent checked next.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        Intent logout = AndroidHost.awaitStartedActivity(confirmation, 20000);
        assertEquals(AppResultActivity.class.getName(), logout.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so reading -1 proves the extra was set to -1.
        assertEquals(-1, logout.getIntExtra(AppResultActivity.EXTRA_LOGOUT_REASON, 0));
        assertTrue(confirmation.isFinishing());
    }

    @Test
    public void dataExportSharesAZipOfTheRecord() throws Exception {
        FragmentActivity export = (FragmentActivity) openSetting(R.string.ega_settings_export_title);
        // Sharing asks first, and confirm presses that dialog's positive button.
        export.findViewById(R.id.ega_data_export_share_btn).performClick();
        idle(200);
        confirm(export);
        idle(5000);
        // The export builds the zip during the five seconds of idling. The share intent is then
        // the next one the activity started.
        Intent share = shadowOf(export).getNextStartedActivity();
        assertNotNull("nothing shared", share);
        // The name carries LocalDate.now() in its yyyy-MM-dd form, so the expected file is the one
        // exported today.
        File zip = new File(export.getCacheDir(), "eGA-Export-" + org.threeten.bp.LocalDate.now() + ".zip");
        try (ZipFile file = new ZipFile(zip)) {
            // ZipFile.size counts entries, so at least one file must be in the archive.
            assertTrue(file.size() > 0);
        }
    }

    @Test
    public void informationOpensAccessLicencesAndWebPages() throws Exception {
        Activity information = openSetting(R.string.ega_settings_info_title);
        idle(500);
        // Access-to-information, licences and terms are each opened from the information screen
        // itself, which stays the origin of every click.
        Activity access = click(information, R.id.ega_legal_of_information);
        assertEquals(DataExportActivity.class.getName(), clickIntent(access, R.id.ega_access_of_information_data_export_title));
        Activity licences = click(information, R.id.ega_open_source_licenses);
        idle(500);
        // The licence list fills during the idle, and any item count above zero passes.
        assertTrue(((RecyclerView) licences.findViewById(R.id.ega_open_source_licenses_list)).getAdapter().getItemCount() > 0);
        String url = loadedUrl(click(information, R.id.ega_terms_and_conditions));
        // String.valueOf turns a missing page into "null", so the assertion fails with the URL as
        // its message instead of throwing.
        assertTrue(url, String.valueOf(HealthFlow.backend.page(url)).contains("Nutzungsbedingungen")); // the page the web view shows
    }

    @Test
    public void helpShowsTheFaqPage() throws Exception {
        Activity help = openSetting(R.string.ega_settings_help_section_title);
        idle(500);
        String url = loadedUrl(help);
        // A null URL fails the check before the backend lookup runs.
        assertTrue(url, url != null && String.valueOf(HealthFlow.backend.page(url)).contains("Hilfe"));
    }

    @Test
    public void notificationSettingsWithoutConsentedServicesSayNoServiceIsActive() throws Exception {
        FragmentActivity notifications = (FragmentActivity) openSetting(R.string.ega_settings_notification_title);
        idle(2000);
        // With no consented services, the screen shows the fragment under this tag.
        assertTrue(notifications.getSupportFragmentManager().findFragmentByTag("NotificationNoServiceFragment") instanceof NotificationNoServiceFragment);
    }

    @Test
    public void clipboardLosesCopiedTextAfterItsDelay() throws Exception {
        Activity profile = openSetting(R.string.ega_settings_profile_title);
        // The helper is resolved from the dependency container rather than built here, so it is
        // the instance the app itself uses.
        ClipboardHelper helper = new ClipboardHelperKoinLookup("").getValue();
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        // The last argument is the delay before clearing. Copying is immediate, as the next check
        // shows, and the clearing is left to a scheduled job.
        helper.copyText(ClipboardHelper.ClipboardLabel.EGA_FINGERPRINT, "0a1b2c", 1L);
        assertEquals("0a1b2c", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The system runs the scheduled job: it starts the named JobService with the job's extras.
        JobInfo job = ((JobScheduler) profile.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        // The clearing job must be the first pending job. Its service class is loaded by name and
        // created through Robolectric's service lifecycle.
        JobService service = (JobService) Robolectric.setupService(Class.forName(job.getService().getClassName()).asSubclass(Service.class));
        // Builds parameters that carry only the job's id and extras; every other argument is null,
        // zero or false.
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
        idle(1500);
        // After 1.5 s of idling, the clip holds an empty text rather than no clip at all.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void oldHomeOpensWithItsTabs() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        // The home screen is started from the intent an external host would use, not through
        // openSetting.
        Activity home = AndroidHost.start(EgaIntentProvider.INSTANCE.provideHomeActivityIntentForExternal(app));
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.ega_tab_layout_filter);
        assertTrue(tabs.getTabCount() > 0);
        assertFalse(home.isFinishing());
        // Its FAB brings up the timeline sheet with the service entries; back closes it.
        home.findViewById(R.id.ega_activity_home_fab).performClick();
        idle(500);
        Fragment sheet = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("BottomSheet");
        assertTrue(sheet instanceof TimelineBottomSheet);
        RecyclerView entries = sheet.getView().findViewById(R.id.ega_fragment_service_types_recyclerview);
        // Polls with 100 ms idles for up to 20 s of wall time. Each pass asserts that time is
        // left, so a list that stays empty ends the test with "no service entries".
        for (long end = System.currentTimeMillis() + 20000; entries.getAdapter().getItemCount() == 0; idle(100)) {
            assertTrue("no service entries", System.currentTimeMillis() < end);
        }
        // Back must dismiss the sheet, leaving no fragment with the tag.
        home.onBackPressed();
        idle(500);
        assertNull(((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("BottomSheet"));
        // Its settings menu item slides in the pane that lists the settings; its profile row opens the profile.
        shadowOf(home).clickMenuItem(R.id.settings);
        idle(500);
        RecyclerView list = home.findViewById(com.ibm.health.ui.R.id.ega_settings_pane_list);
        // Uses the same poll as for the service entries, because the pane's rows arrive only after
        // binding.
        for (long end = System.currentTimeMillis() + 20000; list.getChildCount() == 0; idle(100)) {
            assertTrue("no settings rows", System.currentTimeMillis() < end);
        }
        // The profile row is expected first and as a plain TextView. The cast fails otherwise.
        android.widget.TextView profile = (android.widget.TextView) list.getChildAt(0);
        assertEquals(home.getString(R.string.ega_settings_profile_title), profile.getText().toString());
        profile.performClick();
        assertEquals(ProfileActivity.class.getName(), AndroidHost.awaitStartedActivity(home, 20000).getComponent().getClassName());
    }
}
