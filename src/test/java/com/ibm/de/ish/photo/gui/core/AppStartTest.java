package com.ibm.de.ish.photo.gui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.ibm.de.ish.photo.gui.core.activities.register.RegisterActv;
import com.ibm.de.ish.photo.gui.core.activities.splashscreen.SplashScreenActv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import standin.AndroidHost;
import standin.PhotoWebService;

/**
 * The app's start as Android runs it: the manifest's Application, then its launcher activity,
 * against the stand-in servers (mailbox backend and web service). Also the README's start command, which keeps the
 * screenshot and texts of the screen it lands on in target/start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStartTest {

    @Test
    public void startWithNobodyRegisteredLandsOnRegistration() throws Exception {
        PhotoWebService.start();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PhotoApplication);
        AndroidHost.bindMqttService(app);

        Activity splash = AndroidHost.launch(app);
        assertEquals(SplashScreenActv.class, splash.getClass());

        Intent next = AndroidHost.awaitStartedActivity(splash, 30000);
        assertEquals(RegisterActv.class.getName(), next.getComponent().getClassName());

        Activity register = AndroidHost.start(next);
        List<String> texts = AndroidHost.show(register, new File("target/start"));
        assertTrue(texts.toString(), !texts.isEmpty());
    }
}
