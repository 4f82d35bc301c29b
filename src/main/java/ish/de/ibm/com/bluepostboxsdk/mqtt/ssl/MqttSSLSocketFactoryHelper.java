/*
 * Builds one lazily created SSLSocketFactory for MQTT connections. Its only trust manager is a
 * PinningTrustManager over a keystore loaded from the raw cacerts resource and checked against a
 * fixed list of pins. getInstance is synchronized on the class, so concurrent first calls build
 * the factory only once.
 */
package ish.de.ibm.com.bluepostboxsdk.mqtt.ssl;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.R;
import ish.de.ibm.com.bluepostboxsdk.security.utils.TLSSocketFactory;
import ish.de.ibm.com.bluepostboxsdk.security.utils.sslPinning.PinningTrustManager;
import ish.de.ibm.com.bluepostboxsdk.security.utils.sslPinning.SystemKeyStore;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class MqttSSLSocketFactoryHelper {

    private static SSLSocketFactory instance;

    public static synchronized SSLSocketFactory getInstance() {
        // If an earlier build returned null, the field is still null, so this call tries to build
        // the factory again.
        if (instance == null) {
            instance = getSSLSocketFactory();
        }
        return instance;
    }

    /**
     * The resource is read through AppContext.getContext(), so that context must be available
     * before the first call.
     */
    private static SSLSocketFactory getSSLSocketFactory() {
        String[] pins = new String[]{"lpd+KWyV6HA3f1DoFMUUkNsJlngWIAPXb3BQpRnccEg=",
                "9NSV+7O7JAPZ9YZYzC4I3J2kEvF/4PmfMHXtOugl4CM=",
                "hJs6X0UGxRX939SqDkRQIZjuGDwbv9pg1daEV37OJxw=",
                "NasZVoTCRoeLuOOpmKWuuLtI5hdMTcPSsboptF4n/vg="};
        // Initiating system keystore and load our keystore from raw resources
        InputStream clientKeyStoreInputStream = AppContext.getContext().getResources()
                .openRawResource(R.raw.cacerts);
        SystemKeyStore systemKeyStore = SystemKeyStore.getInstance(clientKeyStoreInputStream);
        PinningTrustManager pinningTrustManager = new PinningTrustManager(systemKeyStore, pins, 0L);
        // The array holds only the pinning trust manager, because TLSSocketFactory takes an array
        // of trust managers.
        TrustManager[] trustManagers = new TrustManager[]{pinningTrustManager};
        try {
            return new TLSSocketFactory(trustManagers);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // Reached only when one of the two caught exceptions occurs; getInstance then returns null
        // to its caller.
        return null;
    }
}
