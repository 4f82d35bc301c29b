/*
 * Builds the JSON request bodies that the SDK's network layer sends to the server, and the record
 * type that carries a body together with its correlation ID. Every builder starts from
 * getBaseParams(), which returns a fresh Bundle of common fields, then adds or removes keys and
 * converts the Bundle with JsonUtils.bundleToJson. Nested arrays such as registration data,
 * archive lists and confirmations are added to the JSONObject after that conversion. Several
 * builders also call the key and crypto singletons (KeysHandler, SecurityCore) to create, encrypt
 * or sign values. The static device fields are shared by all callers and are filled lazily the
 * first time a body is built without an app identifier.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import android.os.Bundle;
import android.util.Pair;

import com.google.gson.Gson;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.bridge.ProviderBridge;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationData;
import ish.de.ibm.com.bluepostboxsdk.database.AttachmentTable;
import ish.de.ibm.com.bluepostboxsdk.database.MessageTable;
import ish.de.ibm.com.bluepostboxsdk.database.RegistrationStatusTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.Confirmation;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatusDetailed;
import ish.de.ibm.com.bluepostboxsdk.model.document.AdditionalInfo;
import ish.de.ibm.com.bluepostboxsdk.model.document.Attachment;
import ish.de.ibm.com.bluepostboxsdk.model.document.Caption;
import ish.de.ibm.com.bluepostboxsdk.model.document.Message;
import ish.de.ibm.com.bluepostboxsdk.model.document.MessageToArchive;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoAccessTokenRequest;
import ish.de.ibm.com.bluepostboxsdk.security.KeysHandler;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityParametersHandler;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.DeviceUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.FollowOnConstants;
import ish.de.ibm.com.bluepostboxsdk.utils.JsonUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {
    private static final String TAG = NetworkUtils.class.getName();
    /**
     * Created on the first getInstance() call and then reused; this class holds no per-instance
     * state, since the fields it reads are static.
     */
    private static NetworkUtils instance;

    private static final String SDK_VERSION = "1.0";

    /**
     * Device and app values copied into every base body; initBaseParameters() sets them, and
     * getBaseParams() calls it whenever appIdentifier is null or empty.
     */
    private static String appIdentifier;
    private static String deviceToken;
    private static String deviceType;
    private static String osVersion;
    private static String language;
    /**
     * Value sent as "requestType" in the base body; some builders remove that key.
     */
    public static final int REQUEST_TYPE = 1;

    private void NetworkUtils() {
    }

    public static NetworkUtils getInstance() {
        if (instance == null) {
            instance = new NetworkUtils();
        }
        return instance;
    }

    /**
     * Reads app ID and device token from shared preferences and device type and OS version from
     * DeviceUtils. The language is always the fixed string "Deutsch".
     */
    public void initBaseParameters() {
        appIdentifier = SharedPreferencesUtil.getInstance().getAppId();
        deviceToken = SharedPreferencesUtil.getInstance().getDeviceToken();
        deviceType = DeviceUtils.getDeviceType();
        osVersion = DeviceUtils.getOsVersion();
        language = "Deutsch";
    }

    /**
     * A random UUID string is 36 characters with four hyphens; stripping them leaves 32 hex
     * characters, which every builder here uses as its correlation ID.
     */
    public String generateCorrelationId() {
         return UUID.randomUUID().toString().replaceAll("-", "");
    }

    protected JSONObject getBodyParamsForProvidersCall() {
        return JsonUtils.bundleToJson(getBaseParams());
    }

    protected JSONObject getBodyParamsForProviderInfoCall(String providerId, String templateLanguage) {
        Bundle result = getBaseParams();
        result.putString("providerID", providerId);
        result.putString("templateLanguage", templateLanguage);
        return JsonUtils.bundleToJson(result);
    }

    /**
     * The returned NetworkParams carries the body and, as its extra param, the new correlation ID,
     * which the caller needs to match the registration later. JSONException from adding
     * registrationData and BluePostBoxError from the key and crypto calls propagate to the caller.
     */
    protected NetworkParams getBodyParamsForRegisterCall(String providerId, RegistrationData registrationData, boolean isNewRegistration) throws JSONException, BluePostBoxError {
        NetworkParams networkParams = new NetworkParams();
        String correlationId = generateCorrelationId();
        // A new app RSA key pair is created before the lookups below, which use the same provider,
        // null and correlation ID arguments to read its public and private parts.
        KeysHandler.getInstance().generateNewAppRSAKey(providerId, null, correlationId);
        Bundle result = getBaseParams();
        result.putString("deviceToken", deviceToken);
        result.putString("appVersion", AppContext.getAppVersion());
        result.putString("registrationCorrelationID", correlationId);
        result.putString("providerID", providerId);
        // Two hashes are sent: one over the registration data alone and one that is also bound to
        // the provider and this correlation ID.
        result.putString("registrationDataHash", RegisterUtils.getRegistrationDataHash(registrationData));
        result.putString("registrationDataHashForProvider", RegisterUtils.getRegistrationDataHashForProvider(providerId, correlationId, registrationData));
        result.putString("publicKey", SecurityUtils.toBase64(KeysHandler.getInstance().getAppPKCS1PublicKey(providerId, null, correlationId)));
        result.putBoolean("newRegistration", isNewRegistration);
        // Stays false when there is no default provider, so master key and salt are then sent only
        // Base64 encoded.
        boolean isEncryptedMasterKey = false;
        Provider provider = ProviderBridge.getInstance().getDefaultProvider();
        if (provider != null) {
            isEncryptedMasterKey = provider.getEncryptedMasterKey();
        }

        // Encrypted variant: master key and salt are each RSA-encrypted with the provider's public
        // key and signed with the new app private key. The signatures are Base64 encoded, and both
        // pairs go into the same "masterKey"/"salt" keys that the plain branch uses.
        if (isEncryptedMasterKey) {
            RSAPrivateKey APPPrivateKey = KeysHandler.getInstance().getAppPrivateKey(providerId, null, correlationId);
            RSAPublicKey providerPublicKey = KeysHandler.getInstance().getProviderPublicKey(providerId);
            String encryptedMasterKey = SecurityCore.getInstance().byteEncryptRSA(SecurityCore.getInstance().getMasterKey(), providerPublicKey);
            byte[] masterKeySignature = SecurityUtils.signData(SecurityCore.getInstance().getMasterKey(), APPPrivateKey);
            // The salt in this branch comes from SecurityParametersHandler, while the plain branch
            // reads it from SecurityCore.
            byte[] salt = SecurityParametersHandler.getInstance().getSalt();
            String encryptedSalt = SecurityCore.getInstance().byteEncryptRSA(salt, providerPublicKey);
            byte[] saltSignature = SecurityUtils.signData(salt, APPPrivateKey);
            result.putString("masterKey", encryptedMasterKey);
            result.putString("masterKeySignature", SecurityUtils.toBase64(masterKeySignature));
            result.putString("salt", encryptedSalt);
            result.putString("saltSignature", SecurityUtils.toBase64(saltSignature));
        } else {
            result.putString("salt", SecurityUtils.toBase64(SecurityCore.getInstance().getSalt()));
            result.putString("masterKey", SecurityUtils.toBase64(SecurityCore.getInstance().getMasterKey()));
        }

        JSONObject bundleToJson = JsonUtils.bundleToJson(result);
        // registrationData is a JSONArray, so it is put on the converted JSONObject rather than on
        // the Bundle.
        bundleToJson.put("registrationData", registrationDataToJson(providerId, registrationData));
        networkParams.setBodyParams(bundleToJson);
        networkParams.setExtraParam(correlationId);
        return networkParams;
    }

    /**
     * No key material is created here; the body only carries a fresh correlation ID, which is also
     * returned as the extra param.
     */
    protected NetworkParams getBodyParamsForDeregisterCall(String providerId, String clientId) {
        NetworkParams networkParams = new NetworkParams();
        String correlationId = generateCorrelationId();

        Bundle result = getBaseParams();
        result.putString("providerID", providerId);
        result.putString("clientID", clientId);
        result.putString("registrationCorrelationID", correlationId);
        // requestType is dropped from this body, as it is in most builders below except the
        // register, provider, verify-registration, provider-keys, archive, sync, confirm, delete,
        // language, web-authorization, refresh-token and access-token bodies.
        result.remove("requestType");
        JSONObject bundleToJson = JsonUtils.bundleToJson(result);
        networkParams.setBodyParams(bundleToJson);
        networkParams.setExtraParam(correlationId);
        return networkParams;
    }

    /**
     * The caller supplies master key, salt and their signatures already encrypted or encoded; they
     * are copied into the body unchanged.
     */
    protected JSONObject getBodyParamsForChangePasswordCallEncryptedMasterKey(String masterKey, String masterKeySignature,
                                                                              String salt, String saltSignature) {
        Bundle result = getBaseParams();
        result.remove("requestType");
        result.putString("masterKey", masterKey);
        result.putString("masterKeySignature", masterKeySignature);
        result.putString("salt", salt);
        result.putString("saltSignature", saltSignature);
        return JsonUtils.bundleToJson(result);
    }

    /**
     * Variant without signatures; the caller supplies the master key already encoded.
     */
    protected JSONObject getBodyParamsForChangePasswordCall(String masterKey) {
        Bundle result = getBaseParams();
        result.remove("requestType");
        result.putString("masterKey", masterKey);
        return JsonUtils.bundleToJson(result);
    }

    /**
     * The hash is computed locally by computeRecoverDataHash, not by RegisterUtils as in
     * registration. If adding registrationData fails with a JSONException, the stack trace is
     * printed and the body is returned without that array. A BluePostBoxError from encrypting the
     * values still propagates.
     */
    protected JSONObject getBodyParamsForRecoverPasswordCall(String providerId, String clientId, String correlationId, RegistrationData registrationData) throws BluePostBoxError {
        String registrationDataHash = computeRecoverDataHash(registrationData);
        Bundle result = getBaseParams();
        result.remove("requestType");
        result.putString("correlationID", correlationId);
        result.putString("providerID", providerId);
        result.putString("clientID", clientId);
        result.putString("registrationDataHash", registrationDataHash);
        JSONObject bundleToJson = JsonUtils.bundleToJson(result);
        try {
            bundleToJson.put("registrationData", registrationDataToJson(providerId, registrationData));
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return bundleToJson;
    }

    /**
     * The verification code is never sent in clear; it is RSA-encrypted with the provider's stored
     * public key for providerId.
     */
    protected JSONObject getBodyParamsForVerifyRecoverPasswordCall(String providerId, String clientId, String correlationId, String verificationCode) throws BluePostBoxError {
        Bundle result = getBaseParams();
        RSAPublicKey providerPublicKey = KeysHandler.getInstance().getProviderPublicKey(providerId);
        result.remove("requestType");
        result.putString("correlationID", correlationId);
        result.putString("providerID", providerId);
        result.putString("clientID", clientId);
        result.putString("verificationCode", SecurityCore.getInstance().stringEncryptRSA(verificationCode, providerPublicKey));
        return JsonUtils.bundleToJson(result);
    }
    
    /**
     * Shares one builder with the registration variant; only the "process" value differs: 2 here
     * for password recovery.
     */
    protected JSONObject getBodyParamsForRecoverResendVerificationCodeCall(String providerId, String clientId, String correlationId) {
        return getBodyParamsForResendVerificationCodeCall(providerId, clientId, correlationId, 2);
    }

    /**
     * process is 1 for the registration flow.
     */
    protected JSONObject getBodyParamsForRegisterResendVerificationCodeCall(String providerId, String clientId, String correlationId) {
        return getBodyParamsForResendVerificationCodeCall(providerId, clientId, correlationId, 1);
    }

    private JSONObject getBodyParamsForResendVerificationCodeCall(String providerId, String clientId, String correlationId, int process) {
        Bundle result = getBaseParams();
        result.remove("requestType");
        result.putString("providerID", providerId);
        result.putString("clientID", clientId);
        result.putString("correlationID", correlationId);
        result.putInt("process", process);
        return JsonUtils.bundleToJson(result);
    }
    
    /**
     * Unlike the recovery verify call, this body keeps requestType and names the correlation key
     * "registrationCorrelationID".
     */
    protected JSONObject getBodyParamsForVerifyRegistrationCall(String providerId, String clientId, String registrationCorrelationId, String verificationCode) throws BluePostBoxError {
        Bundle result = getBaseParams();
        RSAPublicKey providerPublicKey = KeysHandler.getInstance().getProviderPublicKey(providerId);
        result.putString("registrationCorrelationID", registrationCorrelationId);
        result.putString("providerID", providerId);
        result.putString("clientID", clientId);
        result.putString("verificationCode", SecurityCore.getInstance().stringEncryptRSA(verificationCode, providerPublicKey));
        return JsonUtils.bundleToJson(result);
    }

    /**
     * Reads provider, client and correlation IDs from the detailed status, so the app keys looked
     * up here are those created during registration under that correlation ID.
     */
    protected JSONObject getBodyParamsForProviderKeys(RegistrationStatusDetailed registrationStatusDetailed) {
        Bundle result = getBaseParams();
        String providerId = registrationStatusDetailed.getProviderId();
        String correlationId = registrationStatusDetailed.getCorrelationId();
        String publicKey = SecurityUtils.toBase64(KeysHandler.getInstance().getAppPKCS1PublicKey(providerId, null, correlationId));
        String privKey;
        String clientKey = registrationStatusDetailed.getClientKey();
        // The server-sent client key is decrypted with the app private key. The result is passed
        // with the app's PKCS#1 private key to byteEncryptForServer, and that output is sent as
        // "privateKey".
        byte[] userKey = SecurityCore.getInstance().byteDecryptRSA(clientKey, KeysHandler.getInstance().getAppPrivateKey(providerId, null, correlationId));
        LoggingUtil.debug(TAG, "ClientKey decrypted");
        privKey = SecurityCore.getInstance().byteEncryptForServer(userKey, KeysHandler.getInstance().getAppPKCS1PrivateKey(providerId, null, correlationId));
        String clientId = registrationStatusDetailed.getClientId();
        result.putString("registrationCorrelationID", registrationStatusDetailed.getCorrelationId());
        result.putString("providerID", providerId);
        result.putString("clientID", clientId);
        result.putString("publicKey", publicKey);
        result.putString("privateKey", privKey);

        return JsonUtils.bundleToJson(result);
    }

    /**
     * Array conversion errors are logged and the body is still returned, possibly without
     * "archiveList".
     */
    protected JSONObject getBodyParamsForArchiveDataCall(List<MessageToArchive> archiveDataList) {
        JSONObject result = JsonUtils.bundleToJson(getBaseParams());

        try {
            result.put("archiveList", archiveDataListToJson(archiveDataList));

        } catch (JSONException exception) {
            LoggingUtil.error(TAG, "Exception occurred when converting archive data data to json " + exception.getMessage());
        }

        return result;
    }

    /**
     * Only one message per call; a new correlation ID is generated for each call.
     */
    protected JSONObject getBodyParamsForRestoreArchivedDataCall(Message message) {
        Bundle result = getBaseParams();
        String correlationId = generateCorrelationId();
        result.putString("providerID", message.getProviderID());
        result.putString("messageID", message.getMessageID());
        result.putString("correlationID", correlationId);
        result.remove("requestType");

        return JsonUtils.bundleToJson(result);
    }

    /**
     * Conversion errors are logged and the body is still returned, possibly without
     * "additionalInfos".
     */
    protected JSONObject getBodyParamsForSyncDataCall(List<AdditionalInfo> syncData) {
        Bundle result = getBaseParams();
        JSONObject json = JsonUtils.bundleToJson(result);

        try {
            json.put("additionalInfos", additionalInfosToJson(syncData));

        } catch (JSONException exception) {
            LoggingUtil.error(TAG, "Exception occurred when converting sync data to json " + exception.getMessage());
        }

        result.remove("deviceType");

        return json;
    }

    /**
     * Conversion errors are logged; the body is returned even if "confirmations" is missing.
     */
    protected JSONObject getBodyParamsForConfirmDataCall(List<Confirmation> confirmationData) {
        Bundle result = getBaseParams();
        JSONObject json = JsonUtils.bundleToJson(result);

        try {
            json.put("confirmations", confirmationListToJson(confirmationData));
        } catch (JSONException exception) {
            LoggingUtil.error(TAG, "Exception occurred when converting confirmation data to json " + exception.getMessage());
        }

        result.remove("deviceType");

        return json;
    }

    /**
     * Conversion errors are logged; the body is returned even if "deleteList" is missing.
     */
    protected JSONObject getBodyParamsForDeleteDataCall(List<Message> deleteList) {
        Bundle result = getBaseParams();
        JSONObject json = JsonUtils.bundleToJson(result);

        try {
            json.put("deleteList", deleteListToJson(deleteList));
        } catch (JSONException exception) {
            LoggingUtil.error(TAG, "Exception occurred when converting sync data to json " + exception.getMessage());
        }

        result.remove("deviceType");

        return json;
    }

    protected JSONObject getBodyParamsForGetLanguagesCall() {
        return JsonUtils.bundleToJson(getBaseParams());
    }

    /**
     * Of the base fields, only sdkVersion, apiKey and appIdentifier remain, plus a fresh
     * correlation ID.
     */
    protected JSONObject getBodyParamsForPingCall() {
        Bundle bundleParams = getBaseParams();
        bundleParams.remove("requestType");
        bundleParams.remove("deviceType");
        bundleParams.remove("osVersion");
        bundleParams.remove("APNSToken");
        bundleParams.remove("language");
        bundleParams.putString("correlationID", generateCorrelationId());
        return JsonUtils.bundleToJson(bundleParams);
    }

    /**
     * attachmentId is the local database key. The attachment row gives the server attachment ID
     * and its message's local ID, which in turn gives the provider and server message IDs.
     */
    protected JSONObject getBodyParamsForGetAttachmentCall(int attachmentId) {
        Bundle bundleParams = getBaseParams();
        bundleParams.remove("requestType");

        Attachment attachment = AttachmentTable.getInstance().getAttachmentByID(attachmentId);
        Message message = MessageTable.getInstance().getMessageByID(attachment.getMessageID());
        bundleParams.putString("providerID", message.getProviderID());
        bundleParams.putString("messageID", message.getMessageID());
        bundleParams.putString("attachmentID", attachment.getAttachmentId());
        bundleParams.putString("correlationID", generateCorrelationId());

        return JsonUtils.bundleToJson(bundleParams);
    }

    /**
     * registrationData lists every completed registration; see registrationsToJson for how
     * base64Key is used.
     */
    protected JSONObject getBodyParamsForWebAuthorizationRequestCall(String webAuthorizationKey, String base64Key) throws JSONException {
        Bundle parameters = getBaseParams();
        parameters.putString("webAuthorizationKey", webAuthorizationKey);
        parameters.putString("correlationID", generateCorrelationId());
        JSONObject result = JsonUtils.bundleToJson(parameters);
        result.put("registrationData", registrationsToJson(base64Key));

        return result;
    }

    protected JSONObject getBodyParamsForRefreshTokenCall() {
        Bundle parameters = getBaseParams();
        // The refresh token is read from shared preferences on each call, so the latest stored
        // value is sent.
        parameters.putString("refreshToken", SharedPreferencesUtil.getInstance().getRefreshToken());
        parameters.putString("correlationID", generateCorrelationId());

        return JsonUtils.bundleToJson(parameters);
    }

    /**
     * Expands each message into one entry per attachment, or into a single message-level entry
     * when it has none. A JSONException on one message is logged and only that message's remaining
     * entries are lost; the rest of the list is still processed.
     */
    private JSONArray deleteListToJson(List<Message> deleteList) {
        JSONArray result = new JSONArray();

        for (Message message : deleteList) {
            try {
                // Example: a message with attachments A1 and A2 yields two entries with the same
                // provider, message and client IDs and attachmentIDs A1 and A2.
                if (message.getAttachments() != null && message.getAttachments().size() > 0) {
                    //iterate trough all the attachments of a message
                    for (Attachment attachment : message.getAttachments()) {
                        JSONObject deleteJson = new JSONObject();
                        deleteJson.put("providerID", message.getProviderID());
                        deleteJson.put("messageID", message.getMessageID());
                        deleteJson.put("clientID", message.getClientID());
                        deleteJson.put("attachmentID", attachment.getAttachmentId());
                        result.put(deleteJson);
                    }
                } else {
                    JSONObject deleteJson = new JSONObject();
                    deleteJson.put("providerID", message.getProviderID());

                    // org.json's put with a null value removes the key, so a missing client ID
                    // simply leaves "clientID" out.
                    if (message.getClientID() != null) {
                        deleteJson.put("clientID", message.getClientID());
                    }

                    deleteJson.put("messageID", message.getMessageID());
                    result.put(deleteJson);
                }
            } catch (JSONException exception) {
                LoggingUtil.error(TAG, "Exception occurred when converting delete data to json " + exception.getMessage());
            }
        }

        return result;
    }

    /**
     * One entry per confirmation. "received" and "receivedDate" appear only when the item is
     * received, "read" is always written, and "readDate" appears only when read is true. An
     * attachment ID is added only when present, for attachment-level confirmations.
     */
    private JSONArray confirmationListToJson(List<Confirmation> confirmationData) {
        JSONArray result = new JSONArray();

        for (Confirmation message : confirmationData) {
            try {
                JSONObject confirmationJson = new JSONObject();
                confirmationJson.put("providerID", message.getProviderId());
                confirmationJson.put("messageID", message.getMessageId());
                confirmationJson.put("clientID", message.getClientId());

                if (message.getAttachmentId() != null) {
                    confirmationJson.put("attachmentID", message.getAttachmentId());
                }

                if (message.getIsReceived()) {
                    confirmationJson.put("received", message.getIsReceived());
                    confirmationJson.put("receivedDate", message.getReceivedDate());
                }

                confirmationJson.put("read", message.getIsRead());

                if (message.getIsRead()) {
                    confirmationJson.put("readDate", message.getReadDate());
                }

                confirmationJson.put("returnCode", message.getReturnCode());
                confirmationJson.put("returnMessage", message.getReturnMessage());
                result.put(confirmationJson);

            } catch (JSONException exception) {
                LoggingUtil.error(TAG, "Exception occurred when converting confirmation data to json " + exception.getMessage());
            }
        }

        return result;
    }

    /**
     * Null or empty input gives an empty array.
     */
    private JSONArray additionalInfosToJson(List<AdditionalInfo> syncData) {
        JSONArray result = new JSONArray();

        if (syncData != null && syncData.size() > 0) {
            for (AdditionalInfo syncInfo : syncData) {
                try {
                    JSONObject infoJson = new JSONObject();
                    // Only entries whose key contains "BP_FOLLOW_ON_COMPLETED_" or the
                    // FollowOnConstants.TAGS text are sent; all others are skipped before any
                    // field is written.
                    if (!syncInfo.getKey().contains("BP_FOLLOW_ON_COMPLETED_") && !syncInfo.getKey().contains(FollowOnConstants.TAGS)) {
                        continue;
                    }
                    else{
                        infoJson.put("key", syncInfo.getKey());
                        // The value is sent as Base64 of its string bytes, not as plain text.
                        infoJson.put("value", SecurityUtils.toBase64(syncInfo.getValue().getBytes()));
                    }

                    infoJson.put("providerID", syncInfo.getProviderID());
                    infoJson.put("clientID", syncInfo.getClientID());
                    infoJson.put("contextID", syncInfo.getContextID());
                    infoJson.put("contextType", syncInfo.getContextType());
                    infoJson.put("contextRootID", syncInfo.getContextRootID());
                    infoJson.put("contextRootType", syncInfo.getContextRootType());
                    infoJson.put("index", syncInfo.getIndex());
                    infoJson.put("formatType", syncInfo.getFormatType());

                    if (syncInfo.getCaptions() != null && syncInfo.getCaptions().size() > 0) {
                        for (Caption caption : syncInfo.getCaptions()) {
                            infoJson.put("language", caption.getLanguage());
                            infoJson.put("caption", caption.getCaption());
                        }
                    }

                    infoJson.put("importance", syncInfo.getImportance());
                    result.put(infoJson);
                } catch (JSONException exception) {
                    LoggingUtil.error(TAG, "Exception occurred when converting additional info to json " + exception.getMessage());
                }
            }
        }

        return result;
    }

    /**
     * Each MessageToArchive ID is resolved through MessageTable, and IDs with no stored message
     * are skipped. The same per-attachment or per-message expansion as the delete list is then
     * applied. JSON errors are logged per message.
     */
    private JSONArray archiveDataListToJson(List<MessageToArchive> archiveDataList) {
        JSONArray archiveDataToJson = new JSONArray();

        for (MessageToArchive messageToArchive : archiveDataList) {
            if (archiveDataList == null) {
                continue;
            }

            Message message = MessageTable.getInstance().getMessageByID(messageToArchive.getId());

            if (message == null) {
                continue;
            }

            try {
                if (messageToArchive.getAttachments() != null && messageToArchive.getAttachments().size() > 0) {
                    for (Attachment attachment : messageToArchive.getAttachments()) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("providerID", message.getProviderID());
                        jsonObject.put("messageID", message.getMessageID());
                        jsonObject.put("attachmentID", attachment.getAttachmentId());
                        jsonObject.put("clientID", message.getClientID());
                        archiveDataToJson.put(jsonObject);
                    }
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("providerID", message.getProviderID());
                    jsonObject.put("messageID", message.getMessageID());

                    if (message.getClientID() != null) {
                        jsonObject.put("clientID", message.getClientID());
                    }

                    archiveDataToJson.put(jsonObject);
                }
            } catch (JSONException exception) {
                LoggingUtil.error(TAG, "Exception occurred when converting archive data to json " + exception.getMessage());
            }
        }

        return archiveDataToJson;
    }

    /**
     * One entry per completed registration from RegistrationStatusTable. For each, the decoded
     * base64Key is passed with the app's PKCS#1 public and private keys, looked up by provider,
     * client and correlation ID, to byteEncryptForServer. The registration data is added as well.
     * An empty table gives an empty array.
     */
    private static JSONArray registrationsToJson(String base64Key) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        ArrayList<RegistrationStatus> registrationStatusList = RegistrationStatusTable.getInstance().getCompletedRegistrations();

        for (int index = 0; index < registrationStatusList.size(); index++) {
            RegistrationStatus registrationStatus = registrationStatusList.get(index);
            JSONObject registrationJsonObject = new JSONObject();
            registrationJsonObject.put("providerID", registrationStatus.getProviderId());
            registrationJsonObject.put("clientID", registrationStatus.getClientId());
            registrationJsonObject.put("publicKey", SecurityCore.getInstance().byteEncryptForServer(SecurityUtils.fromBase64(base64Key), KeysHandler.getInstance().getAppPKCS1PublicKey(registrationStatus.getProviderId(), registrationStatus.getClientId(), registrationStatus.getCorrelationId())));
            registrationJsonObject.put("privateKey", SecurityCore.getInstance().byteEncryptForServer(SecurityUtils.fromBase64(base64Key), KeysHandler.getInstance().getAppPKCS1PrivateKey(registrationStatus.getProviderId(), registrationStatus.getClientId(), registrationStatus.getCorrelationId())));
            registrationJsonObject.put("registrationData", registrationDataToJson(registrationStatus.getProviderId(), registrationStatus.getRegistrationData()));
            jsonArray.put(registrationJsonObject);
        }
        return jsonArray;
    }

    /**
     * Keys stay in clear and in list order; each value is encrypted with
     * registrationDataStringEncryptRSA under the provider's public key. A JSONException drops only
     * that pair after logging, while a BluePostBoxError from the crypto or key lookup ends the
     * whole conversion.
     */
    private static JSONArray registrationDataToJson(String providerId, RegistrationData registrationData) throws BluePostBoxError {
        JSONArray json = new JSONArray();

        for (Pair<String, String> data : registrationData.getData()) {
            try {
                JSONObject registrationDataJson = new JSONObject();
                registrationDataJson.put("key", data.first);
                registrationDataJson.put("value", SecurityCore.getInstance().registrationDataStringEncryptRSA(data.second, KeysHandler.getInstance().getProviderPublicKey(providerId)));
                json.put(registrationDataJson);
            } catch (JSONException exception) {
                LoggingUtil.error(TAG, "Exception occurred when converting registration data to json " + exception.getMessage());
            }
        }

        return json;
    }

    /**
     * Values only (not keys) are written as UTF-8 in list order with no separator, hashed with
     * SHA-512 and Base64 encoded. For example, values "ab" and "cd" hash the four bytes of "abcd".
     * Returns null if writing to the stream throws an IOException.
     */
    private String computeRecoverDataHash(RegistrationData registrationData) {
        String result = null;
        List<Pair<String, String>> data = registrationData.getData();
        ByteArrayOutputStream hashInput = new ByteArrayOutputStream();
        try {
            for (Pair<String, String> pair : data) {
                hashInput.write(StrUtils.getBytesAsUtf8(pair.second));
            }
            result = SecurityUtils.toBase64(SecurityUtils.sha512Hash(hashInput.toByteArray()));
        } catch (IOException e) {
            LoggingUtil.error(TAG, "Exception occurred at computeRegistrationDataHashes " + e.getMessage());
        }
        return result;
    }

    /**
     * Returns a new Bundle on each call, so callers can remove or add keys without affecting other
     * bodies. It holds eight fields: sdkVersion, apiKey, requestType, deviceType, osVersion,
     * appIdentifier, APNSToken and language.
     */
    private Bundle getBaseParams() {
        // If request is sent and appIdentifier is null, get it from SharedPreferences.
        if (StrUtils.isNullOrEmpty(appIdentifier)) {
            initBaseParameters();
        }

        Bundle parameters = new Bundle();
        parameters.putString("sdkVersion", "2.8.2");
        parameters.putString("apiKey", AppContext.getApiKey());
        parameters.putInt("requestType", REQUEST_TYPE);
        parameters.putString("deviceType", deviceType);
        parameters.putString("osVersion", osVersion);
        parameters.putString("appIdentifier", appIdentifier);
        parameters.putString("APNSToken", AppContext.getApnsToken());
        parameters.putString("language", language);

        return parameters;
    }

    /**
     * appIdentifier is removed from the base fields; the old and new identifiers are sent as
     * explicit original/new values instead. The device token and app version are added.
     */
    protected JSONObject getBodyParamsForChangeAppIdentifier(String providerId, String clientId,
                                                             String registrationDataHash, String originalAppIdentifier,
                                                             String newAppIdentifier) throws JSONException, BluePostBoxError {
        Bundle result = getBaseParams();
        result.remove("appIdentifier");
        result.putString("appVersion", AppContext.getAppVersion());
        result.putString("deviceToken", deviceToken);
        result.putString("correlationID", generateCorrelationId());
        result.putString("providerID", providerId);
        result.putString("clientID", clientId);
        result.putString("registrationDataHash", registrationDataHash);
        result.putString("originalAppIdentifier", originalAppIdentifier);
        result.putString("newAppIdentifier", newAppIdentifier);

        return JsonUtils.bundleToJson(result);
    }

    /**
     * Unlike the other builders, this returns a Gson-serialised string of a BoAccessTokenRequest,
     * not a JSONObject, and it uses no base fields. A null status gives null.
     */
    public String getBodyParamsForAccessTokenCall(RegistrationStatus registrationStatus) {
        if (registrationStatus == null) {
            return null;
        }

        BoAccessTokenRequest boAccessTokenRequest = new BoAccessTokenRequest(registrationStatus.getProviderId(), registrationStatus.getClientId(),
                RegisterUtils.getRegistrationDataHash(registrationStatus.getRegistrationData()), generateCorrelationId());
        Gson gson = new Gson();
        return gson.toJson(boAccessTokenRequest);
    }

    /**
     * Refreshes only appIdentifier; device token, type, OS version and language keep their earlier
     * values until initBaseParameters() runs again.
     */
    public void refreshAppIdentifier() {
        appIdentifier = SharedPreferencesUtil.getInstance().getAppId();
    }

    /**
     * Pairs a request body with one extra value. The register and deregister builders store their
     * correlation ID String there, so callers read it back from getExtraParam() with a cast. It is
     * an inner class, so each instance is tied to a NetworkUtils instance.
     */
    public class NetworkParams {
        private JSONObject jsonObject;
        private Object extraParam;

        public NetworkParams() {
        }

        public void setBodyParams(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        public JSONObject getJsonObject() {
            return jsonObject;
        }

        public void setExtraParam(Object extraParam) {
            this.extraParam = extraParam;
        }

        public Object getExtraParam() {
            return extraParam;
        }
    }
}
