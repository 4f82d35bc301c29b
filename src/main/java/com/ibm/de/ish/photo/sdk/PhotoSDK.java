/*
 * Single entry point for the SDK: a lazily created singleton whose methods mostly forward requests
 * to the BluePostBoxSDK singleton or to one of the bridge singletons. BluePostBoxSDK handles
 * connection, providers, registration, passwords and tokens; the bridges handle submissions,
 * photos, barcodes, documents, messages, general data and the back-compat import. Most methods
 * pass the caller's arguments and callback straight through and return what the delegate returns,
 * with results arriving through the callbacks. Two methods wrap the caller's callback: a completed
 * registration is stored locally before the caller is told, and a successful login password check
 * starts the back-compat import. clearAppData wipes post-box data, shared preferences and the
 * local database together.
 */
package com.ibm.de.ish.photo.sdk;

import android.app.Application;
import android.graphics.Bitmap;

import com.ibm.de.ish.photo.sdk.bridge.BackCompatBridge;
import com.ibm.de.ish.photo.sdk.bridge.BarcodeBridge;
import com.ibm.de.ish.photo.sdk.bridge.BarcodeType;
import com.ibm.de.ish.photo.sdk.bridge.DocumentBridge;
import com.ibm.de.ish.photo.sdk.bridge.GeneralBridge;
import com.ibm.de.ish.photo.sdk.bridge.MessageBridge;
import com.ibm.de.ish.photo.sdk.bridge.PhotoBridge;
import com.ibm.de.ish.photo.sdk.bridge.SDKBridge;
import com.ibm.de.ish.photo.sdk.bridge.SubmissionBridge;
import com.ibm.de.ish.photo.sdk.callbacks.BackCompatCompletionCallback;
import com.ibm.de.ish.photo.sdk.callbacks.CountCallback;
import com.ibm.de.ish.photo.sdk.callbacks.DeleteCallback;
import com.ibm.de.ish.photo.sdk.callbacks.HistoryCallback;
import com.ibm.de.ish.photo.sdk.callbacks.InfoCallback;
import com.ibm.de.ish.photo.sdk.callbacks.MessageCallback;
import com.ibm.de.ish.photo.sdk.callbacks.MessageReadCallback;
import com.ibm.de.ish.photo.sdk.callbacks.MessagesCallback;
import com.ibm.de.ish.photo.sdk.callbacks.NewMessagesArrivedCallback;
import com.ibm.de.ish.photo.sdk.callbacks.PhonecallDataCallback;
import com.ibm.de.ish.photo.sdk.callbacks.PhotoCallback;
import com.ibm.de.ish.photo.sdk.callbacks.PhotosCallback;
import com.ibm.de.ish.photo.sdk.callbacks.SendInvoiceCallback;
import com.ibm.de.ish.photo.sdk.callbacks.SubmissionCallback;
import com.ibm.de.ish.photo.sdk.callbacks.SubmissionsCallback;
import com.ibm.de.ish.photo.sdk.callbacks.UnreadMessagesCallback;
import com.ibm.de.ish.photo.sdk.callbacks.UploadCallback;
import com.ibm.de.ish.photo.sdk.database.base.Database;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.KeyValue;
import com.ibm.de.ish.photo.sdk.model.User;
import com.ibm.de.ish.photo.sdk.utils.BarCodeUtils;
import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;

import ish.de.ibm.com.bluepostboxsdk.BluePostBoxSDK;
import ish.de.ibm.com.bluepostboxsdk.client.AccessTokenResponseCallback;
import ish.de.ibm.com.bluepostboxsdk.client.GeneralInfoCallback;
import ish.de.ibm.com.bluepostboxsdk.client.MqttConnectCallback;
import ish.de.ibm.com.bluepostboxsdk.client.PasswordCallback;
import ish.de.ibm.com.bluepostboxsdk.client.PasswordRequiredCallBack;
import ish.de.ibm.com.bluepostboxsdk.client.ProviderInfoCallback;
import ish.de.ibm.com.bluepostboxsdk.client.ProvidersCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationData;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationRequestCallback;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;

import java.util.List;

public class PhotoSDK {
    public static final String COPYRIGHT = "Copyright (c) Example Vendor. All rights reserved.";
    private static PhotoSDK instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; the
     * class holds no other mutable state besides this reference.
     */
    public static PhotoSDK getInstance() {
        if (instance == null) {
            instance = new PhotoSDK();
        }

        return instance;
    }

