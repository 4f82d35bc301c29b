/*
 * Restyles a shown AlertDialog's framework views (title, title divider, message and the three
 * buttons) with the app's color resources, through one lazily created shared instance.
 * GeneralDialogs calls compatibilityAlertDialog right after show(), once the dialog's views exist.
 * Each view is styled in its own try block, so a failed lookup in one part still leaves the other
 * parts styled. On API 19 and below, the buttons also get white text and a state-list background
 * built by getButtonStates.
 */
package com.ibm.de.ish.scandocumentsdk.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ibm.de.ish.scandocumentsdk.R;

public class AppOSCompatibility {

    private static AppOSCompatibility current;


    /**
     * Lazily creates the single instance; synchronized so that two threads calling at once can't
     * each build their own.
     */
    public static synchronized AppOSCompatibility getInstance() {
        if (current == null) {
            current = new AppOSCompatibility();
        }
        return current;
    }

    /**
     * Manage the compatibility to different Android versions for a {@link AlertDialog}
     *
     * @param dialog   dialog whose views are styled
     * @param activity current Activity
     */
    public void compatibilityAlertDialog(AlertDialog dialog, Activity activity) {

        //alert dialog title
        try {
            // Looks up the framework's internal title id by name. If the platform has no such id,
            // getIdentifier returns 0 and the lookup finds no view; the resulting exception is
            // caught and printed, and the title stays unstyled.
            int alertTitleID = dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android");
            TextView alertMessage = dialog.getWindow().getDecorView().findViewById(alertTitleID);
            alertMessage.setTextColor(activity.getResources().getColor(R.color.dialog_title));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //alert dialog divider
        try {
            int titleDividerID = dialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
            View alertDivider = dialog.getWindow().getDecorView().findViewById(titleDividerID);
            // The divider can be absent from the layout, so a missing view is skipped quietly.
            if (alertDivider != null) {
                alertDivider.setBackgroundColor(activity.getResources().getColor(R.color.dialog_divider));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //alert dialog message
        try {
            TextView dialogMessage = dialog.findViewById(android.R.id.message);
            if (dialogMessage != null) {
                dialogMessage.setTextColor(activity.getResources().getColor(R.color.dialog_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //alert dialog buttons
        try {
            // getButton gives null for a button the builder never set. GeneralDialogs sets only a
            // positive one, so the negative and neutral branches are skipped for its dialogs.
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

            if (negativeButton != null) {
                // On KITKAT and earlier the button also gets white text over the drawable from
                // getButtonStates. Later versions change only the text color and keep the platform
                // background.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    negativeButton.setTextColor(activity.getResources().getColor(R.color.white));
                    negativeButton.setBackgroundDrawable(getButtonStates());

                } else {
                    negativeButton.setTextColor(activity.getResources().getColor(R.color.dialog_negative_btn_txt));

                }
            }

            if (neutralButton != null) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    neutralButton.setTextColor(activity.getResources().getColor(R.color.white));
                    neutralButton.setBackgroundDrawable(getButtonStates());
                } else {
                    neutralButton.setTextColor(activity.getResources().getColor(R.color.dialog_neutral_btn_txt));
                }
            }
            if (positiveButton != null) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    positiveButton.setTextColor(activity.getResources().getColor(R.color.white));
                    positiveButton.setBackgroundDrawable(getButtonStates());

                } else {
                    positiveButton.setTextColor(activity.getResources().getColor(R.color.dialog_positive_btn_txt));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a background with a pressed entry and a not-pressed entry, both mapped to solid
     * ColorDrawables of the same color. Each call makes a new instance, so every button gets its
     * own drawable.
     */
    private StateListDrawable getButtonStates() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{
                        android.R.attr.state_pressed},
                new ColorDrawable(Color.parseColor("#023970")));
        states.addState(new int[]{
                        -android.R.attr.state_pressed},
                new ColorDrawable(Color.parseColor("#023970")));
        return states;
    }

}
