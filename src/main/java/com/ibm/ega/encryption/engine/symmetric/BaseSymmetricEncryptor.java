package com.ibm.ega.encryption.engine.symmetric;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for all symmetric encryptions.
 */
public class BaseSymmetricEncryptor {
    protected static final String UNABLE_TO_GET_CIPHER_INSTANCE = "Unable to get an instance of the 'Cipher' because encryption algorithm or padding specification does not exist";
    static final String UNABLE_TO_INITIALIZE_CIPHER = "Unable to initialize cipher because key or parameterspec is inappropriate for initializing this cipher.";
    static final String UNABLE_TO_RUN_CIPHER = "Unable to en/decrypt the data because of illegal block size or bad padding";
    static final String UNABLE_TO_WRITE_IV = "Unable to write initialization vector for cipher.";
    static final String UNABLE_TO_READ_IV = "Unable to read initialization vector for cipher.";
    protected final static String INCOMPLETE_IV = "Incomplete initialization vector at the beginning of the stream.";
    // Random 32byte (256bit) key
    private static final int KEY_LENGTH = 32;
    // Key of the encryptor - use randomly generated secure AES key
    @NotNull
    protected final Key key;

    /**
     * Creates a base class for symmetric encryption.
     */
    protected BaseSymmetricEncryptor() {
        // A fresh random 32-byte (256-bit) AES key is made per instance. Two default instances can
        // read each other's output only if the key is shared through getKey().
        this(generateAESKey(KEY_LENGTH));
    }

    /**
     * Creates a base class for symmetric encryption.
     *
     * @param key to use for encryption
     */
    protected BaseSymmetricEncryptor(@NotNull Key key) {
        if (key == null) {
            throw new IllegalArgumentException("Key may not be null");
        }
        this.key = key;
    }

    /**
     * Creates a new random secure AES key of the given length.
     *
     * @param keyLengthBytes length of the key in bytes
     * @return newly generated AES key
     */
    @NotNull
    private static Key generateAESKey(int keyLengthBytes) {
        byte[] keyBytes = new byte[keyLengthBytes];
        SecureRandom secRandom = new SecureRandom();
        secRandom.nextBytes(keyBytes);
        // With 32 bytes of key material this becomes an AES-256 key.
        return new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * Generates a new random IV of the given length.
     *
     * @param blockSizeInBytes size of the initialization vector
     * @return new initialization vector
     */
    @NotNull
    public static IvParameterSpec generateInitializationVector(int blockSizeInBytes) {
        // A fresh random IV per encryption matters. Under the same key, a repeated IV reveals
        // equal plaintext prefixes in CBC and breaks both confidentiality and authentication in
        // GCM.
        byte[] ivBytes = new byte[blockSizeInBytes];
        new SecureRandom().nextBytes(ivBytes);
        return new IvParameterSpec(ivBytes);
    }

}
