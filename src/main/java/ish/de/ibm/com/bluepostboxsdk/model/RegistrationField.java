/*
 * Plain mutable bean: each of its eight fields has a getter and a setter, and none of them checks
 * or converts the value, so an unset int reads 0, the boolean false and a String null. Being
 * Serializable, it is written whole by Java serialization, the locally set ids included.
 */
package ish.de.ibm.com.bluepostboxsdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One input field of a provider's registration template (see {@link RegistrationTemplate}).
 * Stored in the RegistrationField table; id and providerInfoID are set locally.
 */
public class RegistrationField implements Serializable {

    private int id;
    private int providerInfoID;
    /**
     * The annotation repeats the field name, so the JSON key stays fixed even if the field is
     * renamed.
     */
    @SerializedName("index")
    private int index;
    @SerializedName("format")
    private String format;
    @SerializedName("mandatory")
    private boolean mandatory;
    /**
     * Kept as the raw int from the JSON; nothing here maps it to a kind of input.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("key")
    private String key;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProviderInfoID() {
        return providerInfoID;
    }

    public void setProviderInfoID(int providerInfoID) {
        this.providerInfoID = providerInfoID;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Named getMandatory rather than isMandatory; bean tools still find the mandatory property
     * through it.
     */
    public boolean getMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
