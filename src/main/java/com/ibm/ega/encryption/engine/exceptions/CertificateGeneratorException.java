package com.ibm.ega.encryption.engine.exceptions;

/**
 * Identifies an error while creating a self-signed certificate.
 */
public class CertificateGeneratorException extends Exception {
    /**
     * This is a checked exception, so callers must handle or declare certificate creation
     * failures. Both constructors keep the original cause.
     */
    private static final long serialVersionUID = -5334342276794030860L;

    /**
     * Constructs a {@code CertificateGeneratorException} with the specified exception.
     *
     * @param cause The cause of the exception.
     */
    public CertificateGeneratorException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a {@code CertificateGeneratorException} with the specified exception and message.
     *
     * @param cause The cause of the exception.
     * @param msg   An informative message.
     */
    public CertificateGeneratorException(Throwable cause, String msg) {
        super(msg, cause);
    }
}
