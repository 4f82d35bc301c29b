/*
 * Holds one notification as an immutable value and converts it to and from an Android Bundle,
 * which stores the whole serialized object, and a JSON string with fixed keys. toJson and fromJson
 * share the private key constants in the companion, so a key changed for one must match the other.
 * equalsEnough is a looser check than the data class equals.
 */
package com.ibm.ega.notification.model.item

import android.os.Bundle
import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.notification.model.item.contained.Contained
import com.ibm.ega.notification.model.item.contained.ContainedDataExchange
import java.io.Serializable
import org.json.JSONObject
import org.threeten.bp.ZonedDateTime

/**
 * localIdentifier defaults to the identifier passed in, so an item built with identifier "X" has
 * both set to "X".
 */
data class NotificationItem(
    override val identifier: String = "NONE",
    override val localIdentifier: String = identifier,
    val date: ZonedDateTime,
    val type: NotificationType = NotificationType.UNKNOWN,
    val contained: Contained? = null,
    val isRead: Boolean = false,
    val reference: String? = null,
    val revision: String? = null,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null,
    val pushId: Int = -1,
    val recurrenceRule: RecurrenceRule = RecurrenceRule.NONE,
    val isExact: Boolean = false,
    val isSnoozable: Boolean = false
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider, Serializable {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putSerializable(SERIALIZABLE_KEY, this)
        return bundle
    }

    /**
     * Type and recurrence rule are written by enum name. A null contained or reference is passed
     * to put, which in org.json removes the key instead of storing null.
     */
    fun toJson(): String = JSONObject()
        .put(DATE_KEY, date.toDtoValue())
        .put(ID_KEY, identifier)
        .put(TYPE_KEY, type.name)
        .put(CONTAINED_KEY, contained?.toJson())
        .put(IS_READ_KEY, isRead)
        .put(REFERENCE_KEY, reference)
        .put(PUSH_KEY, pushId)
        .put(RECURRENCE_RULE_KEY, recurrenceRule.name)
        .put(IS_EXACT_KEY, isExact)
        .put(IS_SNOOZABLE_KEY, isSnoozable)
        .toString()


    // Compares only date, type and reference
    fun equalsEnough(other: NotificationItem?): Boolean {
        if (this === other) return true
        // For a null other the safe call gives null, which differs from javaClass, so the result
        // is false; below this line other is smart-cast to non-null.
        if (other?.javaClass != javaClass) return false
        if (date != other.date) return false
        if (type != other.type) return false
        if (reference != other.reference) return false

        // Example: two items with equal date, type and reference but different identifiers or
        // isRead give true here, while equals gives false.
        return true
    }

    companion object {
        const val NOTIFICATION_KEY = "com.ibm.ega.Notification"
        private const val SERIALIZABLE_KEY = "com.ega.notification_item"
        private const val DATE_KEY = "com.ega.date"
        private const val ID_KEY = "com.ega.id"
        private const val TYPE_KEY = "com.ega.type"
        private const val CONTAINED_KEY = "com.ega.contained"
        private const val IS_READ_KEY = "com.ega.is_read"
        private const val REFERENCE_KEY = "com.ega.reference"
        private const val PUSH_KEY = "com.ega.push_id"
        private const val RECURRENCE_RULE_KEY = "com.ega.recurrence_rule"
        private const val IS_EXACT_KEY = "com.ega.is_exact"
        private const val IS_SNOOZABLE_KEY = "com.ega.is_snoozable"

        fun fromBundle(bundle: Bundle): NotificationItem {
            // A bundle without this key yields null, and the cast to a non-null type then throws.
            return bundle.getSerializable(SERIALIZABLE_KEY) as NotificationItem
        }

        fun fromJson(jsonString: String): NotificationItem {
            val json = JSONObject(jsonString)
            val date = json.getString(DATE_KEY).toZonedDateTime()
            val identifier = json.getString(ID_KEY)
            // The type was stored by enum name, which fromValue matches on its second search,
            // after the DTO names.
            val type = NotificationType.fromValue(json.getString(TYPE_KEY))
            // contained is read only for DATA_EXCHANGE and is null for every other type.
            val contained = when (type) {
                NotificationType.DATA_EXCHANGE -> ContainedDataExchange.fromJson(json.getString(CONTAINED_KEY))
                else -> null
            }
            val isRead = json.getBoolean(IS_READ_KEY)
            // A null reference leaves no key, so getString throws and the catch turns that into
            // null.
            val reference = try {
                json.getString(REFERENCE_KEY)
            } catch (error: Exception) {
                null
            }

            val pushId = json.getInt(PUSH_KEY)
            // These three fields fall back to defaults when their key is missing or unreadable,
            // while date, id, type, is_read and push_id throw JSONException when missing.
            val recurrenceRule = try {
                RecurrenceRule.valueOf(json.getString(RECURRENCE_RULE_KEY))
            } catch (error: Exception) {
                RecurrenceRule.NONE
            }

            val isExact = try {
                json.getBoolean(IS_EXACT_KEY)
            } catch (error: Exception) {
                false
            }
            val isSnoozable = try {
                json.getBoolean(IS_SNOOZABLE_KEY)
            } catch (error: Exception) {
                false
            }

            // revision, serverFlag and meta are not in the JSON, so they take their defaults here.
            return NotificationItem(
                identifier = identifier,
                localIdentifier = identifier,
                date = date,
                type = type,
                contained = contained,
                isRead = isRead,
                reference = reference,
                pushId = pushId,
                recurrenceRule = recurrenceRule,
                isExact = isExact,
                isSnoozable = isSnoozable
            )
        }
    }
}
