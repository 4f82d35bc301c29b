package ish.de.ibm.com.bluepostboxsdk.model.document;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A caption of an additional info in one language, stored in the Caption table. Gson fills
 * language and caption from the received JSON; id and additionalInfoID are set locally.
 */
public class Caption implements Serializable {

    private int id;
    private int additionalInfoID;
    @SerializedName("language")
    private String language;
    @SerializedName("caption")
    private String caption;

    public Caption() {
    }

    public Caption(int id, int additionalInfoID, String language, String caption) {
        this.id = id;
        this.additionalInfoID = additionalInfoID;
        this.language = language;
        this.caption = caption;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAdditionalInfoID() {
        return additionalInfoID;
    }

    public void setAdditionalInfoID(int additionalInfoID) {
        this.additionalInfoID = additionalInfoID;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
