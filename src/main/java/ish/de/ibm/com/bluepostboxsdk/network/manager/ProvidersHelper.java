/*
 * Turns server replies to registration, verification and provider-key requests into stored
 * registration state. Each process method parses the JSON with Gson and passes the result to an
 * updateRegistrationStatus overload. That overload finds the stored RegistrationStatusDetailed by
 * the reply's correlation ID, records the return code, message and next registration step, and
 * writes the record to RegistrationStatusTable and HistoryTable. An upgrade-required code sets a
 * shared preference flag and throws before any lookup. When a successful reply carries an
 * encrypted key pair, updateProviderKeys decrypts it with the app's stored private key and saves
 * it through KeysHandler.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import com.google.gson.Gson;

import ish.de.ibm.com.bluepostboxsdk.backend.BackendConstants;
import ish.de.ibm.com.bluepostboxsdk.database.HistoryTable;
import ish.de.ibm.com.bluepostboxsdk.database.ProviderInfoTable;
import ish.de.ibm.com.bluepostboxsdk.database.ProvidersTable;
import ish.de.ibm.com.bluepostboxsdk.database.RegistrationStatusTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatusDetailed;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoProviderKeysResponse;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoRegisterResponse;
import ish.de.ibm.com.bluepostboxsdk.security.KeysHandler;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.security.utils.KeyObject;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.DateUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

/**
 * helper for Providers capability
 *
 */
public class ProvidersHelper {
    private static final String TAG = ProvidersHelper.class.getName();

    /**
     * Applies a provider-keys reply. An OK code leads to Completed; any other code leads to Fail
     * and deletes the app RSA key for that provider and correlation ID. Unlike the register
     * overload, it never sets the date, client ID or client key, and never produces a waiting
     * step. It throws on the upgrade code or when no stored status matches; otherwise the record
     * is saved and also appended to the history table.
     */
    public static RegistrationStatusDetailed updateRegistrationStatus(BoProviderKeysResponse providerKeysResponse) {
        // Checked first, so an upgrade-required reply sets the flag and throws without reading or
        // writing any registration row.
        if (BoProviderKeysResponse.isUpgradeRequired(providerKeysResponse.getReturnCode())) {
            SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
            throw BluePostBoxError.serverError(
                    providerKeysResponse.getReturnMessage(), providerKeysResponse.getReturnCode());
        }
        //get original registration status for this registration correlation ID
        RegistrationStatusDetailed tmpRegStatus = RegistrationStatusTable.getInstance().getRegistrationStatusByCorrelationId(providerKeysResponse.getRegistrationCorrelationID());
        // A reply whose correlation ID has no stored row cannot be applied, so logging and
        // throwing here keeps a null record from reaching the setters below.
        if (tmpRegStatus == null) {
            LoggingUtil.error(TAG, ".updateRegistrationStatus(providerKeysResponse)  - something went wrong, unable to get registration status for corelation id: " + providerKeysResponse.getRegistrationCorrelationID());
            throw BluePostBoxError.missingDbRegistrationStatusError();
        }


        // Code and message are copied before branching, so the saved row carries the reply's
        // values whichever step is chosen.
        tmpRegStatus.setReturnCode(providerKeysResponse.getReturnCode());
        tmpRegStatus.setReturnMessage(providerKeysResponse.getReturnMessage());

        if (isReturnCodeOk(providerKeysResponse.getReturnCode())) {
            
            // Both keys must be non-empty for the server pair to be decrypted and stored; if
            // either is null or empty, the app's existing pair is kept and only the client ID is
            // attached to it.
            if (!StrUtils.isNullOrEmpty(providerKeysResponse.getPublicKey()) && !StrUtils.isNullOrEmpty(providerKeysResponse.getPrivateKey())) {
                //update provider bc keys
               updateProviderKeys(
                        tmpRegStatus.getProviderId(),
                        tmpRegStatus.getClientId(),
                        providerKeysResponse.getRegistrationCorrelationID(),
                        tmpRegStatus.getClientKey(),
                        providerKeysResponse.getPublicKey(),
                        providerKeysResponse.getPrivateKey());

                //update registration status to completed
                tmpRegStatus.setRegistrationStep(RegistrationStatus.REGISTRATION_STATUS_STEP.Completed);

            }else {
                //update registration status to completed
                tmpRegStatus.setRegistrationStep(RegistrationStatus.REGISTRATION_STATUS_STEP.Completed);

                // The app's own pair for this provider and correlation ID is read back, with null
                // as the second argument, so that it can be rewrapped together with the client ID.
                RSAPrivateKey az_user_provider_private_key = KeysHandler.getInstance().getAppPrivateKey(tmpRegStatus.getProviderId(), null, tmpRegStatus.getCorrelationId());
                PublicKey az_user_provider_public_key = KeysHandler.getInstance().getAppPublicKey(tmpRegStatus.getProviderId(), null, tmpRegStatus.getCorrelationId());

                // The public key is cast to RSAPublicKey because KeyObject takes that type; a
                // different PublicKey implementation would raise ClassCastException here.
                KeyObject keyObjectTmp = new KeyObject(
                        tmpRegStatus.getProviderId(),
                        tmpRegStatus.getClientId(),
                        tmpRegStatus.getCorrelationId(),
                        (RSAPublicKey) az_user_provider_public_key,
                        az_user_provider_private_key);
                // The step is already Completed at this point, but nothing is persisted until this
                // call returns, because the table writes come after the branch.
                KeysHandler.getInstance().updateClientId(keyObjectTmp);


            }


        } else {
            //update registration status to failed

            tmpRegStatus.setRegistrationStep(RegistrationStatus.REGISTRATION_STATUS_STEP.Fail);
            // A failed registration discards the app RSA key tied to this provider and correlation
            // ID, using the same null second argument as the lookups above.
            KeysHandler.getInstance().deleteAppRSAKey(tmpRegStatus.getProviderId(), null, tmpRegStatus.getCorrelationId());

        }

        //update registration status table
        RegistrationStatusTable.getInstance().updateRegistrationStatus(tmpRegStatus);

        //update history push notification table
        HistoryTable.getInstance().insertItem(tmpRegStatus);

        LoggingUtil.error(TAG, ".updateRegistrationStatus() - successfully. New registration step " + tmpRegStatus.getRegistrationStep());
        return tmpRegStatus;
    }

