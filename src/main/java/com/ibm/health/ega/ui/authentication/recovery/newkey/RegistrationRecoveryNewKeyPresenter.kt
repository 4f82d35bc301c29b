/*
 * Drives the screen for creating a new security key during registration recovery. When a view is
 * bound, it loads three terms URLs in the background (Agb, DataProtection, VendorInformation) and
 * hands each one to the view as a link. When asked to create a new key, it first shows a warning
 * alert whose positive action sends the view to key generation. Each terms load runs on its own,
 * and a failure is only logged, which leaves that link unset.
 */
package com.ibm.health.ega.ui.authentication.recovery.newkey

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.internalHuiConfig
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class RegistrationRecoveryNewKeyPresenter(
  private val termsUseCase: EgaLoadOrStoreTermsUseCase,
  private val scheduler: SchedulerProvider
) :
  BasePresenter<RegistrationRecoveryNewKeyView>() {

  override fun afterBind(view: RegistrationRecoveryNewKeyView) {
    setLinks()
  }

  fun onCreateNewKey() {
    view?.showDialog(
      if (internalHuiConfig.isNewDesign) {
        EgaDialog.Alert(
          styleRes = R.style.EgaHuiRoundedCornersDialogThemeNew,
          titleRes = R.string.ega_registration_new_key_warning_title,
          message1Res = R.string.ega_registration_new_key_warning_message,
          positiveAction = { generateNewKey() }
        )
      } else {
        // The old design puts the warning title in the first message slot under a separate alert
        // title, with the warning text as the second message.
        EgaDialog.Alert(
          titleRes = R.string.ega_datapool_delete_alert_title,
          message1Res = R.string.ega_registration_new_key_warning_title,
          message2Res = R.string.ega_registration_new_key_warning_message,
          positiveAction = { generateNewKey() }
        )
      })
  }

  private fun generateNewKey() {
    view?.goToKeyGenerateScreen()
  }

  private fun setLinks() {
    getTerms(TermsType.Agb) { termUrl -> view?.setAgbLink(termUrl) }
    getTerms(TermsType.DataProtection) { termUrl -> view?.setDataProtectionLink(termUrl) }
    getTerms(TermsType.VendorInformation) { termUrl -> view?.setVendorInformationLink(termUrl) }
  }

  private fun getTerms(type: TermsType, setLink: (requestUrl: String) -> Unit) {
    // The fetch runs on the io scheduler and the result comes back on main, where the view setters
    // run; the loaded terms value is passed on as its toString form.
    val subscription = termsUseCase.getTermsWeb(type)
      .subscribeOn(scheduler.io)
      .observeOn(scheduler.main)
      .subscribeBy(onError = { throwable -> Timber.e(throwable) },
        onSuccess = { termsUrl -> setLink(termsUrl.toString()) })
    addDisposable(subscription)
  }

}
