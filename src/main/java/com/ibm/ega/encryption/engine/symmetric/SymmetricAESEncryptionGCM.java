/*
 * Performs AES-GCM authenticated encryption of byte arrays and streams with the key held by the
 * base class. Each output starts with a fresh random 12-byte IV, followed by the ciphertext with a
 * 96-bit tag appended; decryption reads those 12 bytes back as the IV. Byte-array methods reuse
 * one cipher per thread and re-initialize it on every call, while stream methods build a cipher
 * owned by the returned stream. A missing algorithm raises AuthenticatedEncryptionException, while
 * init and run failures raise SymmetricKeyEncryptorException.
 */
package com.ibm.ega.encryption.engine.symmetric;

import com.ibm.ega.encryption.engine.exceptions.AuthenticatedEncryptionException;
import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

import org.jetbrains.annotations.NotNull;

/**
 * <p>SymmetricAESEncryptionGCM class.</p>
 */
public class SymmetricAESEncryptionGCM extends BaseSymmetricEncryptor implements SymmetricEncryptor {
	/**
	 * GCM needs no padding, so ciphertext length equals plaintext length plus the tag.
	 */
	private static final String ALGORITHM = "AES/GCM/NoPadding";
	/**
	 * The tag is 96 bits, 12 bytes; encryption and decryption must use the same length or every
	 * tag check fails.
	 */
	private static final int TAG_LENGTH_BIT = 96;
	private static final int IV_LENGTH_BYTE = 12;

