/*
 * Builds the medication intake protocol for one composition as dated sections, newest first. It
 * zips the displayable medication plan, the composition's trackings and the first reminder
 * timings, and maps the plan to medication items. Then, for every tracking and every daytime, it
 * adds a section listing the items taken at that daytime. The timings are kept in a field because
 * the section builder reads them for the default section time, so the builder must only run after
 * loadProtocolEntries has set them.
 */
package com.ibm.health.ega.ui.medication.usecase

import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking
import com.ibm.ega.android.medication.models.medication.item.CompositionTrackingEntry
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase
import com.ibm.health.ega.ui.medication.list.presentation.ActiveMedicationMapper
import com.ibm.health.ega.ui.medication.model.MedicationItem
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ui.util.toZoneDateTime

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class GetMedicationProtocolUseCase(
    private val medicationPlanUseCase: EgaGetMedicationPlanForDisplayUseCase,
    private val medicationReminderWatchTimingUseCase: MedicationReminderWatchTimingUseCase,
    private val compositionTrackingInteractor: CompositionTrackingInteractor,
    private val activeMedicationMapper: ActiveMedicationMapper
) {

    private lateinit var timings: MedicationTimings

    fun loadProtocolEntries(compositionId: String): Single<List<ProtocolSection>> =
        medicationPlanUseCase.getMedicationPlanForDisplay(compositionId)
            .zipWith(compositionTrackingInteractor.get(compositionId, null))
            .zipWith(
                medicationReminderWatchTimingUseCase.execute(false).firstElement().toSingle()
            )
            .map { (pair, medicationTimings) ->
                val listData = mutableListOf<ProtocolSection>()
                val (medicationPlan, compositionTrackings) = pair
                val medicationItems = activeMedicationMapper.map(medicationPlan)
                timings = medicationTimings
                compositionTrackings.forEach { compositionTracking ->
                    val savedCompositionEntries =
                        compositionTracking.compositionTrackingEntries

                    // Example: with items for only two daytimes and three trackings, six sections
                    // result; if several saved entries share a daytime, find takes the first.
                    for (medicationDaytime in MedicationDaytime.values()) {
                        val compositionTrackingEntry =
                            savedCompositionEntries.find { it.daytime == medicationDaytime }
                        addProtocolEntriesAndSections(
                            medicationItems,
                            medicationDaytime,
                            listData,
                            compositionTracking,
                            compositionTrackingEntry
                        )
                    }
                }
                // Sorting happens only after all trackings are processed, so the latest section
                // across every tracking comes first.
                listData.sortedByDescending { it.date }
            }

    private fun addProtocolEntriesAndSections(
        medicationItemList: List<MedicationItem>,
        medicationDayTime: MedicationDaytime,
        protocolSections: MutableList<ProtocolSection>,
        compTracking: CompositionTracking,
        entry: CompositionTrackingEntry?
    ) {
        // Daytimes without any medication item produce no section, so a section is never empty.
        if (medicationItemList.any { it.medicationDaytime == medicationDayTime }) {
            val sortedList =
                medicationItemList.filter { it.medicationDaytime == medicationDayTime }
            val protocolList = mutableListOf<ProtocolEntry>()
            sortedList.forEach { mItem ->
                protocolList.add(
                    ProtocolEntry(
                        mItem.title ?: mItem.altTitle ?: "",
                        mItem.dosage ?: "",
                        entry?.checked
                    )
                )
            }
            protocolSections.add(
                entry?.customTimeStamp?.let {
                    ProtocolSection(
                        LocalDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME).toZoneDateTime(),
                        protocolList
                    )
                } ?: ProtocolSection(
                    LocalDateTime.of(
                        compTracking.effectiveDate.toLocalDate(),
                        timings.getTime(medicationDayTime)
                    ).toZoneDateTime(), protocolList
                )
            )
        }
    }

}
