/*
 * Lays out a medical ID as a one-page A4 PDF: a centred date, a title, one block per non-blank
 * field, then a contacts heading and one block per emergency contact. Everything else comes from
 * the delegated pdfDrawer; only line writing and block drawing are overridden. Because
 * writeNewLine leaves the canvas shifted down by the height it drew, the y passed to each call
 * works as a gap below earlier content rather than an absolute position. Blank fields and contacts
 * with nothing filled in are dropped before drawing, so they take no space.
 */
package com.ibm.health.ega.ui.medicalId.share

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.annotation.VisibleForTesting
import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.ega.medicalid.models.item.MedicalId
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.pdf.A4PdfDocument
import com.ibm.health.ega.ui.common.pdf.EgaPdfDrawer
import com.ibm.health.ega.ui.common.pdf.PdfDrawer
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import com.ibm.health.ega.ui.medicalId.getTitleForItem
import com.ibm.health.ui.util.toStandardDateString
import org.threeten.bp.LocalDate

/**
 * Draws a medical ID to a PDF document.
 */
class MedicalIdPdfDrawer(
    val context: Context,
    pdfDrawer: PdfDrawer
) : EgaPdfDrawer by pdfDrawer {

    /**
     * Draws the text wrapped at the page width less x and the right margin (547 units at x = 24),
     * then leaves the canvas shifted down by 1 + (textSize + 1) * lineCount, whatever y is. With
     * textSize 10 and 2 lines: +69, then 22 - 68 = -46 at y = 68, so a net of +23. A later call
     * with the same y therefore lands below this text.
     */
    override fun Canvas.writeNewLine(string: String, y: Float, font: TextPaint, x: Float?): Float {
        // The origin moves relative to wherever earlier calls left it, so the text lands y + 1
        // below previous content.
        this.translate(x ?: 24f, y + 1f)

        // all of this just for line-breaks.
        // This is a bit of a naive way of measuring line breaks.
        val layout = StaticLayout(
            string,
            font,
            (A4PdfDocument.PAGE_WIDTH - (x ?: 24f) - 24f).toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )
        layout.draw(this)

        // The returned value is only this second shift, not the net movement, and it is negative
        // whenever y exceeds the text height.
        val translate = ((font.textSize + 1) * (layout.lineCount)) - y

        // Reverse the transform.
        this.translate(-(x ?: 24f), translate)
        return translate
    }

    /**
     * Each non-blank part sinks the canvas by its own height, so passing the same y to all three
     * stacks them label first, then the properties, with a y + 1 gap before each part; null or
     * blank parts are skipped and take no space.
     */
    override fun Canvas.drawBlock(
        y: Float,
        title: String?,
        property1: String?,
        property2: String?,
        x: Float?
    ) {
        title?.takeIfNotBlank()?.apply { this@drawBlock.writeNewLine(this, y, labelPaint, x) }
        property1?.takeIfNotBlank()?.apply { this@drawBlock.writeNewLine(this, y, contentPaint, x) }
        property2?.takeIfNotBlank()?.apply { this@drawBlock.writeNewLine(this, y, contentPaint, x) }
    }

    /**
     * Blank or null content adds nothing, so the list can end up empty.
     */
    private fun MutableList<MedicalIdProperty>.addIfFilled(labelId: Int, property: String?) {
        property?.takeIfNotBlank()?.let { add(MedicalIdProperty(context.getString(labelId), it)) }
    }

    /**
     * A contact is kept if any one of its four fields is non-blank.
     */
    private fun MutableList<EmergencyContactProperty>.addIfFilled(emergency: EmergencyContactProperty) {
        if (!emergency.hasNoProperty()) {
            add(emergency)
        }
    }

    @VisibleForTesting
    internal fun createDataItemList(medicalId: MedicalId): List<MedicalIdProperty> {
        val dataItems: MutableList<MedicalIdProperty> = mutableListOf<MedicalIdProperty>()
        medicalId.run {
            dataItems.addIfFilled(R.string.ega_medical_id_name_label, name)
            dataItems.addIfFilled(R.string.ega_medical_id_blood_type_label, bloodType)
            dataItems.addIfFilled(R.string.ega_medical_id_allergies_label, allergies)
            dataItems.addIfFilled(R.string.ega_medical_id_chronic_diseases_label, chronicDiseases)
            dataItems.addIfFilled(R.string.ega_medical_id_remarks_label, remarks)
            dataItems.addIfFilled(R.string.ega_medical_id_additional_info_label, additionalInformation)
        }
        return dataItems
    }

    @VisibleForTesting
    internal fun createContactList(medicalId: MedicalId): List<EmergencyContactProperty> {
        val emergencyContacts: MutableList<EmergencyContactProperty> = mutableListOf<EmergencyContactProperty>()
        // Contacts keep their original order.
        medicalId.emergencyContacts.forEach { emergencyContacts.addIfFilled(emergency = it.toProperty()) }
        return emergencyContacts
    }

    fun drawPdf(medicalId: MedicalId): A4PdfDocument {
        val pdf = A4PdfDocument()

        val page = pdf.nextPage()
        val canvas = page.canvas

        // Header

        val now = LocalDate.now()

        canvas.drawText(
            now.toStandardDateString(),
            canvas.width / 2f,
            DATE_POSITION,
            datePaint
        )
        canvas.drawTitle(TITLE_POSITION, R.string.ega_medical_id_header_title)

        // Drawing happens in canvas space that each block has already shifted, so the 12 added per
        // item sets the gap below the previous block. With a one-line label and a one-line content
        // at text size 10, the first block sinks the canvas by 24. The next block's label then
        // starts 81 below where the first label started.
        var position = LIST_DATA_POSITION_HEIGHT
        createDataItemList(medicalId).forEach {
            canvas.drawBlock(position, it.label, it.content)
            position += MARGIN_BOTTOM_FOR_TITLE
        }

        // The date and title above use absolute coordinates because they are drawn before any
        // translation.
        position += MARGIN_TOP_FOR_TITLE
        canvas.drawHeading(position, R.string.ega_medical_id_contacts_sectiontitle)
        position += MARGIN_BOTTOM_FOR_TITLE
        createContactList(medicalId).forEach {
            canvas.drawBlock(position, it.title, it.phoneNumber1, it.phoneNumber2)
            position += MARGIN_BOTTOM_FOR_TITLE
        }

        pdf.finishPage(page)
        return pdf
    }

    /**
     * Only the first two phone numbers are used; an empty list gives two nulls.
     */
    private fun EmergencyContact.toProperty() = EmergencyContactProperty(
        fullName = getTitleForItem(),
        relationship = this.label,
        phoneNumber1 = this.phoneNumbers.firstOrNull()?.phoneNumber,
        phoneNumber2 = this.phoneNumbers.getOrNull(1)?.phoneNumber
    )

    @VisibleForTesting
    data class MedicalIdProperty(
        val label: String,
        val content: String
    )

    data class EmergencyContactProperty(
        val fullName: String?,
        val relationship: String?,
        val phoneNumber1: String?,
        val phoneNumber2: String?
    ) {
        // For example, name "Sam" and relationship "brother" give "Sam (brother)". A contact with
        // only phone numbers gets null, so drawBlock prints just the numbers.
        val title: String?
            get() = when {
                hasName && !hasRelationship -> fullName
                !hasName && hasRelationship -> relationship
                hasName && hasRelationship -> "$fullName ($relationship)"
                else -> null
            }

        private val hasName
            get() = !fullName.isNullOrBlank()

        private val hasRelationship
            get() = !relationship.isNullOrBlank()

        fun hasNoProperty(): Boolean {
            return fullName.isNullOrBlank() && relationship.isNullOrBlank() &&
                phoneNumber1.isNullOrBlank() && phoneNumber2.isNullOrBlank()
        }
    }

    companion object {
        private const val DATE_POSITION: Float = 24f
        private const val TITLE_POSITION: Float = 46f
        private const val LIST_DATA_POSITION_HEIGHT: Float = 68f
        private const val MARGIN_BOTTOM_FOR_TITLE: Float = 12f
        private const val MARGIN_TOP_FOR_TITLE: Float = 24f
    }
}
