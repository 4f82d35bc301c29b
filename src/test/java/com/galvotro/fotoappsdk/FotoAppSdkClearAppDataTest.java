/*
 * Checks that clearAppData removes both SDK databases and the preferences file, answers OK and
 * then ends the process through AppUtils.closeApp. A second test checks the order inside closeApp:
 * the activity's task is finished before the process is marked as killed.
 */
package com.galvotro.fotoappsdk;

import static com.galvotro.fotoappsdk.FotoAppSdkTest.OK;
import static com.galvotro.fotoappsdk.FotoAppSdkTest.SERVICE;
import static com.galvotro.fotoappsdk.FotoAppSdkTest.response;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.ibm.de.ish.photo.gui.core.utils.AppUtils;
import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;

import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import standin.CordovaHost;

/** clearAppData wipes the SDKs' data and kills the app's process (its own JVM: the SDKs are gone after it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FotoAppSdkClearAppDataTest {

    @Test
    public void clearAppDataWipesTheDataAndKillsTheProcess() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Initialising, setting a password and saving one photo create both databases and at least
        // one preference, so each deletion afterwards can be seen.
        CordovaHost host = FotoAppSdkTest.startHost();
        FotoAppSdkTest.init(host);
        assertEquals(OK, host.call(SERVICE, "setPassword", "[\"Secret-1\"]").getStatus());
        FotoAppSdkTest.savePhoto(-1, "-1");
        assertTrue(app.getDatabasePath("PhotoSdkDB.db").exists());
        assertTrue(app.getDatabasePath("BluePostBoxDB.db").exists());
        // The preferences file is named after SharedPreferencesManager's class.
        assertFalse(app.getSharedPreferences(SharedPreferencesManager.class.getName(), Context.MODE_PRIVATE).getAll().isEmpty());

        PluginResult result = host.call(SERVICE, "clearAppData", "[]");
        assertEquals(OK, result.getStatus());
        // Only the start of the message is fixed; any text after it is not checked.
        assertTrue(response(result).toString().startsWith("PhotoSDK was triggered to clear app data."));
        assertFalse(app.getDatabasePath("PhotoSdkDB.db").exists());
        assertFalse(app.getDatabasePath("BluePostBoxDB.db").exists());
        assertTrue(app.getSharedPreferences(SharedPreferencesManager.class.getName(), Context.MODE_PRIVATE).getAll().isEmpty());
        // AppUtils.closeApp: Robolectric records the kill instead of ending the JVM; the activity then finishes its task
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // host is the Cordova activity; finishing its task marks it as finishing.
        assertTrue(host.isFinishing());
    }

    /** An activity that notes whether the process was already killed when its task is finished. */
    public static class FinishingActivity extends Activity {
        /**
         * Set in finishAffinity; it stays false if the kill came afterwards.
         */
        boolean killedBeforeFinish;

        /**
         * Reads the kill state before delegating, so the field records what had happened at the
         * moment the task was finished.
         */
        @Override
        public void finishAffinity() {
            killedBeforeFinish = ShadowProcess.wasKilled(Process.myPid());
            super.finishAffinity();
        }
    }

    @Test
    public void closeAppFinishesTheTaskBeforeTheProcessIsKilled() {
        // setup() takes the activity through create, start and resume, as for a running screen.
        FinishingActivity activity = Robolectric.buildActivity(FinishingActivity.class).setup().get();
        AppUtils.getInstance().closeApp(activity);
        assertTrue(activity.isFinishing());
        // False here means finishAffinity ran before the process was marked killed.
        assertFalse(activity.killedBeforeFinish);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
