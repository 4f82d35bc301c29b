package ish.de.ibm.com.bluepostboxsdk;

import android.app.Application;

import ish.de.ibm.com.bluepostboxsdk.bridge.AuthenticationBridge;
import ish.de.ibm.com.bluepostboxsdk.bridge.AuthorizationBridge;
import ish.de.ibm.com.bluepostboxsdk.bridge.DocumentBridge;
import ish.de.ibm.com.bluepostboxsdk.bridge.PasswordBridge;
import ish.de.ibm.com.bluepostboxsdk.bridge.ProviderBridge;
import ish.de.ibm.com.bluepostboxsdk.bridge.RegisterBridge;
import ish.de.ibm.com.bluepostboxsdk.bridge.SDKBridge;
import ish.de.ibm.com.bluepostboxsdk.bridge.SecurityBridge;
import ish.de.ibm.com.bluepostboxsdk.client.AccessTokenResponseCallback;
import ish.de.ibm.com.bluepostboxsdk.client.AdditionalInfosCallBack;
import ish.de.ibm.com.bluepostboxsdk.client.ArchiveDataCallback;
import ish.de.ibm.com.bluepostboxsdk.client.AttachmentCallBack;
import ish.de.ibm.com.bluepostboxsdk.client.AttachmentsCallBack;
import ish.de.ibm.com.bluepostboxsdk.client.DeleteDataCallback;
import ish.de.ibm.com.bluepostboxsdk.client.DeregisterCallback;
import ish.de.ibm.com.bluepostboxsdk.client.DeregisterRequestCallback;
import ish.de.ibm.com.bluepostboxsdk.client.FollowOnUpdateCallback;
import ish.de.ibm.com.bluepostboxsdk.client.FollowOnsCallBack;
import ish.de.ibm.com.bluepostboxsdk.client.GeneralInfoCallback;
import ish.de.ibm.com.bluepostboxsdk.client.LanguageFileCallback;
import ish.de.ibm.com.bluepostboxsdk.client.LanguagesCallback;
import ish.de.ibm.com.bluepostboxsdk.client.MessageHistoryCallback;
import ish.de.ibm.com.bluepostboxsdk.client.MessagesCallback;
import ish.de.ibm.com.bluepostboxsdk.client.MessagesCountCallback;
import ish.de.ibm.com.bluepostboxsdk.client.MqttConnectCallback;
import ish.de.ibm.com.bluepostboxsdk.client.NewMessageReceivedCallBack;
import ish.de.ibm.com.bluepostboxsdk.client.PasswordCallback;
import ish.de.ibm.com.bluepostboxsdk.client.PasswordRequiredCallBack;
import ish.de.ibm.com.bluepostboxsdk.client.ProviderInfoCallback;
import ish.de.ibm.com.bluepostboxsdk.client.ProvidersCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RecoverPasswordCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RecoverPasswordHistoryCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationData;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationRequestCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationStatusCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RestoreDataCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RestoredMessageCallback;
import ish.de.ibm.com.bluepostboxsdk.client.SyncDataCallback;
import ish.de.ibm.com.bluepostboxsdk.client.VerifyRegistrationRequestCallback;
import ish.de.ibm.com.bluepostboxsdk.client.WebAuthorizationCallback;
import ish.de.ibm.com.bluepostboxsdk.client.query.MessagesQueryParameters;
import ish.de.ibm.com.bluepostboxsdk.client.query.RemoveRegistrationCallback;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;
import ish.de.ibm.com.bluepostboxsdk.model.RecoverPasswordStatus;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatusDetailed;
import ish.de.ibm.com.bluepostboxsdk.model.document.Message;
import ish.de.ibm.com.bluepostboxsdk.model.document.MessageToArchive;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityAPI;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This is BluePostBoxSDK class which publicly exposes the methods of the SDK
 * and delegates them to the corresponding bridges.
 */
public class BluePostBoxSDK {

