/*
 * Lets Gson write a Base64Value as a plain JSON string and read one back from a string, acting as
 * both serializer and deserializer for that type.
 */
package com.ibm.ega.android.communication.models.mapper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ibm.ega.android.communication.encryption.Base64Value
import java.lang.reflect.Type

internal class Base64ValueAdapter : JsonSerializer<Base64Value>,
    JsonDeserializer<Base64Value> {

    override fun serialize(
        src: Base64Value,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Only the encoded string is written, so the JSON value is a bare primitive with no
        // wrapping object.
        return JsonPrimitive(src.encoded)
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Base64Value {
        // The JSON string is passed unchanged to the Base64Value constructor.
        return Base64Value(json.asString)
    }
}
