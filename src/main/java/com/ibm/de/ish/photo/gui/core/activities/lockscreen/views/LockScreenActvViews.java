/*
 * Holds references to the lock screen's toolbar, password field, login and forgot-password
 * controls and layout containers, looked up by id in the activity's content view. initItems must
 * run after the layout is set. Until then, or when the activity is null, every getter returns
 * null.
 */
package com.ibm.de.ish.photo.gui.core.activities.lockscreen.views;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;

public class LockScreenActvViews {

    private Toolbar toolbar;
    private EditText inputPass;
    private Button loginBtn;
    private TextView passwordForgot;

    private LinearLayout containerHeader;
    private LinearLayout containerBody;
    private LinearLayout containerParent;

    private Activity activity;

    public LockScreenActvViews(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any id missing from the current layout leaves its field null, because findViewById returns
     * null for it.
     */
    public void initItems() {
        if(activity != null) {
            toolbar = activity.findViewById(R.id.toolbar);

            inputPass = activity.findViewById(R.id.enter_password);
            loginBtn = activity.findViewById(R.id.login_btn);
            passwordForgot = activity.findViewById(R.id.forgot_password);

            containerHeader = activity.findViewById(R.id.container_header);
            containerBody = activity.findViewById(R.id.container_body);
            containerParent = activity.findViewById(R.id.parent);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public EditText getInputPass() {
        return inputPass;
    }

    public Button getLoginBtn() {
        return loginBtn;
    }

    public TextView getPasswordForgot() {
        return passwordForgot;
    }

    public LinearLayout getContainerHeader() {
        return containerHeader;
    }

    public LinearLayout getContainerBody() {
        return containerBody;
    }

    public LinearLayout getContainerParent() {
        return containerParent;
    }
}
