/*
 * Computes Base64-encoded SHA-512 digests of registration data values, optionally followed by the
 * app's public key for a provider. RegisterManager uses the first digest as its
 * duplicate-registration key.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import android.util.Pair;

import ish.de.ibm.com.bluepostboxsdk.client.RegistrationData;
import ish.de.ibm.com.bluepostboxsdk.security.KeysHandler;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RegisterUtils {
    public static final String TAG = RegisterUtils.class.getName();

    /**
     * Hashes the UTF-8 bytes of each value in getData order, without the keys. For the values
     * "Max" and "Doe" the digest input is the bytes of "MaxDoe". Returns null if a write fails.
     */
    public static String getRegistrationDataHash(RegistrationData registrationData) {
        String hashBase64 = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {

            for (Pair<String, String> entry : registrationData.getData()) {
                outputStream.write(StrUtils.getBytesAsUtf8(entry.second));
            }

            byte[] hash = SecurityUtils.sha512Hash(outputStream.toByteArray());
            hashBase64 = SecurityUtils.toBase64(hash);
        } catch (IOException e) {
            LoggingUtil.error(TAG, ".getRegistrationDataHash()" + e.getMessage());
        }

        return hashBase64;
    }


    /**
     * Uses the same value bytes, then appends the app's PKCS1 public key for providerId and
     * registrationId before hashing. Equal data therefore gives a different digest for each key.
     */
    public static String getRegistrationDataHashForProvider(final String providerId, final String registrationId, final RegistrationData registrationData) {
        String hashBase64 = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {

            for (Pair<String, String> entry : registrationData.getData()) {
                outputStream.write(StrUtils.getBytesAsUtf8(entry.second));
            }

            //append the app's public key to the hashed data
            outputStream.write(KeysHandler.getInstance().getAppPKCS1PublicKey(providerId, null, registrationId));

            byte[] hash = SecurityUtils.sha512Hash(outputStream.toByteArray());
            hashBase64 = SecurityUtils.toBase64(hash);
        } catch (IOException e) {
            LoggingUtil.error(TAG, ".getRegistrationDataHashForProvider()" + e.getMessage());
        }

        return hashBase64;
    }
}
