/*
 * Holds the registration template that a ProviderInfo carries: short and long descriptions, a
 * two-step message, a terms URL and an array of registration fields. All of these are read from
 * JSON by Gson and exposed only through getters. clone gives a shallow copy.
 */
package ish.de.ibm.com.bluepostboxsdk.model;

import com.google.gson.annotations.SerializedName;

import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

import java.io.Serializable;

/**
 * Model class containing the registration template.
 */
public class RegistrationTemplate implements Serializable, Cloneable {

    private static final String TAG = RegistrationTemplate.class.getName();

    @SerializedName("description")
    private String description;
    
    @SerializedName("longDescription")
    private String longDescription;
    
    @SerializedName("twoStepMessage")
    private String twoStepMessage;
    
    @SerializedName("registrationFields")
    private RegistrationField[] registrationFields;

    @SerializedName("tosURL")
    private String tosUrl;

    public String getDescription() {
        return description;
    }

    public String getLongDescription() {
    	return longDescription;
    }

    public String getTwoStepMessage() {
    	return twoStepMessage;
    }

    /**
     * Returns the array itself, so writing into its elements changes this template and any clone
     * that shares the array.
     */
    public RegistrationField[] getRegistrationFields() {
        return registrationFields;
    }

    public String getTosUrl() {
        return tosUrl;
    }

    @Override
    public RegistrationTemplate clone() {
        // Object.clone copies the registrationFields reference, so a clone and its original share
        // one array and its RegistrationField objects.
        RegistrationTemplate registrationTemplate = null;
        try {
            registrationTemplate = (RegistrationTemplate) super.clone();
        } catch (CloneNotSupportedException e) {
            LoggingUtil.error(TAG, " .clone() not suported exception");
        }
        return registrationTemplate;
    }
}
