/*
 * Switches the activity to the tab titled by the medication timeline filter, ignoring the Boolean
 * it is invoked with.
 */
package com.ibm.health.ega.ui

import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter

internal class NavigateToMedPlanHandler(private val targetActivity: HealthEngineActivity) : (Boolean) -> Unit {

    override fun invoke(b: Boolean) {
        val tabName = TimelineFilter.MEDICATION.titleStringRes
                .let(targetActivity::getString)
        targetActivity.navigateToTab(tabName)
    }
}
