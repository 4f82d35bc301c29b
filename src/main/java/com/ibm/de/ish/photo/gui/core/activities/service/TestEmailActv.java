/*
 * Lets the user view and replace the test e-mail address held by the PhotoSDK singleton. On
 * creation the input field is filled with the current value. Tapping the send button hides the
 * keyboard and checks the input against Android's EMAIL_ADDRESS pattern. Valid input is stored
 * with setTestEmail and the screen finishes; invalid input shows an alert that cannot be
 * cancelled, and the screen stays open for correction.
 */
package com.ibm.de.ish.photo.gui.core.activities.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.gui.core.os.AppOSCompatibility;
import com.ibm.de.ish.photo.gui.core.utils.AppKeyboard;
import com.ibm.de.ish.photo.sdk.PhotoSDK;

public class TestEmailActv extends BaseCompactActivity {
    private Toolbar toolbar;
    private ActionBar actionBar;
    private EditText emailInput;
    private Button sendBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentForActivity(R.layout.test_email_actv);
        setupActionBar();
        initItems();
        // This must run after initItems, which assigns emailInput. The null check below only
        // covers a layout without that view.
        setCurentEmail();
        sendAction();
    }
    /**
     * Setup toolbar with "back" button
     */
    private void setupActionBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            BaseCustomToolbar.getInstance().setToolbar(this, toolbar, false);
            BaseCustomToolbar.getInstance().setToolbarTitle(toolbar, getString(R.string.test_email_toolbar_title));
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(toolbar, View.VISIBLE);
        }
    }

    /**
     * initialize all items
     */
    private void initItems() {
        emailInput = findViewById(R.id.email_input);
        sendBtn = findViewById(R.id.send_email_btn);
    }

    /**
     * set the current test email from the SDK if available
     */
    private void setCurentEmail(){
        String email = PhotoSDK.getInstance().getTestEmail();
        if (emailInput != null) {
            // If the SDK returns null, TextView.setText treats it as empty text, so the field
            // starts blank.
            emailInput.setText(email);
        }
    }

    /**
     * handle sending email
     * validate the email and save it via the SDK
     */

    private void sendAction(){
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden on every tap, whether or not the address turns out to be
                // valid.
                AppKeyboard.getKeyboardInstance().hideSoftKeyboard(TestEmailActv.this);
                if (isEmailValid()) {
                    // The text is stored exactly as typed, without trimming. Surrounding spaces
                    // would already have failed the pattern check.
                    PhotoSDK.getInstance().setTestEmail(emailInput.getText().toString());
                    TestEmailActv.this.finish();
                }
            }
        });
    }

    /**
     * check the email validation, showing an alert if it is invalid
     * @return true if the entered email is valid
     */
    private boolean isEmailValid() {
        boolean isValid = false;
        String email = emailInput.getText().toString();
        // check for valid email
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            isValid = true;
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TestEmailActv.this);
            alertDialogBuilder.setTitle(getString(R.string.test_email_title));
            // The message text reuses the change-address dialog string resource.
            alertDialogBuilder.setMessage(getString(R.string.change_address_dialog_message));
            alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            // Touches outside the dialog and the back key are both disabled, so only the OK button
            // closes it.
            alert.setCanceledOnTouchOutside(false);
            alert.setCancelable(false);
            alert.show();
            // The compatibility adjustment is applied after show.
            AppOSCompatibility.getInstance().compatibilityAlertDialog(alert, TestEmailActv.this);
            // Returns false, because isValid is never set on this branch.
            return isValid;
        }
        return isValid;
    }
}
