/*
 * Error response: sets the wrapper's message to the given text and marks it as ERROR, without
 * setting data.
 */
package com.galvotro.fotoappsdk;

public class PluginException extends ResponseWrapper {

    public PluginException(String errorMessage) {
        this.message = errorMessage;
        this.messageType = MessageType.ERROR;
    }
}
