/*
 * Turns timeline domain items into display variants of one sealed hierarchy, and answers every
 * view-binding question (title, text, day label, icons, colors, dividers, identity) with a `when`
 * over the variant. The companion `from` picks a variant from the item's type tag and ownership,
 * while condition, suggestion, header, empty and error variants are built directly. Item-backed
 * variants reach their data through `timelineItem`, and `sortDate` feeds `getPositionInTime`,
 * which in turn chooses the divider drawables. Each instance also carries mutable `highlighted`
 * and `localTimeProvider` state; both are declared in the sealed class body, so data-class
 * `equals` and `copy` ignore them.
 */
package com.ibm.health.ega.ui.timeline.model

import android.content.Context
import android.text.format.DateUtils
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ibm.ega.android.communication.models.items.condition.ConditionEncounterDiagnosis
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.timeline.models.item.AppointmentTimelineItem
import com.ibm.ega.android.timeline.models.item.DocumentTimelineItem
import com.ibm.ega.android.timeline.models.item.HospitalEncounterTimelineItem
import com.ibm.ega.android.timeline.models.item.KvConnectWrapperTimelineItem
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.android.timeline.models.item.TimelineType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.util.isOwnEntry
import com.ibm.health.ui.util.toShortTimeString
import com.ibm.health.ui.util.toStandardDateString
import com.ibm.health.ui.util.toZoneDateTime
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

/**
 * Class represents a view holder presentation of a transferred data object [TimelineItem].
 * Delivers all display values.
 */
sealed class TimelinePresentation : Identifiable {

    /**
     * Each item-backed variant only wraps the item; equality and hash come from that item, and all
     * display values are computed on demand by the members below.
     */
    data class MedicationPresentation(val item: TimelineItem) : TimelinePresentation()

    data class ImmunizationPresentation(val item: TimelineItem) : TimelinePresentation()

    data class AppointmentPresentation(val item: TimelineItem) : TimelinePresentation()

    data class PreventionPresentation(val item: TimelineItem) : TimelinePresentation()

    data class DocumentPresentation(val item: TimelineItem) : TimelinePresentation()

    data class KvConnectWrapperPresentation(val item: TimelineItem) : TimelinePresentation()

    /**
     * Requires the concrete hospital item because `sortDate` and `dayOfMonth` read its
     * `admissionDate` instead of the generic `date`.
     */
    data class HospitalEncounterPresentation(val item: HospitalEncounterTimelineItem) :
        TimelinePresentation()

    data class DentalEncounterPresentation(val item: TimelineItem) : TimelinePresentation()

    data class EncounterPresentation(val item: TimelineItem) : TimelinePresentation()

    data class ImportedMedicationPresentation(val item: TimelineItem) : TimelinePresentation()

    data class ImportedImmunizationPresentation(val item: TimelineItem) : TimelinePresentation()

    /**
     * The companion's `getCategoryHeader` creates this only for DOCUMENT and APPOINTMENT, and
     * `backgroundAndIconBy` maps only those two filters to real resources.
     */
    data class CategoryHeaderPresentation(val timelineFilter: TimelineFilter) :
        TimelinePresentation()

    /**
     * Surfaced through `stageViewProgress` and `stageViewLastModified`; `id` reports the fixed
     * string "NONE" for every instance of this variant.
     */
    data class StageViewPresentation(
        val progress: Float,
        val lastModified: ZonedDateTime?
    ) : TimelinePresentation()

    /**
     * Has no item, so `identify` builds its key from the class name plus this text, which keeps
     * headers for different months distinct.
     */
    data class MonthYearHeader(val monthYear: String) : TimelinePresentation()

    data class EmptyPresentation(@StringRes val titleRes: Int, @StringRes val textRes: Int) :
        TimelinePresentation()

    /**
     * Data-class equality includes the lambda, so two error rows are equal only when they hold the
     * same function instance.
     */
    data class ErrorPresentation(
        val refreshAction: () -> Unit = {}
    ) : TimelinePresentation()

    /**
     * Class represents TimelinePresentation for [ConditionSickLeave]
     */

    interface ConditionPresentation {
        // Shared by the sick-leave start and end rows; `id` returns this item's identifier, so
        // both rows of one sick leave report the same id.
        val item: ConditionSickLeave
        val titleRes: Int
        // Both implementations default this to the display text of the first coding of the first
        // evidence resource, or null when that resource is not a `ConditionEncounterDiagnosis`.
        val description: String?
        val date: ZonedDateTime?

