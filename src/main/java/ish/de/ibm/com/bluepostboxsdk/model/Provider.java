/*
 * Describes a provider as read from JSON by Gson: identity, icon, type, supported language and
 * country lists, and flags for encrypted master key, two-step and password requirements. Besides
 * plain accessors, it hands the language and country arrays to StrUtils to get byte forms. It also
 * builds icon image URLs from the backend base URL, the icon name and the density bucket. clone
 * makes a shallow copy that ProviderInfo inherits.
 */
package ish.de.ibm.com.bluepostboxsdk.model;

import com.google.gson.annotations.SerializedName;

import ish.de.ibm.com.bluepostboxsdk.backend.BackendConstants;
import ish.de.ibm.com.bluepostboxsdk.utils.Constants;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

/**
 * The model class for the providers
 */

public class Provider implements Cloneable {

    private static final String TAG = Provider.class.getName();

    @SerializedName("providerID")
    private String providerID;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("fullName")
    private String fullName;

    @SerializedName("icon")
    private String icon;

    @SerializedName("type")
    private int type;

    @SerializedName("encryptedMasterKey")
    private boolean encryptedMasterKey;

    @SerializedName("supportedLanguages")
    private String[] supportedLanguages;

    @SerializedName("supportedCountries")
    private String[] supportedCountries;

    @SerializedName("requiresTwoStep")
    private boolean requiresTwoStep;

    @SerializedName("requiresPassword")
    private boolean requiresPassword;

    /**
     * Unlike the fields above it has no SerializedName annotation; it is written through
     * setIsDefault.
     */
    private boolean isDefault;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean getEncryptedMasterKey() {
        return encryptedMasterKey;
    }

    public void setEncryptedMasterKey(boolean encryptedMasterKey) {
        this.encryptedMasterKey = encryptedMasterKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProviderID() {
        return providerID;
    }

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String[] getSupportedLanguages() {
        return supportedLanguages;
    }

    /**
     * Returns what StrUtils.serializeStringArrayAsUtf8 produces for the current array; the array
     * form stays available through getSupportedLanguages.
     */
    public byte[] getSupportedLanguagesAsByteArray() {
    	return StrUtils.serializeStringArrayAsUtf8(supportedLanguages);
    }
    
    public void setSupportedLanguages(String[] supportedLanguages) {
        this.supportedLanguages = supportedLanguages;
    }

    public void setSupportedCountries(String[] supportedCountries) {
        this.supportedCountries = supportedCountries;
    }

    /**
     * Same conversion as for languages, applied to the country array.
     */
    public byte[] getSupportedCountriesAsByteArray() {
    	return StrUtils.serializeStringArrayAsUtf8(supportedCountries);
    }

    public String[] getSupportedCountries() {
        return supportedCountries;
    }   

    public boolean getIsDefault() {
        return isDefault;
    }
    
    public boolean getRequiresTwoStep(){
        return requiresTwoStep;
    }
    
    public void setRequiresTwoStep(boolean requiresTwoStep) {
    	this.requiresTwoStep = requiresTwoStep;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean requiresPassword() {
        return requiresPassword;
    }

    public void setRequiresPassword(boolean requiresPassword) {
        this.requiresPassword = requiresPassword;
    }

    /**
     * Object.clone copies field references, so the copy shares the supportedLanguages and
     * supportedCountries arrays with the original. Writing into an element of one shows in the
     * other, while assigning a new array through a setter does not. For a ProviderInfo the copy is
     * also a ProviderInfo and shares its registrationTemplate and registrationFields objects.
     */
    @Override
    public Provider clone() {
        Provider provider = null;
        try {
            provider = (Provider) super.clone();
        } catch (CloneNotSupportedException e) {
            LoggingUtil.error(TAG, " .clone() not suported exception");
        }
        // null here only after a CloneNotSupportedException has been caught and logged.
        return provider;
    }

    public String getNormalImageUrl(){
    	// The parts, in order, are the base URL, the images path, the icon name, an underscore,
    	// the density bucket and the png extension. For icon logo and bucket hdpi the tail is
    	// resources/images/logo_hdpi.png.
    	final String url=
    	StrUtils.getString(
	    		BackendConstants.BASE_URL,
	    		"resources/images/",
	    		icon,
	    		"_",
	    		Constants.DENSITY_BUCKET,
	    		".png"
    	);
    	
    	// Every call logs the built URL at debug level before returning it.
    	LoggingUtil.debug(TAG, String.format("Normal resource static URL:<<%s>>",url));
    
    	return url;
    }
    
    public String getSmallImageUrl(){
    	// Same parts as getNormalImageUrl, with small and a second underscore placed after the
    	// icon. Icon logo with bucket hdpi therefore ends in resources/images/logo_small_hdpi.png.
    	final String url=
    	StrUtils.getString(
	    		BackendConstants.BASE_URL,
	    		"resources/images/",
	    		icon,
	    		"_",
	    		"small",
	    		"_",
	    		Constants.DENSITY_BUCKET,
	    		".png"
    	);
    	LoggingUtil.debug(TAG, String.format("Small resource static URL:<<%s>>",url));
    	return url;
    }
}
