/*
 * Defines the action names that the bridges pass as the first argument to BluePostBoxTask, for
 * example for the access-token, refresh-token and web-authorization requests. All values are
 * distinct constant strings, so changing one changes what every task built with it carries.
 */
package ish.de.ibm.com.bluepostboxsdk.bridge;

public class DALConstants {
    /*
     * Actions
     */
    public static final String ACTION_REQUEST_ACCESS_TOKEN = "action_request_access_token";
    public static final String ACTION_REQUEST_RECOVER_PASSWORD = "action_request_recover_password";
    public static final String ACTION_REQUEST_VERIFY_RECOVER_PASSWORD = "action_request_verify_recover_password";
    public static final String ACTION_REQUEST_RESEND_RECOVER_VERIFICATION_CODE = "action_request_resend_recover_verification_code";
    public static final String ACTION_REQUEST_RESEND_REGISTER_VERIFICATION_CODE = "action_request_resend_register_verification_code";
    /**
     * These three values use a short form rather than the action_ spelling of the other names, and
     * "a_p_m_" ends with an underscore like several later values.
     */
    public static final String ACTION_PUBLISH_UNPUBLISHED_MESSAGES = "a_publish_unpublished_m";
    public static final String ACTION_PROCESS_MESSAGE = "a_p_m_";
    public static final String ACTION_PROCESS_UNPROCESSED_MESSAGES = "a_p_unprocessed_m";
    public static final String ACTION_GET_MESSAGES_BY_SEARCH_TERM = "action_get_messages_by_search_term";
    public static final String ACTION_SET_USER_PASSWORD = "action_set_user_password";
    public static final String ACTION_CHANGE_USER_PASSWORD = "action_change_user_password";
    public static final String ACTION_GET_REGISTRATIONS_FOR_PROVIDER = "action_get_registrations_for_provider_";
    public static final String ACTION_GET_LANGUAGE_FILE = "action_get_language_file";
    public static final String ACTION_GET_AVAILABLE_LANGUAGES = "action_get_available_languages";

    /**
     * Several values here are leading parts of others. The unread messages value begins the unread
     * count value, the to-do messages value begins its count value, and the providers value begins
     * the providers-with-messages value, so a startsWith test on the shorter one also matches the
     * longer.
     */
    public static final String ACTION_GET_UNREAD_MESSAGES = "action_get_unread_messages";
    public static final String ACTION_GET_UNREAD_MESSAGES_COUNT = "action_get_unread_messages_count";
    public static final String ACTION_GET_ALL_MESSAGES = "action_get_all_messages";
    public static final String ACTION_GET_TO_DO_MESSAGES = "action_get_with_todo_messages";
    public static final String ACTION_GET_TO_DO_MESSAGES_COUNT = "action_get_with_todo_messages_count";
    public static final String ACTION_GET_PROVIDERS = "action_get_providers";
    public static final String ACTION_GET_PROVIDERS_WITH_MESSAGES = "action_get_providers_with_messages";
    public static final String ACTION_GET_ADDITIONAL_INFO_FOR_MESSAGE = "action_get_additional_info_for_message_";
    /**
     * Is the leading part of the value of
     * ACTION_GET_ADDITIONAL_INFO_FOR_ATTACHMENT_WITHOUT_FOLLOW_ON, so a prefix test on this value
     * also matches that one.
     */
    public static final String ACTION_GET_ADDITIONAL_INFO_FOR_ATTACHMENT = "action_get_aditional_info_for_attachment_";
    public static final String ACTION_GET_ADDITIONAL_INFO_FOR_ATTACHMENT_WITHOUT_FOLLOW_ON = "action_get_aditional_info_for_attachment_without_follow_on_";
    public static final String ACTION_GET_PROVIDER_INFO = "action_get_provider_info_";
    public static final String ACTION_MARK_MESSAGE_AS_READ = "action_mark_message_as_read_";
    public static final String ACTION_UPDATE_FOLLOW_ON_DONE_STATUS = "action_update_follow_on_done_status_";
    /**
     * Likewise is the leading part of the value of ACTION_GET_MESSAGE_ATTACHMENTS_WITH_CONTENT.
     */
    public static final String ACTION_GET_MESSAGE_ATTACHMENTS = "action_get_message_attachments_";
    public static final String ACTION_GET_MESSAGE_ATTACHMENTS_WITH_CONTENT = "action_get_message_attachments_with_content";
    public static final String ACTION_GET_MESSAGES_HISTORY = "action_get_messages_history";
    public static final String ACTION_REQUEST_RESTORE_ARHIVED_MESSAGE = "action_restore_archived_message_";
    public static final String ACTION_DELETE_REGISTRATION = "action_delete_registration_";
    /**
     * Used by AuthenticationBridge.refreshToken together with PUBLISH_WITH_LOCK_REQUEST, whereas
     * ACTION_REQUEST_ACCESS_TOKEN goes to requestAccessToken with no action type.
     */
    public static final String ACTION_REFRESH_TOKEN = "action_refresh_token";
    public static final String ACTION_GET_REGISTRATION_HISTORY = "action_get_registration_history";
    public static final String ACTION_GET_RECOVER_PASSWORD_HISTORY = "action_get_recover_password_history";
    public static final String ACTION_GET_FOLLOW_ONS_FOR_ATTACHMENT = "action_get_follow_ons_for_attachment_";
    public static final String ACTION_CHANGE_APP_IDENTIFIER = "action_change_app_identifier";
    public static final String ACTION_MQTT_CONNECT = "action_mqtt_connect";

    /**
     * Used by AuthorizationBridge.authorizeWebRequest, also with PUBLISH_WITH_LOCK_REQUEST.
     */
    public static final String ACTION_WEB_AUTHORIZATION = "action_web_authorization_request";
    public static final String ACTION_GET_ATTACHMENT_WITH_CONTENT = "action_get_attachment_with_content_";

    public static final String ACTION_PING = "action_ping_request";
}
