/*
 * Walks RegisterActv's three tabs through PhotoAppFlow helpers. The typed data leaves the send
 * button disabled until the postal code is set. A click then moves to step 2 and sends the fields
 * to MqttBackend, and the backend's confirmation moves to step 3, whose start button opens the
 * main screen. The backend's registration list is checked empty just before the click, so the one
 * registration read later comes from that click.
 */
package com.ibm.de.ish.photo.gui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.register.RegisterActv;
import com.ibm.de.ish.photo.sdk.PhotoSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.MqttBackend;

/**
 * P2: registration in three steps on the registration screen, as the user fills it in, against
 * the stand-in mailbox backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RegistrationTest {

    @Test
    public void registerInThreeSteps() throws Exception {
        Intent first = PhotoAppFlow.start();
        ActivityController<RegisterActv> register = PhotoAppFlow.openRegistration(first);
        RegisterActv screen = register.get();
        TabHost tabs = screen.findViewById(android.R.id.tabhost);
        // The screen opens on the first tab before anything is typed.
        assertEquals(RegisterActv.TAB_STEP_1, tabs.getCurrentTab());

        // Step 1: the provider's fields; an empty mandatory field keeps the send button off.
        PhotoAppFlow.typeRegistrationData(screen);
        View send = screen.findViewById(R.id.send_btn);
        // With all fields typed except the postal code, the button stays disabled; setting the
        // postal code is what enables it.
        assertFalse(send.isEnabled());
        PhotoAppFlow.field(screen, "Postleitzahl").setText(PhotoAppFlow.POSTAL);
        assertTrue(send.isEnabled());
        MqttBackend backend = MqttBackend.start();
        assertTrue(backend.registrations().isEmpty());

        // Send: the backend receives the typed data; step 2 waits for the insurer.
        send.performClick();
        // The step reported by followStep and the tab host's current tab must both be step 2.
        assertEquals(RegisterActv.TAB_STEP_2, PhotoAppFlow.followStep(register));
        assertEquals(RegisterActv.TAB_STEP_2, tabs.getCurrentTab());
        // Sending completes asynchronously, so the test polls until the backend holds a
        // registration instead of reading it at once.
        PhotoAppFlow.await("the registration at the insurer", () -> !backend.registrations().isEmpty());
        MqttBackend.Registration sent = backend.registrations().get(0);
        Map<String, String> fields = sent.fields;
        assertEquals(PhotoAppFlow.FIRST, fields.get("firstName"));
        assertEquals(PhotoAppFlow.LAST, fields.get("lastName"));
        // The birth date reaches the backend as day.month.year.
        assertEquals("05.03.1990", fields.get("dateOfBirth"));
        assertEquals(PhotoAppFlow.NUMBER, fields.get("vsnr"));
        assertEquals(PhotoAppFlow.POSTAL, fields.get("postalCode"));
        // Until the insurer confirms, the SDK's default registration is not completed.
        assertFalse(PhotoSDK.getInstance().getDefaultRegistration().isCompleted());

        // The insurer confirms: step 3, and its button opens the main screen.
        backend.confirmRegistration(sent.appId);
        assertEquals(RegisterActv.TAB_STEP_3, PhotoAppFlow.followStep(register));
        assertEquals(RegisterActv.TAB_STEP_3, tabs.getCurrentTab());
        assertTrue(PhotoSDK.getInstance().getDefaultRegistration().isCompleted());
        screen.findViewById(R.id.start_btn).performClick();
        // The click only requests the start; the next started activity's intent shows which screen
        // it targets.
        assertEquals(MainScreenActv.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