    public SecurityAPI securityAPI;
    private static BluePostBoxSDK instance;

    /**
     * Returns the BluePostBoxSDK instance.
     *
     * @return {@link BluePostBoxSDK} instance
     */
    public static BluePostBoxSDK getInstance() {
        // Created on first use, and later calls return the same object. Each method below fetches
        // its bridge singleton on every call.
        if (instance == null) {
            instance = new BluePostBoxSDK();
        }

        return instance;
    }

    /**
     * Connects to the MQTT Broker.
     *
     * @param callback The callback that indicates whether the connection was successful.
     */
    public void connect(MqttConnectCallback callback) {
        // removeConnectCallback clears the callback passed here.
        SDKBridge.getInstance().connect(callback);
    }

    /**
     * Removes the callback that was set by the connect method.
     */
    public void removeConnectCallback() {
        SDKBridge.getInstance().removeConnectCallback();
    }

    /**
     * Initializes the SDK.
     *
     * @param application Application instance required by the SDK.
     * @param parameters  SDK initialization parameters required for authentication.
     */
    public boolean init(Application application, final BluePostBoxParameters parameters) {
        // The bridge's boolean result is returned unchanged.
        return SDKBridge.getInstance().init(application, parameters);
    }

    /**
     * Sets the token required by the APNs.
     *
     * @param token Token required by the APNs.
     */
    public void setAPNSToken(String token) {
        // This writes AppContext directly. AppContext.init replaces the value with the token from
        // its parameters, so a token set before init does not survive it.
        AppContext.setAPNSToken(token);
    }

    /**
     * Sets the delay in milliseconds for password checking.
     *
     * @param delay Delay period in milliseconds.
     */
    public void setPasswordCheckDelay(long delay) {
        // Stored as the AppContext timeout. AppContext.init does not set that field, so it is 0
        // until this is called.
        AppContext.setTimeout(delay);
    }

    /**
     * Fetches the list of Providers.
     *
     * @param callback The callback that is notified with the result of the Provider request.
     */
    public void getProviders(final ProvidersCallback callback) {
        // Returns no BluePostBoxTask, so the caller has nothing to pass to cancelTask.
        ProviderBridge.getInstance().getProviders(callback);
    }

    /**
     * Returns the Provider with the given id.
     *
     * @param providerId Id of the Provider.
     * @return The Provider with the given id.
     * @throws BluePostBoxError
     */
    public Provider getProviderById(String providerId) throws BluePostBoxError {
        // This call is synchronous. It returns the provider directly and reports problems as
        // BluePostBoxError.
        return ProviderBridge.getInstance().getProviderById(providerId);
    }

    /**
     * Returns the Provider tagged as default.
     *
     * @return Provider tagged as default.
     * @throws BluePostBoxError
     */
    public Provider getDefaultProvider() throws BluePostBoxError {
        return ProviderBridge.getInstance().getDefaultProvider();
    }


    /**
     * Fetches the list of MessagesProviders.
     *
     * @param callback The callback that is notified with the result of the Provider request.
     */
    public BluePostBoxTask getMessagesProvidersList(final ProvidersCallback callback) {
        // The returned task can be passed to cancelTask.
        return ProviderBridge.getInstance().getMessagesProvidersList(callback);
    }

    /**
     * Fetches information about a Provider.
     *
     * @param providerId   The providerId for which the providerInfo is needed
     * @param providerInfo The type of information about the Provider
     * @param callback     The callback that is notified with the result.
     */
    public BluePostBoxTask getProviderInfo(String providerId, String providerInfo, final ProviderInfoCallback callback) {
        // Both ids are forwarded as given, and the result comes through the callback.
        return ProviderBridge.getInstance().getProviderInfo(providerId, providerInfo, callback);
    }

