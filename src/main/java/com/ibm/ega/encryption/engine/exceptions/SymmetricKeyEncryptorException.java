package com.ibm.ega.encryption.engine.exceptions;

/**
 * Identifies an error while using the {@link com.ibm.ega.encryption.engine.symmetric.SymmetricEncryptor}.
 */
public class SymmetricKeyEncryptorException extends RuntimeException {
    /**
     * Unchecked, so encrypt and decrypt need no throws clause. The message-only constructor covers
     * failures with no underlying exception, such as a short IV read.
     */
    private static final long serialVersionUID = -5334342276794030860L;

    /**
     * Constructs a {@code SymmetricKeyEncryptorException} with the specified exception.
     *
     * @param cause The cause of the exception.
     */
    public SymmetricKeyEncryptorException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a {@code SymmetricKeyEncryptorException} with the specified exception and message.
     *
     * @param cause The cause of the exception.
     * @param msg   An informative message.
     */
    public SymmetricKeyEncryptorException(Throwable cause, String msg) {
        super(msg, cause);
    }

    /**
     * Constructs a {@code SymmetricKeyEncryptorException} with the specified message.
     *
     * @param msg An informative message.
     */
    public SymmetricKeyEncryptorException(String msg) {
        super(msg);
    }

}
