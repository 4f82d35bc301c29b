/*
 * Holds an immunization status, vaccine code and due date, and converts them to and from a JSON
 * string. The vaccine code is nested as a Gson-encoded string of a CodeableConceptItem built from
 * its coding and text. Because of this, both directions use org.json and Gson together. Keys that
 * are absent or not strings read back as null, and errors inside the try become
 * ContainedSerializationException.
 */
package com.ibm.ega.notification.model.item.contained

import com.google.gson.Gson
import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import org.json.JSONObject
import org.threeten.bp.ZonedDateTime

class ContainedImmunizationStatus(
        val immunizationStatus: ImmunizationStatus?,
        val vaccineCode: ActivityDefinitionCode?,
        val dueDate: ZonedDateTime?
) : Contained {

    override fun toJson(): String {

        val jsonObject = JSONObject()

        immunizationStatus?.let { jsonObject.put(IMMUNIZATION_STATUS_KEY, it.name) }
        // The inner JSON is stored as a string value, which is why fromJson reads it with as?
        // String before handing it to Gson.
        vaccineCode?.let { jsonObject.put(VACCINE_CODE_KEY, Gson().toJson(CodeableConceptItem(it.coding, it.text))) }
        dueDate?.let { jsonObject.put(DUE_DATE_KEY, it.toDtoValue()) }

        return jsonObject.toString()
    }

    companion object {

        private const val DUE_DATE_KEY = "com.ibm.ega.notification.dx.due_date_key"
        private const val VACCINE_CODE_KEY = "com.ibm.ega.dx.notification.vaccine_code_key"
        private const val IMMUNIZATION_STATUS_KEY = "com.ibm.ega.notification.dx.immunization_status_key"

        fun fromJson(jsonString: String): ContainedImmunizationStatus {
            // Malformed outer JSON throws here, before the try, as JSONException.
            val jsonObject = JSONObject(jsonString)
            return try {
                // An unknown status name makes valueOf throw, and invalid inner JSON makes Gson
                // throw; the catch below wraps both.
                ContainedImmunizationStatus(
                        (jsonObject.opt(IMMUNIZATION_STATUS_KEY) as? String)?.let { ImmunizationStatus.valueOf(it) },
                        (jsonObject.opt(VACCINE_CODE_KEY) as? String)?.let { ActivityDefinitionCode(Gson().fromJson(it, CodeableConceptItem::class.java)) },
                        (jsonObject.opt(DUE_DATE_KEY) as? String)?.let { it.toZonedDateTime() }
                )
            } catch (e: Exception) {
                throw ContainedSerializationException("Failed to create a contained item from\n$jsonString \n${e.message}")
            }
        }
    }
}
