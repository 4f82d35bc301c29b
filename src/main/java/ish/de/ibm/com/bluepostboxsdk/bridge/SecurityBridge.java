package ish.de.ibm.com.bluepostboxsdk.bridge;

import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

/**
 * Bridge to the security module of the SDK
 */
public class SecurityBridge extends Bridge {

    public static final String TAG = SecurityBridge.class.getName();
    private static SecurityBridge instance;

    /**
     * @return singleton class instance
     */
    public synchronized static SecurityBridge getInstance() {
        // Synchronized so that concurrent first calls create only one instance.
        if (instance == null) {
            instance = new SecurityBridge();
        }
        return instance;
    }


    /**
     * Should be called to initialise the Security module
     */
    public void initSecurityModule() {
        LoggingUtil.info(TAG, "Try to init Security");
        // Called only to force creation of the SecurityCore singleton.
        SecurityCore.getInstance();
    }

    /**
     * Should be use to get the processed AppKey
     *
     * @return Base64 encoded appKey
     * @throws BluePostBoxError thrown when the appKey cannot be loaded
     */
    public String getAppKey() throws BluePostBoxError {
        // Any failure to load the key propagates as BluePostBoxError.
        return SecurityUtils.toBase64(SecurityCore.getInstance().getAppKey());
    }


    /**
     * Should be called to clear all the data related to the SDK
     */
    public void clearSdkData() {
        SecurityUtils.clearSdkData();
    }
}
