package com.ibm.ega.android.communication.models

import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

/**
 * Container class for a json element
 *
 * @property value Nullable [JsonElement]
 */
data class JsonAble(val value: JsonElement?) {
    /**
     * Implementation of json deserialization
     */
    companion object {
        /**
         * Wraps the raw element unchanged, so this deserializer never rejects any JSON shape.
         */
        val deserializer: JsonDeserializer<JsonAble> =
            JsonDeserializer<JsonAble> { json, _, _ -> JsonAble(json) }
    }
}
