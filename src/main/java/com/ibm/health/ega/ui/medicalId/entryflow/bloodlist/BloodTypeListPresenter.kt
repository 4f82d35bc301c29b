/*
 * Shows every blood type as a list, writes the user's pick into a shared entity store and closes
 * the screen once that write succeeds. afterBind fills the view and hides loading.
 * listEntrySelected marks the row at once; the update then either navigates back, or logs the
 * error and shows a technical error dialog. Each subscription goes to addDisposable.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.bloodlist

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medicalId.MedicalIdEntity

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class BloodTypeListPresenter(
    private val store: EntityStore<MedicalIdEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<BloodTypeListView>() {

    override fun afterBind(view: BloodTypeListView) {
        this.view().listEntries = BloodType.values().toList()
        this.view().hideLoading()
    }

    fun listEntrySelected(bloodType: BloodType, position: Int) {
        view().selectedPosition = position
        addDisposable(
            store.update {
                // The copy keeps every other field of the stored entity, so only the blood type
                // changes.
                it.copy(bloodType = bloodType)
            }.applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view().showTechnicalErrorDialog(it)
                    },
                    onSuccess = {
                        view().navigateBack()
                    }
                )
        )
    }

    fun clearStore() {
        addDisposable(
            store.remove().applySchedulers(scheduler)
                .subscribeBy(
                    onError = Timber::e
                )
        )
    }
}