    /**
     * @param status
     * @return true when status is an error code
     */
    private static boolean isRegistrationErrorCode(int status) {
        // Treats as an error any code outside the four the registration flow handles as normal
        // steps. For example, the bad-verification code returns false, so
        // processVerifyRegistrationResponse returns that status instead of throwing.
        return status != BackendConstants.RETURN_CODE_OK
                && status != BackendConstants.RETURN_CODE_REGISTRATION_WAITING_FOR_VERIFICATION_CODE
                && status != BackendConstants.RETURN_CODE_REGISTRATION_BAD_VERIFICATION_CODE
                && status != BackendConstants.RETURN_CODE_EXPIRED_VERIFICATION_CODE;
    }
    /**
     * @param status
     * @return true when status is REGISTRATION_WAITING_FOR_VERIFICATION_CODE
     */
    private static boolean isRegistrationWaitingForVerificationCode(int status) {
        return status == BackendConstants.RETURN_CODE_REGISTRATION_WAITING_FOR_VERIFICATION_CODE;
    }
    /**
     * Shared by both overloads and processProviderKeysResponse to choose the success path.
     */
    private static boolean isReturnCodeOk(int status) {
        return status == BackendConstants.RETURN_CODE_OK;
    }

    /**
     * @param status
     * @return true when status is REGISTRATION_BAD_VERIFICATION_CODE
     */
    public static boolean isRegistrationBadVerificationCode(int status) {
        return status == BackendConstants.RETURN_CODE_REGISTRATION_BAD_VERIFICATION_CODE;
    }
    /**
     * @param status
     * @return true when status is REGISTRATION_EXPIRED_VERIFICATION_CODE
     */
    public static boolean isRegistrationExpiredVerificationCode(int status) {
        return status == BackendConstants.RETURN_CODE_EXPIRED_VERIFICATION_CODE;
    }

    protected static RegistrationStatusDetailed processRegisterResponse(String responseJson) throws BluePostBoxError {
        // The static type BoRegisterResponse selects the private register overload. Any code that
        // overload accepts, error codes included, comes back as a status rather than an exception.
        BoRegisterResponse registerResponse = new Gson().fromJson(responseJson, BoRegisterResponse.class);
        RegistrationStatusDetailed registrationStatus = updateRegistrationStatus(registerResponse);
        LoggingUtil.debug(TAG, ".processRegisterResponse() success ");
        return registrationStatus;
    }


