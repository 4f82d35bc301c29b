package ish.de.ibm.com.bluepostboxsdk.security;

import ish.de.ibm.com.bluepostboxsdk.database.AppRSAKeysTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.error.ErrorManager;
import ish.de.ibm.com.bluepostboxsdk.network.manager.ProviderManager;
import ish.de.ibm.com.bluepostboxsdk.security.utils.GenerateAppRSAKeys;
import ish.de.ibm.com.bluepostboxsdk.security.utils.KeyObject;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * This class handles the keys.
 * It provides methods for key management (add, update, delete) and access to the
 * app and provider keys.
 */

public class KeysHandler {

    private static final String TAG = KeysHandler.class.getName();
    private static KeysHandler instance;

    private KeysHandler() {}

    public static KeysHandler getInstance(){
        if (instance == null) {
            instance = new KeysHandler();
        }
        return instance;
    }

    /**
     * Restores an RSA private key from its PKCS#8 encoding
     * @param privateKey the PKCS#8 encoded private key
     * @return the private key, or null if it can't be decoded
     */

    public RSAPrivateKey privateKeyFromByte(byte[] privateKey) {

        PrivateKey key = null;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PKCS8EncodedKeySpec keySpecPKCS8 = new PKCS8EncodedKeySpec(privateKey);
            key = keyFactory.generatePrivate(keySpecPKCS8);
        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
            LoggingUtil.error(TAG, "Exception: " + e.getMessage());
        }
        return (RSAPrivateKey) key;
    }

    /**
     * Provide the encoded form of a private key
     * @param privateKey the private key
     * @return the encoded private key
     */

    public byte[] privateKeyToByte(RSAPrivateKey privateKey) {
        return privateKey.getEncoded();
    }

    /**
     * Provide the provider public key
     * @param providerId the providerId
     * @return RSAPublicKey Object
     * @exception BluePostBoxError when the provider public key is missing
     */

    public RSAPublicKey getProviderPublicKey(String providerId) throws BluePostBoxError {
        return getProviderPublicKeyFromDB(providerId).getPublicKey();
    }

    /**
     * Generate a new app key pair and store it, unless one already exists
     * @param providerId the providerId
     * @param clientId the clientId
     * @param correlationId the correlationId
     * @exception BluePostBoxError when the keys can't be read or stored
     */

    public void generateNewAppRSAKey(String providerId, String clientId, String correlationId) throws BluePostBoxError {
        KeyObject keyObject = AppRSAKeysTable.getInstance().getKeys(providerId, clientId, correlationId);
        if (keyObject == null) {
            KeyPair keyPair = GenerateAppRSAKeys.generateRSAKey();
            KeyObject keys = new KeyObject(providerId, clientId, correlationId,
                                            (RSAPublicKey)keyPair.getPublic(),
                                            (RSAPrivateKey)keyPair.getPrivate());
            addNewAppRSAKeyInDB(keys);
        }
    }

    /**
     * Update app key generated from server
     * @param providerId the providerId
     * @param clientId the clientId
     * @param correlationId to key from server response
     * @param publicKey app generated public key
     * @param privateKey app generated private key
     */

    public void updateAppRSAKeyFromServer(String providerId, String clientId, String correlationId, RSAPublicKey publicKey, RSAPrivateKey privateKey) {
        KeyObject keyObject = new KeyObject(providerId, clientId, correlationId, publicKey, privateKey);
        updateClientIdInDb(keyObject);
    }

    /**
     * Update app RSA key
     * @param keyObjectParam a key object which contains all the required params to update the key pair
     */

    public void updateAppRSAKey(KeyObject keyObjectParam) {
        updateAppRSAKeyInDb(keyObjectParam);
    }

    /**
     * Update the clientId instead of the correlationId.
     * @param keyObjectParam the key object which contains all the required params to update the
     * key pair (one of them being the clientId).
     */

    public synchronized void updateClientId(KeyObject keyObjectParam) {
        updateClientIdInDb(keyObjectParam);
    }


    /**
     * Delete the app keys
     * @param providerId the providerId
     * @param clientId the clientId
     * @param correlationId the correlationId
     */

    public void deleteAppRSAKey(String providerId, String clientId, String correlationId) {
        AppRSAKeysTable.getInstance().deleteKeys(providerId, clientId, correlationId);
    }

    /**
     * Provide the app public key
     * @param correlationId the correlationId
     * @return PKCS#1 byte representation of the App public key corresponding to this correlationId
     * @exception BluePostBoxError when the keys can't be read
     */

    public byte[] getAppPKCS1PublicKey(String providerId, String clientId, String correlationId) throws BluePostBoxError{
        return SecurityUtils.convertPublicKeyPKCS8ToPKCS1(getAppRSAKeyFromDB(providerId, clientId, correlationId).getPublicKey());
    }

    /**
     * Provide the app public key
     * @param correlationId the correlationId
     * @return the App public key corresponding to this correlationId
     * @exception BluePostBoxError when the keys can't be read
     */

    public PublicKey getAppPublicKey(String providerId, String clientId, String correlationId) throws BluePostBoxError{
        return getAppRSAKeyFromDB(providerId, clientId, correlationId).getPublicKey();
    }

    /**
     * Provide the app private key
     * @param correlationId the correlationId
     * @return PKCS#1 byte representation of the App private key corresponding to this correlationId
     * @exception BluePostBoxError when the keys can't be read
     */

    public byte[] getAppPKCS1PrivateKey(String providerId, String clientId, String correlationId) throws BluePostBoxError{
        return SecurityUtils.convertPrivateKeyPKCS8ToPKCS1(getAppRSAKeyFromDB(providerId, clientId, correlationId).getPrivateKey());
    }

    /**
     * Provide the app private key
     * @param clientId the clientId
     * @param correlationId the correlationId
     * @return the private key
     * @exception BluePostBoxError when the keys can't be read
     */

    public synchronized RSAPrivateKey getAppPrivateKey(String providerId, String clientId, String correlationId) throws BluePostBoxError{
        return getAppRSAKeyFromDB(providerId, clientId, correlationId).getPrivateKey();
    }

    /**
     * Get the provider public key from the DB.
     * @param providerId the provider reference
     * @return KeyObject
     * @exception BluePostBoxError exception with ProviderPublicKeyMissing ErrorId
     */

    private KeyObject getProviderPublicKeyFromDB(String providerId) throws BluePostBoxError{
        LoggingUtil.debug(TAG, ".getProviderPublicKeyFromDB()");
        String base64EncodedPublicKeyFromDB = ProviderManager.getInstance().getProviderPublicKey(providerId);

        if (StrUtils.isNullOrEmpty(base64EncodedPublicKeyFromDB)) {
            throw BluePostBoxError.unexpectedError(ErrorManager.getProviderPublicKeyMissingErrorMessage(), ErrorManager.getProviderPublicKeyMissingErrorCode(), null);
        } else {
            return new KeyObject(providerId, null, null, SecurityUtils.publicRSAKeyFromBase64(base64EncodedPublicKeyFromDB), null);
        }
    }

    /**
     * Add a new app RSA key into the DB.
     * @param keyObjectParam the key object which contains all the required params to insert a new
     * key pair
     */

    private void addNewAppRSAKeyInDB(KeyObject keyObjectParam) throws BluePostBoxError{
        AppRSAKeysTable.getInstance().insertKeys(keyObjectParam);
    }

    /**
     * Get an app RSA key from the DB.
     * @return KeysObject
     * @throws BluePostBoxError when the keys can't be read
     */

    private KeyObject getAppRSAKeyFromDB(String providerId, String clientId, String correlationId) throws BluePostBoxError{
        KeyObject keyObject = AppRSAKeysTable.getInstance().getKeys(providerId, clientId, correlationId);
        if (keyObject == null) {
            throw BluePostBoxError.internatError();
        }
        return keyObject;
    }

    /**
     * Updates an app RSA key from the DB.
     * @param keyObjectParam the keyObject params needed to update a specific  app RSA key
     */

    private void updateAppRSAKeyInDb(KeyObject keyObjectParam){
        AppRSAKeysTable.getInstance().updateKeys(keyObjectParam);
    }

    private void updateClientIdInDb(KeyObject keyObjectParam){
        AppRSAKeysTable.getInstance().updateKeyByCorrelationId(keyObjectParam);
    }

}
