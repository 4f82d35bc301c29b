/*
 * Holds a data exchange's date range, document count, data pool and export state, and converts
 * them to and from a JSON string. toJson skips null fields but always writes the document count.
 * fromJson matches this: it reads the optional keys only when has() finds them, and it requires
 * the count. Any failure while building the object is rethrown as ContainedSerializationException.
 */
package com.ibm.ega.notification.model.item.contained

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import org.json.JSONObject
import org.threeten.bp.ZonedDateTime

data class ContainedDataExchange(
        val startDate: ZonedDateTime?,
        val endDate: ZonedDateTime?,
        val documents: Number,
        val dataPool: DataPool?,
        val exportState: ExportState?
) : Contained {

    override fun toJson(): String {

        val jsonObject = JSONObject()

        startDate?.let { jsonObject.put(START_DATE_KEY, it.toDtoValue()) }
        endDate?.let { jsonObject.put(END_DATE_KEY, it.toDtoValue()) }
        // This is written unconditionally because documents is non-null; if the count is missing
        // on read, getInt throws.
        jsonObject.put(DOCUMENTS_KEY, documents)
        // Pool and export state are written as their jsonValue strings and parsed back through
        // their from factories.
        dataPool?.let { jsonObject.put(DATA_POOL_KEY, it.jsonValue()) }
        exportState?.let { jsonObject.put(DATA_EXPORT_STATE, it.jsonValue()) }

        return jsonObject.toString()
    }


    companion object {

        private const val START_DATE_KEY = "com.ibm.ega.notification.dx.start_date_key"
        private const val END_DATE_KEY = "com.ibm.ega.dx.notification.end_date_key"
        private const val DOCUMENTS_KEY = "com.ibm.ega.notification.dx.documents_key"
        private const val DATA_EXPORT_STATE = "com.ibm.ega.notification.dx.data_export_state"
        private const val DATA_POOL_KEY = "com.ibm.ega.notification.dx.data_pool_key"


        /**
         * Start date, end date, data pool and export state may be absent. The documents count
         * is required. A missing or mistyped value ends in ContainedSerializationException.
         */
        @Throws(ContainedSerializationException::class)
        fun fromJson(jsonString: String): ContainedDataExchange {
            // This runs outside the try, so text that is not a JSON object surfaces as
            // JSONException instead of ContainedSerializationException.
            val jsonObject = JSONObject(jsonString)
            return try {
                // getInt reads the count back, so the restored documents value is always an Int,
                // whatever Number type was written.
                ContainedDataExchange(
                        if (jsonObject.has(START_DATE_KEY)) jsonObject.getString(START_DATE_KEY).toZonedDateTime() else null,
                        if (jsonObject.has(END_DATE_KEY)) jsonObject.getString(END_DATE_KEY).toZonedDateTime() else null,
                        jsonObject.getInt(DOCUMENTS_KEY),
                        if (jsonObject.has(DATA_POOL_KEY)) DataPool.from(jsonObject.getString(DATA_POOL_KEY)) else null,
                        if (jsonObject.has(DATA_EXPORT_STATE)) ExportState.from(jsonObject.getString(DATA_EXPORT_STATE)) else null
                )
            } catch (e: Exception) {
                // The message joins the offending input with the cause's message.
                throw ContainedSerializationException("Failed to create a contained item from\n$jsonString \n${e.message}")
            }
        }
    }
}
