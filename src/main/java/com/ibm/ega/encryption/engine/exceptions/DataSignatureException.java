package com.ibm.ega.encryption.engine.exceptions;

/**
 * Identifies an error signing the given data.
 */
public class DataSignatureException extends Exception {
    /**
     * This is a checked exception. Both constructors keep the underlying cause, so the original
     * signing failure stays in the stack trace.
     */
    private static final long serialVersionUID = -5334342276794030860L;

    /**
     * Constructs a {@code DataSignatureException} with the specified exception.
     *
     * @param cause The cause of the exception.
     */
    public DataSignatureException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a {@code DataSignatureException} with the specified exception and message.
     *
     * @param cause The cause of the exception.
     * @param msg   An informative message.
     */
    public DataSignatureException(Throwable cause, String msg) {
        super(msg, cause);
    }
}
