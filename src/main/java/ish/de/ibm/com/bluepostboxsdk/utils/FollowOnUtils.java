/*
 * Classifies a follow-on value by checking whether it contains known placeholder keys.
 */
package ish.de.ibm.com.bluepostboxsdk.utils;

/**
 * Follow-on specific utility class.
 *
 */
public class FollowOnUtils {

    /**
     * Uses substring matching, so FOLLOW_ON_REMINDER also covers REMINDER_TEXT. The start URL, end
     * URL and post-data keys are not tested. A null value throws NullPointerException.
     */
    public static boolean isValueDecrypted(String value) {

        //More default follow-on values have to be added in this case
        if (value.contains(FollowOnConstants.FOLLOW_ON_NUMBER) || value.contains(FollowOnConstants.FOLLOW_ON_OPEN_STATUS_LABEL) || value.contains(FollowOnConstants.FOLLOW_ON_PENDING_STATUS_LABEL) ||
                value.contains(FollowOnConstants.FOLLOW_ON_DONE_STATUS_LABEL) || value.contains(FollowOnConstants.FOLLOW_ON_REMINDER) || value.contains(FollowOnConstants.FOLLOW_ON_REMINDER_TEXT) ||
                value.contains(FollowOnConstants.FOLLOW_ON_DONE_STATUS) || value.contains("BP_FAST_FORWARD")) {
            return true;
        } else {
            return false;
        }
    }
}
