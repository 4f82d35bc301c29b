/*
 * Shows one of three help panels for the capture flow, chosen by dialog_number, and persists a
 * per-panel "Dialog N" flag in the activity's private preferences. A caller such as
 * CameraFragment3 first calls showDialog, which stores the number and activity and shows the
 * fragment. onCreateView then inflates the panel and setFirstDialog fills its texts and icons. The
 * checkbox writes the flag as it changes, and a true flag keeps CameraFragment3 from opening its
 * panel automatically. Pressing the button removes the fragment; cancelling writes back the flag
 * read when the panel was filled.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ibm.de.ish.scandocumentsdk.R;
import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDKConfig;
import com.ibm.de.ish.scandocumentsdk.scanDocument.MainActivityPhoto;

/**
 * DialogFragment - a "floating" window, within the camera capturing activity
 * Dialog will contain some guidelines for user interaction.
 * There is one dialog panel for each of the three fragments.
 * Maximum 4 icons (button with label) can be shown.
 * Dialog will have options to show again when activity restarts or continue with the
 * same preferences
 */

public class DialogConfirmation extends DialogFragment implements View.OnClickListener, CheckBox.OnCheckedChangeListener {
    /**
     * Tag passed to show(), so this dialog can be found by that tag in the activity's fragment
     * manager.
     */
    public static final String DIALOGCONFIRMATION = "dialog_confirmation";
    private int dialog_number;
    /**
     * Flag value read from preferences when the panel is filled; onCancel writes this value back.
     */
    boolean show;
    private Button button_ok;
    private CheckBox checkBox;
    private LinearLayout icon2Container;
    private ImageView icon_1;
    private ImageView icon_2;
    private ImageView icon_3;
    private ImageView icon_4;
    private TextView title;
    private TextView text_one;
    private TextView text_two;
    private TextView text_1;
    private TextView text_2;
    private TextView text_3;
    private TextView text_4;
    /**
     * Both are set by showDialog before show(), or in onCreateView when the fragment is being
     * recreated from saved state.
     */
    private Activity activity;
    private FragmentManager fragmentManager;
    /**
     * Set true by CameraFragment3 before it opens the panel from its help button, and reset on
     * dismiss or cancel; while true, CameraFragment3 ignores its button clicks.
     */
    private boolean isHelpDialogShown = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.confirmation_panel, container);
        // A recreated instance never went through showDialog, so the panel number comes from
        // onSaveInstanceState and the references are re-read here; otherwise the values showDialog
        // stored are kept.
        if (savedInstanceState != null) {
            dialog_number = savedInstanceState.getInt("dialog_number", dialog_number);
            activity = getActivity();
            fragmentManager = getFragmentManager();
        }
        // The window title is dropped so the panel layout supplies its own title text.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        title = (TextView) view.findViewById(R.id.title);
        text_one = (TextView) view.findViewById(R.id.text_one);
        text_two = (TextView) view.findViewById(R.id.text_two);
        icon_1 = (ImageView) view.findViewById(R.id.icon_1);
        text_1 = (TextView) view.findViewById(R.id.text_1);
        icon_2 = (ImageView) view.findViewById(R.id.icon_2);
        text_2 = (TextView) view.findViewById(R.id.text_2);
        icon_3 = (ImageView) view.findViewById(R.id.icon_3);
        text_3 = (TextView) view.findViewById(R.id.text_3);
        icon_4 = (ImageView) view.findViewById(R.id.icon_4);
        text_4 = (TextView) view.findViewById(R.id.text_4);
        button_ok = (Button) view.findViewById(R.id.confirmBtn);
        checkBox = (CheckBox) view.findViewById(R.id.hint_checkbox);
        icon2Container = (LinearLayout) view.findViewById(R.id.icon2_container);


        // The listener is registered before setFirstDialog, so the setChecked call there can fire
        // onCheckedChanged, which writes the same flag value back.
        checkBox.setOnCheckedChangeListener(this);
        button_ok.setOnClickListener(this);

        setFirstDialog();
        return view;
    }

    /**
     * custom text info in each panel according to dialog_number parameter
     */
    public void setFirstDialog() {

        Resources resource = activity.getResources();
        // The key is "Dialog " plus the panel number, e.g. "Dialog 3" for panel 3; a missing key
        // reads as false, meaning the panel still shows automatically.
        show = getActivity().getPreferences(Context.MODE_PRIVATE).getBoolean("Dialog " + dialog_number, false);

        // Each number fills the shared layout differently; for any number other than 1, 2 or 3,
        // only the flag is read and the views stay as inflated.
        if (dialog_number == 1) {
            title.setText(resource.getString(R.string.panel_title));
            if (ScanDocumentSDKConfig.isOnePhotoPerSubmission()) {
                text_one.setText(resource.getString(R.string.long_text_farben_lite));
                text_two.setText(resource.getString(R.string.long_text2_farben_lite));
            } else {
                text_one.setText(resource.getString(R.string.long_text));
                text_two.setText(resource.getString(R.string.long_text2));
            }

            // Panel 1 shows only three hints, so the first icon slot is hidden.
            icon_1.setVisibility(View.GONE);
            text_1.setVisibility(View.GONE);

            icon_2.setImageDrawable(resource.getDrawable(R.drawable.icon_hint_foto));
            text_2.setText(resource.getString(R.string.shutter_description));

            icon_3.setImageDrawable(resource.getDrawable(R.drawable.icon_hint_flash_on));
            text_3.setText(resource.getString(R.string.flash_description));

            icon_4.setImageDrawable(resource.getDrawable(R.drawable.icon_hint_help));
            text_4.setText(resource.getString(R.string.help_description));

            // The checkbox reflects the stored flag, so a checked box means the panel is not shown
            // automatically again.
            checkBox.setChecked(show);
        }

        if (dialog_number == 2) {
            title.setText(resource.getString(R.string.panel_title));
            text_one.setText(resource.getString(R.string.long_text3));
            text_two.setText(resource.getString(R.string.long_text3_2));

            icon_1.setImageDrawable(resource.getDrawable(R.drawable.icon_hint_recapture));
            text_1.setText(resource.getString(R.string.retakeText_description));

            icon_2.setImageDrawable(resource.getDrawable(R.drawable.icon_hint_check_photo));
            text_2.setText(resource.getString(R.string.nextButton_description));

            icon_3.setImageDrawable(resource.getDrawable(R.drawable.icon_hint_help));
            text_3.setText(resource.getString(R.string.help_description));

            // Panel 2 shows three hints, so the fourth slot is hidden.
            icon_4.setVisibility(View.GONE);
            text_4.setVisibility(View.GONE);

            checkBox.setChecked(show);

        }

        if (dialog_number == 3) {
            title.setText(resource.getString(R.string.panel_title));

            // In one-photo-per-submission mode, CameraFragment3 hides its add-page control, so the
            // matching add-page hint in the second slot is hidden too.
            if (ScanDocumentSDKConfig.isOnePhotoPerSubmission()) {
                text_one.setText(resource.getString(R.string.long_text4_farben_lite));
                icon2Container.setVisibility(View.GONE);
            } else {
                text_one.setText(resource.getString(R.string.long_text4));
                icon2Container.setVisibility(View.VISIBLE);
            }

            icon_2.setImageDrawable(resource.getDrawable(R.drawable.icon_hint_add_page));
            text_2.setText(resource.getString(R.string.new_page));

            text_two.setVisibility(View.GONE);
            icon_1.setImageDrawable(resource.getDrawable(R.drawable.icon_hint_recapture));
            text_1.setText(resource.getString(R.string.retake_description));

            icon_3.setImageDrawable(resource.getDrawable(R.drawable.icon_hint_end_ok));
            text_3.setText(resource.getString(R.string.forward_paper));

            icon_4.setImageDrawable(resource.getDrawable(R.drawable.icon_hint_help));
            text_4.setText(resource.getString(R.string.help_description));
            checkBox.setChecked(show);
        }
    }

    /**
     * method is called when a new dialog is init - will show the custom Dialog
     *
     * @param activity      we get the main activity context from there
     * @param dialog_number a number to understand what type of layout needs to be set for the dialog - as there are 3
     *                      most used cases
     */
    public void showDialog(Activity activity, int dialog_number) {
        // These fields must be set before show(), because onCreateView and setFirstDialog read
        // them once the fragment is created.
        this.dialog_number = dialog_number;
        this.activity = activity;
        fragmentManager = activity.getFragmentManager();
        show(fragmentManager, DIALOGCONFIRMATION);

    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated instance rebuild the same panel in onCreateView.
        outState.putInt("dialog_number", dialog_number);
    }

    /**
     * remove the dialog; for Dialog 2 the activity's callback animation is triggered afterwards
     */
    private void disappearDialog() {
        // The dialog is removed through a fragment transaction on the manager stored in showDialog
        // or onCreateView.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(this);
        ft.commit();

        // Only panel 2 triggers the activity's animation callback; this cast requires the host to
        // be a MainActivityPhoto.
        if (dialog_number == 2) {
            ((MainActivityPhoto) activity).getmCallback().callAnim();
        }

        // Clearing the flag lets CameraFragment3 accept clicks again.
        setHelpDialogShown(false);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is registered for clicks, so any click here dismisses the panel.
        disappearDialog();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle is written at once with apply(), which saves in the background.
        SharedPreferences.Editor editor = activity.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putBoolean("Dialog " + dialog_number, isChecked);
        editor.apply();
    }

    /**
     * keep state for each dialog parameter when the dialog is canceled
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Writing back the value from setFirstDialog means that a checkbox change made before the
        // dialog was cancelled does not persist.
        SharedPreferences.Editor editor = activity.getPreferences(Context.MODE_PRIVATE).edit();
        editor.putBoolean("Dialog " + dialog_number, show);
        editor.apply();
        setHelpDialogShown(false);

    }

    /**
     * Read by CameraFragment3 to block its button handling while a panel is open.
     */
    public boolean isHelpDialogShown() {
        return isHelpDialogShown;
    }

    public void setHelpDialogShown(boolean helpDialogShown) {
        isHelpDialogShown = helpDialogShown;
    }
}
