/*
 * Builds the topic strings the SDK sends on and listens on, and checks incoming topic strings
 * against them. Each outgoing (publish) topic is a fixed path constant returned as is. Each
 * response (subscribe) topic is a fixed prefix ending in a slash, with the app id from
 * SharedPreferencesUtil appended at call time. The is… predicates rebuild the expected topic on
 * every call and compare it by exact string equality, so they follow whatever app id is stored at
 * that moment. The class caches nothing and holds only constants and static methods.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;

/**
 * This class creates the publish and subscribe topics
 */
public class TopicFactory {
    /**
     * Publish paths carry no app id and their getters return them unchanged, so every installation
     * sends on the same path.
     */
    private static final String REGISTER_TOPIC_PUBLISH = "/register";
    private static final String PROVIDERS_TOPIC_PUBLISH = "/providers";
    private static final String PROVIDER_INFO_TOPIC_PUBLISH = "/providerInfo";
    private static final String VERIFY_REGISTRATION_TOPIC_PUBLISH = "/verifyRegistration";
    private static final String PROVIDER_KEYS_TOPIC_PUBLISH = "/providerKeys";
    /**
     * Subscribe prefixes end in a slash because the getters append the app id with no separator.
     * Without the slash, app id abc would give /verifyRegistration/responseabc instead of
     * /verifyRegistration/response/abc.
     */
    private static final String VERIFY_REGISTRATION_TOPIC_SUBSCRIBE = "/verifyRegistration/response/";
    private static final String REGISTER_TOPIC_SUBSCRIBE = "/register/response/";
    /**
     * The data topic shares the /data/ root with the archive, sync, delete, confirm, attachment
     * and server data paths. Only full-string comparison tells them apart, never prefix matching.
     */
    private static final String DATA_TOPIC_SUBSCRIBE = "/data/";
    private static final String DEREGISTER_TOPIC_PUBLISH = "/deregister";
    private static final String DEREGISTER_TOPIC_SUBSCRIBE = "/deregister/response/";
    private static final String PROVIDERS_TOPIC_SUBSCRIBE = "/providers/response/";
    private static final String PROVIDER_INFO_TOPIC_SUBSCRIBE = "/providerInfo/response/";
    private static final String PROVIDER_KEYS_TOPIC_SUBSCRIBE = "/providerKeys/response/";
    private static final String CHANGE_PASSWORD_TOPIC_PUBLISH = "/changePassword";
    private static final String CHANGE_PASSWORD_TOPIC_SUBSCRIBE = "/changePassword/response/";
    private static final String ARCHIVE_DATA_TOPIC_PUBLISH = "/data/archive";
    private static final String RECOVER_PASSWORD_TOPIC_PUBLISH = "/recoverPassword";
    private static final String RECOVER_PASSWORD_VERIFY_PUBLISH = "/verifyPasswordRecovery";
    private static final String RECOVER_PASSWORD_TOPIC_SUBSCRIBE = "/recoverPassword/response/";
    private static final String RECOVER_PASSWORD_VERIFY_SUBSCRIBE = "/verifyPasswordRecovery/response/";
    private static final String RESTORE_ARCHIVED_DATA_TOPIC_PUBLISH = "/data/archivedData";
    private static final String RESTORE_ARCHIVED_DATA_TOPIC_SUBSCRIBE = "/data/archivedData/response/";
    private static final String SYNC_DATA_TOPIC_PUBLISH = "/data/sync";
    /**
     * Unlike most subscribe prefixes, the sync one has no /response segment. With app id abc the
     * SDK listens on /data/sync/abc, while the publish topic is /data/sync.
     */
    private static final String SYNC_DATA_TOPIC_SUBSCRIBE = "/data/sync/";
    private static final String DELETE_DATA_TOPIC_PUBLISH = "/data/delete";
    private static final String CONFIRM_DATA_TOPIC_PUBLISH = "/data/confirm";
    private static final String LANGUAGES_TOPIC_PUBLISH = "/languages";
    private static final String LANGUAGES_TOPIC_SUBSCRIBE = "/languages/response/";
    private static final String RESEND_VERIFICATION_CODE_TOPIC_PUBLISH = "/resendVerificationCode";
    private static final String RESEND_VERIFICATION_CODE_TOPIC_SUBSCRIBE = "/resendVerificationCode/response/";
    private static final String PING_TOPIC_PUBLISH = "/ping";
    private static final String PING_TOPIC_SUBSCRIBE = "/ping/response/";
    private static final String GET_ATTACHMENT_TOPIC_PUBLISH = "/data/attachment";
    private static final String GET_ATTACHMENT_TOPIC_SUBSCRIBE = "/data/attachment/response/";
    /**
     * The server data topic is subscribe-only in this class: it has a getter and a predicate but
     * no publish path.
     */
    private static final String SERVER_DATA_TOPIC_SUBSCRIBE = "/data/serverData/";
    private static final String AUTH_TOPIC_PUBLISH = "/auth";
    private static final String AUTH_TOPIC_SUBSCRIBE = "/auth/response/";
    private static final String WEB_AUTHORIZATION_TOPIC_PUBLISH = "/webAuth";
    private static final String WEB_AUTHORIZATION_TOPIC_SUBSCRIBE = "/webAuth/response/";
    private static final String CHANGE_APP_IDENTIFIER_PUBLISH = "/changeAppIdentifier";
    private static final String CHANGE_APP_IDENTIFIER_SUBSCRIBE = "/changeAppIdentifier/response/";
    /**
     * The access token pair follows the same publish/subscribe scheme under /auth/extension, but
     * its getters are named getAccessTokenRequest and getAccessTokenResponse instead of using the
     * _Publish/_Subscribe suffixes.
     */
    private static final String ACCESS_TOKEN_REQUEST = "/auth/extension";
    private static final String ACCESS_TOKEN_RESPONSE = "/auth/extension/response/";


