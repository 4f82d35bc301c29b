/*
 * Covers the password lifecycle on the password protection screen of an app registered without a
 * password. A weak password is refused and a strong one accepted, then changed by giving the old
 * one, then removed by giving the new one. Each phase opens a fresh screen through the service
 * list and checks the SDK's frameworkHasASetPassword flag, so the phases depend on each other and
 * must run in this order. Dialog messages are compared with the app's own string resources to tell
 * the outcomes apart.
 */
package com.ibm.de.ish.photo.gui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.password.PasswordManagerActv;
import com.ibm.de.ish.photo.sdk.PhotoSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * P4: set, change and remove the app password on the password screen (service list → password
 * protection) of a registered app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PasswordTest {

    @Test
    public void setChangeAndRemovePassword() throws Exception {
        MainScreenActv main = PhotoAppFlow.registerThroughScreens(null).get();
        // Registration passed null, so no password exists before this test sets one.
        assertFalse(PhotoSDK.getInstance().frameworkHasASetPassword());

        // Set: a weak password is turned down, a strong one is taken.
        PasswordManagerActv screen = PhotoAppFlow.openService(main, "PASSWORD_PROTECTION_KEY", PasswordManagerActv.class).get();
        ((CompoundButton) screen.findViewById(R.id.password_manager_checkbox)).setChecked(true);
        // Four lowercase letters typed identically in both fields, so only the strength rule can
        // reject them.
        type(screen, R.id.password, "kurz");
        type(screen, R.id.confirm_password, "kurz");
        screen.findViewById(R.id.set_password_btn).performClick();
        // The refusal reuses the registration screen's wrong-password text.
        assertEquals(screen.getString(R.string.register_step_one_wrong_pass), message(latestDialog()));
        PhotoAppFlow.tap(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        // The refused attempt must leave the SDK without a password.
        assertFalse(PhotoSDK.getInstance().frameworkHasASetPassword());
        type(screen, R.id.password, "Sicher123");
        type(screen, R.id.confirm_password, "Sicher123");
        screen.findViewById(R.id.set_password_btn).performClick();
        // Setting the password finishes asynchronously; await polls until the newest showing
        // dialog carries the activated message.
        PhotoAppFlow.await("the password set", () -> screen.getString(R.string.password_manager_dialog_info_activated).equals(message(latestDialog())));
        PhotoAppFlow.tap(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        // Confirming the success dialog finishes the screen.
        assertTrue(screen.isFinishing());
        assertTrue(PhotoSDK.getInstance().frameworkHasASetPassword());

        // Change: the screen now offers the change; only the new password removes it below.
        PasswordManagerActv change = PhotoAppFlow.openService(main, "PASSWORD_PROTECTION_KEY", PasswordManagerActv.class).get();
        // With a password set, the screen offers a change, which needs the old password along with
        // the new one.
        change.findViewById(R.id.change_password).performClick();
        type(change, R.id.old_password, "Sicher123");
        type(change, R.id.password, "Neu4Sicher");
        type(change, R.id.confirm_password, "Neu4Sicher");
        change.findViewById(R.id.set_password_btn).performClick();
        PhotoAppFlow.await("the password changed", () -> change.getString(R.string.password_manager_dialog_info_pssword_changed).equals(message(latestDialog())));
        PhotoAppFlow.tap(latestDialog(), AlertDialog.BUTTON_POSITIVE);

        // Remove: unticking asks twice, the second time for the current password.
        PasswordManagerActv remove = PhotoAppFlow.openService(main, "PASSWORD_PROTECTION_KEY", PasswordManagerActv.class).get();
        // This is the checkbox shown while protection is active; clicking it starts the two
        // removal dialogs.
        CompoundButton protection = remove.findViewById(R.id.password_manager_checkbox2);
        protection.performClick();
        // The first dialog's negative button goes ahead with the removal; the second dialog then
        // asks for the current password.
        PhotoAppFlow.tap(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        ((EditText) latestDialog().findViewById(R.id.password_manager_dialog_edtx)).setText("Neu4Sicher");
        // Only the password from the change step is accepted here, which also proves the change
        // took effect.
        PhotoAppFlow.tap(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        PhotoAppFlow.await("the password removed", () -> remove.getString(R.string.password_manager_dialog_info_deactivated).equals(message(latestDialog())));
        assertFalse(PhotoSDK.getInstance().frameworkHasASetPassword());
    }

    /**
     * Types text into the EditText with this id.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The most recently created AlertDialog, which may already be dismissed.
     */
    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Null for no dialog, a dialog no longer showing, or one without a message view; that way
     * await keeps polling past dismissed dialogs.
     */
    static String message(AlertDialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView view = dialog.findViewById(android.R.id.message);
        return view == null ? null : view.getText().toString();
    }
}
