/*
 * Restyles an AlertDialog after it is built, giving its title, title divider, message text and
 * buttons the app's color resources. The title and divider are found by looking up platform view
 * ids by name at runtime, while the message and buttons use public ids and accessors. Each part
 * has its own try/catch, so an exception in one part is printed and the remaining parts are still
 * styled. Button styling depends on the API level: level 19 and lower get white text on a fixed
 * state-list background, and newer levels only get a per-button text color.
 */
package com.ibm.de.ish.photo.gui.core.os;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.R;

public class AppOSCompatibility {
    /**
     * Shared instance created on the first getInstance call; the class keeps no other state.
     */
    private static AppOSCompatibility current;

    /**
     * Synchronized, so two threads making the first call at once still end up with a single
     * instance.
     */
    public static synchronized AppOSCompatibility getInstance() {
        if (current == null) {
            current = new AppOSCompatibility();
        }
        return current;
    }

    /**
     * The activity only supplies the color resources, while every view is read from the dialog's
     * own window. Any view that is missing is either skipped by a null check or ends in a caught
     * exception.
     */
    public void compatibilityAlertDialog(AlertDialog alertDialog, Activity activity) {
        //title
        try {
            // getIdentifier resolves the id by name inside the "android" package, because the
            // title view has no public id constant.
            int titleId = alertDialog.getContext().getResources().getIdentifier("alertTitle", "id", "android");
            TextView txt_app_title = (TextView) alertDialog.getWindow().getDecorView().findViewById(titleId);
            txt_app_title.setTextColor(activity.getResources().getColor(R.color.dialog_title));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //divider
        try {
            // The divider is optional: when no view carries this id, the null check below skips it
            // and no exception is raised.
            int dividerId = alertDialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
            View divider = alertDialog.getWindow().getDecorView().findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(activity.getResources().getColor(R.color.dialog_divider));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //message
        try {
            TextView message = (TextView) alertDialog.findViewById(android.R.id.message);
            if (message != null) {
                message.setTextColor(activity.getResources().getColor(R.color.dialog_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //buttons
        try {
            Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            Button neutralButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

            if (negativeButton != null) {
                // Buttons on API 19 or lower get white text and a new background drawable. Newer
                // levels keep the theme background and change only the text color, with a separate
                // color resource for each button kind.
                if (Build.VERSION.SDK_INT <= 19) {
                    negativeButton.setTextColor(activity.getResources().getColor(R.color.white));
                    negativeButton.setBackgroundDrawable(getButtonStates());
                } else {
                    negativeButton.setTextColor(activity.getResources().getColor(R.color.dialog_negative_btn_txt));
                }
            }
            if (neutralButton != null) {
                if (Build.VERSION.SDK_INT <= 19) {
                    neutralButton.setTextColor(activity.getResources().getColor(R.color.white));
                    neutralButton.setBackgroundDrawable(getButtonStates());
                } else {
                    neutralButton.setTextColor(activity.getResources().getColor(R.color.dialog_neutral_btn_txt));
                }
            }
            if (positiveButton != null) {
                if (Build.VERSION.SDK_INT <= 19) {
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
     * Maps both the pressed and the not-pressed state to the same parsed color, so the button
     * background does not change when it is touched. Each call builds a new drawable, so the three
     * buttons never share one instance.
     */
    private StateListDrawable getButtonStates() {
        StateListDrawable drawable = new StateListDrawable();
        //State Pressed
        drawable.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(Color.parseColor("#023970")));
        //State DEFAULT
        drawable.addState(new int[]{-android.R.attr.state_pressed},
                new ColorDrawable(Color.parseColor("#023970")));
        return drawable;
    }
}
