/*
 * Holds a checkup in local storage as a StoreEntity. Every field has a default, so CheckupEntity()
 * gives an entity in the CREATE state whose activityDefinition is EMPTY_DEFINITION. The companion
 * builds that definition from two shared constants: CODEABLE_CONCEPT serves as both the timing
 * code and the activity code.
 */
package com.ibm.health.ega.ui.checkup

import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.ActivityStatus
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.PeriodUnit
import com.ibm.ega.android.communication.models.items.Repeat
import com.ibm.ega.android.communication.models.items.Timing
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/** Data class representing checkups in local storage.
 **/
data class CheckupEntity(
    val identfier: String? = null,
    val localIdentifier: String = "",
    val title: String = "",
    val activityDefinition: ActivityDefinition = EMPTY_DEFINITION,
    val date: LocalDate? = null,
    val time: LocalTime? = null,
    val sponsor: String = "",
    val rhythm: String = "",
    val description: String = "",
    val practitioner: String? = null,
    val note: String? = null,
    val areMandatoryValuesSet: Boolean? = null,
    val optionalsShown: Boolean? = null,
    val checkupState: CheckupState = CheckupState.CREATE
) : StoreEntity {
    /**
     * These values are created once and shared. Every default-built entity, and every copy made
     * from one, points to the same instances. Because of this, two default entities compare equal.
     */
    companion object {
        /**
         * A single fixed coding. It is reused inside both TIMING and ActivityDefinitionCode.
         */
        private val CODEABLE_CONCEPT = CodeableConceptItem(
            coding = listOf(
                Coding(
                    system = "system",
                    code = "code",
                    version = "version",
                    display = "display"
                )
            ),
            text = "text"
        )
        /**
         * Repeat takes its arguments by position. Besides the numbers and PeriodUnit.DAY, it
         * carries one time of day, 09:00, and one weekday, MONDAY.
         */
        private val TIMING = Timing(
            repeat = Repeat(
                3,
                1.0,
                PeriodUnit.DAY,
                1,
                listOf(
                    LocalTime.of(9, 0)
                ),
                listOf(DayOfWeek.MONDAY)
            ),
            code = CODEABLE_CONCEPT
        )

        /**
         * This value is public because it is used as the constructor default. It is ACTIVE, with
         * fixed literal texts, and its three list arguments are empty.
         */
        val EMPTY_DEFINITION = ActivityDefinition(
            ActivityStatus.ACTIVE, "activity-definition-url",
            "activity-definition-title",
            "activity-definition-description",
            emptyList(),
            ActivityDefinitionCode(
                CODEABLE_CONCEPT
            ),
            TIMING,
            emptyList(),
            emptyList()
        )
    }
}
