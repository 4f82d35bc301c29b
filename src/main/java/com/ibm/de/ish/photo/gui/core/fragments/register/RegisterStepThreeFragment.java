/*
 * Final registration page: its start button records in the shared preferences that the main screen
 * has been reached, then opens the main screen and closes the registration activity.
 */
package com.ibm.de.ish.photo.gui.core.fragments.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.base.BaseFragment;
import com.ibm.de.ish.photo.gui.core.mananger.sharepref.SharePrefManager;

/**
 * Register_Step_Three: the registration is confirmed; the button opens the main screen.
 */
public class RegisterStepThreeFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.register_step_three, container, false);
        rootView.findViewById(R.id.start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From now on a notification that opens registration goes to the main screen.
                SharePrefManager.getManagerInstance().setMainScreenFirstVisitState(true);
                Intent intent = new Intent(getActivity(), MainScreenActv.class);
                // With CLEAR_TOP, if a main screen is already in the task, the activities above it
                // are closed instead of a second main screen being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing the host activity keeps Back from returning to the registration steps.
                getActivity().finish();
            }
        });
        return rootView;
    }
}
