/*
 * Wraps RSA encryption with OAEP padding (SHA-256 and MGF1) around one key pair. The public key is
 * required and is used by encrypt. The private key is optional and only decrypt needs it, so an
 * instance made from a public key alone can encrypt but fails on decrypt. Checked crypto failures
 * are rethrown as AsymmetricKeyEncryptorException.
 */
package com.ibm.ega.encryption.engine;

import com.ibm.ega.encryption.engine.exceptions.AsymmetricKeyEncryptorException;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Encrypts with the public key and decrypts with the private key of an RSA key pair (RSA/OAEP).
 * Used to wrap the symmetric keys of the encrypted resources.
 */
public class AsymmetricKeyEncryptor {
    private static final String ALGORITHM = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    @NotNull
    private final PublicKey publicKey;
    @Nullable
    private final PrivateKey privateKey;

    /**
     * Creates an encryptor that can only encrypt.
     */
    public AsymmetricKeyEncryptor(@NotNull PublicKey publicKey) {
        this(publicKey, null);
    }

    public AsymmetricKeyEncryptor(@NotNull PublicKey publicKey, @Nullable PrivateKey privateKey) {
        if (publicKey == null) {
            throw new IllegalArgumentException("Public key may not be null");
        }
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    @NotNull
    public byte[] encrypt(@NotNull byte[] data) {
        try {
            // A Cipher holds state and is not safe to share between threads, so a new one is made
            // on each call.
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // OAEP with SHA-256 limits the input to the modulus length in bytes minus 66. For
            // example, a 4096-bit key allows 512 − 66 = 446 bytes. Longer data fails and is
            // wrapped below.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new AsymmetricKeyEncryptorException(e, "Unable to encrypt data with the public key");
        }
    }

    @NotNull
    public byte[] decrypt(@NotNull byte[] data) {
        // This is checked before any cipher work, so a missing key raises IllegalStateException
        // rather than the wrapped exception.
        if (privateKey == null) {
            throw new IllegalStateException("No private key given to decrypt with");
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new AsymmetricKeyEncryptorException(e, "Unable to decrypt data with the private key");
        }
    }
}
