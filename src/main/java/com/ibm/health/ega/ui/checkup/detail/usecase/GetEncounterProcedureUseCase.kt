/*
 * Loads the procedure behind a checkup entry and turns it into two presentation models, one for
 * detail and one for the calendar. Imported entries are fetched as encounters and manual entries
 * as appointments. Both branches send the fetched procedure through the same two mappers and emit
 * the results together as a pair in a single Single.
 */
package com.ibm.health.ega.ui.checkup.detail.usecase

import com.ibm.ega.android.procedure.usecase.appointment.EgaGetProcedureOfAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetProcedureOfEncounterUseCase
import com.ibm.health.ega.ui.checkup.CheckupType
import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupCalendarPresentation
import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupCalendarPresentationMapper
import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupDetailPresentation
import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupDetailPresentationMapper
import io.reactivex.Single

/**
 * Use case to retrieve a procedure by the corresponding appointment/encounter id.
 */
class GetEncounterProcedureUseCase(
    private val getProcedureOfAppointmentUseCase: EgaGetProcedureOfAppointmentUseCase,
    private val getProcedureOfEncounterUseCase: EgaGetProcedureOfEncounterUseCase,
    private val detailPresentationMapper: CheckupDetailPresentationMapper,
    private val calendarPresentationMapper: CheckupCalendarPresentationMapper
) {
    /**
     * Mapping runs only after the lookup emits; a lookup error skips map and reaches the
     * subscriber unchanged.
     */
    fun execute(entryId: String, entityType: CheckupType): Single<Pair<CheckupDetailPresentation, CheckupCalendarPresentation>> {
        return when (entityType) {
            CheckupType.IMPORTED ->
                getProcedureOfEncounterUseCase.get(entryId).map {
                    // The pair's first element is the detail mapping and its second is the
                    // calendar mapping, and callers rely on that order.
                    Pair(detailPresentationMapper.map(it), calendarPresentationMapper.toPresentation(it))
                }
            // Manual checkups are keyed by appointment id, so the same entryId string points to a
            // different record depending on entityType.
            CheckupType.MANUAL ->
                getProcedureOfAppointmentUseCase.get(entryId).map {
                    Pair(detailPresentationMapper.map(it), calendarPresentationMapper.toPresentation(it))
                }
        }
    }
}
