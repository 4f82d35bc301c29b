/*
 * Shares one default-configured Gson through a lazily created singleton, so every caller
 * serializes with the same instance.
 */
package com.ibm.de.ish.photo.gui.core.utils;

import com.google.gson.Gson;

/**
 * Serialization/deserialization helper class
 */

public class AppGsonSerialization {
    private Gson gson = new Gson();
    private static AppGsonSerialization current;

    public static synchronized AppGsonSerialization getInstance() {
        if (current == null) {
            current = new AppGsonSerialization();
        }
        return current;
    }

    /**
     * gets gson instance
     */
    public Gson getGson() {
        return gson;
    }
}