    protected static RegistrationStatusDetailed processVerifyRegistrationResponse(String response) throws BluePostBoxError {

        // Parsed like a register reply, but codes outside the normal registration set make the
        // method throw afterwards.
        BoRegisterResponse registerResponse = new Gson().fromJson(response, BoRegisterResponse.class);
        RegistrationStatusDetailed registrationStatus = ProvidersHelper.updateRegistrationStatus(registerResponse);
        // Checked only after the update, so the table and history already hold the Fail step when
        // the caller receives the exception.
        if (ProvidersHelper.isRegistrationErrorCode(registerResponse.getReturnCode())) {
            throw BluePostBoxError.serverError(registerResponse.getReturnMessage(), registerResponse.getReturnCode());
        }
        LoggingUtil.debug(TAG, ".processVerifyRegistrationResponse() success ");
        return registrationStatus;
    }

    protected static RegistrationStatusDetailed processProviderKeysResponse(String responseJson) throws BluePostBoxError {
        // Provider-keys replies go through the public overload. Any non-OK code throws
        // providerKeysError, again after the Fail step and the key deletion have been stored.
        BoProviderKeysResponse providerKeysResponse = new Gson().fromJson(responseJson, BoProviderKeysResponse.class);
        RegistrationStatusDetailed registrationStatus = updateRegistrationStatus(providerKeysResponse);
        if (!isReturnCodeOk(providerKeysResponse.getReturnCode())) {
            throw BluePostBoxError.providerKeysError(providerKeysResponse.getReturnMessage(), providerKeysResponse.getReturnCode());
        }
        LoggingUtil.debug(TAG, ".processProviderKeysResponse() success ");
        return registrationStatus;
    }

