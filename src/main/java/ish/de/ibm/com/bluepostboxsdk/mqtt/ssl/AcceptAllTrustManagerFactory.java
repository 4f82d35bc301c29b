/*
 * Supplies trust managers by remembering whichever init input came last and, when asked, building
 * a fresh platform-default TrustManagerFactory with that same input. Each engineInit overload
 * clears the other's field, so engineGetTrustManagers sees at most one of them and uses parameters
 * when they are set.
 */
package ish.de.ibm.com.bluepostboxsdk.mqtt.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.TrustManagerFactorySpi;

public class AcceptAllTrustManagerFactory extends TrustManagerFactorySpi {

    private KeyStore keyStore;
    private ManagerFactoryParameters parameters;

    @Override
    protected void engineInit(KeyStore keyStore) {
        this.keyStore = keyStore;
        this.parameters = null;
    }

    @Override
    protected void engineInit(ManagerFactoryParameters managerFactoryParameters){
        this.parameters = managerFactoryParameters;
        this.keyStore = null;
    }

    @Override
    protected TrustManager[] engineGetTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            if (parameters != null) {
                factory.init(parameters);
            } else {
                factory.init(keyStore);
            }
            return factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            // Rethrown unchecked because engineGetTrustManagers declares no checked exceptions, so
            // a failure to create or initialise the default factory surfaces to the caller as an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
