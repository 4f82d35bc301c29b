package ish.de.ibm.com.bluepostboxsdk.security.utils;

import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.spec.RSAKeyGenParameterSpec;

/**
 * This class implements the generation of a pair of RSA keys.
 */

public class GenerateAppRSAKeys {

    private static final String TAG = "GENERATE_APP_RSA_KEYS";

    private static final int KEY_SIZE = 2048;
    private static final BigInteger PUBLIC_EXPONENT = RSAKeyGenParameterSpec.F4;

    /**
     * This method generates a pair of RSA keys.
     *
     * @return The pair of RSA keys, or null on failure.
     */
    public static KeyPair generateRSAKey() {
        try {
            KeyPairGenerator kpg = KeyPairGenerator
                    .getInstance("RSA");
            kpg.initialize(new RSAKeyGenParameterSpec(KEY_SIZE, PUBLIC_EXPONENT));
            return kpg.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            LoggingUtil.error(TAG, "Exception: " + e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            LoggingUtil.error(TAG, "Exception:" + e.getMessage());
        }
        return null;
    }


}
