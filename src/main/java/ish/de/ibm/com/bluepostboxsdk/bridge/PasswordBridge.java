/*
 * Exposes the SDK's password operations to clients through one shared instance. These cover
 * setting, changing, removing and checking the user password, logging in with a password, and
 * requesting, verifying and resending password recovery. Asynchronous operations validate their
 * inputs and check SDK state, then wrap a manager call in a BluePostBoxTask run on AsyncTask's
 * thread pool; the task's receiver turns the response into onSuccess or onFailure on the client
 * callback. The latest PasswordCallback and RecoverPasswordCallback are kept in fields so the
 * overridden response methods can reach the client later, and each new call overwrites them.
 * removeUserPassword, setPasswordForLogin and the status queries run on the caller's thread.
 */
package ish.de.ibm.com.bluepostboxsdk.bridge;

import android.os.AsyncTask;

import ish.de.ibm.com.bluepostboxsdk.bridge.validation.PasswordValidator;
import ish.de.ibm.com.bluepostboxsdk.bridge.validation.ProviderValidator;
import ish.de.ibm.com.bluepostboxsdk.bridge.validation.RegisterValidator;
import ish.de.ibm.com.bluepostboxsdk.client.PasswordCallback;
import ish.de.ibm.com.bluepostboxsdk.client.PasswordRequiredCallBack;
import ish.de.ibm.com.bluepostboxsdk.client.RecoverPasswordCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationData;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.database.RecoverPasswordStatusTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.RecoverPasswordStatus;
import ish.de.ibm.com.bluepostboxsdk.network.IPasswordResponseReceived;
import ish.de.ibm.com.bluepostboxsdk.network.IRecoverResendVerificationCodeResponseReceived;
import ish.de.ibm.com.bluepostboxsdk.network.manager.PasswordManager;
import ish.de.ibm.com.bluepostboxsdk.network.manager.RecoverPasswordManager;
import ish.de.ibm.com.bluepostboxsdk.network.manager.UnprocessedMessagesManager;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityParametersHandler;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

import org.eclipse.paho.client.mqttv3.MqttException;

