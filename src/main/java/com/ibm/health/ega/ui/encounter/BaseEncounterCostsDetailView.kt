/*
 * Contract of the encounter costs detail screen: label resource ids plus getString, which the
 * activity inherits from Android's Context.
 */
package com.ibm.health.ega.ui.encounter

import androidx.annotation.StringRes

import com.ibm.health.ega.ui.common.detailview.DetailView

interface BaseEncounterCostsDetailView : DetailView {

    @get:StringRes
    val doctorVisitTimePeriodString: Int

    @get:StringRes
    val hospitalTotalCostLabelString: Int

    fun getString(@StringRes stringRes: Int): String
}
