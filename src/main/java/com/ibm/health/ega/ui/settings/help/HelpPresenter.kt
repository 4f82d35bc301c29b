/*
 * Fetches the location of the FAQ terms on the io scheduler and passes it as a string to the bound
 * HelpView on the main scheduler. A failure goes to logAndShowError instead.
 */
package com.ibm.health.ega.ui.settings.help

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.rxkotlin.subscribeBy

/**
 * Loads the address of the help pages (the FAQ terms) and hands it to the view.
 */
class HelpPresenter(
    private val termsUseCase: EgaLoadOrStoreTermsUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<HelpView>() {

    /**
     * Each bind starts a new request. The subscription is handed to addDisposable.
     */
    override fun afterBind(view: HelpView) {
        addDisposable(
            termsUseCase.getTermsWeb(TermsType.Faq)
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { logAndShowError(it) },
                    onSuccess = { view.showHelp(it.toString()) }
                )
        )
    }
}