    /**
     * Reads the app id from the SharedPreferencesUtil singleton on every call, so the result
     * follows the currently stored id; with id abc this yields /providers/response/abc. If
     * getAppId returned null, Java string concatenation would produce /providers/response/null
     * instead of throwing.
     */
    protected static String getProvidersTopic_Subscribe() {
        return PROVIDERS_TOPIC_SUBSCRIBE+ SharedPreferencesUtil.getInstance().getAppId();
    }
    protected static String getProviderInfoTopic_Subscribe() {
        return PROVIDER_INFO_TOPIC_SUBSCRIBE+ SharedPreferencesUtil.getInstance().getAppId();
    }

    protected static String getRegisterTopic_Subscribe(){
        return REGISTER_TOPIC_SUBSCRIBE + SharedPreferencesUtil.getInstance().getAppId() ;
    }

    protected static String getVerifyRegistrationTopic_Subscribe(){
        return VERIFY_REGISTRATION_TOPIC_SUBSCRIBE + SharedPreferencesUtil.getInstance().getAppId() ;
    }

    protected static String getProviderKeysTopic_Subscribe() {
        return PROVIDER_KEYS_TOPIC_SUBSCRIBE + SharedPreferencesUtil.getInstance().getAppId() ;
    }

    /**
     * The incoming data stream has no response segment, so for id abc it arrives on /data/abc.
     */
    protected static String getDataTopic_Subscribe(){
        return DATA_TOPIC_SUBSCRIBE + SharedPreferencesUtil.getInstance().getAppId() ;
    }
    protected static String getDeregisterTopic_Subscribe() {
        return DEREGISTER_TOPIC_SUBSCRIBE + SharedPreferencesUtil.getInstance().getAppId() ;
    }

    // ----------------------Providers-----------------------------------

    protected static boolean isProvidersTopic(String topic) {
        // Every predicate calls equals on its argument, so a null topic throws
        // NullPointerException instead of returning false, and callers must pass a non-null topic.
        // The comparison is exact and case-sensitive, with no wildcard or prefix matching.
        return topic.equals(getProvidersTopic_Subscribe());
    }

    /**
     * Publish-side predicates compare against constants, so they give the same answer whatever app
     * id is stored. For example, only the exact string /providers matches here.
     */
    protected static boolean isProvidersPublishTopic(String topic) {
        return topic.equals(getProvidersTopic_Publish());
    }

    protected static boolean isProviderInfoTopic(String topic) {
        return topic.equals(getProviderInfoTopic_Subscribe());
    }

    protected static boolean isProviderInfoPublishTopic(String topic) {
        return topic.equals(getProviderInfoTopic_Publish());
    }

    // ----------------------Register-----------------------------------

    protected static boolean isRegisterTopic(String topic) {
        // The expected topic is rebuilt from the current app id on each call. Once the stored id
        // changes, a response addressed to the earlier id no longer matches.
        return topic.equals(getRegisterTopic_Subscribe());
    }

    /**
     * With id abc, /data/abc matches but /data/sync/abc and /data/serverData/abc do not, because
     * equality is checked on the whole string.
     */
    protected static boolean isDataTopic(String topic) {
        return topic.equals(getDataTopic_Subscribe());
    }