        val timelineDate: ZonedDateTime?
            get() {
                // Open-ended dates (year 9999 and later) fall back to today or the onset start
                if (date != null && date!!.year >= 9999) {
                    // Today is used only when it is not earlier than the onset start; example:
                    // onset began ten days ago gives today, onset starts next week gives that
                    // onset start.
                    return localDateProvider().toZoneDateTime().takeIf { it >= item.onsetPeriod?.start }
                        ?: item.onsetPeriod?.start
                }
                // Dates before year 9999, and null, pass through unchanged.
                return date
            }

        // Supplies "today" for `timelineDate`; neither implementation overrides it, and it is
        // separate from the class-level `localTimeProvider`.
        val localDateProvider: () -> LocalDate
            get() = { LocalDate.now() }
    }

    /**
     * Row marking the start of a sick leave; its date is the onset start and may be null.
     */
    data class ConditionStartDate(
        override val item: ConditionSickLeave,
        override val titleRes: Int = R.string.ega_sickleave_start_label,
        override val description: String? =
            item.evidenceResources.firstOrNull()?.let { (it as? ConditionEncounterDiagnosis)?.code?.coding?.firstOrNull()?.display },
        override val date: ZonedDateTime? = item.onsetPeriod?.start
    ) : TimelinePresentation(),
        ConditionPresentation

    /**
     * Row marking the end of a sick leave; when the onset has no end, the title switches to the
     * undefined-range label and the date becomes the moment of construction, so the year-9999
     * branch only applies to an explicit far-future end.
     */
    data class ConditionEndDate(
        override val item: ConditionSickLeave,
        override val titleRes: Int = when (item.onsetPeriod?.end) {
            null -> R.string.ega_sickleave_end_label_daterange_undefined
            else -> R.string.ega_sickleave_end_label
        },
        override val description: String? =
            item.evidenceResources.firstOrNull()?.let { (it as? ConditionEncounterDiagnosis)?.code?.coding?.firstOrNull()?.display },
        override val date: ZonedDateTime = item.onsetPeriod?.end ?: ZonedDateTime.now()
    ) : TimelinePresentation(),
        ConditionPresentation

    /**
     * Proposes an appointment from a sick leave by building a user-authored
     * `AppointmentTimelineItem` once at construction; being a body property, it is left out of
     * equality, which depends only on `condition`.
     */
    data class AppointmentSuggestion(val condition: ConditionSickLeave) : TimelinePresentation() {
        /**
         * Description prefers the practitioner's first qualification display, then the
         * organization name, then an empty string; title is the practitioner's first name text or
         * empty.
         */
        val item = AppointmentTimelineItem(
            description = condition.practitioner?.qualification?.firstOrNull()
                ?.code?.coding?.firstOrNull()?.display
                ?: condition.organization?.name ?: "",
            date = condition.onsetPeriod?.start,
            title = condition.practitioner?.name?.firstOrNull()?.text ?: "",
            author = Author.User
        )
    }

    /**
     * Singleton row with no item, title, text or date.
     */
    object PaginationStatusPresentation : TimelinePresentation()

    /**
     * Null for every variant without a `TimelineItem`, including the condition rows, so item-based
     * members such as `authorSubtitle`, `iconArrow` and `getDateColor` fall to their defaults for
     * them.
     */
    val timelineItem: TimelineItem?
        get() = when (this) {
            is MedicationPresentation -> item
            is ImportedMedicationPresentation -> item
            is ImmunizationPresentation -> item
            is ImportedImmunizationPresentation -> item
            is AppointmentPresentation -> item
            is PreventionPresentation -> item
            is DocumentPresentation -> item
            is HospitalEncounterPresentation -> item
            is DentalEncounterPresentation -> item
            is EncounterPresentation -> item
            is AppointmentSuggestion -> item
            is KvConnectWrapperPresentation -> item
            else -> null
        }

    /**
     * Condition rows are checked first because they hold a `ConditionSickLeave` rather than a
     * `TimelineItem`.
     */
    val id: String?
        get() = when (this) {
            is ConditionPresentation -> item.identifier
            is StageViewPresentation -> "NONE"
            else -> timelineItem?.identifier
        }

