package com.ibm.de.ish.photo.sdk.database.backCompat;

/**
 * The key material of the old app's settings table, used to decrypt its database rows: the
 * encrypted app key, the local IV, pass and salt, and the app key decrypted from them.
 */
public class ParametersForDecrypt {
    private byte[] encryptedAppKey;
    private byte[] appKey;
    private byte[] ivLocal;
    private byte[] pass;
    private byte[] salt;

    public byte[] getEncryptedAppKey() {
        return encryptedAppKey;
    }

    public void setEncryptedAppKey(byte[] encryptedAppKey) {
        this.encryptedAppKey = encryptedAppKey;
    }

    public byte[] getAppKey() {
        return appKey;
    }

    public void setAppKey(byte[] appKey) {
        this.appKey = appKey;
    }

    public byte[] getIvLocal() {
        return ivLocal;
    }

    public void setIvLocal(byte[] ivLocal) {
        this.ivLocal = ivLocal;
    }

    public byte[] getPass() {
        return pass;
    }

    public void setPass(byte[] pass) {
        this.pass = pass;
    }

    public byte[] getSalt() {
        return salt;
    }

    public void setSalt(byte[] salt) {
        this.salt = salt;
    }
}
