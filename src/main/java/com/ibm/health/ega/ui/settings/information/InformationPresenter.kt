/*
 * Loads three terms links (vendor information, terms of service and data protection) each time a
 * view binds, and keeps them as strings. Each request runs on the io scheduler and delivers its
 * result on the main scheduler. The selection handlers then build a WebViewConfiguration from a
 * title resource and the stored link, or ask the view to open the other screens.
 */
package com.ibm.health.ega.ui.settings.information

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.webview.WebViewConfiguration
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class InformationPresenter(
  private val termsUseCase: EgaLoadOrStoreTermsUseCase,
  private val scheduler: SchedulerProvider
) : BasePresenter<InformationView>() {

  /**
   * Each link starts empty and changes only when its request succeeds, so a selection made
   * earlier, or after a failure, passes an empty link.
   */
  private var agbLink: String = ""
  private var dataProtectionLink = ""
  private var vendorInformationLink = ""

  override fun afterBind(view: InformationView) {
    setLinks()
  }

  private fun setLinks() {
    // The three requests start independently, and the order in which they complete is not fixed.
    getTerms(TermsType.VendorInformation) {
      vendorInformationLink = it
    }

    getTerms(TermsType.Agb) {
      agbLink = it
    }

    getTerms(TermsType.DataProtection) {
      dataProtectionLink = it
    }
  }

  fun onProviderInformationSelected() {
    view().openWebView(
      WebViewConfiguration(
        titleRes = R.string.ega_settings_info_provider_label,
        link = vendorInformationLink
      )
    )
  }

  fun onTermsOfServiceSelected() {
    view().openWebView(
      WebViewConfiguration(
        titleRes = R.string.ega_settings_info_termsandconditions_label,
        link = agbLink
      )
    )
  }

  fun onDataProtectionSelected() {
    view().openWebView(
      WebViewConfiguration(
        titleRes = R.string.ega_settings_dataprivacy_label,
        link = dataProtectionLink
      )
    )
  }

  fun onLegalInformationSelected() {
    view().openAccessOfInformation()
  }

  fun onOpenSourceLicensesSelected() {
    view().openOpenSourceLicenses()
  }

  /**
   * Subscribes on io and observes on main, so setLink runs on the main scheduler. An error is only
   * logged, which keeps the previous link, and the subscription is handed to addDisposable.
   */
  private fun getTerms(type: TermsType, setLink: (String) -> Unit) {
    addDisposable(
      termsUseCase
        .getTermsWeb(type)
        .subscribeOn(scheduler.io)
        .observeOn(scheduler.main)
        .subscribeBy(
          onError = { Timber.e(it) },
          onSuccess = { setLink(it.toString()) }
        )
    )
  }

}
