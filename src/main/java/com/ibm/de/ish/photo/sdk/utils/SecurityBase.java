/*
 * Shared crypto routines under Security. They cover RSA wrapping with the default provider's
 * public key, string and byte encryption delegated to the SDK security API, a local AES-CBC
 * helper, and a back-compat path that derives an AES key with PBKDF2 from ParametersForDecrypt
 * values. The methods keep no state, and those that use the SDK fetch its singleton on each call.
 */
package com.ibm.de.ish.photo.sdk.utils;

import android.util.Log;

import com.ibm.de.ish.photo.sdk.database.backCompat.ParametersForDecrypt;

import ish.de.ibm.com.bluepostboxsdk.BluePostBoxSDK;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityBase {

    private static final String TAG = SecurityBase.class.getName();

    /**
     * Returns null when no default provider is registered. Otherwise the SDK encrypts the bytes
     * with that provider's public key and returns a String.
     */
    public static String encryptRSAForServer(byte[] text) {
        Provider provider = BluePostBoxSDK.getInstance().getDefaultProvider();

        if (provider == null) {
            LoggingUtil.error(TAG, ".getEncryptedKey() , null default provider");
            return null;
        }
        RSAPublicKey rsaPublicKey = BluePostBoxSDK.getInstance().securityAPI.getProviderPublicKey(provider.getProviderID());
        return BluePostBoxSDK.getInstance().securityAPI.byteEncryptRSA(text, rsaPublicKey);
    }

    /**
     * Null or empty text returns null without touching the SDK; other text is encoded as UTF-8
     * first.
     */
    public static String encryptRSAForServer(String text) {
        if (StrUtils.isNullOrEmpty(text))
            return null;
        byte[] data = text.getBytes(Charset.forName("UTF-8"));
        return encryptRSAForServer(data);
    }

    public static String encrypt(byte[] text) {
        return BluePostBoxSDK.getInstance().securityAPI.byteEncrypt(text);
    }

    public static byte[] encryptAsByte(byte[] text) {
        return BluePostBoxSDK.getInstance().securityAPI.byteEncryptAsByte(text);
    }

    /**
     * Unlike the RSA variant, null or empty text gives an empty string, not null.
     */
    public static String encrypt(String text) {
        if (StrUtils.isNullOrEmpty(text))
            return "";
        byte[] data = text.getBytes(Charset.forName("UTF-8"));
        return encrypt(data);
    }

    /**
     * Follows the same empty-in, empty-out rule as encrypt(String), so "" passes through both
     * unchanged.
     */
    public static String decrypt(String encryptedData) {
        if (StrUtils.isNullOrEmpty(encryptedData))
            return "";
        return BluePostBoxSDK.getInstance().securityAPI.stringDecrypt(encryptedData);
    }

    /**
     * The key comes from getSecretKey over the Base64 form of appKeyBytes with the given salt, and
     * ivLocal is the IV. If key derivation fails, getSecretKey returns null and init throws. The
     * catch rethrows unchanged.
     */
    public static byte[] decryptForBackCompatAsByte(byte[] appKeyBytes, byte[] encryptedData, byte[] ivLocal, byte[] salt)
            throws NoSuchPaddingException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException {

        try {
            IvParameterSpec ivSpec = new IvParameterSpec(ivLocal);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
            c.init(Cipher.DECRYPT_MODE, getSecretKey(BluePostBoxSDK.getInstance().securityAPI.toBase64(appKeyBytes), salt), ivSpec);

            return c.doFinal(encryptedData);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Null or empty input returns "" before parametersForDecrypt is touched. Other input is
     * Base64-decoded, decrypted and built into a String with the platform default charset, and an
     * empty result also gives "".
     */
    public static String decryptForBackCompatAsString(String encrData, ParametersForDecrypt parametersForDecrypt)
            throws NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        if (StrUtils.isNullOrEmpty(encrData))
            return "";
        byte[] appKey = parametersForDecrypt.getAppKey();
        byte[] encryptedData = BluePostBoxSDK.getInstance().securityAPI.fromBase64(encrData);
        byte[] ivLocal = parametersForDecrypt.getIvLocal();
        byte[] salt = parametersForDecrypt.getSalt();
        byte[] decrData = decryptForBackCompatAsByte(appKey, encryptedData, ivLocal, salt);

        return (decrData != null && decrData.length != 0) ? new String(decrData) : "";
    }

    /**
     * Joins the two arrays, first then second, and returns the SDK's SHA-512 hash of the joined
     * bytes, so swapping the arguments gives a different key. A null argument throws
     * NullPointerException.
     */
    public static byte[] generateMasterKeyForBackCompat(byte[] iOSMasterP1, byte[] version1MasterP2) throws Exception {
        byte[] resKey = new byte[iOSMasterP1.length + version1MasterP2.length];
        System.arraycopy(iOSMasterP1, 0, resKey, 0, iOSMasterP1.length);
        System.arraycopy(version1MasterP2, 0, resKey, iOSMasterP1.length, version1MasterP2.length);
        return BluePostBoxSDK.getInstance().securityAPI.sha512Hash(resKey);
    }

    /**
     * Derives a 256-bit key with PBKDF2WithHmacSHA1 and wraps its bytes as an AES key spec. On any
     * failure it logs the message and returns null.
     */
    private static SecretKey getSecretKey(String password, byte[] salt) {
        try {
            PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, 1, 256);
            SecretKey secretKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(keySpec);
            return new SecretKeySpec(secretKey.getEncoded(), "AES");
        } catch (Exception e) {
            Log.d("CryptoStandards", "" + e.getMessage());
        }
        return null;
    }

    /*
     * decrypt byte array with security API
     * @return decrypted byte array
     */
    public static byte[] byteDecrypt(byte[] encryptedData) {
        return BluePostBoxSDK.getInstance().securityAPI.byteDecrypt(encryptedData);
    }

    /**
     * A null iv means doAES supplies its own 16-byte IV.
     */
    public static byte[] encryptWithAES(byte[] s, byte[] encryptionKey, byte[] iv) throws Exception {
        return doAES(s, encryptionKey, iv, Cipher.ENCRYPT_MODE);
    }

    /**
     * Null or empty input returns an empty array without creating a cipher; otherwise padding and
     * key errors propagate.
     */
    public static byte[] decryptWithAES(byte[] encryptedData, byte[] encryptionKey, byte[] iv) throws Exception {
        byte[] decryptedByteArray = encryptedData != null && encryptedData.length != 0 ? doAES(encryptedData, encryptionKey, iv, Cipher.DECRYPT_MODE) : new byte[0];

        return decryptedByteArray;
    }

    /**
     * The key length selects the AES variant, so 16, 24 and 32 bytes are accepted. The cipher is
     * requested from the provider named BC, which must be registered, and any supplied iv must be
     * 16 bytes long.
     */
    private static byte[] doAES(byte[] s, byte[] encryptionKey, byte[] iv, int mode) throws Exception {
        SecretKeySpec key = new SecretKeySpec(encryptionKey, 0, encryptionKey.length, "AES");
        if(iv == null)
        {
            iv = new byte[16];
        }
        IvParameterSpec initializationVector = new IvParameterSpec(iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
        c.init(mode, key, initializationVector);
        return c.doFinal(s);
    }
}
