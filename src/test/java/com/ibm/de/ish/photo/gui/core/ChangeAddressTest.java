/*
 * Checks the address-change form from a registered app. A four-digit postal code is turned down on
 * the screen with an alert and nothing is sent. With five digits the entered values go out under
 * the EXTRA_CHANGE_ADDRESS extra. The @Before method registers through the screens and keeps the
 * resulting main screen for the test.
 */
package com.ibm.de.ish.photo.gui.core;

import static org.junit.Assert.assertEquals;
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
 * P9: the address change, checked on the screen and sent to the web service.
 * Reached from the main screen's "more" list of an app registered through its screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChangeAddressTest {

    /**
     * Set by registered before each test, so each test starts from a freshly registered main
     * screen.
     */
    private MainScreenActv main;

    @Before
    public void registered() throws Exception {
        // Registration goes through the app's own screens. The null argument is passed to
        // PhotoAppFlow as it stands.
        main = PhotoAppFlow.registerThroughScreens(null).get();
    }

    @Test
    public void changeAddress() throws Exception {
        // The service is opened by its key from the main screen's list, and the resulting screen
        // is expected to be ChangeAddressActv.
        ChangeAddressActv address = PhotoAppFlow.openService(main, "CHANGE_ADDRESS_KEY", ChangeAddressActv.class).get();
        ((EditText) address.findViewById(R.id.change_address_name)).setText("Erika Mustermann");
        ((EditText) address.findViewById(R.id.change_address_street_number)).setText("Hauptstr. 1");
        ((EditText) address.findViewById(R.id.change_address_plz)).setText("1011");
        ((EditText) address.findViewById(R.id.change_address_ort)).setText("Berlin");
        // A postal code without five digits is turned down on the screen.
        PhotoAppFlow.tapToolbarSend(address);
        assertEquals("Ihre Eingaben sind unvollständig oder fehlerhaft. Bitte prüfen Sie sie.",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // After the rejection no activity may have been started, so nothing left the screen.
        assertEquals(null, shadowOf(address).getNextStartedActivity());

        // The alert is dismissed before the retry so that it does not cover the form.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((EditText) address.findViewById(R.id.change_address_plz)).setText("10115");
        PhotoAppFlow.tapToolbarSend(address);
        // Reads back the key-value pairs sent under EXTRA_CHANGE_ADDRESS. The checks below use
        // containsValue, so they pass whatever keys hold the values.
        Map<String, String> pairs = PhotoAppFlow.sent(address, "EXTRA_CHANGE_ADDRESS");
        assertTrue(pairs.toString(), pairs.containsValue("Erika Mustermann"));
        assertTrue(pairs.toString(), pairs.containsValue("Hauptstr. 1"));
        assertTrue(pairs.toString(), pairs.containsValue("10115"));
        assertTrue(pairs.toString(), pairs.containsValue("Berlin"));
    }
}
