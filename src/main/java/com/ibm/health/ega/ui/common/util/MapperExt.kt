/*
 * Converts immunization, medication, document and appointment records into the matching timeline
 * items. Each conversion copies both identifiers and the server flag, and derives a title, a date,
 * a description and an author. A missing description source gives an empty string. A missing
 * author falls back to the user, or to an unknown author for documents. Immunizations always use
 * the user author.
 */
package com.ibm.health.ega.ui.common.util

import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.models.item.AppointmentTimelineItem
import com.ibm.ega.android.timeline.models.item.DocumentTimelineItem
import com.ibm.ega.android.timeline.models.item.ImmunizationTimelineItem
import com.ibm.ega.android.timeline.models.item.MedicationTimelineItem
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.health.ui.util.toZoneDateTime

fun Immunization.toTimelineItem() = ImmunizationTimelineItem(
    identifier = identifier,
    localIdentifier = localIdentifier,
    title = vaccineCode.text,
    date = date?.toZoneDateTime(),
    description = practitioner?.name?.text.orEmpty(),
    serverFlag = serverFlag,
    author = Author.User
)

fun MedicationItem.toTimelineItem() = MedicationTimelineItem(
    identifier = identifier,
    localIdentifier = localIdentifier,
    title = buildString {
        // A quantity of "2" with trade name "Aspirin" gives "2 x Aspirin", while a quantity of "1"
        // or no quantity gives just "Aspirin".
        quantity?.let {
            val valueText = it.valueText
            if (valueText != "1") {
                append("$valueText x ")
            }
        }
        // When the trade name is missing, nothing is appended, so the title can end in "x " or be
        // empty.
        append(tradeName ?: "")
    },
    date = whenHandedOver,
    description = prescriber?.name?.text.orEmpty(),
    serverFlag = serverFlag,
    author = meta?.author ?: Author.User
)

fun Document.toTimelineItem() = DocumentTimelineItem(
    identifier = identifier,
    localIdentifier = localIdentifier,
    title = title,
    date = creationDate,
    description = documentType?.text.orEmpty(),
    fileName = fileName,
    fileType = fileType,
    serverFlag = serverFlag,
    author = meta?.author ?: Author.Unknown()
)


/**
 * Expects at least one specialty and one participant, because first() throws on an empty
 * collection.
 */
fun Appointment.toTimelineItem() = AppointmentTimelineItem(
    identifier = identifier,
    localIdentifier = localIdentifier,
    title = specialty.first().text,
    date = start,
    description = participant.first().actor?.name?.text ?: "",
    serverFlag = serverFlag,
    author = meta?.author ?: Author.User,
    indication = indication
)
