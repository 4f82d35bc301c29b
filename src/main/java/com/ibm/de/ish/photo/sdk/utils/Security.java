/*
 * Static crypto helpers: an authorization value built from the device token, recovery of a
 * server-supplied AES key with the app's RSA private key, and AES encryption and decryption of
 * payloads with such keys. A server read can decode the IV with decodeIv, unwrap the key with
 * decryptAESKey, and pass both to decryptDataFromServer. An upload can take a key from
 * generateAESKey, encrypt content with it, and send the key wrapped by getEncryptedKeyForServer.
 * The AES work runs through doAES in SecurityBase.
 */
package com.ibm.de.ish.photo.sdk.utils;

import android.util.Base64;

import com.ibm.de.ish.photo.sdk.AppContext;

import ish.de.ibm.com.bluepostboxsdk.BluePostBoxSDK;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Security extends SecurityBase {
	private static final String TAG = Security.class.getName();

	/**
	 * Encrypts the device token with AES-CBC, keyed by the raw bytes of the app secret key, and
	 * returns the result as Base64 without line breaks. The key's byte length must be 16, 24 or
	 * 32, or init throws. Any crypto exception is printed and null is returned.
	 */
	public static String encryptAuthorizationKey() {
		IvParameterSpec ivSpec = new IvParameterSpec(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
		byte[] keyBytes = AppContext.getSecretKey().getBytes();
		SecretKeySpec sksSpec = new SecretKeySpec(keyBytes, "AES");
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
			c.init(Cipher.ENCRYPT_MODE, sksSpec, ivSpec);
			return Base64.encodeToString(c.doFinal(AppContext.getDeviceToken().getBytes()), Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null when there is no default registration. The correlation ID goes to the private
	 * key lookup only for installs not flagged as upgraded from the first version; flagged
	 * installs pass null.
	 */
	public static byte[] decryptAESKey(String encryptedAESKey) {
		RegistrationStatus deviceRegistrationStatus = BluePostBoxSDK.getInstance().getDefaultRegistration();

		if (deviceRegistrationStatus == null) {
			LoggingUtil.error(TAG, ".decriptAES() , null default registration");
			return null;
		}
		String correlationId = null;
		if (!SharedPreferencesManager.getInstance().getIsUpgradedFromFirstVersion()) {
			correlationId = deviceRegistrationStatus.getCorrelationId();
		}
		RSAPrivateKey privateKey = BluePostBoxSDK.getInstance().securityAPI.getAppPrivateKey(deviceRegistrationStatus.getProviderId(), null, correlationId);
		return BluePostBoxSDK.getInstance().securityAPI.byteDecryptRSA(encryptedAESKey, privateKey);
	}

	/**
	 * Null gives null, and the caller can pass that straight to decryptWithAES, where doAES then
	 * supplies its default IV.
	 */
	public static byte[] decodeIv(String iv) {
		byte[] ivByteArray = null;
		if (iv != null) {
			ivByteArray = Base64.decode(iv, Base64.NO_WRAP);
		}
		return ivByteArray;
	}

	/**
	 * Null data returns "" rather than null. Empty data decodes to zero bytes, which
	 * decryptWithAES turns into an empty array, so the result is also "". Decrypted bytes are read
	 * as UTF-8, and cipher failures propagate.
	 */
	public static String decryptDataFromServer(String encryptedData, byte[] keyByteArray, byte[] ivByteArray) throws Exception {
        String result = "";

        if (encryptedData != null) {

			byte[] encryptedDataByteArray = Base64.decode(encryptedData, Base64.NO_WRAP);
			byte[] decryptedByteArray = decryptWithAES(encryptedDataByteArray, keyByteArray, ivByteArray);

			result = new String(decryptedByteArray, "UTF-8");
		}

		return result;
	}

    /**
     * Static synchronized methods lock the Security class, so this method and
     * encryptForServerWithAESAsString never run at the same time. A null IV makes doAES use its
     * default.
     */
    public synchronized static byte[] encryptPhotoContentForUpload(byte[] photoContent, byte[] aesKey) throws Exception {
        return encryptWithAES(photoContent, aesKey, null);
    }

    public synchronized static String encryptForServerWithAESAsString(byte[] outBoxData, byte[] aesKey) throws Exception {
        return BluePostBoxSDK.getInstance().securityAPI.toBase64(encryptWithAES(outBoxData, aesKey, null));
    }

    /**
     * Wraps the AES key with the default provider's RSA public key, and returns null when there is
     * no default provider.
     */
    public static String getEncryptedKeyForServer(byte[] aesKey) {
        return encryptRSAForServer(aesKey);
    }

    public static byte[] getEncryptedKey(byte[] text) {
        return encryptAsByte(text);
    }

    /**
     * Returns the 32 raw bytes of a fresh 256-bit AES key, a length doAES accepts.
     */
    public static byte[] generateAESKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(256);
        SecretKey key = keyGen.generateKey();
        return key.getEncoded();
    }
}
