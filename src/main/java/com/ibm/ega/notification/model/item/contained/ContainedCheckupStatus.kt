/*
 * Holds a checkup's activity status, activity code and due date, and turns them into a JSON string
 * and back. toJson writes only the fields that are non-null. The companion's fromJson reads each
 * key leniently, so a missing or non-string value becomes null. Failures while building the object
 * are rethrown as ContainedSerializationException.
 */
package com.ibm.ega.notification.model.item.contained

import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import org.json.JSONObject
import org.threeten.bp.ZonedDateTime

class ContainedCheckupStatus(
        val activityDefinitionStatus: ActivityDefinitionStatus?,
        val activityDefinitionCode: ActivityDefinitionCode?,
        val dueDate: ZonedDateTime?
) : Contained {

    override fun toJson(): String {

        val jsonObject = JSONObject()

        // The enum is stored by its name so that fromJson can rebuild it with valueOf.
        activityDefinitionStatus?.let { jsonObject.put(DEFINITION_STATUS_KEY, it.name) }
        activityDefinitionCode?.let { jsonObject.put(DEFINITION_CODE_KEY, it) }
        // The date goes out as its DTO string and comes back through toZonedDateTime.
        dueDate?.let { jsonObject.put(DUE_DATE_KEY, it.toDtoValue()) }

        return jsonObject.toString()
    }

    companion object {

        private const val DUE_DATE_KEY = "com.ibm.ega.notification.dx.due_date_key"
        private const val DEFINITION_CODE_KEY = "com.ibm.ega.dx.notification.activity_definition_code_key"
        private const val DEFINITION_STATUS_KEY = "com.ibm.ega.notification.dx.activity_definition_status_key"

        fun fromJson(jsonString: String): ContainedCheckupStatus {
            // This runs outside the try, so malformed JSON text throws org.json's JSONException
            // without being wrapped.
            val jsonObject = JSONObject(jsonString)
            return try {
                // An unknown status name makes valueOf throw, and the catch below wraps that
                // error.
                ContainedCheckupStatus(
                        (jsonObject.opt(DEFINITION_STATUS_KEY) as? String)?.let { ActivityDefinitionStatus.valueOf(it) },
                        jsonObject.opt(DEFINITION_CODE_KEY) as? ActivityDefinitionCode,
                        (jsonObject.opt(DUE_DATE_KEY) as? String)?.let { it.toZonedDateTime() }
                )
            } catch (e: Exception) {
                throw ContainedSerializationException("Failed to create a contained item from\n$jsonString \n${e.message}")
            }
        }
    }
}
