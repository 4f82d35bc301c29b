/*
 * Handles password changes in two directions: sending the master key to the server and updating
 * the local user password. requestChangePassword builds the request body for the default provider,
 * either RSA-encrypting and signing the key and a salt or sending the key Base64-encoded, then
 * publishes it with or without persistence. The server's reply, routed here by MqttManager, is
 * parsed on a background task and its outcome handed to PasswordBridge. The local setters store
 * the new password in SecurityParametersHandler and apply the change, reporting Completed when
 * nothing throws.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import com.google.gson.Gson;

import ish.de.ibm.com.bluepostboxsdk.bridge.PasswordBridge;
import ish.de.ibm.com.bluepostboxsdk.bridge.ProviderBridge;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.database.RegistrationStatusTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.mqtt.MqttHandler;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoChangePasswordResponse;
import ish.de.ibm.com.bluepostboxsdk.security.KeysHandler;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityParametersHandler;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONObject;

/**
 * PasswordManager sends the change password MQTT request, processes its response and sets/changes the local user password.
 **/
public class PasswordManager extends BaseManager {

    private static final String TAG = PasswordManager.class.getName();

    /**
     * The singleton instance
     */
    private static PasswordManager instance;

    /**
     * Result type of the local set and change methods; requestSetPassword returns Completed on
     * every path that does not throw.
     */
    public enum SET_PASSWORD_STATUS {
        Unknown, Pending, Completed
    }

    /**
     * Synchronized, so concurrent first calls still create one instance.
     */
    public static synchronized PasswordManager getInstance() {
        if (instance == null) {
            instance = new PasswordManager();
        }
        return instance;
    }

    /**
     * ChangePassword
     * @param password  byte array of the password(master-key)
     * @param withPersistence  whether the request is published with persistence
     */
    public void requestChangePassword(byte[] password, boolean withPersistence) throws MqttException, BluePostBoxError, InterruptedException  {
        // Every request in this class targets the default provider; its id selects keys and
        // registration data below.
        String providerId = ProviderBridge.getInstance().getDefaultProvider().getProviderID();
        JSONObject jsonObject;
        Boolean isMasterKeyEncrypted = ProviderBridge.getInstance().getDefaultProvider().getEncryptedMasterKey();
        // The provider's flag picks the body format: true sends an encrypted and signed master key
        // plus salt, false sends the key only as Base64.
        if(isMasterKeyEncrypted) {
            // RSA
            String clientId = RegistrationStatusTable.getInstance().getLastRegistration(providerId).getClientId();

            RSAPublicKey providerPublicKey = KeysHandler.getInstance().getProviderPublicKey(providerId);

            RSAPrivateKey appPrivateKey;
            if (clientId != null) {
                // With a client id from the last registration, the app key is looked up by
                // provider and client id.
                appPrivateKey = KeysHandler.getInstance().getAppPrivateKey(providerId, clientId, null);
            } else {
                // Without a client id, the correlation id of the last registration is used to find
                // the app key instead.
                String correlationId = RegistrationStatusTable.getInstance().getLastRegistration(providerId).getCorrelationId();
                appPrivateKey = KeysHandler.getInstance().getAppPrivateKey(providerId, null, correlationId);
            }

            // Encrypt the masterkey with servers public key
            SecurityCore securityCore = SecurityCore.getInstance();
            // Despite the variable name, this is the provider's public key; both the password and
            // the salt are encrypted with it.
            RSAPublicKey clientPublicKey = (RSAPublicKey) providerPublicKey;
            // The password and the salt are each both encrypted for the provider and signed with
            // the app's private key, and the two signatures are sent as Base64.
            String encryptedPassword = securityCore.byteEncryptRSA(password, clientPublicKey);

            // Will be an array of bytes
            byte[] signedMasterKey = SecurityUtils.signData(password, appPrivateKey);

            byte[] salt = SecurityParametersHandler.getInstance().getSalt();

            // Encrypt the salt
            String encryptionSalt = SecurityCore.getInstance().byteEncryptRSA(salt, clientPublicKey);

            byte[] signedSalt = SecurityUtils.signData(salt, appPrivateKey);

            String signatureBase64 = SecurityUtils.toBase64(signedMasterKey);
            String saltSignatureBase64 = SecurityUtils.toBase64(signedSalt);

            // Four fields go into the body: encrypted key, its signature, encrypted salt and the
            // salt signature.
            jsonObject = NetworkUtils.getInstance().getBodyParamsForChangePasswordCallEncryptedMasterKey(encryptedPassword, signatureBase64, encryptionSalt, saltSignatureBase64);

        }else{
            String passwordBase64 = SecurityUtils.toBase64(password);
            jsonObject = NetworkUtils.getInstance().getBodyParamsForChangePasswordCall(passwordBase64);
        }
        LoggingUtil.debug(TAG,".changePassword() .isMasterKeyEncrypted: "+isMasterKeyEncrypted);
        // The connection is checked only after the body is built, so key or encryption failures
        // surface before a network error does.
        if (!MqttHandler.getInstance().isMqttConnected()){
            throw BluePostBoxError.networkConnectError();
        }

        // send request
        if (withPersistence) {
            // The persistent publish gives no result to check here, unlike the branch below.
            PublishManager.getInstance().publishToTopicWithPersistence(TopicFactory.getChangePasswordTopic_Publish(), jsonObject.toString(), 2);
        } else {
            // A false return from the non-persistent publish is turned into an exception by the
            // base class helper.
            if (!PublishManager.getInstance().publishToTopic(TopicFactory.getChangePasswordTopic_Publish(), jsonObject.toString(), 2)) {
                throwExceptionWhenPublishFailed();
            }
        }

    }

