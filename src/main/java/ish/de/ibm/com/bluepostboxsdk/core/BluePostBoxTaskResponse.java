/*
 * Carries a task's outcome: an untyped body that the caller casts, as AttachmentCallbackRoute does
 * to Attachment, or an error; both start as null.
 */
package ish.de.ibm.com.bluepostboxsdk.core;

import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;

public class BluePostBoxTaskResponse {

    private Object body = null;
    private BluePostBoxError error = null;

    public void setBody(Object body) {
        this.body = body;
    }

    public Object getBody() {
        return this.body;
    }

    public void setError(BluePostBoxError error) {
        this.error = error;
    }

    public BluePostBoxError getError() {
        return this.error;
    }
}
