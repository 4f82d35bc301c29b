/*
 * Shows the dental claim costs of one quarter, or of one month in it. An injected presenter treats
 * this activity as its view while it is started. createIntent stores the period as extras through
 * the base class.
 */
package com.ibm.health.ega.ui.encounter.dental.costs

import android.content.Context
import android.content.Intent

import com.ibm.health.ega.ui.encounter.BaseEncounterCostsDetailActivity

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class EncounterDentalCostsDetailActivity : BaseEncounterCostsDetailActivity(),
    EncounterDentalCostsView {

    /**
     * Koin resolves this lazily on first access, so the inherited month, quarter and year are read
     * when onStart first binds.
     */
    private val presenter: EncounterDentalCostsDetailPresenter by inject { parametersOf(month, quarter, year) }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop mirrors binding after super.onStart, so the presenter lets
        // go of the view before the activity stops.
        presenter.unbind()
        super.onStop()
    }

    companion object {
        fun createIntent(month: Int?, quarter: Int, year: Int, context: Context): Intent {
            return Intent(context, EncounterDentalCostsDetailActivity::class.java).apply {
                BaseEncounterCostsDetailActivity.putExtras(year, quarter, month, this)
            }
        }
    }
}