    /**
     * Registers new registration data for the given provider id.
     *
     * @param providerId           Provider id.
     * @param challengeQuestionSet Indicates whether a question is required.
     * @param data                 Filled {@link RegistrationData} object with registration data.
     * @param callback             Notifies the result of the registration.
     */
    public void registerWithProviderId(String providerId, boolean challengeQuestionSet, RegistrationData data, RegistrationRequestCallback callback) {
        // The outcome goes to the request callback given here. setRegistrationCallback takes a
        // separate RegistrationCallback.
        RegisterBridge.getInstance().registerWithProviderId(providerId, challengeQuestionSet, data, callback);
    }

    /**
     * Deregisters the Provider registration with the given correlation id.
     *
     * @param correlationId Correlation id of the registration.
     * @param password      Password.
     * @param clientId      Client id of the Provider which is used for authentication.
     * @param callback      Notifies the result of the deregistration.
     */
    public void deregister(String correlationId, String password, String clientId, DeregisterRequestCallback callback) {
        // The result goes to the DeregisterRequestCallback given here. setDeregisterCallback
        // registers a different callback type.
        RegisterBridge.getInstance().deregister(correlationId, password, clientId, callback);
    }

    /**
     * @param callback Notifies the result of the de-registration.
     */
    public void setDeregisterCallback(final DeregisterCallback callback) {
        RegisterBridge.getInstance().setDeregisterCallback(callback);
    }

    /**
     * Requests a new verification code for a registration.
     *
     * @param correlationId The correlation id of the registration.
     * @param callback      Notifies the result of the request.
     */
    public void resendVerificationCodeForRegistration(String correlationId, final RegistrationRequestCallback callback) {
        // Forwards to RegisterBridge.resendVerificationCode, whose name differs from this method.
        RegisterBridge.getInstance().resendVerificationCode(correlationId, callback);
    }

    /**
     * @param callback Callback that is notified with registration results.
     */
    public void setRegistrationCallback(final RegistrationCallback callback) {
        RegisterBridge.getInstance().setRegistrationCallback(callback);
    }

    /**
     * Get the status list for the given providerId.
     *
     * @param callback The callback that is notified with the registration statuses.
     */
    public BluePostBoxTask getRegistrationStatusesForProvider(String providerId, RegistrationStatusCallback callback) {
        // Returns a task that can be cancelled through cancelTask.
        return RegisterBridge.getInstance().getRegistrationStatusesForProvider(providerId, callback);
    }

    /**
     * Returns the status for the given correlation id.
     *
     * @param correlationId The correlation id of the registration to check the status for.
     * @return The status for the registration with the given correlation id.
     */
    public RegistrationStatusDetailed getRegistrationStatusByCorrelationId(final String correlationId) {
        // Synchronous, and unlike getExistingRegistrations it declares no checked exception.
        return RegisterBridge.getInstance().getRegistrationStatusByCorrelationId(correlationId);
    }


    /**
     * Returns the list of status objects of the existing registrations.
     *
     * @return The registration statuses.
     * @throws BluePostBoxError
     */
    public List<RegistrationStatus> getExistingRegistrations() throws BluePostBoxError {
        return RegisterBridge.getInstance().getExistingRegistrations();
    }

    /**
     * @param providerId The providerId for which it needs to get registration history
     * @param callback   The callback that is notified with the registration statuses. {@link RegistrationStatus}
     */
    public BluePostBoxTask getRegistrationHistory(String providerId, final RegistrationStatusCallback callback) {
        // Returns a task that can be cancelled through cancelTask.
        return RegisterBridge.getInstance().getRegistrationHistory(providerId, callback);
    }

    /**
     * Get the RecoverPassword history for the given providerId (Provider id).
     *
     * @param providerId Provider id.
     * @param callback   Callback that is notified with the recover password statuses.
     */
    public BluePostBoxTask getRecoverPasswordHistory(String providerId, RecoverPasswordHistoryCallback callback) {
        // Served by RegisterBridge, not PasswordBridge, which handles the other recovery calls.
        return RegisterBridge.getInstance().getRecoverPasswordHistory(providerId, callback);
    }

