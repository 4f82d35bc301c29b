/*
 * Shows a registration result to the user as soon as a view is bound. The presenter calls the
 * interactor's register on the io scheduler and delivers the result on main. On success, the
 * returned string becomes a data-matrix bitmap through QRCodeUtil, and the view gets both the
 * bitmap and the string. On failure, the bottom sheet is dismissed and the error is logged.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.datamatrix

import android.graphics.Bitmap
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class KvConnectDataMatrixPresenter(
    private val scheduler: SchedulerProvider,
    private val interactor: EgaKvConnectInteractor,
    private val qrCodeUtil: QRCodeUtil
) : BasePresenter<KvConnectDataMatrixView>() {

    override fun afterBind(view: KvConnectDataMatrixView) {
        register()
    }

    private fun generateBarcode(kvMail: String): Bitmap =
        qrCodeUtil.generateDataMatrixCode(kvMail)

    private fun register() {
        addDisposable(
            interactor.register()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .doOnSubscribe {
                    // This is placed after subscribeOn, so the spinner appears on the thread that
                    // subscribes, which is the afterBind caller, not on io.
                    view().showLoading()
                }
                .subscribeBy(
                    onError = {
                        // the view may already be unbound when the registration fails
                        view?.let {
                            it.dismissBottomSheet()
                        }
                        Timber.e(it)
                    },
                    onSuccess = {
                        view().showGeneratedBarcode(generateBarcode(it), it)
                        view().hideLoading()
                    }
                )
        )
    }
}
