/*
 * Adds a list check for messages to archive, which rejects a null or empty list through the
 * callback like the base guards.
 */
package ish.de.ibm.com.bluepostboxsdk.bridge.validation;

import ish.de.ibm.com.bluepostboxsdk.client.BaseBluePostBoxCallback;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.document.MessageToArchive;

import java.util.List;

public class DocumentsValidator extends BaseValidator {

    /**
     * Passing a List selects this overload rather than the varargs ones; only the list itself and
     * its size are checked.
     */
    public static boolean validateParams(BaseBluePostBoxCallback callback, List<MessageToArchive> messages) {
        if (messages == null || messages.size() == 0) {
            if (callback != null) {
                callback.onFailure(BluePostBoxError.nullOrEmptyParameterError());
            }
            return false;
        }
        return true;
    }
}
