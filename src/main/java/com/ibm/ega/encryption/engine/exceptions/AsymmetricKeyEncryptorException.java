package com.ibm.ega.encryption.engine.exceptions;

/**
 * Identifies an error while using an asymmetric key encryptor.
 */
public class AsymmetricKeyEncryptorException extends RuntimeException {
    /**
     * This exception is unchecked, so encryptor failures propagate without throws clauses. The
     * cause-only constructor is protected, so outside code must supply a message.
     */
    private static final long serialVersionUID = -5334342276794030860L;

    /**
     * Constructs a {@code AsymmetricKeyEncryptorException} with the specified exception.
     *
     * @param cause The cause of the exception.
     */
    protected AsymmetricKeyEncryptorException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a {@code AsymmetricKeyEncryptorException} with the specified exception and message.
     *
     * @param cause The cause of the exception.
     * @param msg   An informative message.
     */
    public AsymmetricKeyEncryptorException(Throwable cause, String msg) {
        super(msg, cause);
    }

}
