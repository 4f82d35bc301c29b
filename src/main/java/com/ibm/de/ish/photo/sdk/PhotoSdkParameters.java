/*
 * Extends the post-box parameters with an IKNR, a base webservice URL and a public key file name.
 * The fields are static, so all instances share them and the last setter call wins across
 * instances.
 */
package com.ibm.de.ish.photo.sdk;

import ish.de.ibm.com.bluepostboxsdk.BluePostBoxParameters;

public class PhotoSdkParameters extends BluePostBoxParameters {
    private static String IKNR;
    private static String BASE_WEBSERVICE_URL;
    private static String PUBLIC_KEY_FILE_NAME;

    public void setIKNR(String IKNR) {
        PhotoSdkParameters.IKNR = IKNR;
    }

    public String getIKNR() {
        return IKNR;
    }

    public void setBaseWebserviceUrl(String baseWebserviceUrl) {
        BASE_WEBSERVICE_URL = baseWebserviceUrl;
    }

    public String getBaseWebserviceUrl() {
        return BASE_WEBSERVICE_URL;
    }

    public void setPublicKeyFileName(String publicKeyFileName) {
        PUBLIC_KEY_FILE_NAME = publicKeyFileName;
    }

}
