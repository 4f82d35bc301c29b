package com.ibm.ega.encryption.engine.exceptions;

/**
 * Checked, so every key conversion in the key factory declares it. Callers outside the package
 * must pass a message along with the cause.
 */
public class EncryptionKeyParsingException extends Exception {
    private static final long serialVersionUID = 8899349746248898914L;

    /**
     * Constructs a EncryptionKeyParsingException with the specified exception
     *
     * @param cause The cause of the exception
     */
    protected EncryptionKeyParsingException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a EncryptionKeyParsingException with the specified exception and message
     *
     * @param cause The cause of the exception
     * @param msg   An informative message
     */
    public EncryptionKeyParsingException(Throwable cause, String msg) {
        super(msg, cause);
    }

}