    protected static boolean isRegisterTopic_Publish(String topic) {
        return topic.equals(getRegisterTopic_Publish());
    }

    // ----------------------Verification-----------------------------------

    protected static boolean isVerifyRegistrationTopic(String topic) {
        return topic.equals(getVerifyRegistrationTopic_Subscribe());
    }

    protected static boolean isVerifyRegistrationTopic_Publish(String topic) {
        return topic.equals(getVerifyRegistrationTopic_Publish());
    }
    //-----------------------ProviderKeys------------------------------------

    protected static boolean isProviderKeysTopic(String topic) {
        return topic.equals(getProviderKeysTopic_Subscribe());
    }

    protected static boolean isProviderKeysTopic_Publish(String topic) {
        return topic.equals(getProviderKeysTopic_Publish());
    }

    //-----------------------Deregister------------------------------------

    protected static boolean isDeregisterTopic_Subscribe(String topic) {
        return topic.equals(getDeregisterTopic_Subscribe());
    }


    protected static boolean isDeregisterTopic_Publish(String topic){
        return topic.equals(getDeregisterTopic_Publish());
    }


    //-----------------------Change Password------------------------------------
    protected static boolean isChangePasswordTopic(String topic) {
        return topic.equals(getChangePasswordTopic_Subscribe());
    }

    protected static boolean isChangePasswordTopic_Publish(String topic){
        return topic.equals(getChangePasswordTopic_Publish());
    }

    //-----------------------Archive------------------------------------
    protected static boolean isArchiveTopic_Publish(String topic){
        // Archive has only a publish topic in this class, so there is no subscribe predicate for
        // its responses. The same holds for delete and confirm below.
        return topic.equals(getArchiveTopic_Publish());
    }

    //-----------------------Recover Password------------------------------------



    protected static boolean isRecoverPasswordTopic(String topic){
        return topic.equals(getRecoverPasswordTopic_Subscribe());
    }

    protected static boolean isRecoverPasswordTopic_Publish(String topic){
        return topic.equals(getRecoverPasswordTopic_Publish());
    }

    /**
     * Password recovery has two response topics, /recoverPassword/response/<id> and
     * /verifyPasswordRecovery/response/<id>, each checked by its own predicate.
     */
    protected static boolean isRecoverPasswordVerifyTopic(String topic){
        return topic.equals(getRecoverPasswordVerify_Subscribe());
    }
    protected static boolean isRecoverdPasswordVerifyTopic_Publish(String topic){
        return topic.equals(getRecoverPasswordVerify_Publish());
    }

    //-----------------------Restore Archived Data------------------------------------


    protected static boolean isRestoreArchivedDataTopic_Publish(String topic){
        return topic.equals(getRestoreArchivedDataTopic_Publish());
    }
    protected static boolean isRestoreArchivedDataTopic_Subscribe(String topic){
        return topic.equals(getRestoreArchivedDataTopic_Subscribe());
    }

    //-----------------------Sync Data------------------------------------
    protected static boolean isSyncDataTopic_Publish(String topic){
        // Sync is checked on both sides. The publish path /data/sync and the per-app
        // /data/sync/<id> differ only by the trailing segment, and exact equality keeps them
        // apart.
        return topic.equals(getSyncDataTopic_Publish());
    }

    protected static boolean isSyncDataTopic_Subscribe(String topic){
        return topic.equals(getSyncDataTopic_Subscribe());
    }

    //-----------------------Delete Data------------------------------------

    protected static boolean isDeleteDataTopic_Publish(String topic){
        return topic.equals(getDeleteData_Publish());
    }

    //-----------------------Confirm Data------------------------------------

    protected static boolean isConfirmDataTopic_Publish(String topic){
        return topic.equals(getConfirmData_Publish());
    }

    //-----------------------Get Languages------------------------------------

    protected static boolean isGetLanguagesTopic_Publish(String topic){
        return topic.equals(getLanguagesTopic_Publish());
    }

    protected static boolean isGetLanguagesTopic_Subscribe(String topic){
        return topic.equals(getLanguagesTopic_Subscribe());
    }



    //-----------------------------------------------------
    //***********************Publish***********************
    //-----------------------------------------------------

    protected static String getArchiveTopic_Publish(){
        // Publish getters return the constant directly and never consult SharedPreferencesUtil.
        return ARCHIVE_DATA_TOPIC_PUBLISH;
    }

    protected static String getProvidersTopic_Publish() {
            return PROVIDERS_TOPIC_PUBLISH;
    }

    protected static String getProviderInfoTopic_Publish() {
            return PROVIDER_INFO_TOPIC_PUBLISH;
    }

