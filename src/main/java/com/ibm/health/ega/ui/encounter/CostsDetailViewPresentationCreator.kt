/*
 * Factory for the header configuration and list rows of the cost detail screen, with text resolved
 * through the view's getString. Most row factories return null when their input is null, so the
 * caller can leave that row out. createSpace and createSeparator use their argument only as a
 * presence flag and ignore its value.
 */
package com.ibm.health.ega.ui.encounter

import androidx.annotation.StringRes

import com.ibm.ega.android.communication.models.items.Money
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation.EmptySpaceViewPresentation
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation.InlineDividerViewPresentation
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation.SeparatorViewPresentation
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation.TableSummaryViewDetailPresentation
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation.TableViewDetailPresentation
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation.TextViewDetailPresentation
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration

class CostsDetailViewPresentationCreator {

    fun buildQuarterText(quarter: Int, year: Int, view: BaseEncounterCostsDetailView) =
        "$quarter. ${view.getString(R.string.ega_datarequest_doctor_visit_time_period_2)} $year"

    /**
     * Here month is a string resource id for the month name, not a month number. A null month
     * yields an empty string.
     */
    fun buildMonthText(@StringRes month: Int?, year: Int, view: BaseEncounterCostsDetailView) =
        month?.let { "${view.getString(it)} $year"} ?: ""

    fun getDetailHeader(subtitle: String, view: BaseEncounterCostsDetailView) = DetailHeaderConfiguration(
        view.getString(R.string.ega_datarequest_doctor_visit_header_title_2),
        subtitle,
        R.string.ega_entry_source_imported_subtitle,
        false
    )

    fun createSpace(value: Any?) =
        value?.let { EmptySpaceViewPresentation(R.dimen.ega_grid_one) }

    fun createEntry(value: String?, @StringRes title: Int): DetailViewPresentation? =
        value?.let { TextViewDetailPresentation(title, it) }

    fun createSeparator(value: Any?): DetailViewPresentation? =
        value?.let { SeparatorViewPresentation }

    fun createCostSeparator(): DetailViewPresentation? = InlineDividerViewPresentation

    /**
     * The header row has an empty value column and passes true as its third flag, just as the
     * summary row does.
     */
    fun createSingleCostHeader(value: String?): DetailViewPresentation? =
        value?.let { TableViewDetailPresentation(it, "", true) }

    fun createSingleCostItem(money: Money, service: String): DetailViewPresentation? =
        TableViewDetailPresentation(service, money.text)

    fun createSingleCostSummaryItem(money: Money?, view: BaseEncounterCostsDetailView): DetailViewPresentation? =
        money?.let { TableViewDetailPresentation(view.getString(R.string.ega_hospital_total_costs_label), it.text, true) }

    fun createCostTotalItem(title: String, quarter: String, value: String): DetailViewPresentation? =
        TableSummaryViewDetailPresentation(title, quarter, value, R.color.ega_ui_04)
}
