/*
 * Plain holder for one key/value row, with getters and setters and no other logic; Serializable,
 * so standard Java serialization can write it.
 */
package com.ibm.de.ish.photo.sdk.model;

import java.io.Serializable;

/**
 * One key/value pair of a {@link KeyValueGroup}, stored in the KeyValue table.
 */
public class KeyValue implements Serializable {
    private int id;
    /**
     * The id of the owning KeyValueGroup; this is what links the row to its group.
     */
    private int keyValueGroupID;
    private String key;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getKeyValueGroupID() {
        return keyValueGroupID;
    }

    public void setKeyValueGroupID(int keyValueGroupID) {
        this.keyValueGroupID = keyValueGroupID;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
