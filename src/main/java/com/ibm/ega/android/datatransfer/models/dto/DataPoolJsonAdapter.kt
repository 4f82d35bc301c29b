/*
 * Converts DataPool to and from a JSON string primitive for Gson. Reading passes the element's
 * string to DataPool.from, and writing emits src.jsonValue().
 */
package com.ibm.ega.android.datatransfer.models.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ibm.ega.android.communication.models.items.DataPool
import java.lang.reflect.Type

internal class DataPoolJsonAdapter : JsonSerializer<DataPool>, JsonDeserializer<DataPool> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DataPool {
        // A null from DataPool.from becomes a JsonParseException holding the raw element. A
        // non-primitive element fails earlier, in asString.
        return DataPool.from(json.asString) ?: throw JsonParseException("$json")
    }

    override fun serialize(src: DataPool, typeOfSrc: Type, context: JsonSerializationContext)
            : JsonElement {

        return JsonPrimitive(src.jsonValue())
    }
}
