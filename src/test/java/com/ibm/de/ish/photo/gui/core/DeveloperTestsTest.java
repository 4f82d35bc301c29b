/*
 * Drives two developer screens in one run on a registered app. The test e-mail screen must reject
 * text that is not an address, accept a valid one, show it again when reopened and attach it to a
 * later submission. The OAuth token screen must fetch a token that the MQTT backend recognises and
 * then get an OK from the test URL with it. State carries over through the app and the backends,
 * so the order matters: the address must be saved before the address change is sent.
 */
package com.ibm.de.ish.photo.gui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.service.ChangeAddressActv;
import com.ibm.de.ish.photo.gui.core.activities.service.TestEmailActv;
import com.ibm.de.ish.photo.gui.core.activities.service.TestOAuthTokenActv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import standin.MqttBackend;
import standin.PhotoWebService;

/**
 * P14: the test e-mail address (checked, kept, shown again, sent along) and the OAuth token test (a token from
 * the mailbox backend, then a request to the test URL with it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DeveloperTestsTest {

    @Test
    public void testEmailAndOAuthToken() throws Exception {
        MainScreenActv main = PhotoAppFlow.registerThroughScreens(null).get();

        TestEmailActv email = PhotoAppFlow.openService(main, "TEST_EMAIL", TestEmailActv.class).get();
        EditText input = email.findViewById(R.id.email_input);
        // Text without an @ sign: sending must show an error dialog and leave the screen open.
        input.setText("kein-email");
        email.findViewById(R.id.send_email_btn).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(email.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        input.setText("tester@example.org");
        email.findViewById(R.id.send_email_btn).performClick();
        // A valid address finishes the screen, which is how acceptance shows up here.
        assertTrue(email.isFinishing());
        // A fresh screen instance shows the address, so it was stored and not only held by the
        // finished activity.
        TestEmailActv again = PhotoAppFlow.openService(main, "TEST_EMAIL", TestEmailActv.class).get();
        assertEquals("tester@example.org", ((EditText) again.findViewById(R.id.email_input)).getText().toString());
        // the address goes along with what is sent to the insurer, e.g. an address change
        ChangeAddressActv address = PhotoAppFlow.openService(main, "CHANGE_ADDRESS_KEY", ChangeAddressActv.class).get();
        ((EditText) address.findViewById(R.id.change_address_name)).setText("Erika Mustermann");
        ((EditText) address.findViewById(R.id.change_address_street_number)).setText("Hauptstr. 1");
        ((EditText) address.findViewById(R.id.change_address_plz)).setText("10115");
        ((EditText) address.findViewById(R.id.change_address_ort)).setText("Berlin");
        PhotoAppFlow.tapToolbarSend(address);
        // The returned pairs are not used; the call just waits until the screen has moved on to
        // the history and the submission reached the web service.
        PhotoAppFlow.sent(address, "EXTRA_CHANGE_ADDRESS");
        List<PhotoWebService.Submission> sent = PhotoWebService.start().submissions();
        // The newest submission is this address change, and its eMail field carries the saved test
        // address.
        assertEquals("tester@example.org", sent.get(sent.size() - 1).eMail);

        TestOAuthTokenActv oauth = PhotoAppFlow.openService(main, "TEST_OAUTH_TOKEN", TestOAuthTokenActv.class).get();
        EditText token = oauth.findViewById(R.id.et_token);
        oauth.findViewById(R.id.btn_get_token).performClick();
        // The token arrives in the background; await idles the main looper in 100 ms steps until
        // the field has text, for up to 30 seconds.
        PhotoAppFlow.await("an access token", () -> token.getText().length() > 0);
        // The backend confirms it issued exactly this token, not merely that some text appeared.
        assertTrue(MqttBackend.start().isAccessToken(token.getText().toString()));

        oauth.findViewById(R.id.btn_access_url).performClick();
        // Waits until the newest dialog's message reads OK; message returns null while no message
        // view is found, so polling goes on.
        PhotoAppFlow.await("the request status", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != null && "OK".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
    }

    /**
     * Text of a dialog's standard message view, or null when the dialog has none.
     */
    private static String message(AlertDialog dialog) {
        TextView view = dialog.findViewById(android.R.id.message);
        return view == null ? null : view.getText().toString();
    }
}
