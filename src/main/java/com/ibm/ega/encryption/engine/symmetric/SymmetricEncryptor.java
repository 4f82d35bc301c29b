package com.ibm.ega.encryption.engine.symmetric;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;

import org.jetbrains.annotations.NotNull;

/**
 * This interface provides an encryptor with a symmetric key used for symmetric AES encryption.
 */
public interface SymmetricEncryptor {

	/**
	 * Encrypts the specified data using AES encryption.
	 *
	 * @param input the data to be encrypted
	 * @return the encrypted data
	 */
	@NotNull
	byte[] encrypt(final @NotNull byte[] input);

	/**
	 * Writes a new random iv to the outputstream and returns a stream that encrypts the data written to it.
	 *
	 * @param out {@code OutputStream} to write the newly generated random iv to
	 * @return new {@code OutputStream} that will writes the ciphertext
	 */
	@NotNull
	OutputStream encrypt(final @NotNull OutputStream out);

	/**
	 * Decrypts the specified data using AES decryption.
	 *
	 * @param input the data to be decrypted
	 * @return the decrypted data
	 */
	@NotNull
	byte[] decrypt(final @NotNull byte[] input);

	/**
	 * Decrypts the data being read from the inputstream.
	 * zuerst prueft es ob ein uebergebener InputStream eine Verschluesselung enthaelt,
	 * liest sie ein und entschluesselt den Ciphertext
	 *
	 * @param in {@code InputStream} to read the random iv or cipherText from
	 * @return new {@code InputStream} that will read the plaintext once consumed
	 */
	@NotNull
	InputStream decrypt(final @NotNull InputStream in);

	/**
	 * Returns the encryption key.
	 *
	 * @return the Key used for encryption.
	 */
	@NotNull
	Key getKey();

	/** Calculates the needed fully encrypted size based only on the plain size of a blob. */
	long encryptionSize(final long plainSize);
}
