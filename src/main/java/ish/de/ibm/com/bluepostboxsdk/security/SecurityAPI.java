/*
 * Static facade that forwards each call to a singleton. Symmetric and RSA operations go to
 * SecurityCore, key lookups to KeysHandler, encoding, hashing and pinned connections to
 * SecurityUtils, stored parameters to SecurityParametersHandler, and raw cipher calls to
 * CryptoStandards. It keeps no state of its own, and the first call that reaches
 * SecurityCore.getInstance builds that singleton and loads the security parameters.
 */
package ish.de.ibm.com.bluepostboxsdk.security;

import ish.de.ibm.com.bluepostboxsdk.security.utils.CryptoStandards;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityParametersHandler;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.net.ssl.HttpsURLConnection;

/**
 * The SDK security API - static entry points to the security operations of the BluePostBox SDK.
 */

public class SecurityAPI {

    /**
     * Encrypts with the app key and local IV and returns Base64 text, whereas byteDecrypt here
     * takes raw bytes, so the caller must Base64-decode the string before decrypting it.
     */
    public static String byteEncrypt(byte[] data) {
        return SecurityCore.getInstance().byteEncrypt(data);
    }

    public static byte[] byteDecrypt(byte[] data) {
        return SecurityCore.getInstance().byteDecrypt(data);
    }

    public static String byteEncryptRSA(byte[] data, RSAPublicKey key) {
        return SecurityCore.getInstance().byteEncryptRSA(data, key);
    }

    public static byte[] byteDecryptRSA(String data, RSAPrivateKey key) {
        return SecurityCore.getInstance().byteDecryptRSA(data, key);
    }

    public static String stringDecrypt(String encryptedData) {
        return SecurityCore.getInstance().stringDecrypt(encryptedData);
    }

    public static byte[] byteEncryptAsByte(byte[] data) {
        return SecurityCore.getInstance().byteEncryptAsByte(data);
    }

    /**
     * Fails with a BluePostBoxError when no stored key matches the provider, client and
     * correlation ids, because KeysHandler raises an internal error for a missing entry.
     */
    public static RSAPrivateKey getAppPrivateKey(String providerId, String clientId, String correlationId) {
        return KeysHandler.getInstance().getAppPrivateKey(providerId, clientId, correlationId);
    }

    public static RSAPublicKey getProviderPublicKey(String providerId) {
        return KeysHandler.getInstance().getProviderPublicKey(providerId);
    }

    public static byte[] fromBase64(String stringToDecode) {
        return SecurityUtils.fromBase64(stringToDecode);
    }

    public static String toBase64(byte[] base64) {
        return SecurityUtils.toBase64(base64);
    }

    public static HttpsURLConnection getPinnedHttpsURLConnection(String[] pins, URL url, InputStream caCertsInputStream) throws IOException {
        return SecurityUtils.getPinnedHttpsURLConnection(pins, url, caCertsInputStream);
    }

    public static byte[] sha512Hash(byte[] param){
        return SecurityUtils.sha512Hash(param);
    }

    /**
     * Also serves as the cipher key in SecurityCore's WithSalt methods.
     */
    public static byte[] getSalt(){
        return SecurityParametersHandler.getInstance().getSalt();
    }

    public static byte[] getLocalIV(){
        return SecurityParametersHandler.getInstance().getLocalIV();
    }

    /**
     * Unlike the calls above, key and IV come from the caller, so no stored parameters are
     * involved.
     */
    public static byte[] decrypt(byte[] key, byte[] cipherText, byte[] IV) {
        return CryptoStandards.getInstance().decrypt(key, cipherText, IV);

    }

    public static byte[] encrypt(byte[] key, byte[] plainText, byte[] IV) {
        return CryptoStandards.getInstance().encrypt(key, plainText, IV);
    }
}
