/*
 * Shows modal error and info AlertDialogs for an activity through one shared instance, with at
 * most one visible dialog of each kind. Each public method first checks the activity and the field
 * for its kind. It then builds a non-cancelable dialog with a single OK button, stores it, shows
 * it and passes it to AppOSCompatibility for styling. A dismiss listener clears the field, so the
 * next call of that kind can show a dialog again.
 */
package com.ibm.de.ish.scandocumentsdk.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ibm.de.ish.scandocumentsdk.R;
import com.ibm.de.ish.scandocumentsdk.utils.StrUtils;

/**
 * Center all dialogs, errors, and response messages here
 */
public class GeneralDialogs {

    private static GeneralDialogs current;

    /**
     * initDialog, errorDialog and infoDialog each hold the dialog of their kind while it is up,
     * and are reset to null when it is dismissed.
     */
    private AlertDialog initDialog;
    private AlertDialog errorDialog;
    private AlertDialog infoDialog;
    private AlertDialog connectionDialog;


    public static synchronized GeneralDialogs getInstance() {
        if (current == null) {
            current = new GeneralDialogs();
        }
        return current;
    }


    /**
     * @param activity              to where you want to show it
     * @param initializationMessage message shown in the dialog
     */
    public void initSdkError(final Activity activity, String initializationMessage) {
        // A null or finishing activity gets no dialog, since a window can't be attached to an
        // activity that is going away; the message is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // While a dialog of this kind is still showing, further calls are ignored, so a second
        // message arriving then is lost rather than queued.
        if (initDialog != null && initDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.error));
        builder.setMessage(initializationMessage);
        builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // OK dismisses the dialog and then finishes the hosting activity.
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Checks identity before clearing, so the field is reset only for the dialog that
                // was stored in it.
                if (initDialog == dialogInterface) {
                    initDialog = null;
                }
            }
        });
        initDialog = builder.create();
        initDialog.setCanceledOnTouchOutside(false);
        // The dialog is not cancelable and ignores touches outside it, so Back or a tap outside
        // won't close it; only OK does.
        initDialog.setCancelable(false);
        initDialog.show();
        // Styling runs after show(), when the dialog's title and button views have been created.
        AppOSCompatibility.getInstance().compatibilityAlertDialog(initDialog, activity);
    }


    /**
     * @param activity to where you want to show it
     * @param message  message shown in the dialog
     */
    public void generalError(final Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.error));
        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (errorDialog == dialogInterface) {
                    errorDialog = null;
                }
            }
        });
        errorDialog = builder.create();
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.setCancelable(false);
        errorDialog.show();
        AppOSCompatibility.getInstance().compatibilityAlertDialog(errorDialog, activity);
    }


    /**
     * @param activity to where you want to show it
     * @param title    for the title of the dialog (optional)
     * @param message  for the body of the dialog (required)
     */
    public void generalInfo(final Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (infoDialog != null && infoDialog.isShowing()) {
            return;
        }
        // A null or empty title, as judged by StrUtils.isNullOrEmpty, falls back to the localized
        // info string. The message is passed through unchanged.
        if (StrUtils.isNullOrEmpty(title)) {
            title = activity.getString(R.string.info);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (infoDialog == dialogInterface) {
                    infoDialog = null;
                }
            }
        });
        infoDialog = builder.create();
        infoDialog.setCanceledOnTouchOutside(false);
        infoDialog.setCancelable(false);
        infoDialog.show();
        AppOSCompatibility.getInstance().compatibilityAlertDialog(infoDialog, activity);
    }


}
