/*
 * Shows a password prompt and checks the entered text through PhotoSDK.checkPassword. On success
 * it clears the stored error count and error time, closes itself, and, when the app is in the
 * restored state, notifies the registered password listener. On failure it clears the input and
 * shows a non-cancelable dialog, then hands that dialog's OK button and counter text to
 * LockScreenCounterErrorTime. onResume reloads the stored error time, reopens the dialog if time
 * is left, and resumes the countdown. The forgot-password path wipes stored preferences, SDK data
 * and notifications, then restarts the app.
 */
package com.ibm.de.ish.photo.gui.core.activities.lockscreen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.lockscreen.utils.LockScreenCounterErrorTime;
import com.ibm.de.ish.photo.gui.core.activities.lockscreen.views.LockScreenActvViews;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.gui.core.mananger.sharepref.SharePrefManager;
import com.ibm.de.ish.photo.gui.core.models.WrongPasswordCounterModel;
import com.ibm.de.ish.photo.gui.core.notifications.AppNotifications;
import com.ibm.de.ish.photo.gui.core.os.AppOSCompatibility;
import com.ibm.de.ish.photo.gui.core.password.AppPasswordManager;
import com.ibm.de.ish.photo.gui.core.utils.AppKeyboard;
import com.ibm.de.ish.photo.gui.core.utils.AppUtils;
import com.ibm.de.ish.photo.gui.core.utils.ISoftKeyboardListener;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;

import ish.de.ibm.com.bluepostboxsdk.client.PasswordCallback;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;

public class LockScreenActv extends AppCompatActivity implements ISoftKeyboardListener {

    private LockScreenActvViews lockScreenActvViews;

    /**
     * Shared by incorrectPasswordDialog, the failure callback and checkErrorTimeLeft. countTxt is
     * the counter view inside this dialog's custom layout and is replaced each time a new dialog
     * is built.
     */
    private AlertDialog dialog;
    private TextView countTxt;
    private WrongPasswordCounterModel errorTimeCounterModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because setupItems looks up views in it and every later
        // step uses those views.
        setContentView(R.layout.lock_screen);

        setupItems();
        setupActionBar();

        loginAction();
        forgotPasswordDialog();

        // Drives onKeyboardShow and onKeyboardHide, which hide and show the header while the soft
        // keyboard is open.
        AppKeyboard.getKeyboardInstance().registerSoftKeyboardListener(this , lockScreenActvViews.getContainerParent());

        passwordInputListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        errorTimeCounterModel = SharePrefManager.getManagerInstance().getLockScreenErrorTime();
        // A stored error time with time left reopens the blocking dialog, for example after the
        // screen was left and resumed during a countdown.
        if(errorTimeCounterModel!=null && errorTimeCounterModel.getLeftErrorTime()!=0 ){
            incorrectPasswordDialog();
        }

