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
 * P8-P11: the service screens reached from the main screen's "more" list of a registered app,
 * sending to the stand-in photo web service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ServiceScreensTest {

    private MainScreenActv main;

    @Before
    public void registered() throws Exception {
        main = PhotoAppFlow.registerThroughScreens(null).get();
    }

    /** The key/value pairs of the latest item the web service received, after the screen sent them. */
    private static Map<String, String> sent(Activity screen, String extra) throws Exception {
        Activity history = screen;
        android.content.Intent next = AndroidHost.awaitStartedActivity(history, 30000);
        assertEquals(HistoryScreenActv.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(extra, false));
        List<PhotoWebService.Submission> all = PhotoWebService.start().submissions();
        PhotoWebService.Submission last = all.get(all.size() - 1);
        assertEquals(PhotoAppFlow.NUMBER, last.vsnr);
        return last.items.get(0).keyValues;
    }

    @Test
    public void phoneCallRequest() throws Exception {
        PhoneCallRequestActv call = PhotoAppFlow.openService(main, "PHONE_CALL_REQUEST_KEY", PhoneCallRequestActv.class).get();
        Spinner days = call.findViewById(R.id.phone_call_request_actv_date_spinner);
        Spinner slots = call.findViewById(R.id.phone_call_request_actv_time_spinner);
        Spinner subjects = call.findViewById(R.id.phone_call_request_actv_subject_spinner);
        PhotoAppFlow.await("the call-back days", () -> days.getAdapter() != null && days.getAdapter().getCount() > 0);
        assertTrue(slots.getAdapter().getCount() > 0);
        String subject = String.valueOf(subjects.getSelectedItem());

        ((EditText) call.findViewById(R.id.phone_call_request_actv_phone_edtxt)).setText("030 1234567");
        PhotoAppFlow.tapToolbarSend(call);
        Map<String, String> pairs = sent(call, "EXTRA_PHONE_CALL_REQUEST");
        assertEquals("030 1234567", pairs.get("phoneNumber"));
        assertEquals(subject, pairs.get("subject"));
        assertNotNull(pairs.get("startTS"));
        assertNotNull(pairs.get("endTS"));

        // The number is kept as the user's data and offered on the next request.
        PhoneCallRequestActv again = PhotoAppFlow.openService(main, "PHONE_CALL_REQUEST_KEY", PhoneCallRequestActv.class).get();
        assertEquals("030 1234567", ((EditText) again.findViewById(R.id.phone_call_request_actv_phone_edtxt)).getText().toString());
    }

    @Test
    public void changeAddress() throws Exception {
        ChangeAddressActv address = PhotoAppFlow.openService(main, "CHANGE_ADDRESS_KEY", ChangeAddressActv.class).get();
        ((EditText) address.findViewById(R.id.change_address_name)).setText("Erika Mustermann");
        ((EditText) address.findViewById(R.id.change_address_street_number)).setText("Hauptstr. 1");
        ((EditText) address.findViewById(R.id.change_address_plz)).setText("1011");
        ((EditText) address.findViewById(R.id.change_address_ort)).setText("Berlin");
        // A postal code without five digits is turned down on the screen.
        PhotoAppFlow.tapToolbarSend(address);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(null, shadowOf(address).getNextStartedActivity());

        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((EditText) address.findViewById(R.id.change_address_plz)).setText("10115");
        PhotoAppFlow.tapToolbarSend(address);
        Map<String, String> pairs = sent(address, "EXTRA_CHANGE_ADDRESS");
        assertTrue(pairs.toString(), pairs.containsValue("Erika Mustermann"));
        assertTrue(pairs.toString(), pairs.containsValue("Hauptstr. 1"));
        assertTrue(pairs.toString(), pairs.containsValue("10115"));
        assertTrue(pairs.toString(), pairs.containsValue("Berlin"));
    }

    @Test
    public void changeBankAccount() throws Exception {
        ChangeBankAccountActv bank = PhotoAppFlow.openService(main, "CHANGE_BANK_ACCOUNT_KEY", ChangeBankAccountActv.class).get();
        ((EditText) bank.findViewById(R.id.change_bank_account_owner_name)).setText("Erika Mustermann");
        ((EditText) bank.findViewById(R.id.change_bank_account_iban)).setText("DE89370400440532013000");
        ((EditText) bank.findViewById(R.id.change_bank_account_bic)).setText("COBADEFFXXX");
        Spinner role = bank.findViewById(R.id.change_bank_account_spinner);
        String roleName = String.valueOf(role.getSelectedItem());
        PhotoAppFlow.tapToolbarSend(bank);
        Map<String, String> pairs = sent(bank, "EXTRA_CHANGE_BANK_ACCOUNT");
        assertEquals("Erika Mustermann", pairs.get("owner"));
        assertEquals("DE89370400440532013000", pairs.get("IBAN"));
        assertEquals("COBADEFFXXX", pairs.get("BIC"));
        assertEquals(roleName, pairs.get("role"));
        assertEquals(((TextView) bank.findViewById(R.id.change_bank_account_date)).getText().toString(), pairs.get("validSince"));
    }

    @Test
    public void insuranceNumber() throws Exception {
        MyVsnrActv vsnr = PhotoAppFlow.openService(main, "MY_VSNR_KEY", MyVsnrActv.class).get();
        assertEquals(PhotoAppFlow.NUMBER, ((TextView) vsnr.findViewById(R.id.vsnr_number)).getText().toString());
    }
}
