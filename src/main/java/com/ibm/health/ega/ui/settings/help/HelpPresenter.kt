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
    private val loadOrStoreTermsUseCase: EgaLoadOrStoreTermsUseCase,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<HelpView>() {

    override fun afterBind(view: HelpView) {
        addDisposable(
            loadOrStoreTermsUseCase.getTermsWeb(TermsType.Faq)
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = { logAndShowError(it) },
                    onSuccess = { view.showHelp(it.toString()) }
                )
        )
    }
}