        // Passes the field, which is still null if no dialog was ever built. checkErrorTimeLeft
        // then does nothing.
        checkErrorTimeLeft(dialog);
    }

    private void setupItems(){
        lockScreenActvViews = new LockScreenActvViews(this);
        lockScreenActvViews.initItems();
    }

    private void setupActionBar(){
        setSupportActionBar(lockScreenActvViews.getToolbar());
        // Toolbar setup only runs when the toolbar was accepted as the action bar. Both toolbar
        // actions are made invisible so the lock screen offers no navigation.
        if (getSupportActionBar() != null) {
            BaseCustomToolbar.getInstance().setToolbar(this, lockScreenActvViews.getToolbar(), false);
            BaseCustomToolbar.getInstance().setToolbarTitle(lockScreenActvViews.getToolbar(), getString(R.string.lock_toolbar_title));
            // invisible toolbar menus
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(lockScreenActvViews.getToolbar(), View.INVISIBLE);
            BaseCustomToolbar.getInstance().rightToolbarActionVisibility(lockScreenActvViews.getToolbar(), View.INVISIBLE);
        }
    }

    private void loginAction(){
        lockScreenActvViews.getLoginBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppKeyboard.getKeyboardInstance().hideSoftKeyboard(LockScreenActv.this);
                // Surrounding whitespace is trimmed before the password is checked.
                requiredPasswordProcess(lockScreenActvViews.getInputPass().getText().toString().trim());
            }
        });
    }

    private void forgotPasswordDialog(){
        lockScreenActvViews.getPasswordForgot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LockScreenActv.this);
                builder.setTitle(getString(R.string.lockscreen_forgot_password_dialog_title));
                builder.setMessage(getString(R.string.lockscreen_forgot_password_dialog_message));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        forgotPasswordAction();
                    }
                });

                builder.setNegativeButton(getString(R.string.lockscreen_forgot_password_dialog_negative_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                final AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
                AppOSCompatibility.getInstance().compatibilityAlertDialog(dialog , LockScreenActv.this);
            }
        });
    }

    private void forgotPasswordAction(){
        // Clears local preferences, then SDK data, then notifications, and only then restarts, so
        // the restarted app starts without the previous stored state.
        SharePrefManager.getManagerInstance().clearPrefs();
        PhotoSDK.getInstance().clearAppData();
        AppNotifications.getInstance(this).clearNotifications();
        AppUtils.getInstance().restartApp(this);
    }

    public void requiredPasswordProcess(String password){
        PhotoSDK.getInstance().checkPassword(password, new PasswordCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The error count and time are reset before finishing, so a later lock screen
                // starts without a pending countdown.
                SharePrefManager.getManagerInstance().setLockScreenErrorCount(0);
                SharePrefManager.getManagerInstance().setLockScreenErrorTime(null);
                finish();
                // The listener is notified only when one is registered and the preferences report
                // a restored state. Otherwise the screen just closes.
                if(AppPasswordManager.getInstance().getPasswordInputListener()!=null && SharedPreferencesManager.getInstance().isRestored()){
                    AppPasswordManager.getInstance().getPasswordInputListener().onPasswordInputSuccess();
                }
            }
            @Override
            public void onFailure(BluePostBoxError e) {
                // A null error is ignored, leaving the input and dialog untouched.
                if(e!=null){
                    AppKeyboard.getKeyboardInstance().hideSoftKeyboard(LockScreenActv.this);
                    lockScreenActvViews.getInputPass().setText("");
                    incorrectPasswordDialog();
                    // incorrectPasswordDialog either reuses the showing dialog or creates and
                    // shows a new one. The dialog field is therefore non-null here, and its
                    // positive button exists because the dialog has been shown.
                    LockScreenCounterErrorTime.getInstance(LockScreenActv.this).lockScreenWrongPass(dialog.getButton(AlertDialog.BUTTON_POSITIVE) , countTxt);
                }
            }
        });
    }

    private void incorrectPasswordDialog(){
        // Returns early while a dialog is already showing, so repeated failures do not stack
        // dialogs and the running counter keeps its views.
        if(dialog!=null && dialog.isShowing()){
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customDialogView = getLayoutInflater().inflate(R.layout.lock_screen_counter_dialog, null);
        countTxt = (TextView)customDialogView.findViewById(R.id.time_counter);
        builder.setView(customDialogView);
        builder.setTitle(getString(R.string.password_manager_title_dialog));

        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                LockScreenActv.this.overridePendingTransition(0, R.anim.activity_slide_right);
            }
        });
        dialog = builder.create();
        // The dialog is not cancelable, so only its OK button closes it. That button is the one
        // passed to the counter helper.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        AppOSCompatibility.getInstance().compatibilityAlertDialog(dialog , this);
    }

    private void checkErrorTimeLeft(AlertDialog dialog){
        errorTimeCounterModel = SharePrefManager.getManagerInstance().getLockScreenErrorTime();
        if(dialog!=null){
            // Lets the counter helper resume from the stored error time, using the dialog's OK
            // button and counter text.
            LockScreenCounterErrorTime.getInstance(this).checkTimeLeft(errorTimeCounterModel , dialog.getButton(AlertDialog.BUTTON_POSITIVE) , countTxt , dialog);
        }
    }

    private void passwordInputListener(){
        lockScreenActvViews.getInputPass().setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Both the Enter key and the keyboard's Done action act like a tap on the login
                // button. Returning false leaves the event to default handling as well.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    lockScreenActvViews.getLoginBtn().callOnClick();
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity, so Back cannot return to the screens this lock screen covers.
        finishAffinity();
    }

    @Override
    public void onKeyboardShow() {
        // The header is hidden while the keyboard is up and restored in onKeyboardHide. Both
        // methods guard against a missing header view.
        if(lockScreenActvViews.getContainerHeader()!=null){
            lockScreenActvViews.getContainerHeader().setVisibility(View.GONE);
        }
    }

    @Override
    public void onKeyboardHide() {
        if(lockScreenActvViews.getContainerHeader()!=null){
            lockScreenActvViews.getContainerHeader().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
