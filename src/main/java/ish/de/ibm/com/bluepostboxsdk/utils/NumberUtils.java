package ish.de.ibm.com.bluepostboxsdk.utils;

/**
 * Helper methods for managing number operations.
 *
 */
public final class NumberUtils {

    private static final String TAG = NumberUtils.class.getName();

    /**
     * Checks if a {@link String} is an integer value.
     *
     * @param s the {@link String} which should be tested if is an integer value.
     * @return true is the {@link String} is an actual integer value, false otherwise.
     */
    public static boolean isInt(String s) {
        // Returns false for null, empty, whitespace-padded or out-of-int-range input. A leading
        // sign is accepted.
        boolean isInt = true;
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException e) {
            isInt = false;
        }

        return isInt;
    }

    public static long getLongFromString(String s) {
        // Unparsable input, including null, gives 0 and an error log. This cannot be told apart
        // from a parsed "0".
        long longValue = 0L;

        try {
            longValue = Long.parseLong(s);
        } catch (NumberFormatException e) {
            LoggingUtil.error(TAG, ".getLongFromString exception" + e.toString());
        }

        return longValue;
    }

    public static int getIntFromString(String s) {
        // Unparsable input gives 0, the same as in getLongFromString. Values outside the int range
        // also fail to parse.
        int intValue = 0;

        try {
            intValue = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            LoggingUtil.error(TAG, ".getIntFromString exception " + e.toString());
        }

        return intValue;
    }

}