    /**
     * Get the Message history for the given messageId (id of the Message).
     *
     * @param messageId Message id.
     * @param callback  Callback that is notified with the message history.
     */
    public BluePostBoxTask getMessageHistory(int messageId, MessageHistoryCallback callback) {
        // Served by DocumentBridge, unlike the other history calls. messageId is an int here, but
        // a String in getAdditionalInfoForMessage.
        return DocumentBridge.getInstance().getMessageHistory(messageId, callback);
    }


    /**
     * Verify the correlation id of the registration with the given verification code.
     *
     * @param correlationId   Correlation id of the registration.
     * @param verificationVal Verification value received in the mail or SMS etc.,
     * @param callback        Callback that is notified with the registration verification response.
     */
    public void verifyRegistration(String correlationId, String verificationVal, VerifyRegistrationRequestCallback callback) {
        // The verification value is forwarded as given, and the result comes only through the
        // callback.
        RegisterBridge.getInstance().verifyRegistration(correlationId, verificationVal, callback);
    }

    /**
     * Checks for existence of at least one completed Provider registration.
     *
     * @return True if there is at last one completed Provider registration, false otherwise.
     * @throws BluePostBoxError
     */
    public boolean existsRegistrationCompleted() throws BluePostBoxError {
        // Synchronous check that reports problems as BluePostBoxError, not through a callback.
        return RegisterBridge.getInstance().existsRegistrationCompleted();
    }

    /**
     * Checks for existence of at least one active Provider registration.
     *
     * @return True if there is at last one active Provider registration, false otherwise.
     * @throws BluePostBoxError
     */
    public boolean existsRegistrationActive() throws BluePostBoxError {
        // Synchronous check that reports problems as BluePostBoxError.
        return RegisterBridge.getInstance().existsRegistrationActive();
    }

    /**
     * Checks whether the default Provider is registered.
     *
     * @return True if the default Provider is registered, false otherwise.
     * @throws BluePostBoxError
     */
    public boolean isDefaultProviderRegistered() throws BluePostBoxError {
        // Synchronous check that reports problems as BluePostBoxError.
        return RegisterBridge.getInstance().isDefaultProviderRegistered();
    }

    /**
     * Returns the {@link RegistrationStatus} instance for the default Provider.
     *
     * @return {@link RegistrationStatus} object for the default Provider.
     * @throws BluePostBoxError
     */
    public RegistrationStatus getDefaultRegistration() throws BluePostBoxError {
        // Synchronous call that returns the status directly.
        return RegisterBridge.getInstance().getDefaultRegistration();
    }

    /**
     * Changes the password for decrypting the user data.
     *
     * @param oldPassword Existing password that should be replaced.
     * @param newPassword New password.
     * @param callback    Callback that is notified with result of the password change, success or error.
     */
    public BluePostBoxTask changeUserPassword(String oldPassword, String newPassword, PasswordCallback callback) {
        // Returns a task, unlike setUserPassword and removeUserPassword, which return nothing.
        return PasswordBridge.getInstance().changeUserPassword(oldPassword, newPassword, callback);
    }

    /**
     * Sets the password used for the encryption and decryption of user data.
     *
     * @param password Password to set.
     * @param callback Callback that is notified with result of the set password call, success or error.
     */
    public void setUserPassword(String password, final PasswordCallback callback) {
        PasswordBridge.getInstance().setUserPassword(password, callback);
    }

    /**
     * Removes the password used for the encryption and decryption of user data.
     *
     * @param newPassword Password.
     * @param callback    Callback that is notified with result of the remove password call, success or error.
     */
    public void removeUserPassword(String newPassword, PasswordCallback callback) {
        // The parameter named newPassword is forwarded as the password for removal.
        PasswordBridge.getInstance().removeUserPassword(newPassword, callback);
    }