    /**
     * The `when` has no else branch, so adding a sealed subclass fails compilation here until it
     * is handled; `ConditionPresentation` is an interface, so its two data classes are listed
     * individually.
     */
    fun getTitle(context: Context): String {
        return when (this) {
            is MedicationPresentation -> item.title
            is ImportedMedicationPresentation -> item.title
            is ImmunizationPresentation -> item.title
            is ImportedImmunizationPresentation -> item.title
            is AppointmentPresentation -> item.title
            is PreventionPresentation -> item.title
            is DocumentPresentation -> item.title
            is HospitalEncounterPresentation -> {
                // Hospital encounters always show a fixed label and ignore the item's own title.
                context.getString(R.string.ega_datarequest_hospital_claim)
            }

            is DentalEncounterPresentation -> item.title
            is EncounterPresentation -> {
                // Blank encounter titles fall back to the generic doctor label.
                if (item.title.isBlank())
                    context
                        .getString(R.string.ega_appointment_doctor_label) else item.title
            }

            is ConditionStartDate -> context.getString(titleRes)
            is AppointmentSuggestion -> item.title
            is ConditionEndDate -> context.getString(titleRes)
            is MonthYearHeader -> {
                monthYear
            }

            is EmptyPresentation -> {
                context.getString(titleRes)
            }

            is StageViewPresentation -> ""
            is CategoryHeaderPresentation -> ""
            is ErrorPresentation -> ""
            is KvConnectWrapperPresentation -> context
                .getString(R.string.ega_entry_source_KV_message_label)

            is PaginationStatusPresentation -> ""
        }
    }

    /**
     * Documents and all non-item rows return an empty string, while condition rows return their
     * possibly null description.
     */
    fun getText(context: Context): String? {
        return when (this) {
            is MedicationPresentation -> item.description
            is ImportedMedicationPresentation -> item.description
            is ImmunizationPresentation -> item.description
            is ImportedImmunizationPresentation -> item.description
            is AppointmentPresentation -> item.description
            is PreventionPresentation -> item.description
            is HospitalEncounterPresentation -> item.description
            is DentalEncounterPresentation -> item.description
            is EncounterPresentation -> item.description
            is ConditionStartDate -> description
            is ConditionEndDate -> description
            is AppointmentSuggestion -> item.description
            is EmptyPresentation -> {
                context.getString(textRes)
            }

            is KvConnectWrapperPresentation -> item.description

            is DocumentPresentation,
            is StageViewPresentation,
            is CategoryHeaderPresentation,
            is ErrorPresentation,
            is MonthYearHeader,
            is PaginationStatusPresentation -> ""
        }
    }

    /**
     * Chronological key used by `getPositionInTime` and by the condition branches of `dayOfMonth`;
     * conditions use the year-9999 adjusted `timelineDate`, and hospital rows convert
     * `admissionDate`.
     */
    val sortDate: ZonedDateTime?
        get() {
            return when (this) {
                is ConditionPresentation -> timelineDate
                is AppointmentSuggestion -> item.date
                is MedicationPresentation -> item.date
                is ImmunizationPresentation -> item.date
                is AppointmentPresentation -> item.date
                is PreventionPresentation -> item.date
                is DocumentPresentation -> item.date
                is HospitalEncounterPresentation -> item.admissionDate.toZonedDateTime()
                is DentalEncounterPresentation -> item.date
                is EncounterPresentation -> item.date
                is ImportedMedicationPresentation -> item.date
                is ImportedImmunizationPresentation -> item.date
                is KvConnectWrapperPresentation -> item.date
                else -> null
            }
        }

    /**
     * Lets callers get back the sick leave behind a suggestion; null for every other variant.
     */
    val sickLeave: ConditionSickLeave?
        get() {
            return when (this) {
                is AppointmentSuggestion -> {
                    this.condition
                }

                else -> null
            }
        }

    /**
     * Non-stage rows report 0 so callers can read progress without a type check.
     */
    val stageViewProgress: Float
        get() {
            return when (this) {
                is StageViewPresentation -> progress
                else -> 0f
            }
        }

    /**
     * A stage row with no `lastModified` yields null, while every other variant yields an empty
     * string.
     */
    val stageViewLastModified: String?
        get() {
            return when (this) {
                is StageViewPresentation -> lastModified?.toStandardDateString()
                else -> ""
            }
        }

