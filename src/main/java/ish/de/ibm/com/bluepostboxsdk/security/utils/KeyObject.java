/*
 * Bundles an RSA key pair with provider, client and correlation identifiers in one mutable object;
 * the constructor stores the given references as they are, and each getter and setter reads or
 * replaces one field directly, with no null or consistency checks.
 */
package ish.de.ibm.com.bluepostboxsdk.security.utils;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

/**
 * Holds the RSA public key, RSA private key and provider identifier.
 */
public class KeyObject {

    /**
     * Provider identifier
     */
    private String mProviderId;
    /**
     * Client Identifier
     */
    private String mClientId;
    /**
     * Client Correlation Id
     */
    private String mCorrelationId;

    /**
     * The two keys are held separately, so setPublicKey or setPrivateKey can replace one without
     * the other, and nothing checks that they still form a pair.
     */
    private RSAPublicKey mPublicKey;
    private RSAPrivateKey mPrivateKey;

    /**
     * Argument order is provider, client, correlation id, public key, private key; any of them may
     * be null.
     */
    public KeyObject(String providerId, String clientId, String correlationId,
                     RSAPublicKey publicKey, RSAPrivateKey privateKey) {
        this.mProviderId = providerId;
        this.mPublicKey = publicKey;
        this.mPrivateKey = privateKey;
        this.mClientId = clientId;
        this.mCorrelationId = correlationId;
    }

    public RSAPublicKey getPublicKey() {
        return this.mPublicKey;
    }

    public RSAPrivateKey getPrivateKey() {
        return this.mPrivateKey;
    }

    public void setPublicKey(RSAPublicKey publicKey) {
        this.mPublicKey = publicKey;
    }

    public void setPrivateKey(RSAPrivateKey privateKey) {
        this.mPrivateKey = privateKey;
    }

    public String getProviderId() {
        return mProviderId;
    }

    public void setmProviderId(String mProviderId) {
        this.mProviderId = mProviderId;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String mClientId) {
        this.mClientId = mClientId;
    }

    public String getCorrelationId() {
        return mCorrelationId;
    }

    public void setCorrelationId(String mCorrelationId) {
        this.mCorrelationId = mCorrelationId;
    }
}
