/*
 * Lets the user set, change or remove the app password through BluePostBoxSDK and PhotoSDK calls.
 * onCreate picks one of two layouts depending on whether a password is already set, then attaches
 * listeners only to the views that layout contains; absent views are skipped by null checks. The
 * set-password button is the central path, and Enter or Done in either password field triggers it.
 * It compares the two entries, checks a validation code from AppPasswordManager, then either
 * changes or sets the password. Clicking the second checkbox leads through two dialogs to removal.
 * Every successful operation ends in an info dialog whose OK closes the activity.
 */
package com.ibm.de.ish.photo.gui.core.activities.password;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.password.views.PasswordManagerActvView;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.gui.core.os.AppOSCompatibility;
import com.ibm.de.ish.photo.gui.core.password.AppPasswordManager;
import com.ibm.de.ish.photo.gui.core.utils.AppKeyboard;
import com.ibm.de.ish.photo.sdk.PhotoSDK;

import ish.de.ibm.com.bluepostboxsdk.BluePostBoxSDK;
import ish.de.ibm.com.bluepostboxsdk.client.PasswordCallback;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;

public class PasswordManagerActv extends BaseCompactActivity {

    private PasswordManagerActvView passwordManagerActvView;

    /**
     * Holds the remove-password dialog built by dezactivatePasswordDialog, which also sets the
     * flag below.
     */
    private AlertDialog removePasswordDialog;
    /**
     * Whether Remove Password Dialog is shown
     */
    private boolean isRemovePasswordShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: chooseLayout must set the content view before setupItems looks views
        // up, and setupItems must run before the listener setups, since each one reads views from
        // passwordManagerActvView.
        super.onCreate(savedInstanceState);
        chooseLayout();
        setupItems();
        setCheckBoxAction();
        passwordCenterControl();
        setPasswordAction();
        setCheckBox2Action();