    /**
     * Formats the day as two digits, for example day 5 becomes "05" and day 23 stays "23";
     * suggestions show "?" and rows without a date concept show an empty string.
     */
    internal fun dayOfMonth(): String? {
        return when (this@TimelinePresentation) {
            is MedicationPresentation -> String.format("%02d", this.item.date?.dayOfMonth)

            is ImportedMedicationPresentation -> String.format(
                "%02d",
                this.item.date?.dayOfMonth
            )

            is ImmunizationPresentation -> String.format("%02d", this.item.date?.dayOfMonth)

            is ImportedImmunizationPresentation -> String.format(
                "%02d",
                this.item.date?.dayOfMonth
            )

            is AppointmentPresentation -> String.format("%02d", this.item.date?.dayOfMonth)

            is PreventionPresentation -> String.format("%02d", this.item.date?.dayOfMonth)

            is DocumentPresentation -> String.format("%02d", this.item.date?.dayOfMonth)

            is KvConnectWrapperPresentation -> String.format("%02d", this.item.date?.dayOfMonth)

            is HospitalEncounterPresentation -> String.format(
                "%02d",
                this.item.admissionDate.toZonedDateTime().dayOfMonth
            )

            is DentalEncounterPresentation -> String.format("%02d", this.item.date?.dayOfMonth)

            is EncounterPresentation -> String.format("%02d", this.item.date?.dayOfMonth)

            is ConditionStartDate -> String.format("%02d", this.sortDate?.dayOfMonth)
            is AppointmentSuggestion -> "?"
            is ConditionEndDate -> String.format("%02d", this.sortDate?.dayOfMonth)
            is CategoryHeaderPresentation -> ""
            is StageViewPresentation -> ""
            is ErrorPresentation -> ""
            is MonthYearHeader -> ""
            is PaginationStatusPresentation -> ""
            is EmptyPresentation -> ""
        }
    }

    /**
     * When `timelineItem` is null, the author is null and the else branch returns an empty string;
     * user entries get the manual-entry subtitle.
     */
    fun authorSubtitle(context: Context): String? {
        return when (this.timelineItem?.let(TimelineItem::author)) {
            is Author.User -> context.getString(R.string.ega_entry_source_manually_subtitle)
            is Author.Insurance, is Author.Hospital, is Author.EGA, is Author.Unknown -> {
                // Any non-user author on a KV-Connect wrapper item gets the received label instead
                // of the generic imported one.
                if(this.timelineItem is KvConnectWrapperTimelineItem) {
                    context.getString(R.string.ega_datarequest_doctor_kvconnect_received_label)
                }
                else {
                    context.getString(R.string.ega_entry_source_imported_subtitle)
                }
            }

            else -> ""
        }
    }

    /**
     * Documents show their uppercased file extension, using `Locale.ROOT` so case mapping does not
     * vary with the device language; appointment and prevention rows show their short time.
     */
    val titleInfo: String?
        get() = when (this@TimelinePresentation) {
            is DocumentPresentation ->
                if (this.item is DocumentTimelineItem) this.item.fileType.extension.toUpperCase(Locale.ROOT) else null

            is AppointmentPresentation -> this.item.date?.toShortTimeString()
            is PreventionPresentation -> this.item.date?.toShortTimeString()
            else -> null
        }

    /**
     * True only when a KV-Connect row wraps a `KvConnectWrapperTimelineItem` whose `newFlag` is
     * set.
     */
    val isNew: Boolean
        get() {
            return when (this@TimelinePresentation) {
                is KvConnectWrapperPresentation -> when (this.item) {
                    is KvConnectWrapperTimelineItem -> this.item.newFlag
                    else -> false
                }
                else -> false
            }
        }

    /**
     * Never actually null: anything not user-authored, including rows with no item, gets the
     * download arrow.
     */
    @get:DrawableRes
    val iconArrow: Int?
        get() = if (this.timelineItem?.author is Author.User) {
            R.drawable.ega_common_ic_upload_arrow
        } else {
            R.drawable.ega_common_ic_download_arrow
        }

