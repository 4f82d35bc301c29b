/*
 * Parses strings into int or float and signals failure by a boolean or a -1 result instead of
 * throwing.
 */
package com.ibm.de.ish.photo.sdk.utils;

/**
 * Contain methods that are performed on numbers
 * 
 */
public class NrUtils {

    private static String TAG = NrUtils.class.getName();

    /**
     * True only when Integer.parseInt accepts the whole string, so "12" and "-3" pass, while
     * "1.5", " 7" and null fail because each throws NumberFormatException.
     */
    public static boolean isNumber(String str) {
        boolean isNum = false;
        try {
            Integer.parseInt(str);
            isNum = true;
        } catch(NumberFormatException e) {

        }
        return isNum;
    }

    /**
     * A result of -1 can be a parse failure or a real "-1", so call isNumber first when the two
     * must be told apart.
     */
    public static int getIntFromString(String pIntString) {
        int intValue = -1;

        try {
            intValue = Integer.parseInt(pIntString);
        } catch (NumberFormatException e) {
            LoggingUtil.error(TAG, ".getIntFromString exception " + e.toString());
        }

        return intValue;
    }

    public static float getFloatFromString(String pFloatString) {
        float floatValue = -1.0f;

        try {
            floatValue = Float.parseFloat(pFloatString);
        } catch (NumberFormatException e) {
            LoggingUtil.error(TAG, ".getFloatFromString exception " + e.toString());
        }

        return floatValue;
    }
}
