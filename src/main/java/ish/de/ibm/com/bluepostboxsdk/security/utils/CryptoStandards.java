package ish.de.ibm.com.bluepostboxsdk.security.utils;

import android.util.Log;

import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements several possible Crypto Operations for byte arrays (AES and RSA) and files.
 */
public class CryptoStandards {
    private static final String TAG = CryptoStandards.class.getName();

    private static CryptoStandards mCryptoStandards = null;

    /**
     * AES algorithm for encryption.
     */
    private final String CIPHER_ALGORITHM = "AES/CBC/PKCS7Padding";
    private final String KEY_ALGORITHM = "AES";
    private final String CIPHER_RSA_ALGORITHM = "RSA/ECB/PKCS1Padding";

    private CryptoStandards() {
    }

    public static CryptoStandards getInstance() {
        if (mCryptoStandards == null)
            mCryptoStandards = new CryptoStandards();

        return mCryptoStandards;
    }

    /**
     * Encrypt in RSA
     *
     * @param publicKey public key
     * @param cipherText to be encrypted
     * @return The encrypted data, or null on failure.
     */
    public byte[] encryptRSA(RSAPublicKey publicKey, byte[] cipherText) {
        Cipher cipher;
        byte cipherData[] = null;
        try {
            cipher = Cipher.getInstance(CIPHER_RSA_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            cipherData = cipher.doFinal(cipherText);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException
                | IllegalBlockSizeException | InvalidKeyException e) {
            LoggingUtil.error(TAG, ".encryptRSA() Exception: " + e.getMessage());
        }
        return cipherData;
    }

    /**
     * Decrypt in RSA
     *
     * @param privateKey private key
     * @param cipherText to be decrypted
     * @return The decrypted data, or null on failure.
     */
    public byte[] decryptRSA(RSAPrivateKey privateKey, byte[] cipherText) {
        Cipher cipher;
        byte cipherData[] = null;
        try {
            cipher = Cipher.getInstance(CIPHER_RSA_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            cipherData = cipher.doFinal(cipherText);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException
                | IllegalBlockSizeException | InvalidKeyException e) {
            LoggingUtil.error(TAG, ".decryptRSA() Exception: " + e.getMessage());
        }
        return cipherData;
    }

    /**
     * Encrypt data using a password.
     *
     * @param password Key.
     * @param cipherText Data to encrypt.
     * @param iv IV.
     * @return The encrypted data, or null on failure.
     */
    public byte[] encrypt(byte[] password, byte[] cipherText, byte[] iv) {
        byte cipherData[] = null;
        try {
            IvParameterSpec paramSpec = new IvParameterSpec(iv);
            SecretKeySpec key = new SecretKeySpec(SecurityUtils.keyFactor(password, 32), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            cipherData = cipher.doFinal(cipherText);
        } catch (Exception e) {
            LoggingUtil.error(TAG, ".encrypt() Exception: " + e.getMessage());
        }
        return cipherData;

    }

    /**
     * Decrypt data using a password.
     *
     * @param password Key.
     * @param cipherData Data to decrypt.
     * @param iv IV.
     * @return The decrypted data.
     * @throws BluePostBoxError If the decryption fails.
     */
    public byte[] decrypt(byte[] password, byte[] cipherData, byte[] iv) throws BluePostBoxError {
        byte plainText[] = null;
        try {
            IvParameterSpec paramSpec = new IvParameterSpec(iv);
            SecretKeySpec key = new SecretKeySpec(SecurityUtils.keyFactor(password, 32), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
            plainText = cipher.doFinal(cipherData);
        } catch (Exception e) {
            LoggingUtil.debug(TAG, ".decrypt() Exception: " + e.getMessage());
            throw BluePostBoxError.securityPasswordMismatchError();
        }
        return plainText;

    }

    /**
     * Encrypt a file using a password.
     *
     * @param password Key.
     * @param fin Input stream.
     * @param fout Output stream.
     * @param iv IV.
     */
    public void encryptFile(byte[] password, FileInputStream fin, FileOutputStream fout, byte[] iv) {
        try {
            IvParameterSpec paramSpec = new IvParameterSpec(iv);
            SecretKeySpec key = new SecretKeySpec(SecurityUtils.keyFactor(password, 32), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);

            CipherOutputStream cout = new CipherOutputStream(fout, cipher);
            byte[] buff = new byte[1024];
            int ch;
            while ((ch = fin.read(buff)) != -1) {
                cout.write(buff, 0, ch);
            }
            cout.flush();
            cout.close();
            fin.close();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Decrypt a file using a password.
     *
     * @param password Key.
     * @param fin Input stream.
     * @param fout Output stream.
     * @param iv IV.
     */
    public void decryptFile(byte[] password, FileInputStream fin, FileOutputStream fout, byte[] iv) {
        try {
            IvParameterSpec paramSpec = new IvParameterSpec(iv);
            SecretKeySpec key = new SecretKeySpec(SecurityUtils.keyFactor(password, 32), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);

            CipherInputStream cin = new CipherInputStream(fin, cipher);
            byte[] buff = new byte[1024];
            int ch;
            while ((ch = cin.read(buff)) != -1) {
                fout.write(buff, 0, ch);
            }
            fout.flush();
            fout.close();
            cin.close();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    public void destroy() {
        mCryptoStandards = null;
    }
}
