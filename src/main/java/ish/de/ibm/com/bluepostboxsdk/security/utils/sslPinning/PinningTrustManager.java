/*
 * Built once from a SystemKeyStore and a pin list, and asked again on every handshake. The
 * constructor fixes a platform X509 trust manager over that store's roots, and checkServerTrusted
 * then runs the platform check before the pin scan, so a chain that fails it is refused even when
 * a pin matches. Pins are looked up in the chain that CertificateChainCleaner returns, not in the
 * one the server sent.
 */
package ish.de.ibm.com.bluepostboxsdk.security.utils.sslPinning;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server only when its chain leads to a root of the given {@link SystemKeyStore}, passes
 * the platform's PKIX checks against those roots, and holds a certificate whose public key
 * (SubjectPublicKeyInfo) has a SHA-256 hash, Base64-encoded, among the pins. Pins are enforced
 * until enforceUntilTimestampMillis, or always when it is 0.
 */
public class PinningTrustManager implements X509TrustManager {

    private final SystemKeyStore systemKeyStore;
    private final List<String> pins;
    private final long enforceUntilTimestampMillis;
    /**
     * Initialised with only the systemKeyStore roots as anchors, not the device's CA set, so the
     * platform check accepts only chains ending at those roots.
     */
    private final X509TrustManager systemTrustManager;

    public PinningTrustManager(SystemKeyStore systemKeyStore, String[] pins, long enforceUntilTimestampMillis) {
        this.systemKeyStore = systemKeyStore;
        // Fixed-size list view over the caller's array; contains compares with equals, so a pin
        // must match the Base64 text exactly, padding included.
        this.pins = Arrays.asList(pins);
        this.enforceUntilTimestampMillis = enforceUntilTimestampMillis;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(systemKeyStore.getKeyStore());
            X509TrustManager trustManager = null;
            // Keeps the last X509TrustManager the factory offers; if there is none, construction
            // fails instead of leaving the field null.
            for (TrustManager candidate : factory.getTrustManagers()) {
                if (candidate instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) candidate;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            this.systemTrustManager = trustManager;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Client authentication is refused for every input, so this manager suits only the client
        // side of a connection.
        throw new CertificateException("Client certificates not supported!");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Refused before the cleaner or the platform check see the chain.
        if (chain == null || chain.length == 0) {
            throw new CertificateException("Empty server certificate chain");
        }
        X509Certificate[] cleanChain = CertificateChainCleaner.getCleanChain(chain, systemKeyStore);
        systemTrustManager.checkServerTrusted(chain, authType);
        // Example: with enforceUntilTimestampMillis at 1000 and the clock at 1500, this returns
        // and only the platform check decides. With 0 the pins never expire.
        if (enforceUntilTimestampMillis != 0 && System.currentTimeMillis() > enforceUntilTimestampMillis) {
            return;
        }
        // One match anywhere in the chain is enough, whether leaf, intermediate or root.
        for (X509Certificate certificate : cleanChain) {
            if (pins.contains(getPin(certificate))) {
                return;
            }
        }
        throw new CertificateException("No valid pins found in chain!");
    }

    private static String getPin(X509Certificate certificate) throws CertificateException {
        try {
            // For an X.509 public key getEncoded gives the DER SubjectPublicKeyInfo, so the hash
            // covers the key and its algorithm but not the rest of the certificate.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
            // NO_WRAP leaves out line breaks, which would otherwise make the string differ from
            // the pins.
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // SystemKeyStore returns a fresh array, so callers may change it without touching the
        // stored roots.
        return systemKeyStore.getTrustRoots();
    }
}
