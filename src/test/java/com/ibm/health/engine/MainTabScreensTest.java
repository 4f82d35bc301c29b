/*
 * Robolectric tests that sign in through HealthFlow.signIn, take the returned activity as the main
 * tab screen, and drive its views by clicks to check what each one brings up: tab fragments, the
 * bottom sheet's service grid and its flows, the notification centre, the settings list, and the
 * logout intent to AppResultActivity. The notification tests seed the notification service through
 * the Koin-resolved NotificationProvider and read the stored JSON back from HealthFlow.backend
 * under "notification-backend". Asynchronous work is drained by idle, which runs the main-looper
 * tasks already due, or by await, which polls a condition while advancing the looper and fails
 * after 20 seconds.
 */
package com.ibm.health.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ibm.ega.android.communication.http.NetworkError;
import com.ibm.ega.central.HealthFlow;
import com.ibm.ega.android.communication.models.ServerFlag;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode;
import com.ibm.ega.android.communication.models.items.CodeableConceptItem;
import com.ibm.ega.android.communication.models.items.Coding;
import com.ibm.ega.android.communication.models.items.ImmunizationStatus;
import com.ibm.ega.notification.NotificationProvider;
import com.ibm.ega.notification.model.item.RecurrenceRule;
import com.ibm.ega.notification.model.item.contained.ContainedImmunizationStatus;
import com.ibm.ega.notification.model.item.NotificationItem;
import com.ibm.ega.notification.model.item.NotificationType;
import com.ibm.health.contract.AppResultActivity;
import com.ibm.health.contract.EmbeddedServiceEntry;
import com.ibm.health.contract.EmbeddedTabEntry;
import com.ibm.health.ega.ui.EgaModule;
import com.ibm.health.ega.ui.authentication.result.EgaResult;
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment;
import com.ibm.health.engine.bottomsheet.MainTabBottomSheet;
import com.ibm.health.engine.notificationcenter.NotificationCenterActivity;
import com.ibm.health.engine.notificationcenter.hui.HuiNotificationsAdapter;
import com.ibm.health.engine.settings.MainSettingsActivity;
import com.ibm.health.ui.InternalHuiConfigKt;

import org.json.JSONObject;
import org.threeten.bp.ZonedDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterListKt;
import org.koin.standalone.StandAloneContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.jvm.JvmClassMappingKt;
import standin.AndroidHost;
import standin.NavigateUp;

