/*
 * Looks up and holds the widgets of the password manager screen for an activity, so that the
 * activity can reach them through getters. The activity is passed in at construction. initItems
 * must then run after the activity's layout has been set, because it configures the toolbar first
 * and then resolves each view by id. Until initItems has run, or if the activity was null, every
 * getter returns null.
 */
package com.ibm.de.ish.photo.gui.core.activities.password.views;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;

/**
 * The type password manager activity View
 *
 */
public class PasswordManagerActvView  {

    private Toolbar toolbar;
    private ActionBar actionBar;

    private EditText passwordEdtx;
    private EditText confirmPassEdtx;
    private EditText oldPassword;
    private LinearLayout passwordContainer;
    private LinearLayout changePasswordContainer;
    private CheckBox checkBox;
    private CheckBox checkBox2;
    private Button setPasswordBtn;
    private Button changePasswordBtn;
    /**
     * Host activity. setupActionBar casts it to BaseCompactActivity, so any other Activity type
     * fails there with a ClassCastException.
     */
    private Activity activity;

    /**
     * Constructor of PasswordManagerActvView
     *
     * @param passwordManagerActv activity
     */
    public PasswordManagerActvView(Activity passwordManagerActv) {
        this.activity = passwordManagerActv;
    }


    /**
     * Init items, setup toolbar (PasswordManagerActv)
     *
     */
    public void initItems() {
        // A null activity leaves every view field unset, so callers get null from the getters
        // rather than a crash here.
        if (activity != null) {
            setupActionBar();
            checkBox = activity.findViewById(R.id.password_manager_checkbox);
            checkBox2 = activity.findViewById(R.id.password_manager_checkbox2);
            passwordContainer = activity.findViewById(R.id.container_password);
            changePasswordContainer = activity.findViewById(R.id.container_password2);
            passwordEdtx = activity.findViewById(R.id.password);
            confirmPassEdtx = activity.findViewById(R.id.confirm_password);
            oldPassword = activity.findViewById(R.id.old_password);
            setPasswordBtn = activity.findViewById(R.id.set_password_btn);
            changePasswordBtn = activity.findViewById(R.id.change_password);

        }
    }

    /**
     * Setup the toolbar and the actions (PasswordManagerActv)
     *
     */
    private void setupActionBar() {

        toolbar = activity.findViewById(R.id.toolbar);
        ((BaseCompactActivity) activity).setSupportActionBar(toolbar);

        // The action bar is read back after setSupportActionBar. If it is null, the custom toolbar
        // setup and title below are skipped, but the toolbar field keeps the view found by id.
        actionBar = ((BaseCompactActivity) activity).getSupportActionBar();

        if (actionBar == null) {
            return;
        }
        BaseCustomToolbar.getInstance().setToolbar(activity, toolbar, false);
        BaseCustomToolbar.getInstance().setToolbarTitle(toolbar,
                activity.getString(R.string.password_manager_toolbar_title));
        // On this screen the left toolbar action is shown and the right one is hidden.
        BaseCustomToolbar.getInstance().leftToolbarActionVisibility(toolbar, RelativeLayout.VISIBLE);
        BaseCustomToolbar.getInstance().rightToolbarActionVisibility(toolbar, RelativeLayout.INVISIBLE);
    }

    /**
     * @return toolbar
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * @return actionBar
     */
    public ActionBar getActionBar() {
        return actionBar;
    }

    public EditText getPasswordEdtx() {
        return passwordEdtx;
    }

    public EditText getConfirmPassEdtx() {
        return confirmPassEdtx;
    }

    public EditText getOldPassword() {
        return  oldPassword;
    }

    public LinearLayout getPasswordContainer() {
        return passwordContainer;
    }

    public LinearLayout getChangePasswordContainer() {
        return changePasswordContainer;
    }

    public CheckBox getCheckBox() {
        return  checkBox;
    }

    public CheckBox getCheckBox2 (){
        return checkBox2;
    }

    public Button getSetPasswordBtn() {
        return setPasswordBtn;
    }

    public Button getChangePasswordBtn() {
        return changePasswordBtn;
    }
}