    private void PhotoSdk() {

    }

    /**
     * Hands the application and parameters to SDKBridge and returns its int result unchanged; the
     * meaning of the value is decided there.
     */
    public int init(Application application, PhotoSdkParameters photoSdkParameters) {
        return SDKBridge.getInstance().init(application, photoSdkParameters);
    }

    public void connect(MqttConnectCallback callback) {
        BluePostBoxSDK.getInstance().connect(callback);
    }

    public void removeConnectCallback() {
        BluePostBoxSDK.getInstance().removeConnectCallback();
    }


    /**
     * Provider Handlings
     */

    public void getProviders(ProvidersCallback callback) {
        BluePostBoxSDK.getInstance().getProviders(callback);
    }

    /**
     * Synchronous, unlike getProviders: the result is returned directly and problems surface as a
     * thrown BluePostBoxError instead of through a callback.
     */
    public Provider getDefaultProvider() throws BluePostBoxError {
        return BluePostBoxSDK.getInstance().getDefaultProvider();
    }

    public void getProviderInfo(String providerId, String lang, ProviderInfoCallback callback) {
        BluePostBoxSDK.getInstance().getProviderInfo(providerId, lang, callback);
    }

    public void registerWithProviderId(String providerId, boolean autoClientNumberSearch, RegistrationData registrationData, RegistrationRequestCallback callback) {
        BluePostBoxSDK.getInstance().registerWithProviderId(providerId, autoClientNumberSearch, registrationData, callback);
    }

