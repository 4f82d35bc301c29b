/*
 * Reads a JSON primitive as a string and maps it to a QuantityUnit through QuantityUnit.fromValue.
 */
package com.ibm.ega.android.communication.models.mapper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ibm.ega.android.communication.models.items.QuantityUnit
import java.lang.reflect.Type

/**
 * Deserialize a json string to a [QuantityUnit] by its value.
 */
internal object QuantityUnitAdapter : JsonDeserializer<QuantityUnit> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): QuantityUnit {
        // Gson's asString throws for JSON objects, arrays and null, so only primitive values reach
        // the lookup.
        val value = json.asString
        return QuantityUnit.fromValue(value)
    }
}
