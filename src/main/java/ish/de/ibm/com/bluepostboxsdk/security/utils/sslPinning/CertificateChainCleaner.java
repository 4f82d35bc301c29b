/*
 * Rebuilds a server certificate chain as an ordered list that starts at the first certificate and
 * follows issuer links, stopping at the first certificate that did not sign its predecessor. The
 * SystemKeyStore is checked for a trust root at each step and again for the last linked
 * certificate, whose trust root is appended when found. If no trust root turns up anywhere, the
 * chain is rejected with a CertificateException.
 */
package ish.de.ibm.com.bluepostboxsdk.security.utils.sslPinning;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.LinkedList;

public class CertificateChainCleaner {
    private CertificateChainCleaner() {
    }

    /**
     * Expects at least one certificate, since the first element is read before any length check.
     */
    public static X509Certificate[] getCleanChain(X509Certificate[] chainToClean, SystemKeyStore systemKeyStore) throws CertificateException {
        LinkedList<X509Certificate> cleanedChain = new LinkedList<X509Certificate>();
        boolean trustedChain = systemKeyStore.isTrustRoot(chainToClean[0]); // check if the first cert in the chain is a trusted root
        cleanedChain.add(chainToClean[0]);
        int i;
        for (i = 1; i < chainToClean.length; i++) {
            if (systemKeyStore.isTrustRoot(chainToClean[i])) {
                trustedChain = true;
            }
            // For leaf, intermediate, unrelated cert, index 2 fails the link, so the loop stops
            // with i = 2 and the trust-root lookup below runs on the intermediate.
            if (isValidLink(chainToClean[i], chainToClean[i - 1])) {
                cleanedChain.add(chainToClean[i]);
            } else {
                break;
            }
        }

        X509Certificate tail = systemKeyStore.getTrustRootFor(chainToClean[i - 1]);
        if (tail != null) {
            cleanedChain.add(tail);
            trustedChain = true;
        }

        if (!trustedChain) {
            throw new CertificateException("Didn't find a trust anchor in chain cleanup!");
        }

        X509Certificate[] result = new X509Certificate[cleanedChain.size()];
        cleanedChain.toArray(result);
        return result;
    }

    private static boolean isValidLink(X509Certificate current, X509Certificate next) {
        // The candidate's subject must name the previous certificate's issuer, and the previous
        // certificate must verify under the candidate's public key; any verification error counts
        // as a broken link.
        if (!current.getSubjectX500Principal().equals(next.getIssuerX500Principal())) {
            return false;
        }
        try {
            next.verify(current.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