    /**
     * Null for headers, stage, empty, error and pagination rows, which have no type icon.
     */
    @get:DrawableRes
    val iconType: Int?
        get() {
            return when (this@TimelinePresentation) {
                is MedicationPresentation -> R.drawable.ega_common_ic_medication
                is ImportedMedicationPresentation -> R.drawable.ega_common_ic_medication
                is ImmunizationPresentation -> R.drawable.ega_common_ic_immunization
                is ImportedImmunizationPresentation -> R.drawable.ega_common_ic_immunization
                is AppointmentPresentation -> R.drawable.ega_common_ic_appointment
                is PreventionPresentation -> R.drawable.ega_prevention
                is DocumentPresentation -> R.drawable.ega_common_ic_document
                is HospitalEncounterPresentation -> R.drawable.ega_common_ic_appointment
                is DentalEncounterPresentation -> R.drawable.ega_common_ic_appointment
                is EncounterPresentation -> R.drawable.ega_common_ic_appointment
                is ConditionPresentation -> R.drawable.ega_common_ic_appointment
                is AppointmentSuggestion -> R.drawable.ega_common_ic_appointment
                is KvConnectWrapperPresentation -> R.drawable.ega_common_ic_document
                else -> null
            }
        }

    /**
     * Returns 0, meaning no color resource, for rows without an item category.
     */
    @get:ColorRes
    val background: Int
        get() = when (this@TimelinePresentation) {
            is MedicationPresentation -> R.color.ega_medication_background
            is ImportedMedicationPresentation -> R.color.ega_medication_background
            is ImmunizationPresentation -> R.color.ega_immunisation_background
            is ImportedImmunizationPresentation -> R.color.ega_immunisation_background
            is AppointmentPresentation -> R.color.ega_appointment_background
            is PreventionPresentation -> R.color.ega_checkup_background
            is DocumentPresentation -> R.color.ega_document_background
            is HospitalEncounterPresentation -> R.color.ega_appointment_background
            is DentalEncounterPresentation -> R.color.ega_appointment_background
            is EncounterPresentation -> R.color.ega_appointment_background
            is ConditionPresentation -> R.color.ega_appointment_background
            is AppointmentSuggestion -> R.color.ega_appointment_background
            is KvConnectWrapperPresentation -> R.color.ega_document_background
            else -> 0
        }

    /**
     * The first element of the pair is the drawable and the second is the color; unknown filters
     * and non-header rows get 0 for both.
     */
    val backgroundAndIconBy: Pair<Int, Int>
        get() {
            return when (this) {
                is TimelinePresentation.CategoryHeaderPresentation -> {
                    when (this.timelineFilter) {
                        TimelineFilter.DOCUMENT -> R.drawable.ega_document_label to R.color.ega_document_background
                        TimelineFilter.APPOINTMENT -> R.drawable.ega_appointment_doctor_label to R.color.ega_appointment_background
                        else -> 0 to 0
                    }
                }
                else -> 0 to 0
            }
        }

    /**
     * A missing date becomes epoch 0, which is never today, so rows without an item, conditions
     * included, always use the default text color.
     */
    @ColorInt
    fun getDateColor(context: Context): Int {
        val epochMillis = this.timelineItem?.date?.toInstant()?.toEpochMilli() ?: 0L
        return if (DateUtils.isToday(epochMillis)) {
            ContextCompat.getColor(context, R.color.ega_timeline_today_event)
        } else {
            ContextCompat.getColor(context, R.color.ega_text_02)
        }
    }

    /**
     * The first row of a day always gets a dotted top line; otherwise past and present get a solid
     * color, future gets dotted, and an unknown position gets 0 for no resource.
     */
    @DrawableRes
    fun getTopVerticalDivider(isFirstItemInCurrentDay: Boolean): Int {
        return if (isFirstItemInCurrentDay) {
            R.drawable.ega_timeline_dotted_line
        } else {
            when (getPositionInTime()) {
                TimeLinePositionInTime.PAST -> R.color.ega_vertical_divider
                TimeLinePositionInTime.FUTURE -> R.drawable.ega_timeline_dotted_line
                TimeLinePositionInTime.PRESENT -> R.color.ega_vertical_divider
                TimeLinePositionInTime.UNKNOWN -> 0
            }
        }
    }

    /**
     * Only future rows get a dotted bottom line; past, present and unknown all use the solid
     * divider color.
     */
    @DrawableRes
    fun getBottomVerticalDivider(): Int {
        return when (getPositionInTime()) {
            TimeLinePositionInTime.FUTURE -> R.drawable.ega_timeline_dotted_line
            else -> R.color.ega_vertical_divider
        }
    }

