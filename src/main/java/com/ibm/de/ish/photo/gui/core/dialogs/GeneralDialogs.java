/*
 * Shows modal alert dialogs for init errors, general errors, info messages and lost connections,
 * all through one shared instance. Every method builds its dialog on the passed activity and ties
 * it to that activity with setOwnerActivity. It makes the dialog impossible to cancel, so only the
 * OK button closes it. It shows the dialog and then passes it to
 * AppOSCompatibility.compatibilityAlertDialog. The OK handlers differ: the init error finishes the
 * activity, the connection dialogs may close or restart the app through AppUtils, and the rest
 * only dismiss. The owner activity stored on each dialog is what the show guards compare against
 * on the next call.
 */
package com.ibm.de.ish.photo.gui.core.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.os.AppOSCompatibility;
import com.ibm.de.ish.photo.gui.core.utils.AppUtils;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

/**
 * Diese Klasse zeigt Dialogs für die App
 * Init Error;
 * allgemeine Error(Diese Methode können in den Activities wahlweise verwendet werden,falls ein Error besteht)
 * Info Dialog;
 * Connection Dialog
 */
public class GeneralDialogs {
    //Instance
    private static GeneralDialogs current = null;
    //Dialoge
    private AlertDialog initDialog;
    /**
     * Each dialog kind keeps one slot, and a new dialog of that kind is only built while the
     * previous one is not showing in the same activity, so repeated calls never stack dialogs.
     * Both connection methods share this slot and block each other.
     */
    private AlertDialog connectionDialog;
    private AlertDialog infoDialog;
    private AlertDialog errorDialog;

    /**
     * Thread Safe Singleton pattern
     */
    public static synchronized GeneralDialogs getInstance() {
        // Created lazily on first use; because the method is synchronized on the class, concurrent
        // first calls still end up with one shared instance.
        if (current == null) {
            current = new GeneralDialogs();
        }
        return (current);
    }

    /**
     * Init Error Dialog, beendet die Activity beim Bestätigen
     * @param activity
     * @param rsID
     */
    public void initSdkError(final Activity activity, String rsID) {
        // Nothing is shown for a null or finishing activity, or while an init dialog is already
        // showing for this same activity. A dialog still showing for another activity does not
        // block a new one, and the field is then overwritten with the new dialog.
        if (activity != null && !(activity.isFinishing()) && (initDialog == null || !initDialog.isShowing() || initDialog.getOwnerActivity() != activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.error));
            builder.setMessage(rsID);
            builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    if (activity != null) {
                        // Since the dialog cannot be cancelled, pressing OK is the only way out,
                        // and it ends the activity whose SDK setup failed.
                        activity.finish();
                    }
                }
            });
            initDialog = builder.create();
            // The owner recorded here is read back by the guard above on the next call to decide
            // whether this dialog blocks a new one.
            initDialog.setOwnerActivity(activity);
            initDialog.setCanceledOnTouchOutside(false);
            // Combined with setCanceledOnTouchOutside(false), neither back nor an outside tap
            // closes the dialog, so the OK handler always runs.
            initDialog.setCancelable(false);
            initDialog.show();
            //Check version Compatibility
            AppOSCompatibility.getInstance().compatibilityAlertDialog(initDialog, activity);
        }
    }

    /**
     * Zeigt ein Error AlertDialog an
     * @param activity
     * @param error
     */
    public void generalError(final Activity activity, String error) {
        // Same guard rules as initSdkError, but pressing OK only dismisses the dialog and leaves
        // the activity running.
        if (activity != null && !(activity.isFinishing()) && (errorDialog == null || !errorDialog.isShowing() || errorDialog.getOwnerActivity() != activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.error));
            builder.setMessage(error);
            builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            errorDialog = builder.create();
            errorDialog.setOwnerActivity(activity);
            errorDialog.setCanceledOnTouchOutside(false);
            errorDialog.setCancelable(false);
            errorDialog.show();
            //Check version Compatibility
            AppOSCompatibility.getInstance().compatibilityAlertDialog(errorDialog, activity);
        }
    }

    /**
     * Info Dialog
     * @param activity
     * @param title
     * @param message
     */
    public void generalInfo(final Activity activity, String title, String message) {
        // Same guard rules as the error dialogs, checked against the info slot.
        if (activity != null && !(activity.isFinishing()) && (infoDialog == null || !infoDialog.isShowing() || infoDialog.getOwnerActivity() != activity)) {
            String realTitle = "";
            // A null or empty title falls back to the R.string.info text; any other title is shown
            // as given.
            if (!StrUtils.isNullOrEmpty(title)) {
                realTitle = title;
            } else {
                realTitle = activity.getString(R.string.info);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(realTitle);
            builder.setMessage(message);
            builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            infoDialog = builder.create();
            infoDialog.setOwnerActivity(activity);
            infoDialog.setCanceledOnTouchOutside(false);
            infoDialog.setCancelable(false);
            infoDialog.show();
            //Check version Compatibility
            AppOSCompatibility.getInstance().compatibilityAlertDialog(infoDialog, activity);
        }
    }

    /**
     * Connection Dialog, schließt oder startet die App je nach Flags neu
     */
    public void connectionDialog(final Activity activity, String message, final boolean closeApp, final boolean restartApp) {
        // Here only the slot is checked first; the finishing check follows, and no null check is
        // made on the activity.
        if (connectionDialog == null || !connectionDialog.isShowing() || connectionDialog.getOwnerActivity() != activity) {
            //Check App running
            if (!activity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.error));
                builder.setMessage(message);
                builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //App Close
                        if (closeApp && !restartApp) {
                            AppUtils.getInstance().closeApp(activity);
                        }
                        //App Restart
                        if (closeApp && restartApp) {
                            AppUtils.getInstance().restartApp(activity);
                        }
                        if (!closeApp) {
                            dialog.dismiss();
                        }
                    }
                });
                connectionDialog = builder.create();
                connectionDialog.setOwnerActivity(activity);
                connectionDialog.setCanceledOnTouchOutside(false);
                connectionDialog.setCancelable(false);
                connectionDialog.show();
                //Check version Compatibility
                AppOSCompatibility.getInstance().compatibilityAlertDialog(connectionDialog, activity);
            }
        }
    }

    /**
     * zeigt Connection Dialog mit close App an
     */
    public void connectionCloseAppDialog(final Activity activity, String message) {
        // Behaves like connectionDialog with closeApp true and restartApp false, except that the
        // dialog is explicitly dismissed before the app is closed.
        if (connectionDialog == null || !connectionDialog.isShowing() || connectionDialog.getOwnerActivity() != activity) {
            //Check App running
            if (!activity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.error));
                builder.setMessage(message);
                builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        AppUtils.getInstance().closeApp(activity);
                    }
                });
                connectionDialog = builder.create();
                connectionDialog.setOwnerActivity(activity);
                connectionDialog.setCanceledOnTouchOutside(false);
                connectionDialog.setCancelable(false);
                connectionDialog.show();
                //Check version Compatibility
                AppOSCompatibility.getInstance().compatibilityAlertDialog(connectionDialog, activity);
            }
        }
    }
}
