package com.ibm.de.ish.photo.gui.core.fragments.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.register.RegisterActv;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseFragment;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;

import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;

/**
 * Register_Step_Two: waits for the insurer to confirm the registration sent in step one.
 * RegisterListener posts each registration status and error to bus while this step is shown.
 */
public class RegisterStepTwoFragment extends BaseFragment {

    /**
     * Exists only while this fragment is resumed; RegisterListener drops results while it is null.
     */
    public static EventBus bus;

    private BaseCompactActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseCompactActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.register_step_two, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        bus = new EventBus();
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
        bus = null;
    }

    /**
     * Posted from the SDK's thread, so the screen change runs on the UI thread.
     */
    @Subscribe
    public void onRegistrationStatus(final RegistrationStatus status) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status.isCompleted()) {
                    goStepThree();
                }
            }
        });
    }

    @Subscribe
    public void onRegistrationError(final BluePostBoxError error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppErrorManager.getInstance().processErrorCode(activity, error);
            }
        });
    }

    private void goStepThree() {
        // Navigation happens only while the app is in the foreground; otherwise RegisterActv reads
        // the completed status when it resumes.
        if (activity.appIsInFront) {
            Intent moveToStepThree = new Intent(activity, RegisterActv.class);
            moveToStepThree.putExtra("EXTRA_REGISTER_TAB", RegisterActv.TAB_STEP_3);
            moveToStepThree.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(moveToStepThree);

            activity.overridePendingTransition(0, R.anim.activity_slide_left);
        }
    }
}