    /**
     * @param callback Set the recoverPasswordCallback
     */
    public void setRecoverPasswordCallback(RecoverPasswordCallback callback) {
        // Registers a listener. It is separate from the callbacks passed to recoverPassword and
        // verifyRecoverPassword.
        PasswordBridge.getInstance().setRecoverPasswordCallback(callback);
    }

    /**
     * Requests a new recover verification code.
     *
     * @param callback Result of the resend call, success or error.
     */
    public void resendRecoverVerificationCode(final RecoverPasswordCallback callback) {
        PasswordBridge.getInstance().resendRecoverVerificationCode(callback);
    }

    /**
     * Recover the password for the given Provider ID.
     *
     * @param registrationData RegistrationData includes all the user input recovery information.
     * @param providerId       Id of the Provider.
     * @param callback         Callback that is notified with the recover password event.
     */
    public BluePostBoxTask recoverPassword(final RegistrationData registrationData, String providerId, final RecoverPasswordCallback callback) throws BluePostBoxError {
        // Returns a task and also declares BluePostBoxError, so failures can arrive either way.
        return PasswordBridge.getInstance().recoverPassword(registrationData, providerId, callback);
    }

    /**
     * Verify the password recovery by verification code.
     *
     * @param correlationId  Correlation id of the recovery request.
     * @param verificationNr Verification code as SMS or in the email.
     * @param callback       Callback to get the response for the password recovery method.
     */
    public BluePostBoxTask verifyRecoverPassword(String correlationId, String verificationNr, RecoverPasswordCallback callback) throws BluePostBoxError {
        // Returns a task and also declares BluePostBoxError.
        return PasswordBridge.getInstance().verifyRecoverPassword(correlationId, verificationNr, callback);
    }

    /**
     * Returns the existing recover password status.
     *
     * @return Recover password status.
     * @throws BluePostBoxError
     */
    public RecoverPasswordStatus getExistingRecoverPasswordStatus() throws BluePostBoxError {
        return PasswordBridge.getInstance().getExistingRecoverPasswordStatus();
    }

    /**
     * Sets the password for logging on to the app.
     *
     * @param password Password for the app login.
     * @param callback Callback that is notified with result of the password set call, success or error.
     */
    public void setPasswordForLogin(String password, final PasswordCallback callback) {
        // The outcome comes only through the callback.
        PasswordBridge.getInstance().setPasswordForLogin(password, callback);

    }

    /**
     * Checks if the password set.
     *
     * @return True if the password is set, false otherwise.
     * @throws BluePostBoxError Exception in case of error during check.
     */
    public boolean isUserPasswordSet() throws BluePostBoxError {
        // Synchronous check that reports problems as BluePostBoxError.
        return PasswordBridge.getInstance().isUserPasswordSet();
    }


    /**
     * Resets the password that is used for user data decryption.
     *
     * @throws BluePostBoxError
     */
    public void resetUserPassword() throws BluePostBoxError {
        // Synchronous call with no callback. Failures surface as BluePostBoxError.
        PasswordBridge.getInstance().resetUserPassword();
    }

    /**
     * Indicates whether or not the password is required for logging in to the application.
     *
     * @param callback Notifies the password requirement result.
     */
    public void isPasswordRequired(PasswordRequiredCallBack callback) {
        // The answer comes through the callback, not a return value.
        PasswordBridge.getInstance().isPasswordRequired(callback);
    }

    /**
     * Archives the data.
     *
     * @param messageToArchiveList ArchiveData list.
     * @param callback             Archive callback.
     */
    public BluePostBoxTask archiveData(final List<MessageToArchive> messageToArchiveList, ArchiveDataCallback callback) {
        // Returns a task. restoreArchivedData and deleteData return nothing.
        return DocumentBridge.getInstance().archiveData(messageToArchiveList, callback);
    }


    /**
     * Restores the archived data.
     *
     * @param message             {@link Message} message to restore.
     * @param restoreDataCallback Restore callback.
     */
    public void restoreArchivedData(final Message message, final RestoreDataCallback restoreDataCallback) {
        // Returns no task, so a restore cannot be passed to cancelTask.
        DocumentBridge.getInstance().restoreArchivedData(message, restoreDataCallback);
    }

