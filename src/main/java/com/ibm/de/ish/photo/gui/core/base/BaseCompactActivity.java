package com.ibm.de.ish.photo.gui.core.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.ViewStub;

import androidx.appcompat.app.AppCompatActivity;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.listeners.NewMessagesArrived;
import com.ibm.de.ish.photo.gui.core.listeners.RegisterListener;
import com.ibm.de.ish.photo.gui.core.password.AppPasswordManager;
import com.ibm.de.ish.photo.gui.core.utils.AppUtils;

/**
 * Base activity with a content stub and a progress dialog.
 */
public class BaseCompactActivity extends AppCompatActivity {

    //Items
    public ViewStub viewStub;
    private ProgressDialog loading;
    private boolean loadIsShowing;

    //Password
    public boolean appIsInFront, passwordIsRequired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses either inflate into the stub via setContentForActivity or replace this layout
        // with their own setContentView.
        setContentView(R.layout.base_compact_actv);
        setupBaseItems();
        //Set screen recording option
        AppUtils.getInstance().disableSreenShotsIfNotAllowed(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the password check, and cleared again in onPause.
        appIsInFront = true;
        //See if need to show password popup
        AppPasswordManager.getInstance().checkNeedPassword(this);
        passwordIsRequired = AppPasswordManager.getInstance().passwordIsRequired;
        // The registration and new-message listeners start only when no password prompt is
        // pending.
        if (!passwordIsRequired){
            RegisterListener.getInstance().startListener(this);
            NewMessagesArrived.getInstance().startListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        appIsInFront = false;
    }

    /**
     * Retrieve views
     */
    private void setupBaseItems() {
        viewStub = (ViewStub) findViewById(R.id.stub);
    }

    /**
     * Shows progress dialog with msg
     * @param msg message to show, may be null
     */
    public void showProgressDialog(String msg) {
        // The flag stops dialogs from stacking; a call while one is already shown is ignored and
        // keeps the first message.
        if (!loadIsShowing) {
            loadIsShowing = true;
            loading = new ProgressDialog(this);
            Drawable loadingGIF = getResources().getDrawable(R.drawable.progress_load_dialog_bg);
            loading.setIndeterminateDrawable(loadingGIF);

            if (msg != null) {
                loading.setMessage(msg);
            }
            // Disable user from canceling the dialog
            loading.setCancelable(false);
            loading.setIndeterminate(false);
            loading.show();
        }
    }

    /**
     * Hide progress dialog if shown
     */
    public void hideProgressDialog() {
        // Both branches clear the flag, so the next showProgressDialog always creates a fresh
        // dialog.
        if (loading != null && loadIsShowing) {
            loadIsShowing = false;
            loading.cancel();
        } else {
            loadIsShowing = false;
        }
    }

    /**
     * Returns Color filter list
     *
     * @return list selector drawable
     */
    public StateListDrawable getListSelector() {
        // A StateListDrawable uses the first state that matches, so the empty state set must be
        // added last as the fallback.
        StateListDrawable states = new StateListDrawable();
        int color = getResources().getColor(R.color.color_list_selector);

        //Light Grey
        ColorDrawable grey = new ColorDrawable(color);
        states.addState(new int[]{android.R.attr.state_pressed}, grey);
        states.addState(new int[]{android.R.attr.state_focused}, grey);

        //Transparent
        ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
        states.addState(new int[]{}, transparent);
        return states;
    }

    /**
     * Set the content view for the activity specified by layout id.
     *
     * @param resource layout id
     */
    public void setContentForActivity(int resource) {
        // A ViewStub can be inflated only once, so call this at most once per activity.
        viewStub.setLayoutResource(resource);
        viewStub.inflate();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //Left to right animation on touch navigation back
        overridePendingTransition(0, R.anim.activity_slide_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open dialog so it does not outlive the activity's window.
        hideProgressDialog();
    }
}
