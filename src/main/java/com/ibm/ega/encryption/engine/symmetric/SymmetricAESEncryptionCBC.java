package com.ibm.ega.encryption.engine.symmetric;

import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides symmetric encryption of byte arrays, {@link InputStream} and {@link OutputStream} using AES/CBC encryption.
 * Adds initialization vector to encrypted arrays and streams using this IV to encrypt the data.
 * <p>
 * The class stores the encryption key if created using random keys.
 * This key is different every time creating new encryption instances.
 * AES/CBC provides no authentication, so integrity of the data and use of the right key are not verified.
 * <p>
 * {@link SymmetricAESEncryptionGCM} provides authenticated encryption.
 *
 * @see SymmetricAESEncryptionGCM
 */
public class SymmetricAESEncryptionCBC extends BaseSymmetricEncryptor implements SymmetricEncryptor {
    // AES256 uses a 32byte key
    private static final int KEY_LENGTH = 32;
    // Check which block size is expected for AES
    private final static int BLOCK_SIZE = 16;
    // Cipher is not thread safe, simply initialize it once per thread and re-use it before the initialization vector
    // is reset.
    private final ThreadLocal<Cipher> cipher = new ThreadLocal<Cipher>() {

        /**
         * Returns new AES/CBC cipher instance for the current thread.
         *
         * @return new cipher for this thread
         */
        @Override
        protected Cipher initialValue() {
            // Each thread gets its own cipher, created lazily on that thread's first use.
            return getAESCipherInstance();
        }

        /**
         * Retrieves AES cipher instance as specified.
         *
         * @return Cipher
         * @throws SymmetricKeyEncryptorException when unable to create AES/CBC/PKCS5Padding cipher
         */
        @NotNull
        private Cipher getAESCipherInstance() {
            try {
                // PKCS5Padding always pads, so the ciphertext is 1 to 16 bytes longer than the
                // plaintext.
                return Cipher.getInstance("AES/CBC/PKCS5Padding");
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new SymmetricKeyEncryptorException(e, UNABLE_TO_GET_CIPHER_INSTANCE);
            }
        }
    };

    /**
     * Creates {@code SymmetricAESEncryption} Object with randomly generated AES encryption key.
     */
    public SymmetricAESEncryptionCBC() {
        super();
    }

    /**
     * Creates {@code SymmetricAESEncryption} object with given AES key.
     * <p>
     * Key has to be a 256Bit (32byte) AES key.
     *
     * @param key as AES encryption key
     */
    public SymmetricAESEncryptionCBC(@Nullable Key key) {
        super(key);
    }