    /**
     * Getters are a mix of public and protected, while every predicate is protected. Code outside
     * this package and outside subclasses can build the public topics but cannot call the
     * protected getters or any is… check.
     */
    public static String getSyncDataTopic_Publish() {
            return SYNC_DATA_TOPIC_PUBLISH;
    }

    protected static String getRegisterTopic_Publish() {
        return REGISTER_TOPIC_PUBLISH;
    }

    protected static String getVerifyRegistrationTopic_Publish(){
        return VERIFY_REGISTRATION_TOPIC_PUBLISH;
    }

    protected static String getProviderKeysTopic_Publish() {
        return PROVIDER_KEYS_TOPIC_PUBLISH;
    }

    protected static String getChangePasswordTopic_Publish(){
        return CHANGE_PASSWORD_TOPIC_PUBLISH;
    }

    protected static String getDeregisterTopic_Publish(){
        return DEREGISTER_TOPIC_PUBLISH;
    }

    protected static String getRecoverPasswordTopic_Publish(){
        return RECOVER_PASSWORD_TOPIC_PUBLISH;
    }
    public static String getRecoverPasswordVerify_Publish(){
        return RECOVER_PASSWORD_VERIFY_PUBLISH;
    }
    protected static String getRestoreArchivedDataTopic_Publish(){
        return RESTORE_ARCHIVED_DATA_TOPIC_PUBLISH;
    }

    public static String getLanguagesTopic_Publish(){
        return LANGUAGES_TOPIC_PUBLISH;
    }

    public static String getDeleteData_Publish(){
        return DELETE_DATA_TOPIC_PUBLISH;
    }

    public static String getConfirmData_Publish(){
        return CONFIRM_DATA_TOPIC_PUBLISH;
    }
    public static String getResendVerificationCodeTopic_Publish(){
        return RESEND_VERIFICATION_CODE_TOPIC_PUBLISH;
    }
    public static String getPingTopic_Publish(){
        return PING_TOPIC_PUBLISH;
    }
    public static String getGetAttachmentTopic_Publish(){
        return GET_ATTACHMENT_TOPIC_PUBLISH;
    }

    public static String getAuthTopic_Publish(){
        return AUTH_TOPIC_PUBLISH;
    }

    public static String getWebAuthorizationTopic_Publish(){
        return WEB_AUTHORIZATION_TOPIC_PUBLISH;
    }

    public static String getChangeAppIdentifierTopic_Publish(){
        return CHANGE_APP_IDENTIFIER_PUBLISH;
    }

    public static String getAccessTokenRequest(){
        return ACCESS_TOKEN_REQUEST;
    }


    //-----------------------------------------------------
    //***********************Subscribe***********************
    //-----------------------------------------------------


    protected static String getRecoverPasswordTopic_Subscribe(){
        // All subscribe getters follow one pattern: a constant prefix plus the app id fetched at
        // call time. Two calls can therefore return different topics if the stored id changes
        // between them.
        return RECOVER_PASSWORD_TOPIC_SUBSCRIBE + SharedPreferencesUtil.getInstance().getAppId() ;
    }

