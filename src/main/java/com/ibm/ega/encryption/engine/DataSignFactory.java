/*
 * Creates and checks SHA256withRSA signatures over byte arrays. A new Signature object is used on
 * each call, and checked crypto failures are rethrown as DataSignatureException.
 */
package com.ibm.ega.encryption.engine;

import com.ibm.ega.encryption.engine.exceptions.DataSignatureException;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

import org.jetbrains.annotations.NotNull;

/**
 * Signs data with a private key and verifies signatures with the matching public key (SHA256withRSA).
 */
public class DataSignFactory {
    private static final String ALGORITHM = "SHA256withRSA";

    @NotNull
    public byte[] sign(@NotNull byte[] data, @NotNull PrivateKey privateKey) throws DataSignatureException {
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(privateKey);
            signature.update(data);
            return signature.sign();
        } catch (GeneralSecurityException e) {
            throw new DataSignatureException(e, "Unable to sign data");
        }
    }

    /**
     * The key must be the public half of the pair whose private key signed the data, and data must
     * be the same bytes that were signed.
     */
    public boolean verify(@NotNull byte[] data, @NotNull byte[] signatureBytes, @NotNull PublicKey publicKey) throws DataSignatureException {
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initVerify(publicKey);
            signature.update(data);
            // A signature that does not match gives false. A signature that cannot be parsed
            // raises SignatureException, which is wrapped below.
            return signature.verify(signatureBytes);
        } catch (GeneralSecurityException e) {
            throw new DataSignatureException(e, "Unable to verify signature");
        }
    }
}
