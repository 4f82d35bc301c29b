/*
 * Static guards that check request arguments before work starts and return false on the first bad
 * one. When one fails, they report a null-or-empty or item-not-found error to the callback, if one
 * is given, instead of throwing.
 */
package ish.de.ibm.com.bluepostboxsdk.bridge.validation;

import ish.de.ibm.com.bluepostboxsdk.client.BaseBluePostBoxCallback;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

public class BaseValidator {

    /**
     * Stops at the first argument StrUtils.isNullOrEmpty flags, so at most one failure reaches the
     * callback. With no arguments it returns true.
     */
    public static boolean validateParams(BaseBluePostBoxCallback callback, String... params) {
        for (String str : params) {
            if (StrUtils.isNullOrEmpty(str)) {
                if (callback != null) {
                    callback.onFailure(BluePostBoxError.nullOrEmptyParameterError());
                }
                return false;
            }
        }
        return true;
    }

    public static boolean validateParams(BaseBluePostBoxCallback callback, Object... params) {
        for (Object obj : params) {
            if (obj == null) {
                if (callback != null) {
                    callback.onFailure(BluePostBoxError.nullOrEmptyParameterError());
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Ids of zero or below fail: for example, -3 reports itemNotFoundError with the text "-3",
     * while 1 passes.
     */
    public static boolean validateId(int id, BaseBluePostBoxCallback callback) {
        if (id <= 0) {
            if (callback != null) {
                callback.onFailure(BluePostBoxError.itemNotFoundError(String.valueOf(id)));
            }
            return false;
        }
        return true;
    }
}
