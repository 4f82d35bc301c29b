/*
 * Turns the stream for one stored immunization, looked up by entry id, into a stream of results.
 * Each result pairs the immunization with its detail and calendar presentations. Every emission
 * from the interactor is passed through both mappers before it is sent on.
 */
package com.ibm.health.ega.ui.immunization.detail.usecase

import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.health.ega.ui.immunization.detail.presentation.ImmunizationCalendarPresentation
import com.ibm.health.ega.ui.immunization.detail.presentation.ImmunizationCalendarPresentationMapper
import com.ibm.health.ega.ui.immunization.detail.presentation.ImmunizationDetailPresentation
import com.ibm.health.ega.ui.immunization.detail.presentation.ImmunizationDetailPresentationMapper

import io.reactivex.Observable

class GetImmunizationDetailPresentationUseCase(
    private val immunizationInteractor: EgaImmunizationInteractor,
    private val immunizationDetailPresentationMapper: ImmunizationDetailPresentationMapper,
    private val immunizationCalendarPresentationMapper: ImmunizationCalendarPresentationMapper) {

    /**
     * Bundles the raw immunization with both of its presentations, so a caller gets all three from
     * a single emission.
     */
    data class Result(
        val immunization: Immunization,
        val detailPresentation: ImmunizationDetailPresentation,
        val calendarPresentation: ImmunizationCalendarPresentation)

    fun execute(entryId: String) : Observable<Result> {
        /**
         * Because connect yields an Observable, each new emission for this entry id produces a
         * fresh Result. An exception thrown by either mapper ends the stream with an error.
         */
        return immunizationInteractor.connect(entryId)
            .map { immunization ->
                Result(
                    immunization,
                    immunizationDetailPresentationMapper.toPresentation(immunization),
                    immunizationCalendarPresentationMapper.toPresentation(immunization))
            }
    }
}
