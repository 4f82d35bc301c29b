/*
 * Unchecked exception carrying an informative message and its cause.
 */
package com.ibm.ega.encryption.engine.exceptions;

public class AuthenticatedEncryptionException extends RuntimeException {
	public AuthenticatedEncryptionException(Throwable cause, String msg) {
		super(msg, cause);
	}
}
