/*
 * Screen that shows the ambulant costs of one quarter. It hands the quarter and year from its
 * intent to the presenter, binds the presenter while the screen is started and unbinds it when the
 * screen stops.
 */
package com.ibm.health.ega.ui.encounter.ambulant.costs

import android.content.Context
import android.content.Intent
import com.ibm.health.ega.ui.encounter.BaseEncounterCostsDetailActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class EncounterAmbulantCostsDetailActivity : BaseEncounterCostsDetailActivity(), EncounterAmbulantCostsView {

    /**
     * Lazy injection reads quarter and year only on first access, which is the bind call in
     * onStart.
     */
    private val presenter by inject<EncounterAmbulantCostsDetailPresenter> {
        parametersOf(quarter, year)
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    companion object {
        fun createIntent(quarter: Int, year: Int, context: Context): Intent {
            val intent = Intent(context, EncounterAmbulantCostsDetailActivity::class.java)
            // The base helper stores both values in the intent; the caller fills in the class to
            // open.
            BaseEncounterCostsDetailActivity.putExtras(year, quarter, intent = intent)
            return intent
        }
    }
}