    /**
     * {@inheritDoc}
     *
     * @throws SymmetricKeyEncryptorException when unable to en/decrypt or there is a invalid key used
     */
    @Override
    @NotNull
    public byte[] encrypt(@Nullable byte[] data) {
        // The caller's array is overwritten with zeros once it is encrypted, so its contents are
        // gone after this call.
        if (data == null) {
            throw new IllegalArgumentException("Data may not be null");
        }
        try {
            // Get cipher of current thread
            Cipher c = this.cipher.get();
            // Generate and set random initialization vector
            int blockSize = getAndAssertBlockSize(c);
            // The result is the 16-byte IV followed by the ciphertext, which is the layout
            // decrypt(byte[]) expects. Example: 20 plain bytes pad to 32, giving a 48-byte result.
            IvParameterSpec parameterSpec = generateInitializationVector(blockSize);
            // Initialize cipher in encryption mode
            c.init(Cipher.ENCRYPT_MODE, this.getKey(), parameterSpec);

            // Run encryption of the given data
            byte[] encryptedData = c.doFinal(data);

            // Trying to clean copy of passed input data to avoid duplicated data in memory
            Arrays.fill(data, (byte) 0);

            // Add initialization vector to encrypted data
            byte[] resultData = new byte[blockSize + encryptedData.length];
            // Copy vector to beginning of array
            System.arraycopy(parameterSpec.getIV(), 0, resultData, 0, blockSize);
            // Copy encrypted data behind initialization vector bytes
            System.arraycopy(encryptedData, 0, resultData, blockSize, encryptedData.length);

            return resultData;
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new SymmetricKeyEncryptorException(e, UNABLE_TO_INITIALIZE_CIPHER);
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            throw new SymmetricKeyEncryptorException(e, UNABLE_TO_RUN_CIPHER);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @throws SymmetricKeyEncryptorException when unable to en/decrypt or there is a invalid key used
     */
    @Override
    @NotNull
    public OutputStream encrypt(@NotNull OutputStream outputStream) {
        // The returned stream must be closed, because only close() emits the final padded block.
        try {
            // Create a cipher owned by the returned stream
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Generate initialization vector for encryption
            IvParameterSpec parameterSpec = generateInitializationVector(getAndAssertBlockSize(c));
            // Initialize cipher
            c.init(Cipher.ENCRYPT_MODE, this.getKey(), parameterSpec);
            // Add initialization vector in plain text to the beginning of the stream
            outputStream.write(parameterSpec.getIV());
            // The IV goes out and is flushed before any ciphertext, so the stream starts with 16
            // plain bytes that decrypt(InputStream) reads back.
            outputStream.flush();
            // Return encrypting output stream
            return new CipherOutputStream(outputStream, c);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new SymmetricKeyEncryptorException(e, UNABLE_TO_INITIALIZE_CIPHER);
        } catch (IOException e) {
            throw new SymmetricKeyEncryptorException(e, UNABLE_TO_WRITE_IV);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new SymmetricKeyEncryptorException(e, UNABLE_TO_GET_CIPHER_INSTANCE);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @throws SymmetricKeyEncryptorException when unable to en/decrypt or there is a invalid key used
     */
    @Override
    @NotNull
    public byte[] decrypt(@Nullable byte[] data) {
        if (data == null) {
            throw new IllegalArgumentException("Data may not be null");
        }
        try {
            // Get cipher of current thread
            Cipher c = this.cipher.get();

            // Extract initialization vector from beginning of the array
            byte[] iv = new byte[getAndAssertBlockSize(c)];
            // Input shorter than 16 bytes fails here with IndexOutOfBoundsException, not
            // SymmetricKeyEncryptorException.
            System.arraycopy(data, 0, iv, 0, iv.length);
            IvParameterSpec parameterSpec = new IvParameterSpec(iv);

            // Extract encrypted data from rest of the array
            byte[] plainText = new byte[data.length - iv.length];
            // This array holds the ciphertext that follows the IV. For example, a 48-byte input
            // leaves 32 bytes here.
            System.arraycopy(data, iv.length, plainText, 0, plainText.length);

            // Create new AES key of 32 byte (256 bit)
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(this.getKey().getEncoded(), "AES"), parameterSpec);

            // Run decrypt
            return c.doFinal(plainText);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new SymmetricKeyEncryptorException(e, UNABLE_TO_INITIALIZE_CIPHER);
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            // There is no integrity check, so a wrong key or altered data lands here only when the
            // padding comes out invalid. Otherwise wrong plaintext is returned.
            throw new SymmetricKeyEncryptorException(e, UNABLE_TO_RUN_CIPHER);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @throws SymmetricKeyEncryptorException when unable to en/decrypt or there is a invalid key used
     */
    @Override
    @NotNull
    public InputStream decrypt(@NotNull InputStream inputStream) {
        try {
            // Create a cipher owned by the returned stream
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Assert correct block size
            int blockSize = getAndAssertBlockSize(c);
            // Read initialization vector from beginning of the stream
            byte[] iv = new byte[blockSize];
            // All 16 IV bytes must be read. A stream that ends before delivering them is
            // rejected.
            int ivRead = 0;
            while (ivRead < blockSize) {
                int n = inputStream.read(iv, ivRead, blockSize - ivRead);
                if (n < 0) {
                    throw new SymmetricKeyEncryptorException(INCOMPLETE_IV);
                }
                ivRead += n;
            }
            // The stream now sits just after the IV, so the CipherInputStream sees only
            // ciphertext.
            IvParameterSpec parameterSpec = new IvParameterSpec(iv);

            // Create new AES key from the encoded key
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(this.getKey().getEncoded(), "AES"), parameterSpec);
            // Run decrypt
            return new CipherInputStream(inputStream, c);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new SymmetricKeyEncryptorException(e, UNABLE_TO_INITIALIZE_CIPHER);
        } catch (IOException e) {
            throw new SymmetricKeyEncryptorException(e, UNABLE_TO_READ_IV);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new SymmetricKeyEncryptorException(e, UNABLE_TO_GET_CIPHER_INSTANCE);
        }
    }

    @Override
    public long encryptionSize(final long plainSize) {
        long blockSize = getAndAssertBlockSize(cipher.get());
        // Padding always adds 1 to 16 bytes, and the IV adds another 16. Example: 32 plain bytes
        // -> (2 + 1) * 16 + 16 = 64; 20 plain bytes -> 32 + 16 = 48.
        return ((plainSize / blockSize) + 1) * blockSize + blockSize;
    }

    /**
     * Returns given cipher's block size and compares it to the expected block size.
     *
     * @param c Cipher to get matching block size for AES CBC encryption
     * @return detected matching block size
     * @throws SymmetricKeyEncryptorException when the detected block size is different from the expected one
     */
    private static int getAndAssertBlockSize(final Cipher c) {
        // Every method checks this because the IV length and the size arithmetic assume AES's
        // 16-byte block.
        int blockSize = c.getBlockSize();
        if (blockSize != BLOCK_SIZE) {
            throw new SymmetricKeyEncryptorException(new IllegalBlockSizeException("Block size is not matching expected" +
                    " size of " + BLOCK_SIZE + " detected " + blockSize));
        }

        return blockSize;
    }

    /**
     * Creates a 32byte (256bit) AES key from the given key material.
     *
     * @param bytes as key material of the AES encryption key. bytes has to have exactly 32bytes length
     * @return AES256 key
     * @throws IllegalArgumentException when bytes does not have the length of 32.
     */
    @NotNull
    public static Key generateAESKey(@NotNull byte[] bytes) {
        // Only 32-byte material is accepted, which forces AES-256.
        if (bytes.length != KEY_LENGTH) {
            throw new IllegalArgumentException("Key length has to be exactly 32byte");
        }

        return new SecretKeySpec(bytes, "AES");
    }

    /**
     * Returns the encryption key of this class.
     */
    @Override
    public @NotNull Key getKey() {
        return this.key;
    }

}
