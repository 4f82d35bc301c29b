/*
 * Handles the choice made in the save-key sheet: a clicked type is stored and write-storage
 * permission is requested. Once the fragment reports a grant, the stored type picks which select
 * method to call, and then the sheet is dismissed.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.presenter.BasePresenter

import io.reactivex.rxkotlin.subscribeBy

class BottomSheetSaveKeyPresenter(private val scheduler: SchedulerProvider) : BasePresenter<BottomSheetSaveKeyView>() {
    /**
     * Last clicked type; while it is null, a grant only dismisses the sheet.
     */
    private var exportedKey: ExportedKeyTypePresentation.ExportedKeyType? = null

    override fun afterBind(view: BottomSheetSaveKeyView) {
        // Subscribes on the compute scheduler but delivers clicks on main, where the permission
        // request runs.
        addDisposable(view().observeItemClicks().observeOn(scheduler.main).subscribeOn(scheduler.compute).subscribeBy(
            onNext = {
                exportedKey = it.typeExported
                view().requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }))
    }

    fun onPermissionResponseGranted() {
        exportedKey?.let {
            when (it) {
                ExportedKeyTypePresentation.ExportedKeyType.PDF_SAVE -> view().selectSavePdf()
                ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SAVE -> view().selectSavePhoto()
                ExportedKeyTypePresentation.ExportedKeyType.PDF_SHARE -> view().selectSharePdf()
                ExportedKeyTypePresentation.ExportedKeyType.PHOTO_SHARE -> view().selectSharePhoto()
            }
        }
        view?.dismissBottomSheet()
    }
}