/**
 * The engine's main tab screen after the sign-in and what it opens itself: the tabs, the "+"
 * service menu, the notification centre, the settings list and the logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = NavigateUp.class)
public class MainTabScreensTest {

    /** E5: one tab per module tab entry, and each tab's fragment comes up when selected. */
    @Test
    public void eachTabShowsItsModuleFragment() throws Exception {
        // The later cast to MainTabActivity in the notification test relies on signIn returning
        // the main tab screen itself.
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        TabLayout tabs = main.findViewById(R.id.ega_tab_layout_filter);
        List<EmbeddedTabEntry> entries = EgaModule.Companion.getInstance().getTabEntries();
        // Tabs and entries are paired by index below, so this assumes the tab layout keeps the
        // module's entry order, not just its count.
        assertEquals(entries.size(), tabs.getTabCount());
        for (int i = 0; i < entries.size(); i++) {
            tabs.getTabAt(i).select();
            // Selecting a tab only queues the fragment switch; idling commits it before the
            // fragment manager is searched.
            idle();
            assertEquals(main.getString(entries.get(i).getTitleStringRes()), String.valueOf(tabs.getTabAt(i).getText()));
            // createTab builds a fresh tab only to learn its fragment class; the match below
            // compares exact classes, so a subclass of that fragment would not count.
            Class<?> type = entries.get(i).createTab().getFragment().getClass();
            // A fragment of the right class that is added but not resumed, or has no view yet,
            // fails this check.
            assertTrue(type.getName(), main.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f.getClass() == type && f.isResumed() && f.getView() != null));
        }
    }

    /**
     * E6: the FAB opens the "+" sheet with the module's service entries and the data request; the
     * data request and an entry each bring up their flow's first screen on the sheet.
     */
    @Test
    public void plusOpensTheServiceEntriesAndAnEntryItsFlow() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        main.findViewById(R.id.ega_activity_home_fab).performClick();
        // Idling lets the click's fragment transaction run so the sheet is in the fragment manager
        // before the tag lookup.
        idle();
        Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("BottomSheet");
        // If no fragment has the "BottomSheet" tag, the lookup yields null, the instanceof check
        // fails and the message reads "null".
        assertTrue(String.valueOf(sheet), sheet instanceof MainTabBottomSheet);
        List<EmbeddedServiceEntry> entries = EgaModule.Companion.getInstance().getServiceEntries();
        awaitServiceEntries(sheet, entries.size());
        View request = sheet.getView().findViewById(R.id.ega_fragment_service_types_button_datarequest);
        assertEquals(View.VISIBLE, request.getVisibility());
        request.performClick();
        // The expected class comes from a new fragment made by the module; the sheet's child
        // fragment manager must hold one of that exact class with a view.
        Class<?> dataRequest = EgaModule.Companion.getInstance().provideDataRequestFragment().getClass();
        await(() -> shown(sheet, dataRequest));

        // Popping the data request off the sheet's own back stack brings the service grid back,
        // and the grid is awaited again because its rows have to be laid out anew.
        sheet.getChildFragmentManager().popBackStackImmediate();
        // Row 0 is clicked and entries.get(0) gives the expected class, so this assumes the grid
        // lists entries in the module's order.
        awaitServiceEntries(sheet, entries.size()).getChildAt(0).performClick();
        Class<?> first = entries.get(0).getCreator().invoke().getClass();
        // The first entry's flow may open either inside the sheet or as a fragment of the main
        // activity, and either place is accepted.
        await(() -> shown(sheet, first) || main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass() == first && f.getView() != null));
    }

    /**
     * Waits until the adapter holds exactly the module's entry count and at least one row is laid
     * out, then hands the grid back so the caller can click a row.
     */
    private static RecyclerView awaitServiceEntries(Fragment sheet, int count) throws InterruptedException {
        RecyclerView grid = sheet.getView().findViewById(R.id.ega_fragment_service_types_recyclerview);
        await(() -> grid.getAdapter().getItemCount() == count && grid.getChildCount() > 0);
        return grid;
    }

    private static boolean shown(Fragment sheet, Class<?> type) {
        // Only the sheet's child fragments are searched, and the class must match exactly with a
        // created view.
        return sheet.getChildFragmentManager().getFragments().stream().anyMatch(f -> f.getClass() == type && f.getView() != null);
    }

    /**
     * E7/H40: the bell opens the notification centre with the entries the notification service
     * holds; shown entries are marked read there, and an entry leads back to its tab.
     */
    @Test
    public void notificationCentreListsMarksReadAndJumpsToTab() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        ShadowActivity.IntentForResult opened = openCentre(main);
        // Robolectric only records the started intent, so the centre is built here from that same
        // intent to get the extras the main screen sent.
        Activity centre = Robolectric.buildActivity(NotificationCenterActivity.class, opened.intent).setup().get();
        RecyclerView list = centre.findViewById(R.id.ega_notification_center_recycler);
        // openCentre leaves exactly one stored notification, so one row is expected.
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Measles, mumps, rubella", ((TextView) row.findViewById(R.id.ega_notification_center_item_title)).getText().toString());
        assertEquals(main.getString(R.string.ega_notification_immunization_body),
                ((TextView) row.findViewById(R.id.ega_notification_center_item_subtitle)).getText().toString());
        // Polls the stored JSON until its "read" flag turns true, meaning showing the entry wrote
        // the read state back to the service.
        await(MainTabScreensTest::notificationsRead);

        row.performClick();
        // The tap finishes the centre; its result code and intent are read from the shadow and fed
        // to the main screen by hand.
        assertTrue(centre.isFinishing());
        // As the system hands the centre's result back to the main screen.
        ((MainTabActivity) main).onActivityResult(opened.requestCode, shadowOf(centre).getResultCode(), shadowOf(centre).getResultIntent());
        idle();
        TabLayout tabs = main.findViewById(R.id.ega_tab_layout_filter);
        // The tab selected after the result must be the immunisation tab, which the centre's
        // result names for the tapped entry.
        assertEquals(main.getString(com.ibm.health.ega.ui.R.string.ega_tab_immunization_title),
                String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));
    }

    /** E7: an entry the notification service keeps with an explicit null reference is listed like the others. */
    @Test
    public void notificationCentreListsAnEntryWithANullReference() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        ShadowActivity.IntentForResult opened = openCentre(main);
        // The first stored notification is taken, its "reference" set to an explicit JSON null
        // rather than removed, and written back under its own id before the centre is opened.
        JSONObject kept = HealthFlow.backend.listed("notification-backend", "notifications").get(0);
        HealthFlow.backend.put("notification-backend", "notifications/" + kept.getString("id"),
                kept.put("reference", JSONObject.NULL).toString());
        Activity centre = Robolectric.buildActivity(NotificationCenterActivity.class, opened.intent).setup().get();
        RecyclerView list = centre.findViewById(R.id.ega_notification_center_recycler);
        // Still one row: the entry with a null reference is listed, not dropped.
        await(() -> list.getChildCount() == 1);
    }

    /** E7 in the new design: the centre lists the entries through the UI kit's header and HuiNotificationsAdapter; a tap hands the tab back. */
    @Test
    public void notificationCentreInTheNewDesignListsAndHandsOnTheTab() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // Switches the new design on before the centre is built, so its creation sees the new
        // setting.
        InternalHuiConfigKt.initInternalHuiConfig(() -> true);
        try {
            AppCompatActivity centre = Robolectric.buildActivity(NotificationCenterActivity.class, openCentre(main).intent).setup().get();
            // The up affordance shows as the DISPLAY_HOME_AS_UP bit in the action bar's display
            // options.
            assertTrue((centre.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            assertEquals(centre.getString(R.string.ega_notification_center_title),
                    ((TextView) centre.findViewById(R.id.hui_action_header_title)).getText().toString());
            RecyclerView list = centre.findViewById(R.id.ega_hui_notification_center_recycler);
            assertTrue(String.valueOf(list.getAdapter()), list.getAdapter() instanceof HuiNotificationsAdapter);
            await(() -> list.getChildCount() == 1);
            assertEquals("Measles, mumps, rubella", ((TextView) list.getChildAt(0).findViewById(R.id.ega_notification_center_item_title)).getText().toString());

            list.getChildAt(0).performClick();
            assertTrue(centre.isFinishing());
            // The result carries the notification type by name under
            // MainTabActivity.NOTIFICATION_TYPE_NAME; this is what lets the main screen pick the
            // tab, as in the earlier centre test.
            assertEquals("IMMUNIZATION", shadowOf(centre).getResultIntent().getStringExtra(MainTabActivity.NOTIFICATION_TYPE_NAME));
        } finally {
            // Reset in finally so a failed assertion does not leave the new design on for later
            // tests.
            InternalHuiConfigKt.initInternalHuiConfig(() -> false);
        }
    }

    /** Puts a due immunisation into the notification service and opens the centre with the bell. */
    private static ShadowActivity.IntentForResult openCentre(FragmentActivity main) throws Exception {
        // Clearing the stored notifications first makes the count after the update exactly one,
        // whatever an earlier step left there.
        HealthFlow.backend.remove("notification-backend", "notifications");
        // The app sends its due immunisations to the notification service this way.
        NotificationItem due = new NotificationItem("NONE", "NONE", ZonedDateTime.now(), NotificationType.VACCINATION,
                new ContainedImmunizationStatus(ImmunizationStatus.DUE_SOON, new ActivityDefinitionCode(new CodeableConceptItem(
                        Collections.singletonList(new Coding("urn:vaccines", "MMR", null, "Measles, mumps, rubella")), "MMR")),
                        ZonedDateTime.now().plusDays(14)),
                false, null, null, ServerFlag.Empty.INSTANCE, null, 7, RecurrenceRule.NONE, false, false);
        // blockingAwait waits for the update to finish so the backend count below sees the written
        // item.
        koin(NotificationProvider.class).provideNotificationInteractor()
                .update(Collections.singletonList(due), NotificationType.VACCINATION).blockingAwait();
        assertEquals(1, HealthFlow.backend.listed("notification-backend", "notifications").size());

        // The bell is the action view of the menu item; the click goes to the root view inside it,
        // not to the menu item.
        View bell = toolbar(main).getMenu().findItem(R.id.ega_notification_center_item).getActionView();
        bell.findViewById(R.id.ega_notification_root).performClick();
        // The recorded start is taken off the shadow's queue; its request code is what the caller
        // later passes to onActivityResult.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(NotificationCenterActivity.class.getName(), opened.intent.getComponent().getClassName());
        return opened;
    }

    /** E8: the settings item opens the list of the module's setting entries; an entry starts its activity. */
    @Test
    public void settingsListsTheModuleEntriesAndAnEntryStartsItsActivity() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // Runs the settings menu item's action as if it had been selected.
        toolbar(main).getMenu().performIdentifierAction(R.id.settings, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MainSettingsActivity.class.getName(), opened.getComponent().getClassName());
        // The recorded intent only names the settings activity, so AndroidHost.start is used to
        // create it from that intent.
        Activity settings = AndroidHost.start(opened);
        RecyclerView list = settings.findViewById(R.id.ega_main_settings_recycler);
        int count = EgaModule.Companion.getInstance().getSettingEntries().size();
        // Every setting entry must appear as a laid-out row, so the count of child views is
        // compared with the module's entry count.
        await(() -> list.getChildCount() == count);
        assertEquals(main.getString(EgaModule.Companion.getInstance().getSettingEntries().get(0).getStringId()),
                ((TextView) list.getChildAt(0).findViewById(R.id.settings_item_title)).getText().toString());

        list.getChildAt(0).performClick();
        Intent entry = shadowOf(settings).getNextStartedActivity();
        assertNotNull("the entry started nothing", entry);
        // A null here would mean the package manager knows no activity for the entry's intent.
        assertNotNull(entry.resolveActivity(settings.getPackageManager()));
    }

    /**
     * H7: up on the main tabs logs out with the back reason; a technical error that forces a logout
     * goes through EgaModule.publishLogoutOrFail to AppResultActivity with the error's reason.
     */
    @Test
    public void backAndForcedTechnicalErrorLogOutToAppResult() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // The up button is found as the first ImageButton child of the toolbar.
        upButton(toolbar(main)).performClick();
        // The back reason is -1, and reading the recorded start takes it off the queue so the next
        // check sees only the newer logout.
        assertLogout(main, -1);

        // Shows the technical error dialog for a sign-in error under the given tag, with both
        // flags false as passed here.
        TechnicalErrorDialogFragment.Companion.handleError(main.getSupportFragmentManager(),
                NetworkError.UserNotSignedInException.INSTANCE, TechnicalErrorDialogFragment.EGA_TECHNICAL_ERROR_TAG, false, false);
        idle();
        DialogFragment error = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(TechnicalErrorDialogFragment.EGA_TECHNICAL_ERROR_TAG);
        ((AlertDialog) error.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The reason must now be the session-expired code, not the back reason.
        assertLogout(main, EgaResult.SESSION_EXPIRED.getCode());
    }

    /** H7: back on the main tabs, with no sheet open, logs out with the back reason as up does. */
    @Test
    public void backOnTheTabsLogsOut() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // Idling first lets start-up work finish so back acts on the settled tab screen.
        idle();
        main.onBackPressed();
        assertLogout(main, -1);
    }

    /**
     * getIntExtra defaults to 0, so a missing reason extra reads as 0 and fails for both -1 and
     * the session-expired code unless that code is 0.
     */
    private static void assertLogout(Activity main, int reason) {
        Intent up = shadowOf(main).getNextStartedActivity();
        assertNotNull("no logout", up);
        assertEquals(AppResultActivity.class.getName(), up.getComponent().getClassName());
        assertEquals(reason, up.getIntExtra(AppResultActivity.EXTRA_LOGOUT_REASON, 0));
    }

    private static boolean notificationsRead() {
        try {
            // optBoolean gives false when "read" is absent; checked exceptions from the backend
            // are rethrown as AssertionError so this fits a BooleanSupplier.
            return HealthFlow.backend.listed("notification-backend", "notifications").get(0).optBoolean("read");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first ImageButton among the toolbar's direct children and fails if there is
     * none.
     */
    private static View upButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no up button");
    }

    private static Toolbar toolbar(Activity main) {
        // Drains due main-looper tasks before the lookup so pending toolbar work has run.
        idle();
        return main.findViewById(R.id.ega_timeline_toolbar);
    }

    /**
     * The cast is unchecked because the registry resolves the instance untyped.
     */
    @SuppressWarnings("unchecked")
    private static <T> T koin(Class<T> type) {
        // The request passes an empty name, the Kotlin class of the given type, a null third
        // argument and empty parameters.
        return (T) StandAloneContext.INSTANCE.getKoin().getKoinContext().getInstanceRegistry().resolve(
                new InstanceRequest<>("", JvmClassMappingKt.getKotlinClass(type), null, ParameterListKt.emptyParameterDefinition()));
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and the app's background replies) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The 20-second limit is measured in wall-clock time, not in looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertFalse("condition not met in time", System.currentTimeMillis() > end);
            // Each pass moves the looper clock on by 100 ms so delayed posts become due, then
            // sleeps 20 ms of real time so background threads can post their replies to the main
            // thread.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
