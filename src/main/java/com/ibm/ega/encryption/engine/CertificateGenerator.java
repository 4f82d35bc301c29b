/*
 * Builds a self-signed X.509 v3 certificate for a key pair. Issuer and subject are both CN=ega,
 * and the serial number is the current time in milliseconds. The certificate is valid from now for
 * 30 years of 365 days. It is signed with SHA256withRSA using the pair's private key, so the pair
 * must be RSA.
 */
package com.ibm.ega.encryption.engine;

import com.ibm.ega.encryption.engine.exceptions.CertificateGeneratorException;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.jetbrains.annotations.NotNull;

/**
 * Creates a self-signed certificate for a key pair, so that the pair can be stored in a {@link java.security.KeyStore}.
 */
public class CertificateGenerator {
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
    private static final X500Name SUBJECT = new X500Name("CN=ega");
    /**
     * 10950 days. Leap days are not counted, so the end date falls about a week short of 30
     * calendar years.
     */
    private static final long VALIDITY_DAYS = 365L * 30;

    @NotNull
    public X509Certificate generate(@NotNull KeyPair keyPair) throws CertificateGeneratorException {
        try {
            long now = System.currentTimeMillis();
            JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(SUBJECT, BigInteger.valueOf(now),
                    new Date(now), new Date(now + TimeUnit.DAYS.toMillis(VALIDITY_DAYS)), SUBJECT, keyPair.getPublic());
            return new JcaX509CertificateConverter().getCertificate(
                    builder.build(new JcaContentSignerBuilder(SIGNATURE_ALGORITHM).build(keyPair.getPrivate())));
        } catch (Exception e) {
            // Every exception is wrapped here, not only checked crypto ones.
            throw new CertificateGeneratorException(e, "Unable to generate certificate");
        }
    }
}