    /**
     * update information for current registration status
     *
     * @param registerResponse
     * @return RegistrationStatusDetailed
     */
    private static RegistrationStatusDetailed updateRegistrationStatus(BoRegisterResponse registerResponse) {
        // Same upgrade guard as in the provider-keys overload.
        if (BoRegisterResponse.isUpgradeRequired(registerResponse.getReturnCode())) {
            SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
            throw BluePostBoxError.serverError(registerResponse.getReturnMessage(), registerResponse.getReturnCode());
        }
        //get original registration status for this registration correlation ID
        RegistrationStatusDetailed tmpRegStatus = RegistrationStatusTable.getInstance().getRegistrationStatusByCorrelationId(registerResponse.getRegistrationCorrelationID());
        if (tmpRegStatus == null) {
            LoggingUtil.error(
                    TAG,
                    ".updateRegistrationStatus() - something went wrong, unable to get registration status for corelation id: " +
                            registerResponse.getRegistrationCorrelationID());
            throw BluePostBoxError.missingDbRegistrationStatusError();
        }


        // Client ID and client key are overwritten only by non-empty values, so a reply without
        // them keeps earlier ones. updateProviderKeys below reads the client key from this record.
        if (!StrUtils.isNullOrEmpty(registerResponse.getClientID())){
            tmpRegStatus.setClientId(registerResponse.getClientID());
        }

        if (!StrUtils.isNullOrEmpty(registerResponse.getClientKey())){
            tmpRegStatus.setClientKey(registerResponse.getClientKey());
        }

        // Tokens are stored only when both are non-empty and the expiry is positive, so a partial
        // authentication block leaves the previously saved tokens untouched.
        if (registerResponse.getAuthenticationData() != null && (!StrUtils.isNullOrEmpty(registerResponse.getAuthenticationData().getAccessToken()))
                && (!StrUtils.isNullOrEmpty(registerResponse.getAuthenticationData().getRefreshToken()))
                && (registerResponse.getAuthenticationData().getExpiresIn() > 0)){
            SharedPreferencesUtil.getInstance().setAccessToken(registerResponse.getAuthenticationData().getAccessToken());
            SharedPreferencesUtil.getInstance().setRefreshToken(registerResponse.getAuthenticationData().getRefreshToken());
            // The expiry is multiplied by 1000 before it is stored, so 3600 is saved as 3600000.
            // The next line stores the current clock time as the received date.
            SharedPreferencesUtil.getInstance().setAccessTokenExpiryTime(registerResponse.getAuthenticationData().getExpiresIn() * 1000);
            SharedPreferencesUtil.getInstance().setAccessTokenReceivedDate(System.currentTimeMillis());
        }

        tmpRegStatus.setReturnCode(registerResponse.getReturnCode());
        tmpRegStatus.setReturnMessage(registerResponse.getReturnMessage());
        // The date is refreshed on every applied register reply; the provider-keys overload never
        // sets it.
        tmpRegStatus.setDate(DateUtils.getNowDateTime());

        // A waiting code marks the registration as two-step and resets the available retries to
        // the provider's maximum from ProviderInfoTable, so every waiting reply restores the full
        // count.
        if (isRegistrationWaitingForVerificationCode(registerResponse.getReturnCode())) {
            tmpRegStatus.setRegistrationStep(RegistrationStatus.REGISTRATION_STATUS_STEP.WaitingForVerificationCode);
            tmpRegStatus.seIsTwoStepRegistration(true);
            tmpRegStatus.setNrAvailableRetries(ProviderInfoTable.getInstance()
                        .getMaxRetriesForProvider(tmpRegStatus.getProviderId()));
            
        } else {
            // An OK reply completes the registration only when it carries both keys; otherwise the
            // step becomes WaitingForKeys and no keys are touched. An error code that is not bad
            // or expired sets Fail but, unlike the provider-keys overload, deletes no key.
            if (isReturnCodeOk(registerResponse.getReturnCode())) {

                if (!StrUtils.isNullOrEmpty(registerResponse.getPublicKey()) && !StrUtils.isNullOrEmpty(registerResponse.getPrivateKey())) {
                    //update provider bc keys
                    updateProviderKeys(
                            tmpRegStatus.getProviderId(),
                            tmpRegStatus.getClientId(),
                            tmpRegStatus.getCorrelationId(),
                            tmpRegStatus.getClientKey(),
                            registerResponse.getPublicKey(),
                            registerResponse.getPrivateKey());

                    //update registration status to completed
                    tmpRegStatus.setRegistrationStep(RegistrationStatus.REGISTRATION_STATUS_STEP.Completed);

                }else {
                    //update registration status to waiting for keys
                    tmpRegStatus.setRegistrationStep(RegistrationStatus.REGISTRATION_STATUS_STEP.WaitingForKeys);


                }


            }else if(ProvidersHelper.isRegistrationBadVerificationCode(registerResponse.getReturnCode())) {
                //wrong code is input by the user
                tmpRegStatus.setRegistrationStep(RegistrationStatus.REGISTRATION_STATUS_STEP.BadVerificationCode);

                // Retries count down but never below zero: 3 becomes 2, while 0 stays 0.
                if(tmpRegStatus.getNrAvailableRetries() > 0) {
                    int nrRetries = tmpRegStatus.getNrAvailableRetries() - 1;
                    tmpRegStatus.setNrAvailableRetries(nrRetries);
                }

                //update registration status table
                RegistrationStatusTable.getInstance().updateRegistrationStatus(tmpRegStatus);

            } else if (ProvidersHelper.isRegistrationExpiredVerificationCode(registerResponse.getReturnCode())) {
                //code expired
                tmpRegStatus.setRegistrationStep(RegistrationStatus.REGISTRATION_STATUS_STEP.VerificationCodeExpired);

                //update registration status table
                RegistrationStatusTable.getInstance().updateRegistrationStatus(tmpRegStatus);

            }else {
                //update registration status to failed

                tmpRegStatus.setRegistrationStep(RegistrationStatus.REGISTRATION_STATUS_STEP.Fail);

            }
        }

        //update registration status table
        RegistrationStatusTable.getInstance().updateRegistrationStatus(tmpRegStatus);

        //update history push notification table
        HistoryTable.getInstance().insertItem(tmpRegStatus);

        LoggingUtil.error(TAG, ".updateRegistrationStatus() - successfully. New registration step " + tmpRegStatus.getRegistrationStep());
        return tmpRegStatus;
    }