    /**
     * Compares only the calendar date of `sortDate`, in its own zone, against `localTimeProvider`;
     * example: an item tomorrow at 09:00 is FUTURE, and one earlier today is PRESENT.
     */
    fun getPositionInTime(): TimeLinePositionInTime {
        val itemSortDate = sortDate?.toLocalDate()

        itemSortDate?.let {
            // Uses this instance's replaceable provider, so the current day can be changed per row
            // without touching the system clock.
            val now = localTimeProvider()
            return when {
                itemSortDate.isEqual(now) -> TimeLinePositionInTime.PRESENT
                itemSortDate.isAfter(now) -> TimeLinePositionInTime.FUTURE
                itemSortDate.isBefore(now) -> TimeLinePositionInTime.PAST
                else -> TimeLinePositionInTime.UNKNOWN
            }
        }

        return TimeLinePositionInTime.UNKNOWN
    }

    // Default indicator if item need highlighting
    var highlighted: Boolean = false

    // Default provider for current time
    var localTimeProvider: () -> LocalDate = { LocalDate.now() }

    /**
     * Prefers the item's identifier; unlike `id`, condition rows do not use their sick leave's
     * identifier here and fall through to the interface default.
     */
    override fun identify(): String {
        timelineItem?.identifier?.let {
            return it
        }
        return when (this) {
            is MonthYearHeader ->
                this::class.java.name + monthYear
            else -> super.identify()
        }
    }

    /**
     * UNKNOWN is returned when the row has no `sortDate`.
     */
    enum class TimeLinePositionInTime {
        PAST, PRESENT, FUTURE, UNKNOWN
    }


    companion object {
        /**
         * Dispatches on the item's type tag; for Appointment and HospitalEncounter the item must
         * also be the matching concrete class, or the cast throws.
         */
        fun from(item: TimelineItem): TimelinePresentation {
            return when (item.type) {
                is TimelineType.Medication -> item.getMedicationPresentation()
                is TimelineType.Immunization -> item.getImmunizationPresentation()
                is TimelineType.Appointment -> if ((item as AppointmentTimelineItem).indication.isEmpty()) AppointmentPresentation(
                    item
                ) else PreventionPresentation(item)

                is TimelineType.Document -> DocumentPresentation(item)
                is TimelineType.KvConnectWrapper -> KvConnectWrapperPresentation(item)
                is TimelineType.Encounter -> EncounterPresentation(item)
                is TimelineType.HospitalEncounter -> HospitalEncounterPresentation(item as HospitalEncounterTimelineItem)
                is TimelineType.DentalEncounter -> DentalEncounterPresentation(item)
                else -> {
                    // Types not listed, condition types included, are rejected, so conditions must
                    // be built through their own constructors.
                    throw IllegalArgumentException("Unknown item type:")
                }
            }
        }

        /**
         * Own entries and imported entries use separate variants, which lets later code tell them
         * apart by type alone.
         */
        private fun TimelineItem.getMedicationPresentation(): TimelinePresentation {
            return if (this.isOwnEntry()) MedicationPresentation(this) else ImportedMedicationPresentation(
                this
            )
        }

        private fun TimelineItem.getImmunizationPresentation(): TimelinePresentation {
            return if (this.isOwnEntry()) ImmunizationPresentation(this) else ImportedImmunizationPresentation(
                this
            )
        }

        /**
         * A plain string always becomes a month-year header row.
         */
        fun from(item: String): TimelinePresentation {
            return MonthYearHeader(item)
        }

        /**
         * Returns null for every other filter, so callers add a header row only when one is
         * returned.
         */
        fun getCategoryHeader(timelineFilter: TimelineFilter): TimelinePresentation? {
            return when (timelineFilter) {
                TimelineFilter.DOCUMENT -> CategoryHeaderPresentation(TimelineFilter.DOCUMENT)
                TimelineFilter.APPOINTMENT -> CategoryHeaderPresentation(TimelineFilter.APPOINTMENT)
                else -> null
            }
        }

        /**
         * `titleRes` has a default but comes before the required `textRes`, so callers must pass
         * `textRes` by name or give both values.
         */
        fun empty(
            @StringRes titleRes: Int = R.string.ega_empty_entry_title,
            @StringRes textRes: Int
        ): TimelinePresentation {
            return EmptyPresentation(titleRes, textRes)
        }

        /**
         * The default action does nothing, so the error row is shown without a refresh handler.
         */
        fun error(refreshAction: () -> Unit = {}): TimelinePresentation {
            return ErrorPresentation(refreshAction)
        }
    }


}
