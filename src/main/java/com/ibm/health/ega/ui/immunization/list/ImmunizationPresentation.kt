/*
 * Models each row the immunization list can show: an empty state, an error row with a refresh
 * callback, an immunization entry or a string-resource group header. The nested status type
 * reduces the detailed immunization statuses to three display levels.
 */
package com.ibm.health.ega.ui.immunization.list

import androidx.annotation.StringRes
import com.ibm.ega.android.communication.models.items.ImmunizationStatus

sealed class ImmunizationPresentation {
    /**
     * A plain class has no data-class equality, so two EmptyView instances are never equal.
     */
    class EmptyView : ImmunizationPresentation()

    /**
     * The refresh action defaults to doing nothing. Equality compares the lambda by reference.
     */
    data class ErrorPresentation(val refreshAction: () -> Unit = {}) : ImmunizationPresentation()

    data class Immunization(
        val name: String,
        val numberOfImmunizations: Int,
        val statusType: ImmunizationStatusType? = null,
        val code: String? = null
    ) : ImmunizationPresentation()

    data class GroupHeader(@StringRes val nameStringRes: Int) :
        ImmunizationPresentation()

    companion object {
        fun error(refreshAction: () -> Unit = {}): ImmunizationPresentation {
            return ErrorPresentation(refreshAction)
        }
    }

    enum class ImmunizationStatusType {
        OK,
        WARNING,
        NONE;

        companion object {
            /**
             * The when has no else branch, so a new ImmunizationStatus constant fails to compile
             * until it is mapped here. For example, DUE_SOON counts as OK, not WARNING.
             */
            fun from(status: ImmunizationStatus): ImmunizationStatusType {
                return when (status) {
                    ImmunizationStatus.DUE_SINCE,
                    ImmunizationStatus.INSUFFICIENT -> WARNING
                    ImmunizationStatus.DUE_SOON,
                    ImmunizationStatus.SUFFICIENT,
                    ImmunizationStatus.DUE_IN -> OK
                    ImmunizationStatus.UNKNOWN -> NONE
                }
            }
        }
    }

}
