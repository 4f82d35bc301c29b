/*
 * Runs the general, non-photo work of the SDK for clients: it reads the registration VSNR, fetches
 * the phone-callback configuration, checks connectivity, and reads or writes the stored user. Each
 * asynchronous call pairs a background body with a result receiver in a PhotoSdkTask, which is
 * started on the AsyncTask thread pool. The receiver turns the task response into onFailure with
 * its error or onSuccess with a Response body. User data lives in UserTable, either saved directly
 * or built from the key/value pairs of a BluePostBoxSDK registration.
 */
package com.ibm.de.ish.photo.sdk.bridge;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;

import com.ibm.de.ish.photo.sdk.callbacks.InfoCallback;
import com.ibm.de.ish.photo.sdk.callbacks.PhonecallDataCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.connection.SDKConnectionStatus;
import com.ibm.de.ish.photo.sdk.core.IBackgroundExecutor;
import com.ibm.de.ish.photo.sdk.core.IDataReceiver;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTask;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTaskResponse;
import com.ibm.de.ish.photo.sdk.database.UserTable;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.User;
import com.ibm.de.ish.photo.sdk.network.bo.BoPhoneCallbackConfigResponse;
import com.ibm.de.ish.photo.sdk.network.manager.GeneralManager;
import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;

import ish.de.ibm.com.bluepostboxsdk.BluePostBoxSDK;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationData;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;

public class GeneralBridge extends Bridge {

    private static final String TAG = GeneralBridge.class.getName();

    private static GeneralBridge instance = null;

    /**
     * Synchronized so that two threads making the first call at the same time still end up sharing
     * one lazily created instance.
     */
    public static synchronized GeneralBridge getInstance() {
        if (instance == null) {
            instance = new GeneralBridge();
        }
        return instance;
    }

    private GeneralBridge() {

    }

    /**
     * Scans the default registration's pairs for the first key equal to "vsnr", ignoring case, and
     * returns its value. If there is no registration, no registration data, or no such key, it
     * falls back to the value SharedPreferencesManager keeps from the old app.
     */
    public String getRegistrationVSNR() {
        RegistrationStatus regStatus = BluePostBoxSDK.getInstance().getDefaultRegistration();
        if (regStatus != null && regStatus.getRegistrationData() != null) {
            for (Pair<String, String> param : regStatus.getRegistrationData().getData()) {
                if (param.first.equalsIgnoreCase("vsnr")) {
                    return param.second;
                }
            }
        }
        return SharedPreferencesManager.getInstance().getVsnrFromOldApp();
    }

    public void getPhonecallData(final PhonecallDataCallback phonecallDataCallback) {
        new PhotoSdkTask(null, new IBackgroundExecutor<BoPhoneCallbackConfigResponse>() {
            @Override
            public BoPhoneCallbackConfigResponse executeInBackground() throws Exception {
                // Both checks run before any request, so an uninitialised SDK or a missing
                // connection throws here and reaches onFailure without touching the network.
                checkSDKInit();
                checkInternetConnectionStatus();

                return GeneralManager.getInstance().requestCallback();
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse taskResponse) {
                // A null callback makes this fire-and-forget: the request still runs, but its
                // result is dropped.
                if (phonecallDataCallback == null) {
                    return;
                }

                if (taskResponse != null && taskResponse.getError() != null) {
                    phonecallDataCallback.onFailure(taskResponse.getError());

                } else if (taskResponse.getBody() != null) {
                    final Response<BoPhoneCallbackConfigResponse> response = new Response<>();
                    response.setBody((BoPhoneCallbackConfigResponse) taskResponse.getBody());
                    phonecallDataCallback.onSuccess(response);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean hasInternetConnection() {
        return SDKConnectionStatus.getInstance().hasInternetConnectionActive();
    }

    /**
     * Unlike hasInternetConnection, this also asks whether the server is up, and does so off the
     * main thread. If either check is false, it fails with the no-internet exception; otherwise
     * the success body is the string "OK".
     */
    public void checkInternetConnection(final InfoCallback clientCallback) {
        Bundle bundle = new Bundle();
        // Tags the task with an action key in its bundle, the same mechanism PhotoBridge.savePhoto
        // uses with PhotoSdkTasksManager.
        bundle.putString("unique_action_key", "unique_action_check_internet_connection");

        new PhotoSdkTask(bundle, new IBackgroundExecutor() {
            @Override
            public Object executeInBackground() throws Exception {
                if (!SDKConnectionStatus.getInstance().hasInternetConnectionActive() || !SDKConnectionStatus.getInstance().isServerUp()) {
                    throw PhotoSdkException.noInternetConnectionException();
                }
                return null;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse taskResponse) {
                if (clientCallback == null) {
                    return;
                }

                if (taskResponse != null && taskResponse.getError() != null) {
                    clientCallback.onFailure(taskResponse.getError());

                } else {
                    Response response = new Response<>();
                    response.setBody("OK");

                    clientCallback.onSuccess(response);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    public String getBluePostBoxSDKVersion() {
        return BluePostBoxSDK.getInstance().getSdkVersion();
    }

    public User getUserData() {
        return UserTable.getInstance().getUser();
    }

    /**
     * Removes every row in UserTable, not just the current user.
     */
    public void deleteUserData() {
        UserTable.getInstance().deleteAllEntries();
    }

    public void saveUserData(User user) {
        UserTable.getInstance().insertOrUpdateUser(user);
    }

    /**
     * Converts and saves on a background thread. The receiver is empty, so any exception from the
     * conversion or the save is never reported to the caller.
     */
    public void saveRegistrstionData(final RegistrationData registrationData) {
        new PhotoSdkTask(null, new IBackgroundExecutor() {
            @Override
            public Object executeInBackground() throws Exception {
                User user = getUserFromRegistartionData(registrationData);
                saveUserData(user);
                return null;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse taskResponse) {
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Maps only the keys firstName, lastName, birthday and vsnr, ignoring case, and skips all
     * other keys. If a key repeats, the later pair overwrites the earlier one. A null regData
     * returns null instead of an empty user.
     */
    private User getUserFromRegistartionData(final RegistrationData regData) {
        User user = new User();

        if (regData == null) {
            return null;
        }
        for (Pair<String, String> param : regData.getData()) {
            if (param.first.equalsIgnoreCase("firstName")) {
                user.setFirstName(param.second);
            } else if (param.first.equalsIgnoreCase("lastName")) {
                user.setLastName(param.second);
            } else if (param.first.equalsIgnoreCase("birthday")) {
                user.setDateOfBirth(param.second);
            } else if (param.first.equalsIgnoreCase("vsnr")) {
                user.setVsnr(param.second);
            }
        }
        return user;
    }

    public String getSDKVersion() {
        return "1.2.4";
    }

}
