/*
 * Shared request fields that Gson serializes into every request extending this class. Each field
 * is filled by its initializer from SDKBridge, AppContext, DeviceUtils or SharedPreferencesUtil
 * while a subclass is being constructed. The values are therefore a snapshot taken when the
 * request object is created, and later changes are not reflected in an existing request. The
 * constructor is protected, so these fields are filled only when a subclass request is built.
 */
package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.bridge.SDKBridge;
import ish.de.ibm.com.bluepostboxsdk.utils.DeviceUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;

/**
 * Back-of-the-house representation class for the base parameters of all the Bluepostbox SDK requests.
 */
public class BoBaseRequestParams {

    @SerializedName("sdkVersion")
    protected String sdkVersion = SDKBridge.getInstance().getVersionName();

    @SerializedName("appVersion")
    protected String appVersion = AppContext.getAppVersion();

    @SerializedName("apiKey")
    protected String apiKey = AppContext.getApiKey();

    @SerializedName("deviceType")
    protected String deviceType = DeviceUtils.getDeviceType();

    @SerializedName("osVersion")
    protected String osVersion = DeviceUtils.getOsVersion();

    @SerializedName("APNSToken")
    protected String apnsToken = AppContext.getApnsToken();

    /**
     * Fixed value that is sent with every request, whatever the device locale is.
     */
    @SerializedName("language")
    protected String language = "Deutsch";

    @SerializedName("appIdentifier")
    protected String appIdentifier = SharedPreferencesUtil.getInstance().getAppId();

    protected BoBaseRequestParams() {
    }
}
