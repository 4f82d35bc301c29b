/*
 * Shows contract cancellation information and routes its two actions through an injected
 * presenter. Button taps set up in onCreate go to the presenter, which calls back into this
 * activity through CancellationInformationView to open either the data export screen or the
 * cancellation confirmation screen. The presenter is bound in onStart and unbound in onStop, so it
 * is attached to the activity only while the activity is started.
 */
package com.ibm.health.ega.ui.settings.contract.cancellation.information

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.settings.contract.cancellation.confirmation.CancellationConfirmationActivity
import com.ibm.health.ega.ui.settings.dataexport.DataExportActivity
import com.ibm.health.ui.EgaFsLinkList
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.util.setTransparentStatusBar
import org.koin.android.ext.android.inject

class CancellationInformationActivity :
    BaseActivity(), CancellationInformationView, DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

    /**
     * Koin's inject resolves the presenter lazily, on first access.
     */
    private val presenter: CancellationInformationPresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_settings_activity_cancellation_information)
        window.setTransparentStatusBar(false)

        configureHeader()

        findViewById<Button>(R.id.ega_cancellation_info_cancel_btn).setOnClickListener {
            presenter.onCancellationPressed()
        }

        findViewById<EgaFsLinkList>(R.id.ega_cancellation_info_export_link).setOnClickListener {
            presenter.onDataExportPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop mirrors binding after super.onStart, so the presenter is
        // attached only while the activity is started.
        presenter.unbind()
        super.onStop()
    }

    private fun configureHeader() {
        val configuration = DetailHeaderConfiguration(
            getString(R.string.ega_settings_contract_terminate_title),
            "",
            0,
            null
        )
        val header: EgaDetailViewHeader = findViewById(R.id.ega_cancellation_info_header)
        configure(configuration, header = header, activity = this)
    }

    override fun startDataExport() {
        startActivity(DataExportActivity.createIntent(this))
    }

    /**
     * Reached through the presenter's onCancellationPressed; this screen is not finished here, so
     * it stays below the confirmation screen.
     */
    override fun startCancellation() {
        startActivity(CancellationConfirmationActivity.createIntent(this))
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, CancellationInformationActivity::class.java)
    }
}