public class PasswordBridge extends Bridge
        implements IPasswordResponseReceived, IRecoverResendVerificationCodeResponseReceived{


    /**
     * Tag passed to LoggingUtil.error in the catch blocks and response handlers below.
     */
    private static final String TAG = PasswordBridge.class.getName();
    /**
     * Created lazily by getInstance. Because it is static, the callback fields below are shared by
     * every caller in the process.
     */
    private static PasswordBridge instance;
    /**
     * Holds the callback from the most recent setUserPassword, changeUserPassword,
     * removeUserPassword or setPasswordForLogin call. onChangePasswordResponseReceived reads it,
     * and removePasswordCallback clears it. Only one is held at a time, so a second call replaces
     * the callback for any response still pending.
     */
    private  PasswordCallback passwordCallback;
    /**
     * Set by recoverPassword, verifyRecoverPassword and setRecoverPasswordCallback, and read by
     * recoverPassword's receiver and the two recovery response methods.
     * resendRecoverVerificationCode does not change it.
     */
    private  RecoverPasswordCallback recoverPasswordCallback;

    /**
     * Synchronized so that two threads calling this for the first time cannot each create an
     * instance with its own callback fields.
     */
    public static synchronized PasswordBridge getInstance() {
        if(instance == null){
            instance = new PasswordBridge();
        }
        return instance;
    }

    /**
     * Sets a user provided password.
     *
     * The callback is notified with "OK" once the password manager reports completion.
     *
     * @param password    //password to be set
     * @param passwordCallback
     *
     *
     */

    public void setUserPassword(final String password, final PasswordCallback passwordCallback) {
        // A rejected call returns before the callback is stored, so the previously stored callback
        // stays in place.
        if(!PasswordValidator.validateParams(passwordCallback, new String[]{password})){
            return;
        }

        // Stored before the SDK checks, so a call stopped by those checks still replaces the
        // stored callback.
        this.passwordCallback = passwordCallback;

        // The two checks have opposite senses: initialization must return true and
        // upgrade-required must return false, or the method returns without starting a task.
        if(!checkSDKInitialization(passwordCallback)){ return ;}
        if(checkUpgradeRequired(passwordCallback)){ return ;}

        // The executor returns the status as a string, and the receiver rebuilds it with
        // SET_PASSWORD_STATUS.valueOf. That only works while the string is the enum constant's
        // name, as toString gives by default.
        BluePostBoxTask task = new BluePostBoxTask("action_set_user_password", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor() {
            @Override
            public String executeInBackground() throws MqttException, InterruptedException  {
                return PasswordManager.getInstance().setUserPassword(password).toString();
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse result) {
                // Uses the captured parameter rather than the field, so this request's callback
                // gets its own result even if a later call has replaced the field.
                if(passwordCallback == null){ return; }

                if(result != null && result.getError() != null){
                    passwordCallback.onFailure(result.getError());
                }else{
                    // Only the Completed status produces onSuccess with body "OK"; any other
                    // status calls neither callback method from this receiver.
                    if (PasswordManager.SET_PASSWORD_STATUS.valueOf((String)result.getBody()).equals(PasswordManager.SET_PASSWORD_STATUS.Completed)) {
                        Response<String> resp = new Response<>();
                        resp.setBody("OK");
                        passwordCallback.onSuccess(resp);
                    }
                }

            }
        });

        // THREAD_POOL_EXECUTOR lets tasks run in parallel instead of on AsyncTask's serial
        // default. This method returns at once, and the result arrives later through the receiver.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Replaces the user password with a new one.
     *
     * @param oldPassword  //old password to be replaced
     * @param newPassword //new password that will be set
     * @param passwordCallback
     */
    public BluePostBoxTask changeUserPassword(final String oldPassword, final String newPassword, final PasswordCallback passwordCallback) {

        // Both the old and the new password are validated together. Any early exit returns null
        // instead of a task, so callers must handle a null return.
        if(!ProviderValidator.validateParams(passwordCallback, new String[]{oldPassword, newPassword})){
            return null;
        }

        if(!checkSDKInitialization(passwordCallback)){ return null;}
        if(checkUpgradeRequired(passwordCallback)){ return null;}

        // Unlike setUserPassword, the callback is stored only after both SDK checks pass.
        this.passwordCallback = passwordCallback;

        BluePostBoxTask task = new BluePostBoxTask("action_change_user_password", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<String>() {
            @Override
            public String executeInBackground() throws MqttException, InterruptedException  {
                // Follows the same status-as-string exchange as setUserPassword: the name returned
                // here is parsed back with valueOf in the receiver.
                return PasswordManager.getInstance().changePassword(oldPassword, newPassword).toString();
            }
        }, new IDataReceiver<String>() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse result) {
                if(passwordCallback == null){ return; }

                if(result != null && result.getError() != null){
                    passwordCallback.onFailure(result.getError());
                }else{
                    if (PasswordManager.SET_PASSWORD_STATUS.valueOf((String)result.getBody()).equals(PasswordManager.SET_PASSWORD_STATUS.Completed)) {
                        Response<String> resp = new Response<>();
                        resp.setBody("OK");
                        passwordCallback.onSuccess(resp);
                    }
                }

            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        // The returned task lets the caller keep a handle on the running request; null is returned
        // only by the early exits above.
        return task;
    }

    /**
     * Removes the user password.
     * 
     * @param password // required to confirm password deletion
     * @param passwordCallback
     *
     */
    public void removeUserPassword(String password, PasswordCallback passwordCallback) {

        // A rejected password returns before the callback field is touched.
        if(!PasswordValidator.validateParams(passwordCallback, new String[]{password})){
            return;
        }
        this.passwordCallback = passwordCallback;

        // Unlike the set and change operations, there is no upgrade-required check before removal.
        if(!checkSDKInitialization(passwordCallback)){ return;}

        // Runs on the caller's thread, so the callback fires before this method returns. A
        // BluePostBoxError from the removal is logged and forwarded to onFailure.
        try {
            SecurityParametersHandler.getInstance().removeUserPassword(password);
            // The null checks guard both outcomes, so the callback calls are skipped when no
            // callback was given.
            if(passwordCallback != null){
                Response<String> resp = new Response<>();
                resp.setBody("User password removed successfully");
                passwordCallback.onSuccess(resp);
            }
        } catch (BluePostBoxError bluePostBoxError) {
            LoggingUtil.error(TAG, "Exception: " + bluePostBoxError.getMessage());
            if(passwordCallback != null){
                passwordCallback.onFailure(bluePostBoxError);
            }
        }
    }

    /**
     * Sets the password used for login and then tries to process unprocessed messages.
     *
     * @param password
     * @param passwordCallback
     */
    public void setPasswordForLogin(final String password, PasswordCallback passwordCallback) {
       // The login password is validated with RegisterValidator, not PasswordValidator as in the
       // other password operations.
       if(!RegisterValidator.validateParams(passwordCallback, new String[]{password})){
            return;
        }

        this.passwordCallback = passwordCallback;

        if(!checkSDKInitialization(passwordCallback)){ return;}

        try {
            // Runs on the caller's thread, so onSuccess or onFailure is called before this method
            // returns.
            SecurityCore.getInstance().setPasswordForLogin(password);
            // Pending messages are processed before success is reported. A BluePostBoxError from
            // either step reaches the catch below and onFailure.
            UnprocessedMessagesManager.getInstance().tryToProcessUnprocessedMessages();

            if(passwordCallback != null){
                Response<String> resp = new Response<>();
                resp.setBody("Login successful!");
                passwordCallback.onSuccess(resp);
            }

        } catch (BluePostBoxError bluePostBoxError) {
            LoggingUtil.error(TAG, "Exception: " + bluePostBoxError.getMessage());
            if(passwordCallback != null){
                passwordCallback.onFailure(bluePostBoxError);
            }
        }
    }

    /**
     * Check if user password (provided by client) is present or not.
     * */

    public boolean isUserPasswordSet() throws BluePostBoxError {
        // Any BluePostBoxError, whether from the check or from SecurityCore, propagates to the
        // caller instead of going to a callback.
        checkSDKInitialization();
        return SecurityCore.getInstance().isUserPasswordSet();
    }

    /**
     * Resets the custom user password.
     *
     * @throws BluePostBoxError
     */
    public void resetUserPassword() throws BluePostBoxError{
        checkSDKInitialization();
        // As in isUserPasswordSet, errors propagate to the caller; no callback is involved.
        SecurityCore.getInstance().resetUserPassword();
    }

    /**
     * A readable app key means no password is needed. The password-required error code leads
     * to passwordIsRequired; any other error is also passed to passwordIsRequired with its code.
     */
    public void isPasswordRequired(PasswordRequiredCallBack callBack){
        try {
            // The returned key is discarded; only whether this call throws decides which callback
            // method runs.
            SecurityBridge.getInstance().getAppKey();
            callBack.passwordIsNotRequired();
        } catch (BluePostBoxError bluPostBoxError) {
            callBack.passwordIsRequired(bluPostBoxError);
        }
    }


    /**
     * Requests a password recovery for the given registration data
     * @param registrationData
     *            registration data with username.
     * @param newPassword // new password to be set for this username.
     * @param recoverPasswordCallback
     *            callback which will be called on success or failure of this method call.
     */
    public BluePostBoxTask recoverPassword(RegistrationData registrationData,
                                           final String newPassword,
                                           RecoverPasswordCallback recoverPasswordCallback)
            throws BluePostBoxError{
        // The registration data is validated first and the new password second; either failure
        // returns null before the callback field is set.
        if(!PasswordValidator.validateParams(recoverPasswordCallback, registrationData)){
            return null;
        }

        if(!PasswordValidator.validateParams(recoverPasswordCallback, new String[]{newPassword})){
            return null;
        }

        this.recoverPasswordCallback = recoverPasswordCallback;
        // Unlike the password operations, the SDK checks run inside the background task. When one
        // fails, the executor returns null and the manager is never called.
        BluePostBoxTask task = new BluePostBoxTask("action_request_recover_password", BluePostBoxTask.ACTION_TYPE.PUBLISH_WITH_LOCK_REQUEST, new IBackgroundExecutor<Object>() {
            @Override
            public Object executeInBackground() throws Exception {
                // Short-circuits in order: initialization, then connection, then upgrade-required.
                // The first failing check ends the task body.
                if ( !checkSDKInitialization() || !checkConnectionStatus() || checkUpgradeRequired() ) {
                    return null;
                }
                return RecoverPasswordManager.getInstance().requestRecoverPassword(registrationData, newPassword);
            }
        }, new IDataReceiver<Object>() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse result) {
                // Reads the field, not a captured value, so if another recovery call or
                // setRecoverPasswordCallback replaces it before the result arrives, the newer
                // callback receives this result.
                if (PasswordBridge.this.recoverPasswordCallback == null) {
                    return;
                }
                if (result != null && result.getError() != null) {
                    PasswordBridge.this.recoverPasswordCallback.onFailure(result.getError());
                } else {
                    Response<RecoverPasswordStatus> resp = new Response<>();
                    // The executor's result is typed as Object, so the body is cast to
                    // RecoverPasswordStatus here before it is handed to the client.
                    resp.setBody((RecoverPasswordStatus) result.getBody());
                    PasswordBridge.this.recoverPasswordCallback.onSuccess(resp);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        return task;
    }


    /**
     * Tries to verify recover password
     *
     * @param verificationCode
     *            verification code entered by end user
     */

    public BluePostBoxTask verifyRecoverPassword(final String verificationCode,
                                                 final String correlationId,
                                                 final RecoverPasswordCallback recoverPasswordCallback)
            throws BluePostBoxError{
        // The verification code and correlation id are validated together; either failing returns
        // null.
        if(!PasswordValidator.validateParams(recoverPasswordCallback, new String[]{verificationCode, correlationId})){
            return null;
        }

        this.recoverPasswordCallback = recoverPasswordCallback;
        BluePostBoxTask task = new BluePostBoxTask("action_request_verify_recover_password", BluePostBoxTask.ACTION_TYPE.PUBLISH_WITH_LOCK_REQUEST, new IBackgroundExecutor<Object>() {
            @Override
            public Object executeInBackground() throws Exception {
                // Only initialization and connection are checked here; unlike recoverPassword,
                // there is no upgrade-required check.
                if (!checkSDKInitialization() || !checkConnectionStatus()) {
                    return null;
                }
                return RecoverPasswordManager.getInstance().requestVerifyRecoverPassword(verificationCode, correlationId);
            }
        }, new IDataReceiver<Object>() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse result) {
                // Uses the captured parameter, so this request's callback gets the result even if
                // the field has changed.
                if (recoverPasswordCallback == null) {
                    return;
                }
                if (result.getError() != null) {
                    recoverPasswordCallback.onFailure(result.getError());
                } else {
                    Response<RecoverPasswordStatus> resp = new Response<>();
                    resp.setBody((RecoverPasswordStatus) result.getBody());
                    recoverPasswordCallback.onSuccess(resp);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        return task;
    }

    /**
     * Requests the password recover verification code to be sent again.
     *
     */

    public void resendRecoverVerificationCode(final RecoverPasswordCallback clientCallback) {
        // Neither validates the callback nor stores it. Results from this task go only to
        // clientCallback, while the stored recoverPasswordCallback is left unchanged.
        BluePostBoxTask task = new BluePostBoxTask("action_request_resend_recover_verification_code", BluePostBoxTask.ACTION_TYPE.PUBLISH_WITH_LOCK_REQUEST, new IBackgroundExecutor<RecoverPasswordStatus>() {
            @Override
            public RecoverPasswordStatus executeInBackground() throws Exception {
                if (!checkSDKInitialization() || !checkConnectionStatus()) {
                    return null;
                }
                return RecoverPasswordManager.getInstance().requestResendRecoverVerificationCode();
            }
        }, new IDataReceiver<RecoverPasswordStatus>() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse result) {
                // A null clientCallback is allowed; the result is then dropped.
                if (clientCallback == null) {
                    return;
                }
                if (result != null && result.getError() != null) {
                    clientCallback.onFailure(result.getError());
                } else {
                    Response<RecoverPasswordStatus> resp = new Response<>();
                    resp.setBody((RecoverPasswordStatus) result.getBody());
                    clientCallback.onSuccess(resp);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Delivers the status to the stored recoverPasswordCallback, not to the clientCallback given
     * to resendRecoverVerificationCode. A client therefore receives this only if an earlier
     * recover or verify call, or setRecoverPasswordCallback, stored a callback.
     */
    @Override
    public void onResendVerificationCodeResponseReceived(RecoverPasswordStatus status) {
        if (recoverPasswordCallback == null) {
            return;
        }
        Response<RecoverPasswordStatus> response = new Response<>();
        response.setBody(status);
        recoverPasswordCallback.onSuccess(response);
    }

    /**
     * Gets existing recover password status.
     */
    public RecoverPasswordStatus getExistingRecoverPasswordStatus()
            throws BluePostBoxError{
        // Reads the status kept in the local RecoverPasswordStatusTable synchronously on the
        // caller's thread; no network request is made.
        checkSDKInitialization();
        return RecoverPasswordStatusTable.getInstance().getExistingRecoverPasswordStatus();
    }

    /**
     * On error the pending security parameter changes are reverted, and on success they are
     * applied; either step runs before the client is notified. When no callback is stored, the
     * method returns before either applyChanges or revertChanges runs.
     */
    @Override
    public void onChangePasswordResponseReceived(final BluePostBoxTaskResponse result) {
        if(passwordCallback == null){ return;}
        if (result.getError() != null) {
            LoggingUtil.error(TAG, ".processChangePasswordResponse() Exception occurred when processing change password response. Message: " + result.getError().getMessage());
            SecurityParametersHandler.getInstance().revertChanges();
            passwordCallback.onFailure(result.getError());
        } else {
            SecurityParametersHandler.getInstance().applyChanges();
            Response<String> resp = new Response<>();
            resp.setBody("OK");
            passwordCallback.onSuccess(resp);
        }
    }

    @Override
    public void onRecoverPasswordResponseReceived(BluePostBoxTaskResponse response) {
        // As in onChangePasswordResponseReceived, a missing callback ends handling before anything
        // is logged or delivered.
        if(recoverPasswordCallback== null){return;}

        if (response.getError() != null) {
            LoggingUtil.error(TAG, ".onRecoverPasswordResponseReceived() Exception occurred when processing recover password response. Message: " + response.getError().getMessage());
            recoverPasswordCallback.onFailure(response.getError());
        } else {
            LoggingUtil.error(TAG, ".onRecoverPasswordResponseReceived() onSuccess");
            Response<RecoverPasswordStatus> resp = new Response<>();
            // The response body is cast to RecoverPasswordStatus and passed to the client
            // unchanged.
            resp.setBody((RecoverPasswordStatus) response.getBody());
            recoverPasswordCallback.onSuccess(resp);
        }
    }

    /**
     * Lets a client register for the recovery response methods without starting a request, for
     * example before calling resendRecoverVerificationCode.
     */
    public void setRecoverPasswordCallback(RecoverPasswordCallback callback) {
        this.recoverPasswordCallback = callback;
    }

    /**
     * Clears only passwordCallback. Afterwards onChangePasswordResponseReceived returns early, and
     * the recovery callback stays set.
     */
    public void removePasswordCallback(){
        this.passwordCallback = null;
    }
}
