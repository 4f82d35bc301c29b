package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import ish.de.ibm.com.bluepostboxsdk.model.ProviderInfo;

import java.io.Serializable;

/**
 * This is a back-of-the-house representation of the provider info response which gets received from the server.
 */
public class BoProviderInfoResponse extends BoBaseResponse implements Serializable {

    /**
     * The JSON key "provider" holds a nested object parsed into ProviderInfo; null when missing.
     */
    @SerializedName("provider")
    private ProviderInfo providerInfo;

    /**
     * Plain string taken as sent, not checked here.
     */
    @SerializedName("templateLanguage")
    private String templateLanguage;

    /**
     * @return All the info about the requested provider
     */
    public ProviderInfo getProviderInfo() {
        return this.providerInfo;
    }

    /**
     * @return The language of the provider's templates
     */
    public String getTemplateLanguage() {
        return this.templateLanguage;
    }
}
