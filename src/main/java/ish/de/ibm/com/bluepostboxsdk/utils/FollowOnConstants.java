/*
 * Keys for follow-on values, most ending in "_" so that a suffix can be appended.
 * FollowOnUtils.isValueDecrypted looks for several of them as substrings of a value.
 */
package ish.de.ibm.com.bluepostboxsdk.utils;

/**
 * SDK-wide constants which are used for follow-on handling.
 *
 */
public class FollowOnConstants {

    /**
     * This key contains FOLLOW_ON_DONE_STATUS ("BP_FOLLOW_ON_COMPLETED_") as a prefix, so that
     * substring test also matches it.
     */
    public static final String FOLLOW_ON_DONE_MANUALLY = "BP_FOLLOW_ON_COMPLETED_MANUALLY";

    public static final String FOLLOW_ON_START_URL = "BP_FOLLOW_ON_START_URL_";

    public static final String FOLLOW_ON_OPEN_STATUS_LABEL = "BP_FOLLOW_ON_OPEN_STATUS_LABEL_";

    public static final String FOLLOW_ON_PENDING_STATUS_LABEL = "BP_FOLLOW_ON_PENDING_STATUS_LABEL_";

    public static final String FOLLOW_ON_DONE_STATUS = "BP_FOLLOW_ON_COMPLETED_";

    public static final String FOLLOW_ON_DONE_STATUS_LABEL = "BP_FOLLOW_ON_DONE_STATUS_LABEL_";

    public static final String FOLLOW_ON_REMINDER = "BP_FOLLOW_ON_REMINDER_";

    public static final String FOLLOW_ON_REMINDER_TEXT = "BP_FOLLOW_ON_REMINDER_TEXT_";

    public static final String FOLLOW_ON_END_URL = "BP_FOLLOW_ON_END_URL_";

    public static final String FOLLOW_ON_POST_DATA = "BP_FOLLOW_ON_POST_DATA_";

    public static final String FOLLOW_ON_NUMBER = "BP_FOLLOW_ON_NUMBER";

    /**
     * Unlike the other keys, this one is not final and can be reassigned.
     */
    public static String TAGS = "BP_TAGS";
}
