package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import ish.de.ibm.com.bluepostboxsdk.model.Language;

import java.io.Serializable;
import java.util.List;

/**
 * This is a back-of-the-house representation of the languages response which gets received from the server
 * for the request of supported languages.
 */
public class BoLanguagesResponse extends BoBaseResponse implements Serializable {

    /**
     * Null when the key is missing; the getter hands out this same list, so callers' changes show
     * here.
     */
    @SerializedName("languages")
    private List<Language> languages;

    /**
     * @return The list of the supported languages
     */
    public List<Language> getLanguages() {
        return this.languages;
    }
}
