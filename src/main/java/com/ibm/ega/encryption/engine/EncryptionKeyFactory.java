package com.ibm.ega.encryption.engine;

import com.ibm.ega.encryption.engine.exceptions.EncryptionKeyParsingException;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.jetbrains.annotations.NotNull;

/**
 * Generates asymmetric key pairs and converts keys from and to their encoded string forms.
 */
public interface EncryptionKeyFactory {

    /**
     * Generates a new key pair with a modulus of the given size in bits.
     */
    @NotNull
    KeyPair generateKey(int size) throws InvalidAlgorithmParameterException;

    /** Returns the X.509 (SubjectPublicKeyInfo) encoding of the key as string. */
    @NotNull
    String getPublicKeyInX509(@NotNull PublicKey key) throws EncryptionKeyParsingException;

    /** Parses a X.509 encoded public key string. */
    @NotNull
    PublicKey getPublicKeyFromX509(@NotNull String key) throws EncryptionKeyParsingException;

    /** Parses a PKCS#1 encoded public key string. */
    @NotNull
    PublicKey getPublicKeyFromPKCS1(@NotNull String key) throws EncryptionKeyParsingException;

    /** Parses a PKCS#1 encoded private key string. */
    @NotNull
    PrivateKey getPrivateKeyFromPKCS1(@NotNull String key) throws EncryptionKeyParsingException;

    /** Returns the PKCS#1 encoding of the private key as string. */
    @NotNull
    String getPrivateKeyInPKCS1(@NotNull PrivateKey key) throws EncryptionKeyParsingException;

    /** Returns the PKCS#1 encoding of the public key as string. */
    @NotNull
    String getPublicKeyInPKCS1(@NotNull PublicKey key) throws EncryptionKeyParsingException;

    /**
     * Creates the default {@link EncryptionKeyFactory}.
     */
    final class Creator {
        private Creator() {
        }

        @NotNull
        public static EncryptionKeyFactory create() throws NoSuchAlgorithmException {
            return new EncryptionKeyFactoryImpl();
        }
    }
}
