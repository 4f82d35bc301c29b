package ish.de.ibm.com.bluepostboxsdk.utils;

import ish.de.ibm.com.bluepostboxsdk.model.Language;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SDK specific utility class.
 *
 */
public class BluePostBoxSdkUtils {

    /**
     * Utility method to create a copy of a list of providers.
     *
     * @param providers list of providers whose copy should be created
     * @return list of providers
     */
    public static List<Provider> getProvidersListClone(List<Provider> providers) {
        // A null list returns null rather than an empty list. An empty list returns a new empty
        // list.
        if (providers == null) {
            return null;
        }

        List<Provider> copy = new ArrayList<>(providers.size());
        for (Provider provider : providers) {
            // Each element is replaced by its clone() instead of being shared by reference. A null
            // element throws a NullPointerException here.
            copy.add(provider.clone());
        }

        return copy;
    }

    /**
     * Utility method to create a copy of a list of languages.
     *
     * @param languages list of languages whose copy should be created
     * @return list of languages
     */
    public static List<Language> getLanguagesListClose(List<Language> languages) {
        if (languages == null) {
            return null;
        }

        List<Language> copy = new ArrayList<>(languages.size());
        for (Language language : languages) {
            copy.add(language.clone());
        }

        return copy;
    }

    /**
     * Every call returns a new random UUID string of 36 characters with hyphens. Nothing is stored
     * here.
     */
    public static String generateAppId() {
        return UUID.randomUUID().toString();
    }

}