    /**
     * Installs a wrapper in place of the caller's callback so registration results can be
     * persisted first. The wrapper is installed even when callback is null; in that case completed
     * registrations are still stored but nobody is notified.
     */
    public void setRegistrationCallback(RegistrationCallback callback) {
        RegistrationCallback localCallback = new RegistrationCallback() {
            @Override
            public void onSuccess(Response<RegistrationStatus> response) {
                // Only a completed registration is persisted. A null response, a missing body or
                // an incomplete status skips storage, but the response is still forwarded to the
                // caller as a success.
                if (response != null && response.getBody() != null && response.getBody().isCompleted()) {
                    // The client id is saved as the VSNR in shared preferences before the
                    // registration data itself is handed to GeneralBridge.
                    SharedPreferencesManager.getInstance().setVsnr(response.getBody().getClientId());

                    GeneralBridge.getInstance().saveRegistrstionData(response.getBody().getRegistrationData());
                }

                // The caller is notified only after both storage calls have been made.
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(BluePostBoxError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        };

        BluePostBoxSDK.getInstance().setRegistrationCallback(localCallback);
    }

    public boolean isDefaultProviderRegistered() throws BluePostBoxError {
        return BluePostBoxSDK.getInstance().isDefaultProviderRegistered();
    }

    public RegistrationStatus getDefaultRegistration() throws BluePostBoxError {
        return BluePostBoxSDK.getInstance().getDefaultRegistration();

    }

    public boolean existsRegistrationCompleted() throws BluePostBoxError {
        return BluePostBoxSDK.getInstance().existsRegistrationCompleted();
    }

    /**
     * User Handlings
     */

    /***
     * check password of user
     */
    public void checkPassword(String currentPassword, PasswordCallback callback) {
        // Wraps the caller's callback so that a successful login check also triggers the
        // back-compat import before the caller is told; failures are only passed through.
        PasswordCallback passwordCallback = new PasswordCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                // Started on every successful password check; the preference flag read in
                // isBackCompatImportRequired is not consulted here.
                BackCompatBridge.getInstance().startBackCompatImport();

                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(BluePostBoxError exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        };
        // The check itself happens in the post-box SDK through setPasswordForLogin; despite that
        // name, no new password is stored by this method.
        BluePostBoxSDK.getInstance().setPasswordForLogin(currentPassword, passwordCallback);
    }

    /**
     * Returns whether the post-box SDK reports a user password as set.
     */
    public boolean frameworkHasASetPassword() throws BluePostBoxError {
        return BluePostBoxSDK.getInstance().isUserPasswordSet();
    }

    /**
     * Synchronous and may throw; unlike removePassword and changePassword, it needs no current
     * password.
     */
    public void resetUserPassword() throws BluePostBoxError {
        BluePostBoxSDK.getInstance().resetUserPassword();
    }


    public void removePassword(String currentPassword, final PasswordCallback callback) {
        BluePostBoxSDK.getInstance().removeUserPassword(currentPassword, callback);
    }


    /**
     * set delay between password checks
     *
     * @param stopPasswortCheckCount
     */

    public void setPasswordCheckDelay(long stopPasswortCheckCount) {
        // The value is passed through as is; its unit and meaning are defined by BluePostBoxSDK.
        BluePostBoxSDK.getInstance().setPasswordCheckDelay(stopPasswortCheckCount);
    }


    public void isPasswordRequired(final PasswordRequiredCallBack callback) {
        BluePostBoxSDK.getInstance().isPasswordRequired(callback);
    }


    public void setPassword(String password, final PasswordCallback callback) {
        BluePostBoxSDK.getInstance().setUserPassword(password, callback);
    }

    public void changePassword(String currentPassword, String newPassword, final PasswordCallback callback) {
        BluePostBoxSDK.getInstance().changeUserPassword(currentPassword, newPassword, callback);
    }

    /**
     * Submission/Photo Handlings
     */
    public void saveBarcode(int submissionId, String barcode, SubmissionCallback callback) {
        // Barcode, photo and note changes each go to a different bridge, but all three report
        // through the same SubmissionCallback type.
        BarcodeBridge.getInstance().saveBarcode(submissionId, barcode, callback);
    }

    public void savePhoto(int submissionId, String photoType, Bitmap photo, SubmissionCallback callback) {
        PhotoBridge.getInstance().savePhoto(submissionId, photoType, photo, callback);
    }

    public void saveNote(int submissionId, String note, SubmissionCallback callback) {
        SubmissionBridge.getInstance().saveNoteToSubmission(submissionId, note, callback);
    }

    /**
     * No submission id is given, only the encryption flag, so the choice of which submission is
     * sent is left to SubmissionBridge.
     */
    public void sendSubmission(boolean encryption, SendInvoiceCallback callback) {
        SubmissionBridge.getInstance().sendSubmission(encryption, callback);
    }

    public void restartPhotoUpload(InfoCallback callback) {
        // A restart re-uploads the photos of all submissions through uploadAllSubmissionsPhotos,
        // not those of a single one.
        SubmissionBridge.getInstance().uploadAllSubmissionsPhotos(callback);
    }

    /**
     * Pairs with unregisterUploadCallback; both hand the given callback to SubmissionBridge.
     */
    public void registerUploadCallback(UploadCallback callback) {
        SubmissionBridge.getInstance().registerUploadCallback(callback);
    }

    public void unregisterUploadCallback(UploadCallback callback) {
        SubmissionBridge.getInstance().unregisterUploadCallback(callback);
    }

    public void registerNewMessagesArrivedCallback(NewMessagesArrivedCallback callback) {
        // Registration goes through MessageBridge's setter, and this class offers no matching
        // unregister method.
        MessageBridge.getInstance().setNewMessagesArrivedCallback(callback);
    }

    public void getUnsentSubmission(SubmissionCallback callback) {
        SubmissionBridge.getInstance().getUnsentSubmisssion(callback);
    }

    public void getSentSubmissions(SubmissionsCallback callback) {
        SubmissionBridge.getInstance().getSentSubmissions(callback);
    }

    public void getHistory(HistoryCallback callback) {
        SubmissionBridge.getInstance().getHistory(callback);
    }

    public void getSentSubmissionByID(int submissionId, SubmissionCallback callback) {
        SubmissionBridge.getInstance().getSentSubmissionByID(submissionId, callback);
    }

    public void getSubmissionPhotosCount(int submissionId, CountCallback callback) {
        PhotoBridge.getInstance().getSubmissionPhotosCount(submissionId, callback);
    }

    public void getPhotoWithContent(int photoId, PhotoCallback callback) {
        PhotoBridge.getInstance().getPhotoWithContent(photoId, callback);
    }

    public void getPhotosFromGroupWithContent(String groupId, PhotosCallback callback) {
        PhotoBridge.getInstance().getPhotosFromGroupWithContent(groupId, callback);
    }

    public void getPhotosWithContent(List<Integer> photosIds, PhotosCallback callback) {
        PhotoBridge.getInstance().getPhotosWithContent(photosIds, callback);
    }

    /**
     * The delete methods declare PhotoSdkException and also take a callback, so callers must
     * handle both a thrown exception and the callback outcome.
     */
    public void deleteMessageById(int messageId, DeleteCallback callback) throws PhotoSdkException {
        MessageBridge.getInstance().deleteMessageById(messageId, callback);
    }

    public void deleteLetterGroupByContextIdentifier(String contextIdentifier, DeleteCallback callback) throws PhotoSdkException {
        // The public "letter group" name maps to MessageBridge's
        // deleteBriefGroupByContextIdentifier.
        MessageBridge.getInstance().deleteBriefGroupByContextIdentifier(contextIdentifier, callback);
    }

    public void deleteSubmissionById(int submissionId, DeleteCallback callback) throws PhotoSdkException {
        SubmissionBridge.getInstance().deleteSubmissionById(submissionId, callback);
    }

    /**
     * Documents are identified by a String id, while photos, messages and submissions use int ids.
     */
    public void deleteDocument(String documentId, SubmissionCallback callback) throws PhotoSdkException {
        DocumentBridge.getInstance().deleteDocument(documentId, callback);
    }

    public void deletePhotoById(int photoId, SubmissionCallback callback) throws PhotoSdkException {
        PhotoBridge.getInstance().deletePhotoById(photoId, callback);
    }

    /**
     * Message Handling
     */

    public void getNewMessagesFromServer() {
        // Takes no callback and returns nothing; how and when fetched messages are reported is
        // left to MessageBridge.
        MessageBridge.getInstance().getNewMessagesFromServer();
    }

    /**
     * General getter Handlings
     */
    public String getVSNR() {
        // Read through GeneralBridge, while the wrapper in setRegistrationCallback writes the VSNR
        // through SharedPreferencesManager.
        return GeneralBridge.getInstance().getRegistrationVSNR();
    }

    public void getPhonecallData(PhonecallDataCallback callback) {
        GeneralBridge.getInstance().getPhonecallData(callback);
    }

    public void getUnreadMessagesCount(CountCallback callback) {
        MessageBridge.getInstance().getUnreadMessagesCount(callback);
    }

    /**
     * getUnreadLetterMessagesCount except of informations
     *
     * @param callback
     */
    public void getUnreadMessagesCountExceptInfoMessages(CountCallback callback) {
        MessageBridge.getInstance().getUnreadMessagesCountExceptInfoMessages(callback);
    }

    public void getUnreadInfoMessagesCount(CountCallback callback) {
        MessageBridge.getInstance().getUnreadInfoMessagesCount(callback);
    }

    /**
     * The submission id is a String here but an int in areUnreadMessagesForSubmissionDocuments and
     * getMessagesForSupportingDocumentItem.
     */
    public void getUnreadMessagesCountForSubmissionInvoices(String submissionId, CountCallback callback) {
        MessageBridge.getInstance().getUnreadMessagesCountForSubmissionInvoices(submissionId, callback);
    }

    public void getInfoMessages(MessagesCallback callback) {
        MessageBridge.getInstance().getInfoMessages(callback);
    }

    /**
     * getLettersMessagesForSubmissionId
     *
     * @param submissionId
     * @param callback
     */
    public void getMessagesForSubmission(String submissionId, MessagesCallback callback) {
        MessageBridge.getInstance().getMessagesForSubmission(submissionId, callback);
    }

    public void getAllMessages(MessagesCallback callback) {
        MessageBridge.getInstance().getAllMessages(callback);
    }

    public void getMessagesForSupportingDocumentItem(int submissionId, String itemId, MessagesCallback callback) {
        MessageBridge.getInstance().getMessagesForSupportingDocumentItem(submissionId, itemId, callback);
    }

    public void areUnreadMessagesForSupportingDocumentItem(int submissionId, String itemId, UnreadMessagesCallback callback) {
        MessageBridge.getInstance().areUnreadMessagesForSupportingDocumentItem(submissionId, itemId, callback);
    }

    public void areUnreadMessagesForSubmissionDocuments(int submissionId, UnreadMessagesCallback callback) {
        MessageBridge.getInstance().areUnreadMessagesForSubmissionDocuments(submissionId, callback);
    }

    /***
     * get message with attachments contents
     */
    public void getMessageWithAttachments(int letterId, MessageCallback callback)
    {
        // The public name says letter, but letterId is passed to MessageBridge as a plain message
        // id.
        MessageBridge.getInstance().getMessageById(letterId, callback);
    }

    /***
     * get briefs and info to context identifier
     *
     * @param contextIdentifier
     * @param callback
     */
    public void getLetterMessagesByContextIdentifier(String contextIdentifier, MessagesCallback callback) {
        MessageBridge.getInstance().getBriefsMessagesByContextIdentifier(contextIdentifier, callback);
    }

    public void markMessageAsRead(int messageId, MessageReadCallback callback) {
        MessageBridge.getInstance().markMessageAsRead(messageId, callback);
    }

    public void sendKeyValues(List<KeyValue> keyValueList, int submissionId, SendInvoiceCallback callback) {
        // Key-value pairs go out for the given submission and are reported with the same
        // SendInvoiceCallback type as sendSubmission.
        SubmissionBridge.getInstance().sendKVPairs(keyValueList, submissionId, callback);
    }

    /**
     * Stored and read only through SharedPreferencesManager; no other method in this class touches
     * the test email.
     */
    public void setTestEmail(String email) {
        SharedPreferencesManager.getInstance().setTestEmail(email);
    }

    public String getTestEmail() {
        return SharedPreferencesManager.getInstance().getTestEmail();
    }

    /***
     * delete all app data. USE CAREFUL AND PREFERABLE FOR TEST MODE ONLY!
     */
    public void clearAppData() {
        // Runs in order: first the post-box SDK data, then this SDK's shared preferences, then the
        // local database resolved through AppContext's context.
        BluePostBoxSDK.getInstance().clearData();
        SharedPreferencesManager.getInstance().clearSharePresf();
        Database.getInstance().deleteDatabase(AppContext.getContext());
    }

    public void changeAPNSToken(String APNSToken) {
        // The same token is given to BluePostBoxSDK and to AppContext, so both hold the value
        // passed in.
        BluePostBoxSDK.getInstance().setAPNSToken(APNSToken);

        AppContext.setAPNSToken(APNSToken);
    }

    public boolean hasInternetConnection() {
        return GeneralBridge.getInstance().hasInternetConnection();
    }

    public String getBluePostBoxSDKVersion() {
        return GeneralBridge.getInstance().getBluePostBoxSDKVersion();
    }

    public String getSDKVersion() {
        return GeneralBridge.getInstance().getSDKVersion();
    }

    public void registerBackCompatCallBack(BackCompatCompletionCallback backCompatCompletionCallback) {
        BackCompatBridge.getInstance().registerBackCompatCallBack(backCompatCompletionCallback);
    }

    public boolean isBackCompatImportRequired() {
        // Has a side effect despite its name. When the stored flag is true, the import is started
        // before true is returned, so repeated calls while the flag stays set start it each time.
        boolean isBackCompatImportRequired = SharedPreferencesManager.getInstance().getIsBackCompatImportRequired();
        if (isBackCompatImportRequired)
            BackCompatBridge.getInstance().startBackCompatImport();

        return isBackCompatImportRequired;

    }

    /***
     * returns barcode type after parse barcode
     *
     * @param barcodeString
     * @return
     */
    public BarcodeType validateBarcode(String barcodeString) {
        // Parsing is done locally by BarCodeUtils and nothing is saved, unlike saveBarcode.
        return BarCodeUtils.getBarcodeType(barcodeString);
    }

    public User getUserData() {
        return GeneralBridge.getInstance().getUserData();
    }

    public void deleteUserData() {
        GeneralBridge.getInstance().deleteUserData();
    }

    public void saveUserData(User user) {
        GeneralBridge.getInstance().saveUserData(user);
    }

    public void checkInternetConnection(InfoCallback callbackInit) {
        GeneralBridge.getInstance().checkInternetConnection(callbackInit);
    }

    /**
     * Success and failure are reported on two separate GeneralInfoCallback objects rather than on
     * one callback.
     */
    public void changeAppIdentifier(GeneralInfoCallback success, GeneralInfoCallback failure) {
        BluePostBoxSDK.getInstance().changeAppIdentifier(success, failure);
    }

    public void getAccessToken(AccessTokenResponseCallback callback) {
        BluePostBoxSDK.getInstance().getAccessToken(callback);
    }
}
