/*
 * Stand-in for the device's "AndroidKeyStore" JCA provider, which Robolectric does not have. The
 * health-record SDK's KeystoreModule asks for KeyStore.getInstance("AndroidKeystore") and
 * AndroidKeystoreDataSource stores the user's RSA key pair in it: load(null), setKeyEntry with no
 * password and a certificate chain, getEntry(alias, null), getCertificate, containsAlias, aliases,
 * deleteEntry. Only that KeyStore is provided (no caller in the project generates keys inside the
 * keystore). Entries live in memory under their alias, shared by every instance as on a device,
 * for the life of the JVM; install() registers the provider. refuseNextKey() makes the next key
 * write fail, as a device's keystore sometimes does.
 */
package standin;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AndroidKeyStore extends Provider {

    public static final String NAME = "AndroidKeyStore";

    /** The device's key entries by alias. */
    private static final Map<String, KeyStore.Entry> ENTRIES = new ConcurrentHashMap<>();

    private AndroidKeyStore() {
        super(NAME, 1.0, "In-memory stand-in for the Android keystore");
        putService(new Service(this, "KeyStore", NAME, Spi.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new Spi();
            }
        });
    }

    /** Registers the provider (again, if an earlier class loader registered its own copy). */
    public static synchronized void install() {
        Security.removeProvider(NAME);
        Security.addProvider(new AndroidKeyStore());
    }

    private static volatile boolean refuseNextKey;

    /** Whether the next setKeyEntry fails with a KeyStoreException (once). */
    public static void refuseNextKey(boolean refuse) {
        refuseNextKey = refuse;
    }

    /** Forgets every key, as a fresh install of the app would. */
    public static void clearKeys() {
        ENTRIES.clear();
    }

    public static final class Spi extends KeyStoreSpi {

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyStore.Entry entry = ENTRIES.get(alias);
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                return ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
            }
            return entry instanceof KeyStore.SecretKeyEntry ? ((KeyStore.SecretKeyEntry) entry).getSecretKey() : null;
        }

        /** Keys in the device keystore need no password. */
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            return ENTRIES.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.Entry entry = ENTRIES.get(alias);
            return entry instanceof KeyStore.PrivateKeyEntry ? ((KeyStore.PrivateKeyEntry) entry).getCertificateChain() : null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyStore.Entry entry = ENTRIES.get(alias);
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                return ((KeyStore.PrivateKeyEntry) entry).getCertificate();
            }
            return entry instanceof KeyStore.TrustedCertificateEntry ? ((KeyStore.TrustedCertificateEntry) entry).getTrustedCertificate() : null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return ENTRIES.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            if (refuseNextKey) {
                refuseNextKey = false;
                throw new KeyStoreException("The keystore refused the key");
            }
            if (key instanceof PrivateKey) {
                if (chain == null || chain.length == 0) {
                    throw new KeyStoreException("A private key needs a certificate chain");
                }
                ENTRIES.put(alias, new KeyStore.PrivateKeyEntry((PrivateKey) key, chain));
            } else if (key instanceof javax.crypto.SecretKey) {
                ENTRIES.put(alias, new KeyStore.SecretKeyEntry((javax.crypto.SecretKey) key));
            } else {
                throw new KeyStoreException("Unsupported key " + key);
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Encoded keys are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            ENTRIES.put(alias, new KeyStore.TrustedCertificateEntry(cert));
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.get(alias) instanceof KeyStore.PrivateKeyEntry || ENTRIES.get(alias) instanceof KeyStore.SecretKeyEntry;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return ENTRIES.get(alias) instanceof KeyStore.TrustedCertificateEntry;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (String alias : ENTRIES.keySet()) {
                if (cert.equals(engineGetCertificate(alias))) {
                    return alias;
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The device keystore cannot be exported");
        }

        /** The device keystore has nothing to read: load(null) just opens it. */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