    /**
     * Deletes the given messages.
     *
     * @param messages A list of {@link Message}.
     * @param callback Delete data callback.
     */
    public void deleteData(final List<Message> messages, DeleteDataCallback callback) {
        // Returns no task, so a delete cannot be passed to cancelTask.
        DocumentBridge.getInstance().deleteData(messages, callback);
    }

    /**
     * Fetches messages without content using a query with the given parameters.
     *
     * @param queryParameters Parameters to filter messages.
     * @param callback        Messages were retrieved.
     */
    public BluePostBoxTask getAllMessagesWithoutContent(final MessagesQueryParameters queryParameters, final MessagesCallback callback) {
        // The query parameters are forwarded unchanged, and the task can be cancelled.
        return DocumentBridge.getInstance().getAllMessagesWithoutContent(queryParameters, callback);
    }

    /**
     * Fetches unread messages.
     *
     * @param callback Messages were retrieved.
     */
    public BluePostBoxTask getUnreadMessages(MessagesCallback callback) {
        return DocumentBridge.getInstance().getUnreadMessages(callback);
    }

    /**
     * Fetches unread messages count.
     *
     * @param callback Unread messages count was retrieved.
     */
    public BluePostBoxTask getUnreadMessagesCount(MessagesCountCallback callback) {
        return DocumentBridge.getInstance().getUnreadMessagesCount(callback);
    }

    /**
     * Fetches a list of messages with open to-dos.
     *
     * @param callback Messages were retrieved.
     */
    public BluePostBoxTask getMessagesWithOpenToDos(MessagesCallback callback) {
        return DocumentBridge.getInstance().getMessagesWithOpenToDos(callback);
    }

    /**
     * Fetches the count of messages with open to-dos.
     *
     * @param callback Messages open to-dos count was retrieved.
     */
    public BluePostBoxTask getMessagesWithOpenToDosCount(MessagesCountCallback callback) {
        return DocumentBridge.getInstance().getMessagesWithOpenToDosCount(callback);
    }

    /**
     * Fetches messages by a search term.
     *
     * @param queryString Search string to filter the messages.
     * @param async       Asynchronous flag passed to the search.
     * @param callback    Messages were retrieved.
     */
    public BluePostBoxTask getMessagesBySearchTerm(String queryString, Boolean async, MessagesCallback callback) {
        // async is a boxed Boolean passed on as is, so a null value reaches the bridge.
        return DocumentBridge.getInstance().getMessagesBySearchTerm(queryString, async, callback);
    }

    /**
     * Marks a message as read.
     *
     * @param messageId Message id that needs to be marked as read.
     */
    public void markMessageAsRead(int messageId) {
        // Gives no callback and no task, so the caller gets no confirmation.
        DocumentBridge.getInstance().markMessageAsRead(messageId);
    }

    /**
     * Fetches the attachment with the given id, including its content.
     *
     * @param attachmentId Attachment id.
     * @param callback     Attachment was retrieved.
     */
    public BluePostBoxTask getAttachmentWithContent(int attachmentId, final AttachmentCallBack callback) {
        // attachmentId is an int here, while the additional-info and follow-on methods take String
        // ids.
        return DocumentBridge.getInstance().getAttachmentWithContent(attachmentId, callback);
    }

    /**
     * Fetches the additional infos for the given message.
     *
     * @param messageId Message id associated to the additional info.
     * @param callback  Additional infos were retrieved.
     */
    public BluePostBoxTask getAdditionalInfoForMessage(String messageId, final AdditionalInfosCallBack callback) {
        return DocumentBridge.getInstance().getAdditionalInfoForMessage(messageId, callback);
    }

    /**
     * Fetches the attachments of the given message.
     *
     * @param messageId Message id.
     * @param callback  Attachments were retrieved.
     */
    public BluePostBoxTask getMessageAttachments(int messageId, final AttachmentsCallBack callback) {
        return DocumentBridge.getInstance().getMessageAttachments(messageId, callback);
    }

