/*
 * Supplies the access-of-information screen with profile bullets, a FAQ web address and navigation
 * actions. Binding starts two independent Rx loads, the user profile and the FAQ terms address.
 * Each load runs on the io scheduler, delivers on the main scheduler and is registered with
 * addDisposable. The FAQ result is kept in faqLink, which onFaqSelected reads later.
 * Insurance-type checks are delegated to the injected InsuranceCheckerDelegation.
 */
package com.ibm.health.ega.ui.settings.information.access

import arrow.core.Either

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import com.ibm.health.ega.ui.common.webview.WebViewConfiguration

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class AccessOfInformationPresenter(
    private val termsUseCase: EgaLoadOrStoreTermsUseCase,
    private val userProfileInteractor: EgaUserProfileInteractor,
    private val scheduler: SchedulerProvider,
    insuranceCheckerDelegation: InsuranceCheckerDelegation
) : BasePresenter<AccessOfInformationView>(), InsuranceChecker by insuranceCheckerDelegation {

   /**
    * Written only by the FAQ load and read when the FAQ entry is selected.
    */
   private var faqLink: String = ""

    override fun afterBind(view: AccessOfInformationView) {
        getProfileData()
        getAndSetFaqLink()
    }

    fun onFaqSelected() {
        view().openWebView(WebViewConfiguration(R.string.ega_settings_disclosure_faq_label, faqLink))
    }

    fun onExportSelected() {
        view().openDataExport()
    }

    /**
     * refresh delivers a list, and only its first element is used. Right carries the profile to
     * display, while Left holds an error that is turned into an exception and handled like a
     * stream error.
     */
    private fun getProfileData() {
        addDisposable(
            userProfileInteractor.refresh()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { errorHandling(it) },
                    onSuccess = {
                        when (val item = it.first()) {
                            is Either.Right -> displayProfileData(item.b)
                            is Either.Left -> errorHandling(item.a.asException())
                        }
                    }
                )
        )
    }

    /**
     * Logs the error and then shows the technical error dialog.
     */
    private fun errorHandling(throwable: Throwable) {
        Timber.e(throwable)
        view().showTechnicalErrorDialog(throwable)
    }

    /**
     * A bullet appears only when its source field exists. The name bullets need a name, and the
     * last-name bullet also needs a family name. The insurance-number bullet needs an insurance
     * number. The EGA-number bullet is always shown.
     */
    private fun displayProfileData(profile: UserProfile) {
        profile.name?.let {
            getProfileTitle(it)
            view().setProfileTitle(R.string.ega_settings_disclosure_profile_title_bullet)

            getGivenName(it)
            view().setProfileFirstName(R.string.ega_settings_disclosure_profile_forename_bullet)
            it.family?.let {_ ->
                view().setProfileLastName(R.string.ega_settings_disclosure_profile_name_bullet)
            }
        }
        profile.insuranceNumber?.let {
            view().setProfileInsuranceNumber(R.string.ega_settings_disclosure_profile_vsnr_bullet)
        }
        view().setProfileEgaNumber(R.string.ega_settings_disclosure_profile_egaid_bullet)

    }

    /**
     * Joins the given names with no separator, so ["Anna", "Maria"] gives "AnnaMaria", and a null
     * list gives an empty result.
     */
    private fun getGivenName(humanName: HumanName) : String {
        var returnValue = ""
        humanName.given?.forEach { returnValue += it }
        return returnValue
    }

    /**
     * Joins the name prefixes the same way as getGivenName.
     */
    private fun getProfileTitle(humanName: HumanName) : String {
        var returnValue = ""
        humanName.prefix?.forEach { returnValue += it }
        return returnValue
    }

    /**
     * A failed load is only logged, with no dialog, so faqLink keeps whatever value it held
     * before.
     */
    private fun getAndSetFaqLink() {
        addDisposable(
            termsUseCase
                .getTermsWeb(TermsType.Faq)
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = {
                        faqLink = "$it$ANCHOR"
                    }
                )
        )
    }

    companion object {
        private const val ANCHOR = "#06"
    }
}