	/**
	 * Cipher is not thread safe
	 */
	private final ThreadLocal<Cipher> cipher = new ThreadLocal<Cipher>() {


		// Runs once per thread on its first get, so each thread keeps one cipher that is then
		// re-initialized before each use.
		@Override
		protected @NotNull Cipher initialValue() {
			return getAESCipherInstance();
		}

		@NotNull
		private Cipher getAESCipherInstance() {
			try {
				return Cipher.getInstance(ALGORITHM);
			} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
				// Thrown from inside initialValue, this surfaces from cipher.get().
				throw new AuthenticatedEncryptionException(e, UNABLE_TO_GET_CIPHER_INSTANCE);
			}
		}
	};

	/**
	 * <p>Constructor for SymmetricAESEncryptionGCM.</p>
	 */
	public SymmetricAESEncryptionGCM() {
		// Uses a random 32-byte AES key, so only an instance holding the same key, obtainable
		// through getKey, can decrypt this output.
		super();
	}

	/**
	 * <p>Constructor for SymmetricAESEncryptionGCM.</p>
	 *
	 * @param key the encryption/decryption key used.
	 */
	public SymmetricAESEncryptionGCM(Key key) {
		// A null key is rejected by the base constructor with IllegalArgumentException.
		super(key);
	}

	/**
	 * <p>encrypt.</p>
	 *
	 * @param data the plain data to encrypt.
	 */
	@Override
	public @NotNull byte[] encrypt(@NotNull byte[] data) {
		try {
			// A new random IV is drawn on every call because GCM must never reuse an IV with the
			// same key.
			Cipher c = cipher.get();
			// Generate random 96 bit (12 byte) initialization vector
			IvParameterSpec ivSpec = generateInitializationVector(IV_LENGTH_BYTE);
			// Create GCM parameters from the tag length and iv
			GCMParameterSpec parameterSpec = new GCMParameterSpec(TAG_LENGTH_BIT, ivSpec.getIV());
			c.init(Cipher.ENCRYPT_MODE, this.getKey(), parameterSpec);
			// doFinal appends the 12-byte tag, so 100 plain bytes give 112 bytes here and 124 with
			// the IV prefix.
			byte[] cipherText = c.doFinal(data);
			// Prefix iv
			ByteBuffer cipherTextByteBuffer = ByteBuffer.allocate(ivSpec.getIV().length + cipherText.length);
			cipherTextByteBuffer.put(ivSpec.getIV());
			cipherTextByteBuffer.put(cipherText);
			// The buffer was sized exactly to IV plus ciphertext, so its backing array is the
			// complete result.
			return cipherTextByteBuffer.array();
		} catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
			throw new SymmetricKeyEncryptorException(e, UNABLE_TO_INITIALIZE_CIPHER);
		} catch (IllegalBlockSizeException | BadPaddingException e) {
			throw new SymmetricKeyEncryptorException(e, UNABLE_TO_RUN_CIPHER);
		}
	}

	/**
	 * <p>encrypt.</p>
	 *
	 * @param out a {@link java.io.OutputStream} object.
	 */
	@Override
	@NotNull
	public OutputStream encrypt(@NotNull OutputStream out) {
		try {
			// The stream gets its own cipher rather than the per-thread one, because the returned
			// stream outlives this call and later calls on the thread would re-initialize a shared
			// cipher.
			IvParameterSpec ivSpec = generateInitializationVector(IV_LENGTH_BYTE);
			GCMParameterSpec parameterSpec = new GCMParameterSpec(TAG_LENGTH_BIT, ivSpec.getIV());
			Cipher c = Cipher.getInstance(ALGORITHM);
			c.init(Cipher.ENCRYPT_MODE, this.getKey(), parameterSpec);
			// Add initialization vector in plain text to the beginning of the stream
			out.write(ivSpec.getIV());
			// The IV is written and flushed before any ciphertext; closing the returned stream
			// finishes the cipher so the tag gets written.
			out.flush();
			// return encrypting stream
			return new CipherOutputStream(out, c);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
			throw new AuthenticatedEncryptionException(e, UNABLE_TO_GET_CIPHER_INSTANCE);
		} catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
			throw new SymmetricKeyEncryptorException(e, UNABLE_TO_INITIALIZE_CIPHER);
		} catch (IOException e) {
			throw new SymmetricKeyEncryptorException(e, UNABLE_TO_WRITE_IV);
		}
	}

	/**
	 * <p>decrypt.</p>
	 *
	 * @param data the iv followed by the ciphertext.
	 */
	@Override
	@NotNull
	public byte[] decrypt(@NotNull byte[] data) {
		try {
			// The first 12 bytes are the IV and the rest is ciphertext with tag; input shorter
			// than 12 bytes makes get(iv) throw BufferUnderflowException, which is not wrapped.
			ByteBuffer bb = ByteBuffer.wrap(data);
			byte[] iv = new byte[IV_LENGTH_BYTE];
			bb.get(iv);
			byte[] cipherText = new byte[bb.remaining()];
			bb.get(cipherText);
			GCMParameterSpec parameterSpec = new GCMParameterSpec(TAG_LENGTH_BIT, iv);
			Cipher c = cipher.get();
			c.init(Cipher.DECRYPT_MODE, this.getKey(), parameterSpec);
			// doFinal checks the tag; a wrong key or altered data raises AEADBadTagException, a
			// BadPaddingException, which becomes SymmetricKeyEncryptorException.
			return c.doFinal(cipherText);
		} catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
			throw new SymmetricKeyEncryptorException(e, UNABLE_TO_INITIALIZE_CIPHER);
		} catch (IllegalBlockSizeException | BadPaddingException e) {
			throw new SymmetricKeyEncryptorException(e, UNABLE_TO_RUN_CIPHER);
		}
	}

	/**
	 * <p>decrypt.</p>
	 *
	 * @param in a {@link java.io.InputStream} object.
	 */
	@Override
	@NotNull
	public InputStream decrypt(@NotNull InputStream in) {
		try {
			byte[] iv = new byte[IV_LENGTH_BYTE];
			// A stream that ends before 12 bytes, or an empty stream, is rejected.
			int ivRead = 0;
			// read may deliver fewer bytes than asked, so the loop continues until 12 bytes arrive
			// or the stream ends with -1.
			while (ivRead < IV_LENGTH_BYTE) {
				int n = in.read(iv, ivRead, IV_LENGTH_BYTE - ivRead);
				if (n < 0) {
					break;
				}
				ivRead += n;
			}
			// Fewer than 12 bytes, including zero for an empty stream, means no usable IV.
			if (ivRead != IV_LENGTH_BYTE) {
				throw new AuthenticatedEncryptionException(new InvalidKeyException(), INCOMPLETE_IV);
			}
			GCMParameterSpec parameterSpec = new GCMParameterSpec(TAG_LENGTH_BIT, iv);
			Cipher c = Cipher.getInstance(ALGORITHM);
			c.init(Cipher.DECRYPT_MODE, this.getKey(), parameterSpec);
			// The tag is checked only when the returned stream reaches the end of its data.
			return new CipherInputStream(in, c);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
			throw new AuthenticatedEncryptionException(e, UNABLE_TO_GET_CIPHER_INSTANCE);
		} catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
			throw new SymmetricKeyEncryptorException(e, UNABLE_TO_INITIALIZE_CIPHER);
		} catch (IOException e) {
			throw new SymmetricKeyEncryptorException(e, UNABLE_TO_READ_IV);
		}
	}

	/** {@inheritDoc} */
	@Override
	public long encryptionSize(final long plainSize) {
		// IV plus tag add 12 bytes each, since the tag's 96 bits equal 12 bytes, so 100 plain
		// bytes give 124.
		return plainSize +
				new byte[IV_LENGTH_BYTE].length + // initialization vector
				new byte[IV_LENGTH_BYTE].length;  // authTag
	}

	@Override
	@NotNull
	public Key getKey() {
		// Returns the key fixed by the base class constructor.
		return key;
	}
}
