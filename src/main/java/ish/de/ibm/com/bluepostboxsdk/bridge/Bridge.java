/*
 * Gives the bridges their shared guard checks: whether the SDK was initialized with a context, an
 * API key and an app version, whether an upgrade is flagged in shared preferences, and whether the
 * network and the MQTT connection are up. The initialization and upgrade checks each come in a
 * throwing form and a callback form. The callback form reports the error to the callback and
 * returns a flag.
 */
package ish.de.ibm.com.bluepostboxsdk.bridge;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.client.BaseBluePostBoxCallback;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.network.manager.MqttManager;
import ish.de.ibm.com.bluepostboxsdk.status.SDKConnectionStatus;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

public class Bridge {

    /* Defined tag. */
    public static final String TAG = Bridge.class.getName();

    public boolean checkSDKInitialization() throws BluePostBoxError {
        BluePostBoxError error = verifyInitialisation();
        if (error != null) {
            LoggingUtil.error(TAG, ".checkSDKInitialization() " + error.getMessage());
            throw error;
        } else {
            return true;
        }
    }

    public boolean checkUpgradeRequired() {
        if (SharedPreferencesUtil.getInstance().getUpgradeRequired()) {
            throw BluePostBoxError.upgradeRequiredError();
        } else {
            return false;
        }
    }

    /**
     * Returns true when the upgrade flag blocks the call, which is the opposite sense of
     * checkSDKInitialization(callback), where true means the check passed; callers must test each
     * one accordingly.
     */
    public boolean checkUpgradeRequired(BaseBluePostBoxCallback callback) {
        if (SharedPreferencesUtil.getInstance().getUpgradeRequired()) {
            if(callback != null) {
                callback.onFailure(BluePostBoxError.upgradeRequiredError());
            }
            return true;
        }else{
            return false;
        }
    }

    public boolean checkSDKInitialization(BaseBluePostBoxCallback callback) {
        BluePostBoxError error = verifyInitialisation();
        if (error != null) {
            LoggingUtil.error(TAG, ".checkSDKInitialization() " + error.getMessage());
            if (callback != null) {
                callback.onFailure(error);
            }
            return false;
        } else {
            return true;
        }
    }

    public boolean checkConnectionStatus() {
        // A status of -1 is tested before the MQTT state and reported as a lost network
        // connection. When MQTT is down, the error thrown depends on whether the server is up. The
        // method never returns false: it either returns true or throws.
        if (SDKConnectionStatus.getInstance().getSkdStatusConnection() == -1) {
            throw BluePostBoxError.networkConnectionLostError();
        }
        if (!MqttManager.getInstance().isMqttConnected()) {
            if (SDKConnectionStatus.getInstance().isServerUp()) {
                throw BluePostBoxError.mqttNotConnecttedError();
            } else {
                throw BluePostBoxError.networkConnectionLostError();
            }
        } else {
            return true;
        }
    }

    /**
     * Checks run in order and only the first missing item is reported, so with no context a
     * missing API key goes unreported.
     */
    private BluePostBoxError verifyInitialisation() {
        if (AppContext.getContext() == null) {
            return BluePostBoxError.initialisationErorMissingContext();
        } else if (StrUtils.isNullOrEmpty(AppContext.getApiKey())) {
            return BluePostBoxError.initialisationErorMissingApiKey();
        } else if (StrUtils.isNullOrEmpty(AppContext.getAppVersion())) {
            return BluePostBoxError.initialisationErorMissingAppVersion();
        } else {
            return null;
        }
    }
}
