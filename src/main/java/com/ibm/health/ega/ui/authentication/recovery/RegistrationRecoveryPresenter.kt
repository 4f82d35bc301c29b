/*
 * Runs the registration recovery screen: once a view is bound it requests four terms links and
 * passes each to the view. It also turns the forgot-key and enter-key actions into view calls.
 * Link requests run on the io scheduler, deliver results on main, and are registered through
 * addDisposable.
 */
package com.ibm.health.ega.ui.authentication.recovery

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.internalHuiConfig
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class RegistrationRecoveryPresenter(
    private val featureConfig: EgaFeatureConfigProvider.FeatureConfig,
    private val termsUseCase: EgaLoadOrStoreTermsUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<RegistrationRecoveryView>() {

    /**
     * Starts all four link requests as soon as a view is bound; each result reaches view() only
     * when its request finishes.
     */
    override fun afterBind(view: RegistrationRecoveryView) {
        setLinks()
    }

    fun onForgotKey() {
        // With multidevice on, navigation waits for the dialog's positive action; otherwise the
        // new-key screen opens at once.
        if (featureConfig.multidevice) view().showDialog(createDialog())
        else view().navigateToNewKeyScreen()
    }


    fun onEnterKey() {
        view().showSecurityKeyOptions()
    }

    private fun createDialog(): EgaDialog.Message {
        // Both variants navigate from the positive action. The new design adds a theme, brand
        // button colours and its own strings.
        return if (internalHuiConfig.isNewDesign) {
            EgaDialog.Message(
                R.style.EgaHuiRoundedCornersDialogTheme,
                R.string.ega_hui_registration_new_key_device_reminder_title,
                R.string.ega_hui_registration_new_key_device_reminder_text,
                R.string.ega_hui_registration_new_key_device_reminder_continue,
                R.string.ega_hui_registration_new_key_device_reminder_cancel,
                negativeActionColor = R.color.ega_hui_brand_1,
                positiveActionColor = R.color.ega_hui_brand_1,
                positiveAction = { view().navigateToNewKeyScreen() }
            )
        } else {
            EgaDialog.Message(
                titleRes = R.string.ega_registration_new_key_device_reminder_title,
                messageRes = R.string.ega_registration_new_key_device_reminder_text,
                positiveButtonText = R.string.ega_continue,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = { view().navigateToNewKeyScreen() }
            )
        }
    }

    private fun setLinks() {
        // The requests run independently, so links may be set in any order.
        getTerms(TermsType.Agb) { view().setAgbLink(it) }
        getTerms(TermsType.DataProtection) { view().setDataProtectionLink(it) }
        getTerms(TermsType.VendorInformation) { view().setVendorInformationLink(it) }
        getTerms(TermsType.Faq) { view().setFaqLink(it) }
    }

    /**
     * Errors are only logged, so a failed request leaves its link unset. On success the result is
     * passed on through toString.
     */
    private fun getTerms(type: TermsType, setLink: (String) -> Unit) {
        addDisposable(
            termsUseCase.getTermsWeb(type)
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onSuccess = {
                        setLink(it.toString())
                    },
                    onError = {
                        Timber.e(it)
                    }
                )
        )
    }

}
