/*
 * Turns a quarter's ambulant claims into the rows of a costs detail screen. The result is a
 * time-span entry and a separator, then one block per claim, then a grand total row. Each block
 * holds a header, one row per priced service, a separator, the claim's total and a blank space.
 * Rows are created by the shared costs creator, and the null rows it may return are dropped at the
 * end.
 */
package com.ibm.health.ega.ui.encounter.ambulant.costs

import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.encounter.CostsDetailViewPresentationCreator
import com.ibm.health.ega.ui.timeline.util.toTimespan
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import java.math.BigDecimal

class EncounterAmbulantCostsDetailViewModelCreator(private val costsCreator: CostsDetailViewPresentationCreator) {

    fun buildPresentationList(data: List<AmbulantClaim>, quarter: Int, year: Int, view: EncounterAmbulantCostsView): List<DetailViewPresentation> {
        val list = mutableListOf<DetailViewPresentation?>()
        // The time span and separator use only the first claim's billing period. On an empty list
        // that value is null.
        list.add(costsCreator.createEntry(data.firstOrNull()?.billablePeriod?.toTimespan(), view.doctorVisitTimePeriodString))
        list.add(costsCreator.createSeparator(data.firstOrNull()?.billablePeriod))
        data.forEach { claim ->
            var header = claim.provider?.name?.text ?: claim.getOrganizationName()
            // Append the practitioner's qualification on a second line if there is one
            if (claim.provider?.qualification?.code?.text?.takeIf { it.isNotBlank() } != null) {
                header = "$header\n${claim.provider?.qualification?.code?.text}"
            }
            list.add(costsCreator.createSingleCostHeader(header))
            // A detail becomes a row only when it has both a net cost and a service type. A claim
            // with neither still gets its separator and summary.
            claim.ambulantClaimDetail
                    .map { detail ->
                        detail.net?.let { cost -> detail.serviceType?.let { type -> costsCreator.createSingleCostItem(cost, type) } }
                    }
                    .filterNotNull().takeIfNotEmpty()
                    ?.let { list.addAll(it) }
            list.add(costsCreator.createCostSeparator())
            list.add(costsCreator.createSingleCostSummaryItem(claim.total, view))
            list.add(costsCreator.createSpace(""))
        }
        list.add(costsCreator.createCostTotalItem(view.getString(view.hospitalTotalCostLabelString), costsCreator.buildQuarterText(quarter, year, view), buildTotalAmount(data)))
        // Removes rows the creator returned as null, so the screen gets no empty entries.
        return list.filterNotNull()
    }

    private fun buildTotalAmount(data: List<AmbulantClaim>): String {
        // Sums every non-null claim total, using the first claim's currency. For totals of 10.50
        // EUR, 4.25 EUR and null, the result is "14.75 EUR"; with no claims it is "0 ".
        return "${data.mapNotNull { it.total?.value }.fold(BigDecimal.ZERO, BigDecimal::add)} ${data.firstOrNull()?.total?.currency ?: ""}"
    }

    fun buildDetailHeader(quarter: Int, year: Int, view: EncounterAmbulantCostsView): DetailHeaderConfiguration {
        return costsCreator.getDetailHeader(costsCreator.buildQuarterText(quarter, year, view), view)
    }
}