    /**
     * Fetches message attachments with content.
     *
     * @param messageId Message id.
     * @param callback  Attachments with content were retrieved.
     */
    public BluePostBoxTask getMessageAttachmentsWithContent(int messageId, final AttachmentsCallBack callback) {
        return DocumentBridge.getInstance().getMessageAttachmentsWithContent(messageId, callback);
    }


    /**
     * Fetches the additional infos for an attachment.
     *
     * @param additionalInfoId Additional info id.
     * @param attachmentId     Attachment id.
     * @param callback         Additional infos were retrieved.
     */
    public BluePostBoxTask getAdditionalInfoForAttachment(String additionalInfoId, String attachmentId, AdditionalInfosCallBack callback) {
        return DocumentBridge.getInstance().getAdditionalInfoForAttachment(additionalInfoId, attachmentId, callback);
    }

    /**
     * Fetches the additional infos for an attachment without follow ons.
     *
     * @param additionalInfoId Additional info id.
     * @param attachmentId     Attachment id associated to the additional info.
     * @param callback         Additional infos were retrieved.
     */
    public BluePostBoxTask getAdditionalInfoForAttachmentWithoutFallowOn(String additionalInfoId, String attachmentId, AdditionalInfosCallBack callback) {
        // The FallowOn spelling matches the bridge method name.
        return DocumentBridge.getInstance().getAdditionalInfoForAttachmentWithoutFallowOn(additionalInfoId, attachmentId, callback);
    }

    /**
     * Fetches follow ons for an attachment.
     *
     * @param additionalInfoId Additional info id.
     * @param attachmentId     Attachment id associated to the follow on object.
     * @param callback         Follow ons were retrieved.
     */
    public BluePostBoxTask getFollowOnsForAttachment(String additionalInfoId, String attachmentId, FollowOnsCallBack callback) {
        return DocumentBridge.getInstance().getFollowOnsForAttachment(additionalInfoId, attachmentId, callback);
    }


    /**
     * Set a callback to be triggered when a new message was received.
     *
     * @param callback Callback that is notified if a new message was received.
     */
    public void setNewMessageReceivedCallBack(final NewMessageReceivedCallBack callback) {
        // Registers a listener for incoming messages rather than starting a request.
        DocumentBridge.getInstance().setNewMessageReceivedCallBack(callback);
    }

    /**
     * Set a callback to be triggered when found a restored item.
     *
     * @param callback Set restored message callback.
     */
    public void setRestoredMessageReceivedCallback(RestoredMessageCallback callback) {
        // Registers a listener rather than starting a request.
        DocumentBridge.getInstance().setRestoredMessageReceivedCallback(callback);
    }



    /**
     * Updates the done status of a follow on.
     */
    public void updateFollowOnDoneStatus(String docId,
                                         String status,
                                         String text,
                                         String actionId,
                                         int result,
                                         boolean done,
                                         boolean archive,
                                         FollowOnUpdateCallback followOnUpdateCallback) {
        // All eight arguments are passed in the same order.
        DocumentBridge.getInstance().updateFollowOnDoneStatus(docId, status, text, actionId, result, done, archive, followOnUpdateCallback);
    }

    /**
     * Fetches the list of available languages.
     *
     * @param callback Object that encapsulates the details about the languages result.
     */
    public void getAvailableLanguages(final LanguagesCallback callback) {
        // Served by SDKBridge, not DocumentBridge.
        SDKBridge.getInstance().getAvailableLanguages(callback);
    }

    /**
     * Fetches the language file.
     *
     * @param languageCode Language code string, e.g. "de".
     * @param callback     Object that encapsulates the details about the language file.
     */
    public void getLanguageFile(String languageCode, final LanguageFileCallback callback) {
        SDKBridge.getInstance().getLanguageFile(languageCode, callback);
    }

