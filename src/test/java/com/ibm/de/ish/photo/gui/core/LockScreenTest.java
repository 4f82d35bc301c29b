package com.ibm.de.ish.photo.gui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.activities.lockscreen.LockScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.splashscreen.SplashScreenActv;
import com.ibm.de.ish.photo.gui.core.mananger.sharepref.SharePrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import standin.AndroidHost;

/**
 * P3: back in the app after the password delay, the lock screen comes up; a wrong password locks
 * the login for a while, and "forgot password" wipes the app's data and starts it anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LockScreenTest {

    @Test
    public void lockAfterDelayWrongPasswordAndWipe() throws Exception {
        ActivityController<MainScreenActv> main = PhotoAppFlow.registerThroughScreens("Sicher123");
        Application app = RuntimeEnvironment.getApplication();

        // In the background past the delay, then back: the main screen asks for the password.
        main.pause().stop();
        PhotoAppFlow.passDataProtectionDelay(app);
        main.start().resume();
        Intent lock = AndroidHost.awaitStartedActivity(main.get(), 30000);
        assertEquals(LockScreenActv.class.getName(), lock.getComponent().getClassName());
        main.pause();
        PhotoAppFlow.paceFrames();
        ActivityController<LockScreenActv> controller = Robolectric.buildActivity(LockScreenActv.class, lock).setup();
        LockScreenActv screen = controller.get();

        // A wrong password: the login is locked out for a countdown.
        ((EditText) screen.findViewById(R.id.enter_password)).setText("Falsch123");
        screen.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog counter = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(counter.isShowing());
        assertFalse(counter.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        assertFalse(((TextView) counter.findViewById(R.id.time_counter)).getText().toString().trim().isEmpty());
        assertEquals(1, SharePrefManager.getManagerInstance().getLockScreenErrorCount());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(counter.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        PhotoAppFlow.tap(counter, AlertDialog.BUTTON_POSITIVE);

        // "Forgot password": the data is wiped, the process ends and the app starts again from the
        // splash screen.
        assertTrue(app.getDatabasePath("BluePostBoxDB.db").exists());
        screen.findViewById(R.id.forgot_password).performClick();
        PhotoAppFlow.tap(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(app.getDatabasePath("BluePostBoxDB.db").exists());
        assertEquals(0, SharePrefManager.getManagerInstance().getLockScreenErrorCount());
        assertTrue(screen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        Intent restart = shadowOf(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SplashScreenActv.class.getName(), restart.getComponent().getClassName());
    }

}
