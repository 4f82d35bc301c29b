/*
 * Wraps CryptoStandards and picks the key and IV for each call. It uses the app key with the local
 * IV for the plain string and byte methods, the salt with the local IV for the WithSalt pair, a
 * caller's key with the server IV for server envelopes, and the given RSA keys for RSA calls. Text
 * outputs are Base64-encoded through SecurityUtils, and the matching decrypt methods Base64-decode
 * first. The lazily built singleton loads security parameters when it is constructed, and destroy
 * tears down both helpers so the next getInstance rebuilds and reloads them.
 */
package ish.de.ibm.com.bluepostboxsdk.security;

import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.security.utils.CryptoStandards;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityParametersHandler;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.nio.charset.Charset;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

/**
 * The SDK core security implementation, which undertakes the application level encryption
 * and decryption, using the keys and IVs provided by the SecurityParametersHandler.
 */

public class SecurityCore {
    private static final String TAG = SecurityCore.class.getName();

    /**
     * Null means the core was either never built or cleared by destroy.
     */
    private static SecurityCore mSecurityCore;

    /**
     * Initialisation errors are only logged, so construction and getInstance do not throw even
     * when the parameters could not be loaded.
     */
    private SecurityCore() {
        try {
            SecurityParametersHandler.getInstance().initSecurityParameters();
        } catch (BluePostBoxError e) {
            LoggingUtil.error(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Synchronized so that concurrent first calls create one instance and run
     * initSecurityParameters once.
     */
    public static synchronized SecurityCore getInstance() {
        if(mSecurityCore == null)
            mSecurityCore = new SecurityCore();

        return mSecurityCore;
    }

    public byte[] getSalt(){
        return SecurityParametersHandler.getInstance().getSalt();
    }

    public byte[] getMasterKey(){
        return SecurityParametersHandler.getInstance().getMasterKey();
    }

    public byte[] getAppKey() throws BluePostBoxError {
        return SecurityParametersHandler.getInstance().getAppKey();
    }

    public void setPasswordForLogin(String textPassword) throws BluePostBoxError {
        SecurityParametersHandler.getInstance().setPasswordForLogin(textPassword);
    }

    public boolean isUserPasswordSet(){
        return SecurityParametersHandler.getInstance().isUserPasswordSet();
    }

    public void resetUserPassword(){
        SecurityParametersHandler.getInstance().setAppPassword();
    }

    /**
     * Returns null if either argument is null. Otherwise it encrypts with the server IV rather
     * than the local one, so byteDecryptForServer needs the same key plus the Base64-decoded
     * bytes.
     */
    public String byteEncryptForServer(byte[] masterKey, byte[] plainEnvelope){
        byte[] cipherMessage = null;
        if(masterKey != null && plainEnvelope != null){
            byte[] ivServer = SecurityParametersHandler.getInstance().getIVServer();

            cipherMessage = CryptoStandards.getInstance().encrypt(masterKey, plainEnvelope, ivServer);
            return SecurityUtils.toBase64(cipherMessage);
        }

        return null;
    }

    /**
     * Takes raw ciphertext rather than Base64, and a null argument yields null.
     */
    public byte[] byteDecryptForServer(byte[] key, byte[] cipherText) {
        byte[] output = null;
        if (key != null && cipherText != null) {
            byte[] serverIV = SecurityParametersHandler.getInstance().getIVServer();
            output = CryptoStandards.getInstance().decrypt(key, cipherText, serverIV);
        }
        return output;
    }

    /**
     * Encodes as UTF-8, while registrationDataStringEncryptRSA uses ISO-8859-1. For example, "é"
     * becomes two bytes here but one byte there, so the receiver must decode with the matching
     * charset.
     */
    public String stringEncryptRSA(String data, RSAPublicKey key) {
        String encodedResult = null;
        if (data != null && key != null) {
            byte[] dataToEncrypt = data.getBytes(Charset.forName("UTF-8"));
            byte[] encryptedRSA = CryptoStandards.getInstance().encryptRSA(key, dataToEncrypt);
            encodedResult = SecurityUtils.toBase64(encryptedRSA);
        }
        return encodedResult;
    }

    public String registrationDataStringEncryptRSA(String data, RSAPublicKey key) {
        String encodedResult = null;
        if (data != null && key != null) {
            byte[] dataToEncrypt = data.getBytes(Charset.forName("ISO-8859-1"));
            byte[] encryptedRSA = CryptoStandards.getInstance().encryptRSA(key, dataToEncrypt);
            encodedResult = SecurityUtils.toBase64(encryptedRSA);
        }
        return encodedResult;
    }

    /**
     * The decrypted bytes are turned into a String with the platform default charset.
     */
    public String stringDecryptRSA(String encryptedDataBase64, RSAPrivateKey key) {
        String decodedResult = null;
        if (encryptedDataBase64 != null && key != null) {
            byte[] cipherData = SecurityUtils.fromBase64(encryptedDataBase64);
            byte[] decryptedRSA = CryptoStandards.getInstance().decryptRSA(key, cipherData);
            decodedResult = new String(decryptedRSA);
        }
        return decodedResult;
    }

    public String byteEncryptRSA(byte[] dataToEncrypt, RSAPublicKey key) {
        String encodedResult = null;
        if (dataToEncrypt != null && key != null) {
            byte[] encryptedRSA = CryptoStandards.getInstance().encryptRSA(key, dataToEncrypt);
            encodedResult = SecurityUtils.toBase64(encryptedRSA);
        }
        return encodedResult;
    }

    /**
     * Returns null for a null input or key, and Base64-decodes before RSA decryption, which
     * mirrors byteEncryptRSA's output.
     */
    public synchronized byte[] byteDecryptRSA(String encryptedDataBase64, RSAPrivateKey key) {
        byte[] decryptedRSA = null;
        if (encryptedDataBase64 != null && key != null) {
            byte[] cipherData = SecurityUtils.fromBase64(encryptedDataBase64);
            decryptedRSA = CryptoStandards.getInstance().decryptRSA(key, cipherData);
        }
        return decryptedRSA;
    }

    /**
     * Null text returns null without reading the app key; otherwise a BluePostBoxError from
     * getAppKey propagates.
     */
    public String stringEncrypt(String plainText) throws BluePostBoxError {
        String encodedResult = null;
        if (plainText != null) {
            byte[] dataToEncrypt = plainText.getBytes(Charset.forName("UTF-8"));
            byte[] encryptedGCM = CryptoStandards.getInstance().encrypt(SecurityParametersHandler.getInstance().getAppKey(), dataToEncrypt, SecurityParametersHandler.getInstance().getLocalIV());
            encodedResult = SecurityUtils.toBase64(encryptedGCM);
        }
        return encodedResult;
    }

    /**
     * Both null and empty strings give null, so empty input never reaches Base64 decoding. The
     * result is decoded with the platform default charset, while stringEncrypt encodes UTF-8.
     */
    public String stringDecrypt(String encryptedDataBase64) throws BluePostBoxError {
        String decodedResult = null;
        if (!StrUtils.isNullOrEmpty(encryptedDataBase64)) {
            byte[] cipherData = SecurityUtils.fromBase64(encryptedDataBase64);
            byte[] decryptedGCM = CryptoStandards.getInstance().decrypt(SecurityParametersHandler.getInstance().getAppKey(), cipherData, SecurityParametersHandler.getInstance().getLocalIV());
            decodedResult = new String(decryptedGCM);
        }
        return decodedResult;
    }

    /**
     * The salt is the cipher key here, and there is no null check, so the input must be non-null.
     * The text is decoded as UTF-8, matching stringEncryptWithSalt.
     */
    public String stringDecryptWithSalt(String encryptedDataBase64) {
        String decodedResult = null;
        byte[] cipherData = SecurityUtils.fromBase64(encryptedDataBase64);
        byte[] decryptedGCM = CryptoStandards.getInstance().decrypt(SecurityParametersHandler.getInstance().getSalt(), cipherData, SecurityParametersHandler.getInstance().getLocalIV());
        decodedResult = new String(decryptedGCM, Charset.forName("UTF-8"));
        return decodedResult;
    }

    public String stringEncryptWithSalt(String plainText) {
        String encodedResult = null;
        byte[] dataToEncrypt = plainText.getBytes(Charset.forName("UTF-8"));
        byte[] encryptedGCM = CryptoStandards.getInstance().encrypt(SecurityParametersHandler.getInstance().getSalt(), dataToEncrypt, SecurityParametersHandler.getInstance().getLocalIV());
        encodedResult = SecurityUtils.toBase64(encryptedGCM);
        return encodedResult;
    }

    public String byteEncrypt(byte[] data) throws BluePostBoxError {
        String encodedResult = null;
        if (data != null) {
            byte[] dataToEncrypt = data;
            byte[] encryptedGCM = CryptoStandards.getInstance().encrypt(SecurityParametersHandler.getInstance().getAppKey(), dataToEncrypt, SecurityParametersHandler.getInstance().getLocalIV());
            encodedResult = SecurityUtils.toBase64(encryptedGCM);
        }
        return encodedResult;
    }

    /**
     * Makes the same cipher call as byteEncrypt but returns raw bytes, which byteDecrypt(byte[])
     * reverses.
     */
    public byte[] byteEncryptAsByte(byte[] data) throws BluePostBoxError {
        if (data != null) {
            return CryptoStandards.getInstance().encrypt(SecurityParametersHandler.getInstance().getAppKey(), data, SecurityParametersHandler.getInstance().getLocalIV());
        }
        return null;
    }

    public byte[] byteDecrypt(String encryptedDataBase64) throws BluePostBoxError {
        byte[] decryptedGCM = null;
        if (!StrUtils.isNullOrEmpty(encryptedDataBase64)) {
            byte[] cipherData = SecurityUtils.fromBase64(encryptedDataBase64);
            decryptedGCM = CryptoStandards.getInstance().decrypt(SecurityParametersHandler.getInstance().getAppKey(), cipherData, SecurityParametersHandler.getInstance().getLocalIV());
        }
        return decryptedGCM;
    }

    /**
     * Only null is filtered, so an empty array is passed on to decrypt, unlike the String
     * overload, which also rejects empty text.
     */
    public byte[] byteDecrypt(byte[] cipherData) throws BluePostBoxError {
        byte[] decryptedGCM = null;
        if (cipherData != null) {
            decryptedGCM = CryptoStandards.getInstance().decrypt(SecurityParametersHandler.getInstance().getAppKey(), cipherData, SecurityParametersHandler.getInstance().getLocalIV());
        }
        return decryptedGCM;
    }

    /**
     * getInstanceWithoutInit is checked first so that an uninitialised parameter handler is not
     * created just to be destroyed. Clearing mSecurityCore makes the next getInstance build a new
     * core and rerun initSecurityParameters.
     */
    public void destroy() {
        if(SecurityParametersHandler.getInstanceWithoutInit() != null)
            SecurityParametersHandler.getInstance().destroy();

        CryptoStandards.getInstance().destroy();

        mSecurityCore = null;
    }
}
