/*
 * Drives two app paths under Robolectric on a fixed screen size. pushMessageOpensTheScreenItNames
 * starts MqttBackend, binds the MQTT service, launches the app and waits for the splash screen to
 * start its next activity. It then sends three messages through push, which returns the intents
 * saved in each new notification's content PendingIntent, so every assertion checks which screens
 * a tap would open. restoreMarksTheDataRestored runs PhotoBackupAgent's backup and then a restore
 * with one entity, and checks that SharedPreferencesManager's restored flag turns from false to
 * true.
 */
package com.ibm.de.ish.photo.gui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.backup.BackupDataOutput;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelFileDescriptor;

import com.ibm.de.ish.photo.gui.core.activities.history.HistoryScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.register.RegisterActv;
import com.ibm.de.ish.photo.gui.core.activities.splashscreen.SplashScreenActv;
import com.ibm.de.ish.photo.gui.core.notifications.service.MessagingService;
import com.ibm.de.ish.photo.gui.core.notifications.utils.FcmConstantes;
import com.ibm.de.ish.photo.sdk.backup.PhotoBackupAgent;
import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.BackupAgentController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;

import java.io.File;
import java.util.List;

import standin.AndroidHost;
import standin.MqttBackend;

/**
 * P16: a push message delivered to the app's messaging service becomes a notification that opens
 * the screen the message names. P17: Android's backup drives PhotoBackupAgent; a restore marks the
 * data as restored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PushAndBackupTest {

    @Test
    public void pushMessageOpensTheScreenItNames() throws Exception {
        // The order is backend, then service binding, then launch, and the launch waits up to
        // 30000 ms for the splash screen's next activity, so the app is past its start before any
        // push arrives.
        MqttBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.bindMqttService(app);
        Activity splash = AndroidHost.launch(app);
        AndroidHost.awaitStartedActivity(splash, 30000);

        // Nobody registered yet: a registration message opens the registration screen, marked as
        // coming from a notification; an unknown one restarts the app from the splash screen.
        List<Intent> registration = push(app, "Registrierung abgeschlossen");
        // The last intent in a notification's list is the one opened on top, so it is the one
        // checked; for a single saved intent the list has size 1 and index 0 is taken.
        Intent target = registration.get(registration.size() - 1);
        assertEquals(RegisterActv.class.getName(), target.getComponent().getClassName());
        // The extra defaults to false here, so the assertion passes only when the notification set
        // it to true.
        assertTrue(target.getBooleanExtra("EXTRA_IS_FROM_NOTIFICATION", false));
        // Starting the target shows that the registration screen opens from that intent and does
        // not finish itself at once.
        Activity opened = AndroidHost.start(target);
        assertEquals(RegisterActv.class, opened.getClass());
        assertFalse(opened.isFinishing());

        List<Intent> status = push(app, "Neue shortMsg zu Ihrer Einreichung");
        // A status message yields a stack of two intents: the main screen at index 0, under the
        // history screen at index 1.
        assertEquals(MainScreenActv.class.getName(), status.get(0).getComponent().getClassName());
        assertEquals(HistoryScreenActv.class.getName(), status.get(1).getComponent().getClassName());

        List<Intent> other = push(app, "Hallo");
        // Unrecognised text routes to the splash screen as the first intent.
        assertEquals(SplashScreenActv.class.getName(), other.get(0).getComponent().getClassName());
    }

    @Test
    public void restoreMarksTheDataRestored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Before anything runs, a fresh application is not marked restored, so the later true can
        // only come from onRestore.
        assertFalse(SharedPreferencesManager.getInstance().isRestored());

        // BackupAgentController's create attaches the agent to a context and runs its onCreate
        // before the backup calls.
        PhotoBackupAgent agent = BackupAgentController.of(new PhotoBackupAgent()).create().get();
        File state = new File(app.getCacheDir(), "backup.state");
        // One descriptor serves both as the backup's new state and as the state passed to the
        // restore; MODE_CREATE makes the file in the cache dir if it is missing.
        ParcelFileDescriptor newState = ParcelFileDescriptor.open(state, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        BackupDataOutput out = BackupDataOutputFactory.newInstance();
        // The old state is null, as for a first backup, and the output is never read afterwards.
        agent.onBackup(null, out, newState);

        // The restore gets one entity with an empty payload under the SDK's preferences key, and
        // app version 1.
        agent.onRestore(BackupDataInputBuilder.newBuilder()
                .addEntity(BackupDataEntity.create("prefs_backup_key:com.ibm.de.ish.photo.sdk", new byte[0]))
                .build(), 1, newState);
        assertTrue(SharedPreferencesManager.getInstance().isRestored());
    }

    /** Delivers a message as the push client would and returns the notification's intents. */
    private static List<Intent> push(Context app, String message) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counting first lets the helper assert that the delivery added exactly one notification.
        int before = shadowOf(nm).getAllNotifications().size();
        Intent intent = new Intent(app, MessagingService.class)
                .setAction(FcmConstantes.ACTION_RECEIVE)
                .putExtra(FcmConstantes.EXTRA_MESSAGE, message);
        // create followed by startCommand(0, 1) runs the service's onStartCommand with flags 0 and
        // start id 1.
        Robolectric.buildService(MessagingService.class, intent).create().startCommand(0, 1);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(before + 1, all.size());
        Notification latest = null;
        // The loop keeps the last notification, in list order, whose EXTRA_TEXT equals the
        // message.
        for (Notification n : all) {
            if (message.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                latest = n;
            }
        }
        // When no intent array is saved, the single saved intent is wrapped, so callers always get
        // a list to index.
        return shadowOf(latest.contentIntent).getSavedIntents() == null
                ? java.util.Collections.singletonList(shadowOf(latest.contentIntent).getSavedIntent())
                : java.util.Arrays.asList(shadowOf(latest.contentIntent).getSavedIntents());
    }
}
