/*
 * Shares one relay that forwards PhotoSDK registration results to RegisterStepTwoFragment through
 * its static bus. startListener installs a RegistrationCallback: on success it posts the
 * RegistrationStatus body, and on failure it posts the error object. stopListener removes the
 * callback by setting it to null. Results that arrive while the bus is null are dropped, not
 * queued.
 */
package com.ibm.de.ish.photo.gui.core.listeners;

import android.app.Activity;

import java.lang.ref.WeakReference;

import com.ibm.de.ish.photo.gui.core.fragments.register.RegisterStepTwoFragment;
import com.ibm.de.ish.photo.sdk.PhotoSDK;

import ish.de.ibm.com.bluepostboxsdk.client.RegistrationCallback;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;

public class RegisterListener
{
    private static RegisterListener current = null;
    /**
     * Written by initOnjects on each startListener call; the relay methods never read it.
     */
    private WeakReference<Activity> activity;

    public static synchronized RegisterListener getInstance()
    {
        if (current == null)
        {
            current = new RegisterListener();
        }
        return current;
    }

    private void initOnjects(Activity activity)
    {
        this.activity = new WeakReference<Activity>(activity);
    }

    public void startListener(Activity activity)
    {
        initOnjects(activity);
        PhotoSDK.getInstance().setRegistrationCallback(new RegistrationCallback()
        {
            @Override
            public void onSuccess(Response<RegistrationStatus> response)
            {
                //send information to fragment subscribed to registration status
                sendActionToFragments(response);
            }

            @Override
            public void onFailure(BluePostBoxError error)
            {
                //send information to fragment subscribed to registration status
                sendErrorToFragments(error);
            }
        });

    }

    public void stopListener()
    {
        PhotoSDK.getInstance().setRegistrationCallback(null);
    }

    private void sendActionToFragments(Response<RegistrationStatus> response)
    {
        // Posts only the body, so subscribers receive a RegistrationStatus; a null response or
        // body is silently dropped.
        if (response != null && response.getBody() != null && RegisterStepTwoFragment.bus != null)
            RegisterStepTwoFragment.bus.post(response.getBody());
    }

    private void sendErrorToFragments(BluePostBoxError error)
    {
        // An error without a message is dropped as well, so subscribers never receive a
        // message-less error.
        if (error != null && error.getMessage() != null && RegisterStepTwoFragment.bus != null)
            RegisterStepTwoFragment.bus.post(error);
    }

}
