package com.ibm.de.ish.photo.gui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.EditText;

import com.ibm.de.ish.photo.gui.core.activities.lockscreen.LockScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.splashscreen.SplashScreenActv;
import com.ibm.de.ish.photo.sdk.backup.PhotoBackupAgent;
import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.BackupAgentController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;

import java.io.File;
import java.time.Duration;

import standin.AndroidHost;
import standin.MqttBackend;

/**
 * P1 (with P17's restore): a registered app starts on the main screen; after Android's backup
 * restored its data (PhotoBackupAgent), the start asks for the password and changes the app
 * identifier at the mailbox backend before it goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartRoutingTest {

    @Test
    public void registeredStartAndRestoredStart() throws Exception {
        ActivityController<MainScreenActv> main = PhotoAppFlow.registerThroughScreens("Sicher123");
        Application app = RuntimeEnvironment.getApplication();

        // Started again from the launcher: straight to the main screen.
        ActivityController<SplashScreenActv> splash = launcher(app);
        Intent next = AndroidHost.awaitStartedActivity(splash.get(), 30000);
        assertEquals(MainScreenActv.class.getName(), next.getComponent().getClassName());
        splash.pause().stop();

        // Android's backup saves the app's data and restores it (as on a new device).
        File stateFile = new File(app.getCacheDir(), "backup.state");
        ParcelFileDescriptor state = ParcelFileDescriptor.open(stateFile, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        PhotoBackupAgent agent = BackupAgentController.of(new PhotoBackupAgent()).create().get();
        agent.onBackup(null, BackupDataOutputFactory.newInstance(), state);
        agent.onRestore(BackupDataInputBuilder.newBuilder()
                .addEntity(BackupDataEntity.create("prefs_backup_key:com.ibm.de.ish.photo.sdk", new byte[0]))
                .build(), 1, state);
        assertTrue(SharedPreferencesManager.getInstance().isRestored());

        // The app goes to the background; after the delay the SDK forgets the unlocked key.
        main.pause().stop();
        PhotoAppFlow.passDataProtectionDelay(app);
        // Back in the app, the main screen is up again and the restored start comes up over it
        // (in this one process the mailbox connection is still open, so the splash screen
        // decides on the password while it is being created).
        main.start().resume();
        shadowOf(main.get()).getNextStartedActivity();

        // The restored start asks for the password ...
        String oldAppId = PhotoAppFlow.latestRegistration().appId;
        ActivityController<SplashScreenActv> restored = launcher(app);
        Intent lock = AndroidHost.awaitStartedActivity(restored.get(), 30000);
        assertEquals(LockScreenActv.class.getName(), lock.getComponent().getClassName());
        main.pause().stop();
        restored.pause();
        ActivityController<LockScreenActv> lockScreen = Robolectric.buildActivity(LockScreenActv.class, lock).setup();
        ((EditText) lockScreen.get().findViewById(R.id.enter_password)).setText("Sicher123");
        lockScreen.get().findViewById(R.id.login_btn).performClick();
        assertTrue(lockScreen.get().isFinishing());
        lockScreen.pause().stop().destroy();
        restored.resume();

        // ... then changes the app identifier and goes on to the main screen.
        next = AndroidHost.awaitStartedActivity(restored.get(), 30000);
        assertEquals(MainScreenActv.class.getName(), next.getComponent().getClassName());
        assertEquals(1, MqttBackend.start().requests("/changeAppIdentifier").size());
        assertNotEquals(oldAppId, PhotoAppFlow.latestRegistration().appId);
        assertFalse(SharedPreferencesManager.getInstance().isRestored());
    }

    private static ActivityController<SplashScreenActv> launcher(Context app) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashScreenActv> splash = Robolectric.buildActivity(SplashScreenActv.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return splash;
    }
}
