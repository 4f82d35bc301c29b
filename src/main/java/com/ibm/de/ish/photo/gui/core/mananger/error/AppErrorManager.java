/*
 * Turns error codes from the two SDK error types into user feedback: a GeneralDialogs dialog, a
 * jump to the main screen, or a call to change the app identifier. There are two processErrorCode
 * overloads, one for BluePostBoxError and one for PhotoSdkException. Each skips null errors, null
 * activities and finishing activities, then walks an if-else chain over AppErrorsCode values. Only
 * the BluePostBoxError path routes connection errors through the splash-screen check and handles
 * duplicate registration. Only the PhotoSdkException path handles NOT_REGISTERED, and failures
 * from that path come back into the BluePostBoxError overload.
 */
package com.ibm.de.ish.photo.gui.core.mananger.error;

import android.app.Activity;
import android.content.Intent;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.splashscreen.SplashScreenActv;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.dialogs.GeneralDialogs;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;

import ish.de.ibm.com.bluepostboxsdk.client.GeneralInfoCallback;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;

public class AppErrorManager
{
    private static AppErrorManager current = null;
    /**
     * Overwritten on each processErrorCode call with the activity argument; the methods work from
     * their parameter, not from this field.
     */
    private Activity               activity;

    public static synchronized AppErrorManager getInstance()
    {
        if (current == null)
        {
            current = new AppErrorManager();
        }
        return current;
    }

    public void processErrorCode(Activity activity, BluePostBoxError error)
    {
        this.activity = activity;
        // A finishing activity gets no feedback at all; the error is dropped.
        if (error != null && activity != null && activity.isFinishing() == false)
        {
            if (error.getErrorCode() == AppErrorsCode.CONNECTION_ERROR_CODE)
            {
                processNoInternetConnectionError(activity);
            }
            else
            {
                if (error.getErrorCode() == AppErrorsCode.MQTT_NOT_CONNECTED_ERROR_CODE)
                {
                    GeneralDialogs.getInstance().connectionDialog(activity, activity.getString(R.string.mqtt_not_connected), true, true);
                }
                else if (error.getErrorCode() == AppErrorsCode.PASSWORD_REQUIRED_ERROR_CODE)
                {
                    // Shows the notice unless the activity is a BaseCompactActivity whose
                    // appIsInFront flag is false, so an activity of that type in the background
                    // shows nothing for this code.
                    if((activity instanceof BaseCompactActivity == false) || ((BaseCompactActivity) activity).appIsInFront)
                    {
                        GeneralDialogs.getInstance().generalInfo(activity, activity.getString(R.string.achtung), activity.getString(R.string.request_unsent_error));
                    }
                }
                else if (error.getErrorCode() == AppErrorsCode.REGISTER_DUPLICATE_ERROR_CODE)
                {
                    GeneralDialogs.getInstance().generalError(activity, activity.getString(R.string.register_duplicate_error));
                }
                else if (error.getErrorCode() == AppErrorsCode.FAILED_DECRYPTION_ERROR_CODE)
                {
                    GeneralDialogs.getInstance().generalError(activity, activity.getString(R.string.failed_decryption_error));
                }
                else
                {
                    // Any unlisted code falls back to the error's own message text, shown as a
                    // general error.
                    GeneralDialogs.getInstance().generalError(activity, error.getMessage());
                }
            }
        }
    }

    public void processErrorCode(Activity activity, PhotoSdkException error)
    {
        this.activity = activity;
        if (error != null && activity != null && activity.isFinishing() == false)
        {
            if (error.getErrorCode() == AppErrorsCode.CONNECTION_ERROR_CODE)
            {
                // Unlike the BluePostBoxError overload, this path shows the connection dialog
                // directly, even on the splash screen.
                GeneralDialogs.getInstance().connectionDialog(activity, activity.getString(R.string.no_internet_connection), false, false);
            }
            else
            {
                if (error.getErrorCode() == AppErrorsCode.MQTT_NOT_CONNECTED_ERROR_CODE)
                {
                    GeneralDialogs.getInstance().connectionDialog(activity, activity.getString(R.string.mqtt_not_connected), true, true);
                }
                else if (error.getErrorCode() == AppErrorsCode.PASSWORD_REQUIRED_ERROR_CODE)
                {
                    if((activity instanceof BaseCompactActivity == false) || ((BaseCompactActivity) activity).appIsInFront)
                    {
                        // Here the password case shows the exception's own message as an error,
                        // whereas the other overload shows a fixed notice string.
                        GeneralDialogs.getInstance().generalError(activity, error.getMessage());
                    }
                }
                else if (error.getErrorCode() == AppErrorsCode.NOT_REGISTERED)
                {
                    processNotRegistered(activity);
                }
                else if (error.getErrorCode() == AppErrorsCode.FAILED_DECRYPTION_ERROR_CODE)
                {
                    GeneralDialogs.getInstance().generalError(activity, activity.getString(R.string.failed_decryption_error));
                }
                else
                {
                    GeneralDialogs.getInstance().generalError(activity, error.getMessage());
                }
            }
        }
    }

    private void processNoInternetConnectionError(Activity activity)
    {
        // On the splash screen a lost connection does not stop a device whose registration is
        // completed: the app goes on to the main screen. Otherwise it shows
        // connectionCloseAppDialog.
        if (activity instanceof SplashScreenActv)
        {
            if (PhotoSDK.getInstance().existsRegistrationCompleted())
            {
                activity.startActivity(new Intent(activity, MainScreenActv.class));
                // Passes 0 as the enter animation and activity_slide_left as the exit animation
                // for the outgoing screen.
                activity.overridePendingTransition(0, R.anim.activity_slide_left);
            }
            else
            {
                GeneralDialogs.getInstance().connectionCloseAppDialog(activity, activity.getString(R.string.no_internet_connection));
            }
        }
        else
        {
            GeneralDialogs.getInstance().connectionDialog(activity, activity.getString(R.string.no_internet_connection), false, false);
        }
    }

    private void processNotRegistered(final Activity activity)
    {
        // Both callbacks ignore success and feed failures back through the BluePostBoxError
        // overload. A connection failure here therefore follows the splash-screen rules of
        // processNoInternetConnectionError.
        PhotoSDK.getInstance().changeAppIdentifier(new GeneralInfoCallback()
        {
            @Override
            public void onFailure(BluePostBoxError error)
            {
                AppErrorManager.getInstance().processErrorCode(activity,error);
            }

            @Override
            public void onSuccess(Response<String> response)
            {

            }
        }, new GeneralInfoCallback()
        {
            @Override
            public void onFailure(BluePostBoxError error)
            {
                AppErrorManager.getInstance().processErrorCode(activity,error);
            }

            @Override
            public void onSuccess(Response<String> response)
            {

            }
        });
    }
}
