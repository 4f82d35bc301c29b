/*
 * Loads the library list when a view is bound, off the main thread, and hands the list or the
 * error back to that view.
 */
package com.ibm.health.ega.ui.settings.information.opensource

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.settings.information.opensource.datasource.OpenSourceInteractor
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class OpenSourcePresenter(
	private val openSourceInteractor: OpenSourceInteractor,
	private val scheduler: SchedulerProvider
) : BasePresenter<OpenSourceView>() {

	override fun afterBind(view: OpenSourceView) {
		// Errors are logged before the dialog is shown; the subscription is registered with the
		// base presenter.
		addDisposable(
			openSourceInteractor.list().subscribeOn(scheduler.io)
				.observeOn(scheduler.main)
				.subscribeBy(onError = {
					Timber.e(it)
					view.showTechnicalErrorDialog(it)
				}, onSuccess = {
					view.showOpenSourceLicenses(it)
				})
		)
	}

}
