/*
 * Robolectric tests of app-to-app deep links and of local medication reminders. deepLink builds
 * the VIEW intent a third-party app would send and resolves it through the package manager, so
 * each test reaches whatever activity the manifest maps to the link. deliver plays a broadcast: it
 * instantiates the receiver class named in a PendingIntent, calls onReceive, then drains the main
 * looper. NAME_ASCENDING runs the tests as c, d, r, s, so the reminder test comes first. The
 * signed-in test depends on HealthFlow.signIn setting HealthFlow.backend before it writes the
 * exchange key there.
 */
package com.ibm.health.ega.ui.app2app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ibm.ega.central.CentralEgaMainActivity;
import com.ibm.ega.central.HealthFlow;
import com.ibm.health.ega.ui.authentication.ui.AuthenticationActivity;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ega.ui.config.DelegateRegistry;
import com.ibm.ega.notification.model.item.NotificationItem;
import com.ibm.ega.notification.model.item.NotificationType;
import com.ibm.ega.notification.model.item.RecurrenceRule;
import com.ibm.ega.notification.service.NotificationPreferences;
import com.ibm.ega.notification.service.NotificationIntentProvider;
import com.ibm.health.ega.ui.notification.EgaNotificationReceiver;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

import standin.AndroidHost;
import standin.AndroidKeyStore;
import standin.HealthBackend;

