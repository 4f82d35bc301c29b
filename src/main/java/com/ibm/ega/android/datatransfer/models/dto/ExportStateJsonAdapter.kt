/*
 * Maps ExportState to and from a JSON string primitive for Gson, using ExportState.from to read
 * and jsonValue to write.
 */
package com.ibm.ega.android.datatransfer.models.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ibm.ega.android.communication.models.items.ExportState
import java.lang.reflect.Type

internal class ExportStateJsonAdapter : JsonSerializer<ExportState>, JsonDeserializer<ExportState> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?)
            : ExportState {

        // The return type is non-null, so ExportState.from decides what an unmatched string
        // yields. Unlike the DataPool adapter, no JsonParseException is raised here.
        return ExportState.from(json.asString)
    }

    override fun serialize(src: ExportState, typeOfSrc: Type?, context: JsonSerializationContext?): JsonPrimitive {
        return JsonPrimitive(src.jsonValue())
    }
}