    public static String getRecoverPasswordVerify_Subscribe(){
        return RECOVER_PASSWORD_VERIFY_SUBSCRIBE + SharedPreferencesUtil.getInstance().getAppId() ;
    }
    protected static String getRestoreArchivedDataTopic_Subscribe(){
        return RESTORE_ARCHIVED_DATA_TOPIC_SUBSCRIBE + SharedPreferencesUtil.getInstance().getAppId() ;
    }
    protected static String getChangePasswordTopic_Subscribe(){
        return CHANGE_PASSWORD_TOPIC_SUBSCRIBE + SharedPreferencesUtil.getInstance().getAppId() ;
    }
    public static String getSyncDataTopic_Subscribe(){
        return SYNC_DATA_TOPIC_SUBSCRIBE+ SharedPreferencesUtil.getInstance().getAppId() ;
    }
    public static String getLanguagesTopic_Subscribe(){
        return LANGUAGES_TOPIC_SUBSCRIBE+ SharedPreferencesUtil.getInstance().getAppId() ;
    }
    public static String getResendVerificationCodeTopic_Subscribe(){
        return RESEND_VERIFICATION_CODE_TOPIC_SUBSCRIBE+ SharedPreferencesUtil.getInstance().getAppId() ;
    }
    public static String getPingTopic_Subscribe(){
        return PING_TOPIC_SUBSCRIBE+ SharedPreferencesUtil.getInstance().getAppId() ;
    }
    public static String getGetAttachmentTopic_Subscribe(){
        return GET_ATTACHMENT_TOPIC_SUBSCRIBE+ SharedPreferencesUtil.getInstance().getAppId() ;
    }
    /**
     * For id abc the server data topic is /data/serverData/abc.
     */
    public static String getServerDataTopic_Subscribe(){
        return SERVER_DATA_TOPIC_SUBSCRIBE+ SharedPreferencesUtil.getInstance().getAppId() ;
    }
    public static String getAuthTopic_Subscribe(){
        return AUTH_TOPIC_SUBSCRIBE+ SharedPreferencesUtil.getInstance().getAppId() ;
    }
    public static String getWebAuthorizationTopic_Subscribe(){
        return WEB_AUTHORIZATION_TOPIC_SUBSCRIBE+ SharedPreferencesUtil.getInstance().getAppId() ;
    }
    /**
     * The change-app-identifier response topic is built from the id stored when this is called. If
     * the stored id is replaced during that flow, the topic produced before the change differs
     * from the one produced after. The matching predicate below checks only against the current
     * one.
     */
    public static String getChangeAppIdentifierTopic_Subscribe(){ return CHANGE_APP_IDENTIFIER_SUBSCRIBE+ SharedPreferencesUtil.getInstance().getAppId() ;}
    /**
     * The token extension response for id abc is /auth/extension/response/abc.
     */
    public static String getAccessTokenResponse(){return ACCESS_TOKEN_RESPONSE+ SharedPreferencesUtil.getInstance().getAppId() ;}




    //-----------------------------------------------------
    //*******************Subscribe Topic***********************
    //-----------------------------------------------------
    protected static boolean isServerDataTopic_Subscribe(String topic){
        // Subscribe-side predicates go through the getters, so each check reads the stored app id
        // again instead of using a value captured earlier.
        return topic.equals(getServerDataTopic_Subscribe());
    }

    //-----------------------Ping------------------------------------

    protected static boolean isPingTopic_Publish(String topic){
        // Ping is matched on both the outgoing /ping path and the per-app /ping/response/<id>
        // path.
        return topic.equals(getPingTopic_Publish());
    }

    protected static boolean isPingTopic_Subscribe(String topic){
        return topic.equals(getPingTopic_Subscribe());
    }

    //-----------------------Resend verification code------------------------------------

    protected static boolean isResendVerificationCodeTopic_Publish(String topic){
        return topic.equals(getResendVerificationCodeTopic_Publish());
    }

    protected static boolean isResendVerificationCodeTopic_Subscribe(String topic){
        return topic.equals(getResendVerificationCodeTopic_Subscribe());
    }

    //-----------------------Get Attachment------------------------------------

    protected static boolean isGetAttachmentTopic_Publish(String topic){
        return topic.equals(getGetAttachmentTopic_Publish());
    }

    protected static boolean isGetAttachmentTopic_Subscribe(String topic){
        return topic.equals(getGetAttachmentTopic_Subscribe());
    }

    //-----------------------Auth------------------------------------
    protected static boolean isAuthTopic_Publish(String topic){
        // Auth, web auth and token extension use distinct paths, /auth, /webAuth and
        // /auth/extension, so this returns false for the latter two even though /auth/extension
        // starts with /auth.
        return topic.equals(getAuthTopic_Publish());
    }

    protected static boolean isAuthTopic_Subscribe(String topic){
        return topic.equals(getAuthTopic_Subscribe());
    }

    //---------------------------Web-Auth------------------------------------
    protected static boolean isWebAuthorizationTopic_Publish(String topic){
        return topic.equals(getWebAuthorizationTopic_Publish());
    }

    protected static boolean isWebAuthorizationTopic_Subscribe(String topic){
        return topic.equals(getWebAuthorizationTopic_Subscribe());
    }

    //---------------------------Change App Identifier------------------------------------
    protected static boolean isChangeAppIdentifier_Subscribe(String topic){
        // Compares against the response topic for the app id stored now. A response sent to the id
        // in use before a change does not match.
        return topic.equals(getChangeAppIdentifierTopic_Subscribe());
    }

    protected static boolean isChangeAppIdentifier_Publish(String topic){
        return topic.equals(getChangeAppIdentifierTopic_Publish());
    }

    //---------------------------Access-Token------------------------------------
    protected static boolean isGetAccessTokenResponseTopic(String topic){
        // Only the response side of the access token exchange has a predicate here. It matches the
        // per-app response path exactly and never the /auth/extension request path.
        return topic.equals(getAccessTokenResponse());
    }
}
