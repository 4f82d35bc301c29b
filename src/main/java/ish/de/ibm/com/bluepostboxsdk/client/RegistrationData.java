/*
 * Collects registration fields as key-value pairs kept in insertion order; a repeated key is
 * stored again as a separate entry.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class RegistrationData {
    private List<Pair<String, String>> data;

    public RegistrationData() {
        data = new ArrayList<>();
    }

    public void addItem(String key, String value) {
        data.add(new Pair<>(key, value));

    }

    /**
     * Returns the list field itself, so a caller's changes to it show up here.
     */
    public List<Pair<String, String>> getData() {
        return data;
    }
}
