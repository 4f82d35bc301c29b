/*
 * Checks that the bank account screen sends the typed owner, IBAN and BIC to the web service,
 * together with the role picked in its spinner and the date the screen shows. The screen is opened
 * through the service list of a freshly registered app. Each test gets its own registration from
 * the setup method. It then fills the form, taps the toolbar send action and reads back the
 * key/value pairs of the newest submission once the screen has moved on to the history.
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
 * P10: the bank account change sent to the web service.
 * Reached from the main screen's "more" list of an app registered through its screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChangeBankAccountTest {

    /**
     * Main screen reached at the end of registration; it is set before each test and is the
     * starting point for opening the service screen.
     */
    private MainScreenActv main;

    @Before
    public void registered() throws Exception {
        // Registering without a password keeps the lock screen out of the way between the main
        // screen and the service list.
        main = PhotoAppFlow.registerThroughScreens(null).get();
    }

    @Test
    public void changeBankAccount() throws Exception {
        ChangeBankAccountActv bank = PhotoAppFlow.openService(main, "CHANGE_BANK_ACCOUNT_KEY", ChangeBankAccountActv.class).get();
        ((EditText) bank.findViewById(R.id.change_bank_account_owner_name)).setText("Erika Mustermann");
        ((EditText) bank.findViewById(R.id.change_bank_account_iban)).setText("DE89370400440532013000");
        ((EditText) bank.findViewById(R.id.change_bank_account_bic)).setText("COBADEFFXXX");
        // The role is left at the spinner's default; its selected item is read as text so it can
        // be compared with the sent "role" value.
        Spinner role = bank.findViewById(R.id.change_bank_account_spinner);
        String roleName = String.valueOf(role.getSelectedItem());
        PhotoAppFlow.tapToolbarSend(bank);
        // Blocks until the screen starts the history screen with this extra set to true, then
        // returns the pairs of the first item in the last submission.
        Map<String, String> pairs = PhotoAppFlow.sent(bank, "EXTRA_CHANGE_BANK_ACCOUNT");
        assertEquals("Erika Mustermann", pairs.get("owner"));
        assertEquals("DE89370400440532013000", pairs.get("IBAN"));
        assertEquals("COBADEFFXXX", pairs.get("BIC"));
        assertEquals(roleName, pairs.get("role"));
        // validSince is compared with whatever the date view shows, so the test does not depend on
        // which date the screen fills in.
        assertEquals(((TextView) bank.findViewById(R.id.change_bank_account_date)).getText().toString(), pairs.get("validSince"));
    }
}
