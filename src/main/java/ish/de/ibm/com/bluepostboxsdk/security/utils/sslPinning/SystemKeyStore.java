/*
 * getInstance reads the whole stream into memory, tries it first as certificates and then as a key
 * store, and builds an instance whose constructor collects every X509 certificate entry into
 * trustRoots. An instance without roots is never returned. The key store and the root list are
 * fixed after construction. getKeyStore and getTrustRoots feed PinningTrustManager, while
 * isTrustRoot and getTrustRootFor answer lookups against the same list.
 */
package ish.de.ibm.com.bluepostboxsdk.security.utils.sslPinning;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

/**
 * The trust roots the pinned connections accept, read from the given source: X.509 certificates
 * (PEM or DER, one or several) or a key store of trusted certificates (BKS, PKCS12 or JKS, read
 * without password).
 */
public class SystemKeyStore {

    private final KeyStore trustStore;
    /**
     * Filled once, in alias enumeration order; entries whose certificate is not X509 are skipped.
     */
    private final List<X509Certificate> trustRoots = new ArrayList<X509Certificate>();

    private SystemKeyStore(KeyStore trustStore) throws GeneralSecurityException {
        this.trustStore = trustStore;
        Enumeration<String> aliases = trustStore.aliases();
        while (aliases.hasMoreElements()) {
            Certificate certificate = trustStore.getCertificate(aliases.nextElement());
            if (certificate instanceof X509Certificate) {
                trustRoots.add((X509Certificate) certificate);
            }
        }
    }

    /**
     * @throws IllegalArgumentException when the source holds no trust roots or cannot be read
     */
    public static SystemKeyStore getInstance(InputStream inputStream) {
        try {
            // The bytes are buffered because the content may have to be parsed several times, and
            // a stream can be read only once.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int read; (read = inputStream.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, read);
            }
            // On success the caller's stream is closed here, so it must not be reused afterwards.
            inputStream.close();
            byte[] content = buffer.toByteArray();
            SystemKeyStore systemKeyStore = new SystemKeyStore(loadKeyStore(content));
            // A store that parses but has no certificate entries, for example an empty key store,
            // is rejected here.
            if (systemKeyStore.trustRoots.isEmpty()) {
                throw new IllegalArgumentException("Trust store holds no certificates");
            }
            return systemKeyStore;
        } catch (IOException | GeneralSecurityException e) {
            // Both checked failure kinds become one unchecked IllegalArgumentException, with the
            // cause kept.
            throw new IllegalArgumentException("Trust store cannot be read", e);
        }
    }

    private static KeyStore loadKeyStore(byte[] content) throws IOException, GeneralSecurityException {
        try {
            // generateCertificates accepts PEM or DER with one or several certificates; an empty
            // result or a parse error falls through to the key store attempts.
            Collection<? extends Certificate> certificates = CertificateFactory.getInstance("X.509")
                    .generateCertificates(new ByteArrayInputStream(content));
            if (!certificates.isEmpty()) {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store to hold the certificates.
                keyStore.load(null, null);
                int index = 0;
                for (Certificate certificate : certificates) {
                    // Aliases follow file order, so three certificates become ca0, ca1 and ca2.
                    keyStore.setCertificateEntry("ca" + index++, certificate);
                }
                return keyStore;
            }
        } catch (GeneralSecurityException e) {
            // not certificates: read it as a key store below
        }
        GeneralSecurityException failure = null;
        // The default type comes first; if it equals one of the named types, that type is simply
        // tried twice. The null password means no password is used to read the store.
        for (String type : new String[]{KeyStore.getDefaultType(), "BKS", "PKCS12", "JKS"}) {
            try {
                KeyStore keyStore = KeyStore.getInstance(type);
                keyStore.load(new ByteArrayInputStream(content), null);
                return keyStore;
            } catch (GeneralSecurityException | IOException e) {
                // Only the cause from the last attempt is kept.
                failure = new GeneralSecurityException("Unknown trust store format", e);
            }
        }
        // Never null: the list has four entries, and each attempt either returns or sets failure.
        throw failure;
    }

    KeyStore getKeyStore() {
        return trustStore;
    }

    X509Certificate[] getTrustRoots() {
        // A new array on each call, so changes to it do not reach trustRoots.
        return trustRoots.toArray(new X509Certificate[0]);
    }

    public boolean isTrustRoot(X509Certificate certificate) {
        // Certificate equality compares the encoded form, so only the same certificate matches,
        // not merely one with the same name.
        return trustRoots.contains(certificate);
    }

    /**
     * @return the trust root that issued and signed the certificate, or null if there is none
     */
    public X509Certificate getTrustRootFor(X509Certificate certificate) {
        for (X509Certificate root : trustRoots) {
            // The name match is checked first and the signature decides, so when two roots share a
            // subject with different keys, the one that actually signed is returned; the first in
            // list order wins.
            if (root.getSubjectX500Principal().equals(certificate.getIssuerX500Principal())) {
                try {
                    certificate.verify(root.getPublicKey());
                    return root;
                } catch (GeneralSecurityException e) {
                    // same name, other key: keep looking
                }
            }
        }
        // Also null when a root with the matching name did not sign the certificate, for example
        // when an intermediate issued it.
        return null;
    }
}