    public void processChangePasswordResponse( final String message) {
        // Parsing runs inside a BluePostBoxTask; the executor returns null on success and throws
        // when the server reports an error.
        BluePostBoxTask bluePostBoxTask = new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<String>() {
            @Override
            public String executeInBackground() throws Exception {
                processChangePasswordMessage(message);
                return null;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse bluePostBoxTaskResponse) {
                // Whatever the task reports for that run, success or the thrown error, is handed
                // to PasswordBridge.
                PasswordBridge.getInstance().onChangePasswordResponseReceived(bluePostBoxTaskResponse);
            }
        });
        bluePostBoxTask.execute();
    }

    private void processChangePasswordMessage(String message) {
        BoChangePasswordResponse response = new Gson().fromJson(message , BoChangePasswordResponse.class);
        // Any return code other than RETURN_CODE_OK counts as failure; upgrade-required codes
        // additionally set the stored flag before the exception.
        if(response.getReturnCode()!=RETURN_CODE_OK){
            //handle errors here
            if(BoChangePasswordResponse.isUpgradeRequired(response.getReturnCode())){
                //save to prefs, so that SDKManager.getSDKStatus() will return the proper value
                SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
            }
            // The thrown error ends the background run and so becomes the failed result that
            // PasswordBridge receives.
            throw BluePostBoxError.serverError("change password error", 1241251);
        }
        LoggingUtil.debug(TAG,".processChangePasswordMessage() .json: "+message);
    }

    /**
     *
     * @param password  the user password
     * @return SET_PASSWORD_STATUS
     */
    public SET_PASSWORD_STATUS setUserPassword(String password) throws MqttException, InterruptedException {
        // The new password is only staged here; requestSetPassword applies it.
        SecurityParametersHandler.getInstance().setUserPassword(password);
        return requestSetPassword();
    }


    /**
     * @param oldPassword  the old user password
     * @param newPassword  the new user password
     * @return SET_PASSWORD_STATUS
     * @throws MqttException
     * @throws InterruptedException
     */
    public SET_PASSWORD_STATUS changePassword(String oldPassword, String newPassword) throws MqttException, InterruptedException {
        SecurityParametersHandler.getInstance().changePassword(oldPassword, newPassword);
        return requestSetPassword();
    }

    private SET_PASSWORD_STATUS requestSetPassword() throws MqttException, InterruptedException {
        // Applying the staged changes is the only work done; the result is Completed unless this
        // call throws.
        SecurityParametersHandler.getInstance().applyChanges();
        return SET_PASSWORD_STATUS.Completed;
    }

}
