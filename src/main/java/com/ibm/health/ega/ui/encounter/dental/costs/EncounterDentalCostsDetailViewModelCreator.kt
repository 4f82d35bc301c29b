/*
 * Turns a list of dental claims into the flat row list of a costs detail screen, and builds its
 * quarter or month headers. buildPresentationList drives the flow: it adds a period row and
 * separator taken from the first claim, then for each claim a doctor header from
 * buildDoctorHeader, cost rows from buildClaimCosts (which uses buildTreatmentCosts) and a spacer.
 * All rows come from the injected CostsDetailViewPresentationCreator, and null rows are dropped so
 * the output keeps claim order.
 */
package com.ibm.health.ega.ui.encounter.dental.costs

import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.claim.models.items.DentalClaimTreatment
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.timeline.models.item.DentalBemaType
import com.ibm.ega.android.timeline.models.item.toDentalBemaType
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import com.ibm.health.ega.ui.common.util.toMonthStringRes
import com.ibm.health.ega.ui.encounter.CostsDetailViewPresentationCreator
import com.ibm.health.ega.ui.timeline.util.toTimespan
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration

internal class EncounterDentalCostsDetailViewModelCreator(
    private val costsCreator: CostsDetailViewPresentationCreator
) {

    @Suppress("LongMethod")
    fun buildPresentationList(
        data: List<DentalClaim>,
        view: EncounterDentalCostsView
    ): List<DetailViewPresentation> {
        // Rows are collected as nullable and removed in one filter at the return, so no add needs
        // its own null check.
        val list = mutableListOf<DetailViewPresentation?>()
        // Total cost
        list.add(
            costsCreator.createEntry(
                value = data.firstOrNull()?.billablePeriod?.toTimespan(),
                title = view.doctorVisitTimePeriodString
            )
        )
        // The screen's period comes only from the first claim; with empty data this row and the
        // entry above get a null period and no claim sections follow.
        list.add(
            costsCreator.createSeparator(
                data.firstOrNull()?.billablePeriod
            )
        )
        // Doctors with billings
        data.map { claim ->
            list.add(
                costsCreator.createSingleCostHeader(
                    buildDoctorHeader(claim)
                )
            )
            // A claim with no cost rows adds nothing here, but its header and trailing spacer are
            // still added.
            list.addAll(
                buildClaimCosts(claim.termInfo?.code, claim, view)
                    .filterNotNull().takeIfNotEmpty() ?: emptyList()
            )
            list.add(
                costsCreator.createSpace("")
            )
        }

        return list.filterNotNull()
    }

    fun buildClaimCosts(
        bemaCode: String?,
        claim: DentalClaim,
        view: EncounterDentalCostsView
    ): List<DetailViewPresentation?> {
        val list = mutableListOf<DetailViewPresentation?>()
        list.apply {
            // A null code goes to the else branch. BEMA type Five puts the claim total between two
            // separators above the treatment rows; every other type lists the treatments first,
            // then a separator and the total.
            when (bemaCode?.toDentalBemaType()) {
                DentalBemaType.Five -> {
                    add(costsCreator.createCostSeparator())
                    add(
                        costsCreator.createSingleCostSummaryItem(
                            money = claim.total,
                            view = view
                        )
                    )
                    add(costsCreator.createCostSeparator())
                    addAll(buildTreatmentCosts(claim.treatmentList).filterNotNull().takeIfNotEmpty() ?: emptyList())
                }
                else -> {
                    addAll(buildTreatmentCosts(claim.treatmentList).filterNotNull().takeIfNotEmpty() ?: emptyList())
                    add(costsCreator.createCostSeparator())
                    add(
                        costsCreator.createSingleCostSummaryItem(
                            money = claim.total,
                            view = view
                        )
                    )
                }
            }
        }

        return list
    }

    /**
     * One slot per treatment in input order; a slot is null when the treatment lacks a net amount
     * or a service type, and callers filter those out.
     */
    fun buildTreatmentCosts(treatments: List<DentalClaimTreatment>): List<DetailViewPresentation?> =
        treatments.map { treatment ->
            treatment.net?.let { net ->
                treatment.serviceType?.let {
                    costsCreator.createSingleCostItem(net, it)
                }
            }
        }

    /**
     * Joins term text, provider name and profession, one per line, skipping blank ones, then
     * strips the final line separator. For example "X", "Dr Y" and a blank profession give "X\nDr
     * Y"; if all three are blank the result is null.
     */
    fun buildDoctorHeader(claim: DentalClaim): String? = StringBuilder().apply {
        claim.termInfo?.text?.takeIfNotBlank()?.let {
            appendln(it)
        }
        claim.providerName?.text?.takeIfNotBlank()?.let {
            appendln(it)
        }
        claim.providerProfession?.takeIfNotBlank()?.let {
            appendln(it)
        }
    }.removeSuffix(System.getProperty("line.separator").toString()).takeIf { it.isNotBlank() }?.toString()

    /**
     * The quarter is passed on as a number, while buildMonthHeader first maps the month to a
     * string resource; both use the resulting text as the header subtitle.
     */
    fun buildQuarterHeader(
        quarter: Int,
        year: Int,
        view: EncounterDentalCostsView
    ): DetailHeaderConfiguration {
        val headerHeadline = costsCreator.buildQuarterText(
            quarter,
            year,
            view
        )
        return costsCreator.getDetailHeader(
            subtitle = headerHeadline,
            view = view
        )
    }

    fun buildMonthHeader(
        month: Int,
        year: Int,
        view: EncounterDentalCostsView
    ): DetailHeaderConfiguration {
        val headerHeadline = costsCreator.buildMonthText(
            month.toMonthStringRes(),
            year,
            view
        )
        return costsCreator.getDetailHeader(
            subtitle = headerHeadline,
            view = view
        )
    }
}