        changePasswordAction();
    }

    private void chooseLayout() {
        // The chosen layout decides which views exist, and so which of the later listener setups
        // find their views and which skip on null.
        if (BluePostBoxSDK.getInstance().isUserPasswordSet()) {
            setContentForActivity(R.layout.password_manager_actv_with_password_set);
        } else {
            setContentForActivity(R.layout.password_manager_actv_no_password_set);
        }
    }


    private void setupItems() {
        passwordManagerActvView = new PasswordManagerActvView(this);
        passwordManagerActvView.initItems();
    }

    /**
     * Checking the box reveals the password fields. Unchecking hides them and clears both entries,
     * so text typed earlier is not submitted after the box is checked again.
     */
    private void setCheckBoxAction() {
        if(passwordManagerActvView.getCheckBox() != null) {
            passwordManagerActvView.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        passwordManagerActvView.getPasswordContainer().setVisibility(View.VISIBLE);
                    } else {
                        passwordManagerActvView.getPasswordContainer().setVisibility(View.GONE);
                        passwordManagerActvView.getPasswordEdtx().setText("");
                        passwordManagerActvView.getConfirmPassEdtx().setText("");
                    }
                }
            });
        }
    }

    private void setPasswordAction() {

        if(passwordManagerActvView.getSetPasswordBtn() != null) {
            passwordManagerActvView.getSetPasswordBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    //first disable the button
                    passwordManagerActvView.getSetPasswordBtn().setEnabled(false);

                    AppKeyboard.getKeyboardInstance().hideSoftKeyboard(PasswordManagerActv.this);

                    if (passwordManagerActvView.getPasswordEdtx() != null && passwordManagerActvView.getConfirmPassEdtx() != null) {

                        final String password = passwordManagerActvView.getPasswordEdtx().getText().toString().trim();
                        final String confirmPassword = passwordManagerActvView.getConfirmPassEdtx().getText().toString().trim();
                        final String oldPass;
                        // When the current layout has no old-password field, oldPass stays null
                        // and is passed as null to changeUserPassword.
                        if(passwordManagerActvView.getOldPassword() != null){
                            oldPass = passwordManagerActvView.getOldPassword().getText().toString().trim();
                        } else {
                            oldPass = null;
                        }
                        // The confirm entry goes to AppPasswordManager, which is then asked for a
                        // code. Only the value 9 lets the request proceed; any other value shows
                        // the wrong-password dialog.
                        AppPasswordManager.getInstance().setCheckPassValidation(confirmPassword);

                        // Matching is checked before the code. For example "abc1" against "abc2"
                        // shows the mismatch dialog whatever the code is, while "abc " and "abc"
                        // match because both were trimmed.
                        if (validSetPassword(password, confirmPassword)) {
                            if (AppPasswordManager.getInstance().getCheckPassValidation() == 9) {

                                // Here PhotoSDK's own flag decides between change (old and new
                                // password) and first-time set (new password only), not the
                                // BluePostBoxSDK flag used by chooseLayout.
                                if (PhotoSDK.getInstance().frameworkHasASetPassword()) {
                                    changeUserPassword(oldPass, confirmPassword, v);
                                } else {
                                    setUserPassword(confirmPassword);
                                }
                            } else {
                                String wrongPass = getString(R.string.register_step_one_wrong_pass);
                                passwordValidateInfoDialog(getString(R.string.achtung), wrongPass, v);
                            }
                        } else {
                            String mismatchPass = getString(R.string.register_step_one_mismatch_pass);
                            passwordValidateInfoDialog(getString(R.string.achtung), mismatchPass, v);
                        }
                    }
                }
            });
        }
    }

    /**
     * The comparison is exact and case-sensitive on the already trimmed inputs. Two empty strings
     * count as a match.
     */
    private boolean validSetPassword(String password, String confirmPassword) {
        if (password.equals(confirmPassword)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows progress and locks the checkbox while the request runs. On success the set button and
     * checkbox stay disabled, since the info dialog's OK finishes the activity.
     */
    private void setUserPassword(String password) {
        showProgressDialog(getString(R.string.loading));
        // disable the checkbox while the password is being set
        passwordManagerActvView.getCheckBox().setEnabled(false);

        BluePostBoxSDK.getInstance().setUserPassword(password, new PasswordCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideProgressDialog();
                passwordInfoDialog(getString(R.string.info), getString(R.string.password_manager_dialog_info_activated));
            }

            @Override
            public void onFailure(BluePostBoxError bluePostBoxError) {
                hideProgressDialog();
                //enable btn and checkbox for another action
                passwordManagerActvView.getSetPasswordBtn().setEnabled(true);
                passwordManagerActvView.getCheckBox().setEnabled(true);
                AppErrorManager.getInstance().processErrorCode(PasswordManagerActv.this, bluePostBoxError);
            }
        });
    }

    /**
     * Back and outside taps cannot dismiss this dialog, so OK is the only exit, and it always
     * finishes the activity. It is used after each successful set, change or removal.
     */
    private void passwordInfoDialog(final String info, final String message) {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PasswordManagerActv.this);
        alertDialogBuilder.setTitle(info);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PasswordManagerActv.this.finish();
                // 0 gives the screen underneath no enter animation, while this screen slides out
                // to the right.
                PasswordManagerActv.this.overridePendingTransition(0, R.anim.activity_slide_right);
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        AppOSCompatibility.getInstance().compatibilityAlertDialog(alertDialog, PasswordManagerActv.this);
    }

    /**
     * This dialog is uncancellable too. Its OK re-enables the given view, which is how the
     * set-password button becomes usable after a rejected attempt.
     */
    private void passwordValidateInfoDialog(final String info, final String message, final View v) {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PasswordManagerActv.this);
        alertDialogBuilder.setTitle(info);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                v.setEnabled(true);
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        AppOSCompatibility.getInstance().compatibilityAlertDialog(alertDialog, PasswordManagerActv.this);
    }

    /**
     * It will check when the Enter is hit, no matter which Editext is in edit mode
     */
    private void passwordCenterControl() {
        if ((passwordManagerActvView.getPasswordEdtx()) != null) {
            passwordManagerActvView.getPasswordEdtx().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Reacts to a hardware Enter key event or to the keyboard's Done action; event
                    // can be null for keyboard actions, hence the null check. Returning false
                    // leaves the system's default handling of the action in place.
                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                            || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        // callOnClick runs the same listener as a tap, including its disabling of
                        // the button and all validation.
                        passwordManagerActvView.getSetPasswordBtn().callOnClick();
                    }
                    return false;
                }
            });
        }
        if (passwordManagerActvView.getConfirmPassEdtx() != null) {

            passwordManagerActvView.getConfirmPassEdtx().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Same handling for the confirm field, so pressing Enter or Done in either
                    // field submits.
                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                            || (actionId == EditorInfo.IME_ACTION_DONE)) {

                        passwordManagerActvView.getSetPasswordBtn().callOnClick();

                    }
                    return false;
                }
            });
        }

        if (passwordManagerActvView.getPasswordEdtx() != null) {
            passwordManagerActvView.getPasswordEdtx().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }


    private void changePasswordAction() {

        // Both the button and the container must exist; in a layout without them no listener is
        // attached.
        if(passwordManagerActvView.getChangePasswordBtn() != null && passwordManagerActvView.getChangePasswordContainer() != null) {
            passwordManagerActvView.getChangePasswordBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChangePasswordContainer();
                }
            });
        }
    }


    private void changeUserPassword(final String oldPass, final String newPass, final View view) {
        // On success the button is re-enabled, but the info dialog's OK finishes the activity
        // anyway. Failure handling runs only for a non-null error: it hides progress and shows a
        // dialog whose OK re-enables the button.
        showProgressDialog(getString(R.string.loading));
        PhotoSDK.getInstance().changePassword(oldPass, newPass, new PasswordCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideProgressDialog();
                passwordInfoDialog(getString(R.string.info), getString(R.string.password_manager_dialog_info_pssword_changed));
                view.setEnabled(true);
            }

            @Override
            public void onFailure(BluePostBoxError bluePostBoxError) {
                if (bluePostBoxError != null) {
                    hideProgressDialog();
                    passwordValidateInfoDialog(getString(R.string.password_manager_title_dialog), getString(R.string.password_manager_message_dialog), view);
                }
            }
        });
    }

    /**
     * A click has already toggled checkBox2 by the time this listener runs. The keep paths in the
     * following dialogs therefore set it checked again, and only the removal path leaves that to
     * the request's outcome.
     */
    private void setCheckBox2Action() {
        // the usual checkbox when the user set a password set before
        if (passwordManagerActvView.getCheckBox2() != null) {
            passwordManagerActvView.getCheckBox2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // hide the keyboard if it exists
                    AppKeyboard.getKeyboardInstance().hideSoftKeyboard(PasswordManagerActv.this);
                    // Collapses any open change form and clears its fields before the
                    // keep-or-remove question appears.
                    hideChangePasswordContainer();
                    choosePasswordActionDialog();
                }
            });
        }
    }

    /**
     * The positive button and cancelling by back or outside tap both keep the password by
     * re-checking checkBox2. Only the negative button goes on to the removal dialog.
     */
    private void choosePasswordActionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(PasswordManagerActv.this);

        builder.setTitle(this.getString(R.string.achtung));
        builder.setMessage(this.getString(R.string.register_step_one_alertdialog_message));
        builder.setPositiveButton(this.getString(R.string.register_step_one_alertdialog_button1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (passwordManagerActvView.getCheckBox2() != null) {
                    passwordManagerActvView.getCheckBox2().setChecked(true);
                }
            }
        });
        builder.setNegativeButton(this.getString(R.string.register_step_one_alertdialog_button2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dezactivatePasswordDialog();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                //do exactly what ok is doing
                dialogInterface.dismiss();
                passwordManagerActvView.getCheckBox2().setChecked(true);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();
        AppOSCompatibility.getInstance().compatibilityAlertDialog(alertDialog, PasswordManagerActv.this);
    }

    private void showChangePasswordContainer() {
        if(passwordManagerActvView.getChangePasswordBtn() != null && passwordManagerActvView.getChangePasswordContainer() != null) {
            passwordManagerActvView.getChangePasswordBtn().setVisibility(View.GONE);
            passwordManagerActvView.getChangePasswordContainer().setVisibility(View.VISIBLE);
        }
    }

    private void hideChangePasswordContainer() {
        // The old-password field must exist as well. All three entries are cleared so leftover
        // text is not reused when the form is reopened.
        if(passwordManagerActvView.getChangePasswordBtn() != null && passwordManagerActvView.getChangePasswordContainer() != null && passwordManagerActvView.getOldPassword() != null) {
            passwordManagerActvView.getChangePasswordBtn().setVisibility(View.VISIBLE);
            passwordManagerActvView.getChangePasswordContainer().setVisibility(View.GONE);
            passwordManagerActvView.getOldPassword().setText("");
            passwordManagerActvView.getPasswordEdtx().setText("");
            passwordManagerActvView.getConfirmPassEdtx().setText("");
        }
    }

    /**
     * The button roles here are swapped: the negative button confirms removal with the typed old
     * password, and the positive button cancels. Cancelling, by that button or by back or outside
     * tap, re-checks checkBox2.
     */
    private void dezactivatePasswordDialog() {

        View dialog = getLayoutInflater().inflate(R.layout.password_manager_custom_dialog, null);
        // The old password is read from this inflated dialog view only when the negative button is
        // pressed, after the dialog is dismissed.
        final EditText oldPasswordDialogEdtx = dialog.findViewById(R.id.password_manager_dialog_edtx);

        AlertDialog.Builder builder = new AlertDialog.Builder(PasswordManagerActv.this);
        builder.setView(dialog);
        builder.setMessage(getString(R.string.password_manager_editText_dialog_msj));
        builder.setTitle(getString(R.string.password_manager_dezactivate_psw_editText));

        builder.setNegativeButton(getString(R.string.register_step_one_alertdialog_button2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                final String oldPassword = oldPasswordDialogEdtx.getText().toString().trim();
                dezactivatePasswordAction(oldPassword);
            }
        });

        builder.setPositiveButton(getString(R.string.password_manager_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                passwordManagerActvView.getCheckBox2().setChecked(true);
            }
        });

        /**
         * When the dialog is cancelled, checkBox2 is checked again
         */
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                passwordManagerActvView.getCheckBox2().setChecked(true);
            }
        });

        isRemovePasswordShown = true;
        removePasswordDialog = builder.create();
        removePasswordDialog.setCanceledOnTouchOutside(true);
        removePasswordDialog.setCancelable(true);
        removePasswordDialog.show();
        AppOSCompatibility.getInstance().compatibilityAlertDialog(removePasswordDialog, PasswordManagerActv.this);
    }

    private void dezactivatePasswordAction(final String oldPass) {
        // Progress is shown and the keyboard opened for the dialog field is hidden before the
        // request starts.
        showProgressDialog(getString(R.string.loading));
        AppKeyboard.getKeyboardInstance().hideSoftKeyboard(PasswordManagerActv.this);
        PhotoSDK.getInstance().removePassword(oldPass, new PasswordCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideProgressDialog();
                passwordInfoDialog(getString(R.string.info), getString(R.string.password_manager_dialog_info_deactivated));
            }

            @Override
            public void onFailure(BluePostBoxError bluePostBoxError) {
                hideProgressDialog();
                // After a failed removal, the dialog's OK re-enables the set-password button, and
                // checkBox2 is checked again at once, without waiting for the dialog.
                passwordValidateInfoDialog(getString(R.string.password_manager_title_dialog), getString(R.string.password_manager_dialog_not_deactivated), passwordManagerActvView.getSetPasswordBtn());
                passwordManagerActvView.getCheckBox2().setChecked(true);
            }
        });
    }
}