    /**
     * Removes a failed registration.
     *
     * @param correlationId Correlation id to the registration that is being removed.
     * @param callback      Object that encapsulates the remove registration result.
     */
    public void removeFailedRegistration(String correlationId, RemoveRegistrationCallback callback) {
        // Forwards to RegisterBridge.deleteRegistrationByCorrelationId, whose name differs.
        RegisterBridge.getInstance().deleteRegistrationByCorrelationId(correlationId, callback);
    }

    /**
     * @param callback Callback to check the sync state of the data to the server {@link SyncDataCallback}
     */
    public void setSyncCallback(SyncDataCallback callback) {
        // Forwards to DocumentBridge.setSyncDataCallback.
        DocumentBridge.getInstance().setSyncDataCallback(callback);
    }

    /**
     * This is for cancel the task
     */
    public void cancelTask(BluePostBoxTask bluePostBoxTask) {
        // A null task is ignored, so the return value of any task method can be passed here
        // without checking.
        if (bluePostBoxTask != null) {
            bluePostBoxTask.cancelTask();
        }
    }

    /**
     * Returns the version of the BluePostBoxSDK android framework.
     *
     * @return String Version of the BluePostBoxSDK.
     */
    public String getSdkVersion() {
        // The version comes from SDKBridge.getVersionName.
        return SDKBridge.getInstance().getVersionName();
    }

    /**
     * Returns the Id for the current app.
     *
     * @return String Id for the current app.
     */
    public String getAppIdentifier() {
        // Read from SharedPreferencesUtil rather than from a bridge.
        return SharedPreferencesUtil.getInstance().getAppId();
    }

    /**
     * Returns a list of client ids for completed registrations.
     *
     * @return ArrayList containing client ids.
     */
    public ArrayList<String> getClientIDsForCompletedRegistrations() {
        // The list comes from RegisterBridge.getClientIdsForCompletedRegistrations.
        return RegisterBridge.getInstance().getClientIdsForCompletedRegistrations();
    }

    /**
     * Authorizes the WebView session.
     *
     * @param url         Authorization url for the WebView.
     * @param accessToken Access token received from the {@link #getAccessToken(AccessTokenResponseCallback)}.
     * @param callback    Object that encapsulates the success or failure event for the web authorization.
     */
    public void authorizeWebRequest(final String url, final String accessToken, final WebAuthorizationCallback callback) {
        // Forwards to AuthorizationBridge, and the outcome comes through the callback.
        AuthorizationBridge.getInstance().authorizeWebRequest(url, accessToken, callback);
    }

    /**
     * Updates the internal status of the message with additional information.
     *
     * @param messageId      Message id.
     * @param additionalText Additional information related to the internal status.
     */
    public BluePostBoxTask updateAdditionalInfoInternalStatus(int messageId, String additionalText) {
        // Returns a task but takes no callback.
        return DocumentBridge.getInstance().updateAdditionalInfoInternalStatus(messageId, additionalText);
    }

    /**
     * Method to clear all the data of the SDK.
     */
    public void clearData() {
        // Delegates to SecurityBridge.clearSdkData. This method itself does not reset the
        // AppContext settings.
        SecurityBridge.getInstance().clearSdkData();
    }

    /**
     * Change the app identifier value of the SDK.
     *
     * @param callback1 First callback.
     * @param callback2 Second callback.
     */
    public void changeAppIdentifier(GeneralInfoCallback callback1, GeneralInfoCallback callback2) {
        // Both callbacks are forwarded in the given order.
        RegisterBridge.getInstance().changeAppIdentifier(callback1, callback2);
    }

    /**
     * Requests an access token.
     *
     * @param callback Object that is notified with the access token response.
     */
    public void getAccessToken(final AccessTokenResponseCallback callback) {
        // Forwards to AuthenticationBridge.requestAccessToken.
        AuthenticationBridge.getInstance().requestAccessToken(callback);
    }

}