/**
 * App-to-app deep links as the manifest's intent filter delivers them, and the local reminders'
 * receivers as AlarmManager and the notification's action call them. The reminder runs first, in
 * this class's own JVM (a fresh process: nothing set up, only what an earlier run persisted).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DeepLinkAndRemindersTest {

    /**
     * Sent as package_name in every link and passed to DeeplinkRequest.Data, so both paths name
     * the same requesting app.
     */
    private static final String THIRD_PARTY = "org.example.diary";

    /** The VIEW intent a third-party app sends, resolved through the manifest to its activity. */
    private static Intent deepLink(String path) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ega://app2app/" + path + "?client_id=diary&scope=ega.id.readonly"
                + "&key_id=key-1&api_key=api-1&package_name=" + THIRD_PARTY + "&redirect_uri=diary://back"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Every category of the intent must appear in a filter, so with BROWSABLE the link
        // resolves only to activities whose filter declares it; flags 0 gives the best match or
        // null.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity takes " + intent.getData(), target);
        // Making the intent explicit lets AndroidHost.start open exactly the resolved activity.
        return intent.setClassName(app, target.activityInfo.name);
    }

    /** Hands a broadcast to the receiver class it names, as the system does in the app's process. */
    private static void deliver(PendingIntent pending) throws Exception {
        // The saved intent is the one the PendingIntent was created with; its component names the
        // receiver class.
        Intent intent = shadowOf(pending).getSavedIntent();
        // Needs a public no-argument constructor; a fresh instance per broadcast, as the system
        // creates one.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).newInstance();
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
        // Runs what the receiver posted to the main looper before the caller asserts on
        // notifications or alarms.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void coldProcessReminderOpensTheHostActivityAndSnoozes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What NotificationActions persisted at an earlier run: the host activity and the receiver.
        NotificationPreferences preferences = new NotificationPreferences(app);
        // The app's launcher activity serves as the host activity and is later expected as the
        // reminder's tap target.
        String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
        preferences.persistActivityClassName(Class.forName(launcher));
        preferences.persistReceiverClassName(EgaNotificationReceiver.class);
        // The int 4711 given here is the number the notification is later looked up by.
        NotificationItem reminder = new NotificationItem("reminder-1", "reminder-1", ZonedDateTime.now(ZoneOffset.UTC),
                NotificationType.MEDICATION_REMINDER, null, false, "medication/4711", null,
                com.ibm.ega.android.communication.models.ServerFlag.Empty.INSTANCE, null, 4711, RecurrenceRule.NONE, true, true);

        // The PendingIntent targets the persisted receiver; delivering it must post the reminder.
        deliver(new NotificationIntentProvider(app, preferences).provideCreateIntent(reminder));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(4711);
        assertNotNull("no reminder shown", shown);
        assertEquals(launcher, shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // The first action is the one that, per the checks below, removes the reminder and sets an
        // alarm.
        deliver(shown.actions[0].actionIntent);
        assertNull("reminder still shown", shadowOf(manager).getNotification(4711));
        // getNextScheduledAlarm returns null when no alarm is set, which the next check reports as
        // "not snoozed".
        ShadowAlarmManager.ScheduledAlarm snoozed = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull("not snoozed", snoozed);
        // Strictly later than now, so the snooze is a delay and not an immediate repeat.
        assertTrue(snoozed.triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void deepLinkBeforeSignInOpensTheDelegatesHostActivity() throws Exception {
        // The health record opened from the host app, up to the sign-in page (no one signed in yet).
        HealthBackend.start();
        AndroidKeyStore.install();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = CentralEgaMainActivity.Companion.createIntent(app, "auth-code-4711", "jwt.payload.sig", "DEV");
        // No hop limit: the chain is followed until it starts AuthenticationActivity, each hop
        // waiting up to 20 s.
        while (!next.getComponent().getClassName().equals(AuthenticationActivity.class.getName())) {
            next = AndroidHost.awaitStartedActivity(AndroidHost.start(next), 20000);
        }
        // Opens AuthenticationActivity and waits until it starts its next screen, leaving the user
        // not signed in.
        AndroidHost.awaitStartedActivity(AndroidHost.start(next), 20000);

        Activity handler = AndroidHost.start(deepLink("oauth2redirect"));
        // With no one signed in, the handler hands on to the delegate's deep link host activity
        // instead of handling the link itself.
        assertEquals(DelegateRegistry.INSTANCE.getDelegate().provideDeeplinkHostActivity().getName(),
                AndroidHost.awaitStartedActivity(handler, 20000).getComponent().getClassName());
        assertTrue(handler.isFinishing());
    }

    /** A redirect that already has a query keeps it, and the file's path still reaches the third-party app. */
    @Test
    public void redirectWithAQueryGetsTheFileReference() {
        Uri back = Uri.parse(new DeeplinkRequest.Data("ega.id.readonly", "key-1", "diary://back?state=4711", THIRD_PARTY)
                .addFileRefQueryParameter("/files/ega_data_exchange"));
        assertEquals("4711", back.getQueryParameter("state"));
        assertEquals("/files/ega_data_exchange", back.getQueryParameter("file_reference"));
    }

    @Test
    public void signedInDeepLinksAskForConsentOrExchangeTheKey() throws Exception {
        AndroidKeyStore.clearKeys();
        // Also sets HealthFlow.backend, which the key-exchange stub below is written into.
        HealthFlow.signIn();
        FragmentActivity authorize = (FragmentActivity) AndroidHost.start(deepLink("oauth2redirect"));
        // Advances the looper clock by 2 s so delayed work, such as adding the consent sheet, runs
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Fragment sheet = authorize.getSupportFragmentManager().findFragmentByTag("CONSENT_SHEET_TAG");
        assertTrue(sheet instanceof App2AppConsentBottomSheet);
        // The scopes the third-party app asks for, one bullet each.
        assertEquals(1, ((ViewGroup) sheet.requireView().findViewById(R.id.ega_app2app_consent_bullet_container)).getChildCount());

        Activity data = AndroidHost.start(deepLink("data"));
        Intent exchange = AndroidHost.awaitStartedActivity(data, 20000);
        // The data link for a signed-in user goes on to the key exchange screen.
        assertEquals(EncryptionExchangeActivity.class.getName(), exchange.getComponent().getClassName());
        // The app's key kept at the key exchange: the user's id goes encrypted with it into a file whose path the redirect hands back.
        HealthFlow.backend.put("key-exchange-backend", "keys/key-1", new JSONObject().put("keyId", "key-1").put("key", "AAECAwQFBgcICQoLDA0ODw==")
                .put("scope", "ega.id.readonly").put("encryptionAlgorithm", "AES/CBC").put("validUntil", "2027-01-01T00:00:00Z").toString());
        // Robolectric then reports this permission as granted to the exchange activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity exchanger = AndroidHost.start(exchange);
        Intent back = AndroidHost.awaitStartedActivity(exchanger, 20000);
        assertTrue(back.getDataString().startsWith("diary://back?file_reference="));
        String file = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(back.getData().getQueryParameter("file_reference"))));
        // The file must be exactly one JSON field with at least 32 lowercase hex characters; on
        // failure the message shows its content.
        assertTrue(file, file.matches("\\{\"ega_user_id\":\"[0-9a-f]{32,}\"}"));
        // After handing back the redirect the exchange screen closes itself.
        assertTrue(exchanger.isFinishing());
    }
}
