/*
 * Sends a phone call-back request from a registered app. It waits until the days the web service
 * offers and the chosen day's time slots are loaded into their spinners. It then types a phone
 * number, sends the request and checks the submitted pairs. Opening the screen a second time must
 * show the same number, so it is kept as the user's data.
 */
package com.ibm.de.ish.photo.gui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.activities.history.HistoryScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.service.ChangeAddressActv;
import com.ibm.de.ish.photo.gui.core.activities.service.ChangeBankAccountActv;
import com.ibm.de.ish.photo.gui.core.activities.service.MyVsnrActv;
import com.ibm.de.ish.photo.gui.core.activities.service.PhoneCallRequestActv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import standin.AndroidHost;
import standin.PhotoWebService;

/**
 * P8: a phone call-back request: the days and slots the web service offers, the saved phone number, the request sent.
 * Reached from the main screen's "more" list of an app registered through its screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PhoneCallRequestTest {

    /**
     * Main screen left behind by the registration in the setup method.
     */
    private MainScreenActv main;

    @Before
    public void registered() throws Exception {
        // A fresh registration without a password for each test.
        main = PhotoAppFlow.registerThroughScreens(null).get();
    }

    @Test
    public void phoneCallRequest() throws Exception {
        PhoneCallRequestActv call = PhotoAppFlow.openService(main, "PHONE_CALL_REQUEST_KEY", PhoneCallRequestActv.class).get();
        Spinner days = call.findViewById(R.id.phone_call_request_actv_date_spinner);
        Spinner slots = call.findViewById(R.id.phone_call_request_actv_time_spinner);
        Spinner subjects = call.findViewById(R.id.phone_call_request_actv_subject_spinner);
        // The days arrive from the web service in the background, and the spinner has no adapter
        // or no items until then.
        PhotoAppFlow.await("the call-back days", () -> days.getAdapter() != null && days.getAdapter().getCount() > 0);
        // Picking the day fills in its time slots.
        PhotoAppFlow.await("the day's time slots", () -> slots.getAdapter() != null && slots.getAdapter().getCount() > 0);
        // The subject is left at its default and read as text, to be compared with what is sent.
        String subject = String.valueOf(subjects.getSelectedItem());

        ((EditText) call.findViewById(R.id.phone_call_request_actv_phone_edtxt)).setText("030 1234567");
        PhotoAppFlow.tapToolbarSend(call);
        // Waits for the move to the history screen with this extra set, then returns the sent
        // pairs.
        Map<String, String> pairs = PhotoAppFlow.sent(call, "EXTRA_PHONE_CALL_REQUEST");
        assertEquals("030 1234567", pairs.get("phoneNumber"));
        assertEquals(subject, pairs.get("subject"));
        // startTS and endTS come from the chosen day and slot; only their presence is checked,
        // since the offered values are not fixed by the test.
        assertNotNull(pairs.get("startTS"));
        assertNotNull(pairs.get("endTS"));

        // The number is kept as the user's data and offered on the next request.
        PhoneCallRequestActv again = PhotoAppFlow.openService(main, "PHONE_CALL_REQUEST_KEY", PhoneCallRequestActv.class).get();
        // A new screen instance fills in the number, so it was stored after sending.
        assertEquals("030 1234567", ((EditText) again.findViewById(R.id.phone_call_request_actv_phone_edtxt)).getText().toString());
    }
}
