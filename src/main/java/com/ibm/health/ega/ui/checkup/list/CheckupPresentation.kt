/*
 * Models the rows of a checkup list as a closed set: group headers holding a string resource id,
 * checkups with an optional code, date and status, an empty placeholder, and an error holding a
 * refresh callback.
 */
package com.ibm.health.ega.ui.checkup.list

import androidx.annotation.StringRes
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import org.threeten.bp.LocalDateTime

sealed class CheckupPresentation {

    data class GroupHeader(@StringRes val nameStringRes: Int) : CheckupPresentation()

    data class Checkup(
        val name: String,
        val code: String?,
        val procedureDate: LocalDateTime? = null,
        val statusType: CheckUpStatusType? = null
    ) : CheckupPresentation()

    /**
     * A plain class rather than a data class, so two separate instances never compare equal.
     */
    class EmptyView : CheckupPresentation()
    data class ErrorPresentation(val refreshAction: () -> Unit = {}) : CheckupPresentation()

    companion object {
        fun error(refreshAction: () -> Unit = {}): CheckupPresentation =
            ErrorPresentation(refreshAction)
    }

    enum class CheckUpStatusType {
        OK, WARNING, NONE;

        companion object {
            /**
             * The when is exhaustive, so DUE and OVERDUE both map to WARNING, and a new status
             * value stops compilation here until it is mapped.
             */
            fun from(status: ActivityDefinitionStatus) = when (status) {
                ActivityDefinitionStatus.UNKNOWN -> NONE
                ActivityDefinitionStatus.NOT_REQUIRED -> OK
                ActivityDefinitionStatus.DUE,
                ActivityDefinitionStatus.OVERDUE -> WARNING
            }
        }
    }
}