    /**
     * update provider keys into database
     *
     * @param providerID               - provider ID
     * @param deviceID                 - client ID
     * @param registrationCorrelatioID - app correlation ID
     * @param tokenProviderEncKey      - token provider encrypted key
     * @param publicKey                - provider public key
     * @param encryptedPrivateKey      - provider encrypted private key
     */
    private static void updateProviderKeys(final String providerID, final String deviceID, final String registrationCorrelatioID, final String tokenProviderEncKey, final String publicKey, final String encryptedPrivateKey) {
        // The client key from the registration record is RSA-decrypted with the app's private key
        // for this provider and correlation ID, and the result is used to decrypt the server's
        // private key. On success, the converted pair is saved for the provider, client and
        // correlation ID; otherwise internatError is thrown and nothing is stored.
        LoggingUtil.debug(TAG, ".updateProviderKeys() entered");

        //decrypt token provider key
        byte[] token_provider_master_key = SecurityCore.getInstance().byteDecryptRSA(
                tokenProviderEncKey,
                KeysHandler
                        .getInstance()
                        .getAppPrivateKey(providerID, null, registrationCorrelatioID));
        // Only whether decryption produced bytes is logged, never the bytes themselves.
        LoggingUtil.debug(TAG, ".updateProviderKeys() client key decrypted " + String.valueOf(token_provider_master_key != null));

        //get private and public keys from server in base64 format and convert them into bytes to process

        //decrypt provider master key
        byte[] provider_master_key = null;

        // These stay null until an attempt in the loop succeeds, and they are read only when
        // cicleScanDone is true.
        RSAPublicKey az_user_provider_public_key = null;

        RSAPrivateKey az_user_provider_private_key = null;


        //bruteforce token_provider_master_key
        int keyBrutePos = 0;
        // The first attempt uses the decrypted key as it is; later attempts use keys derived by
        // SecurityUtils.bruteforceKey.
        byte[] key = token_provider_master_key;
        boolean cicleScanDone = false;
        // Any exception from the decryption or from either PKCS1-to-PKCS8 conversion counts as a
        // miss. Attempt 1 uses the original key, and each miss raises keyBrutePos by one. The loop
        // ends when keyBrutePos reaches 63, so at most 63 attempts are made, the last with the key
        // derived at position 61.
        do {
            try {

                //decrypt server provider encryption key
                provider_master_key = SecurityCore.getInstance().byteDecryptForServer(key, SecurityUtils.fromBase64(encryptedPrivateKey));
                //convert provider public key from RSA PKCS1 to RSA PKCS8
                az_user_provider_public_key = SecurityUtils.publicRSAKeyFromBytes(SecurityUtils.convertPublicKeyPKCS1ToPKCS8(SecurityUtils.fromBase64(publicKey)));
                //convert provider private key from RSA PKCS1 to RSA PKCS8
                az_user_provider_private_key = (RSAPrivateKey) SecurityUtils.convertPrivateKeyPKCS1ToPKCS8(provider_master_key);
                // Set only after all three steps succeed, so the saved pair always comes from one
                // successful attempt.
                cicleScanDone = true;

            } catch (Exception e) {
                // The next candidate is derived from the original decrypted bytes, the current
                // candidate and the position; the exception itself is discarded.
                key = SecurityUtils.bruteforceKey(token_provider_master_key, key, keyBrutePos);
                keyBrutePos += 1;
            }

        } while (!cicleScanDone && keyBrutePos < 63);

        //check if private key was decoded successfully
        if (cicleScanDone) {


            //save into database encryption keys
            KeysHandler.getInstance().updateAppRSAKeyFromServer(
                    providerID,
                    deviceID,
                    registrationCorrelatioID,
                    az_user_provider_public_key,
                    az_user_provider_private_key);


        } else {
            LoggingUtil.debug(TAG, ".updateProviderKeys() unable to decrypt private key");
            // The exception propagates out of updateRegistrationStatus before its table writes, so
            // the Completed step set there is never saved.
            throw BluePostBoxError.internatError();
        }
    }

    /**
     * Checks if master key is encrypted on server for the current provider and whether the
     * last registration of that provider matches the given provider and correlation ID
     * with a user password already set.
     *
     * @return true if is required to make change password call to server and false if not
     */
    private static boolean isChangePasswordCallRequired(String providerID, String deviceID, String registrationCorrelatioID) {
        // Only the default provider is consulted. The result is true only when its master key is
        // flagged as encrypted, its last registration matches both providerID and the correlation
        // ID, and SecurityCore reports that a user password is set.
        Provider currentProvider = ProvidersTable.getInstance().getDefaultProvider();
        if (currentProvider != null) {
            String currentProviderID = currentProvider.getProviderID();

            boolean isMasterKeyEncrypted = ProvidersTable.getInstance().getDefaultProvider().getEncryptedMasterKey();

            // An unencrypted master key returns false before any registration lookup.
            if (!isMasterKeyEncrypted) {
                //master key is not encrypted so just do provider keys client call
                return false;
            }

            // The last registration is looked up by the default provider's ID and then compared
            // with the caller's IDs; isMasterKeyEncrypted is always true once this line is
            // reached.
            RegistrationStatus registrationStatus = RegistrationStatusTable.getInstance().getLastRegistration(currentProviderID);
            return registrationStatus.getProviderId().equals(providerID) && registrationStatus.getCorrelationId().equals(registrationCorrelatioID)
                    && isMasterKeyEncrypted && SecurityCore.getInstance().isUserPasswordSet();
        }
        return false;

    }

}
