/*
 * Shows the settings information screen, which has five link rows, a header whose back button
 * finishes the activity, and a transparent status bar. Each row click goes to the injected
 * presenter. The presenter decides where to go and calls back into this activity's navigation
 * methods, which start the access-of-information, open-source or web-view screens. The presenter
 * is bound in onStart and unbound in onStop, so its link loading restarts each time the screen
 * becomes visible.
 */
package com.ibm.health.ega.ui.settings.information

import android.content.Intent
import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.webview.WebViewConfiguration
import com.ibm.health.ega.ui.settings.information.access.AccessOfInformationActivity
import com.ibm.health.ega.ui.settings.information.opensource.OpenSourceActivity
import com.ibm.health.ega.ui.settings.information.webview.InformationWebViewActivity
import com.ibm.health.ui.EgaFsLinkList
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.util.setTransparentStatusBar
import org.koin.android.ext.android.inject

class InformationActivity : BaseActivity(), InformationView, DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

  /**
   * Resolved lazily through Koin, so the presenter instance is fetched on first access, not at
   * construction.
   */
  private val presenter: InformationPresenter by inject()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.ega_settings_informations_activity)
    window.setTransparentStatusBar(false)
    findViewById<EgaDetailViewHeader>(R.id.ega_information_header).apply {
      // An empty list is passed, so the header gets no menu items.
      setMenuItems(listOf())
      setBackButtonAction { finish() }
    }
    setSelectionListeners()
  }

  override fun onStart() {
    super.onStart()
    // The presenter's afterBind starts loading the terms links, so each return to the foreground
    // issues fresh requests.
    presenter.bind(this)
  }

  override fun onStop() {
    // Pairs with the bind in onStart; the presenter is unbound before the activity's own stop
    // handling runs.
    presenter.unbind()
    super.onStop()
  }

  override fun openAccessOfInformation() {
    startActivity(AccessOfInformationActivity.createIntent(this))
  }

  override fun openOpenSourceLicenses() {
    startActivity(Intent(this, OpenSourceActivity::class.java))
  }

  /**
   * The configuration carries the title resource and the link string that the presenter has
   * stored, which may still be empty.
   */
  override fun openWebView(webViewConfiguration: WebViewConfiguration) {
    startActivity(InformationWebViewActivity.createIntent(this, webViewConfiguration))
  }

  override fun showTechnicalErrorDialog(throwable: Throwable) {
    TechnicalErrorDialogFragment.newInstance(throwable)
      .show(supportFragmentManager, "ega_technical_error")
  }

  /**
   * Rows hold no navigation logic of their own; each one only reports its selection to the
   * presenter.
   */
  private fun setSelectionListeners() {
    findViewById<EgaFsLinkList>(R.id.ega_provider_info).setOnClickListener {
      presenter.onProviderInformationSelected()
    }
    findViewById<EgaFsLinkList>(R.id.ega_terms_and_conditions).setOnClickListener {
      presenter.onTermsOfServiceSelected()
    }
    findViewById<EgaFsLinkList>(R.id.ega_data_privacy).setOnClickListener {
      presenter.onDataProtectionSelected()
    }
    findViewById<EgaFsLinkList>(R.id.ega_legal_of_information).setOnClickListener {
      presenter.onLegalInformationSelected()
    }
    findViewById<EgaFsLinkList>(R.id.ega_open_source_licenses).setOnClickListener {
      presenter.onOpenSourceLicensesSelected()
    }
  }
}
