/*
 * Runs the data export for the settings screen. Both actions ask DataExportUseCase for an export
 * archive, apply the scheduler provider, and toggle the view's loading indicator around the work.
 * The subscription is disposed when the view unbinds. If the use case returns a non-null exception
 * beside the file, that counts as failure and is wrapped in a user-friendly error with a message
 * for that action. Otherwise, a local save shows a success dialog and a share hands the file to
 * the view.
 */
package com.ibm.health.ega.ui.settings.dataexport

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.exception.EgaUserFriendlyException
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.common.util.FileUtils
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import org.threeten.bp.LocalDate

class DataExportPresenter(private val useCase: DataExportUseCase,
                          private val scheduler: SchedulerProvider) : BasePresenter<DataExportView>() {

    /**
     * Each newly bound view starts with the loading indicator switched off.
     */
    override fun afterBind(view: DataExportView) {
        view.toggleLoading(false)
    }

    fun onLocalSaveClick() {
        // toObservable().singleElement() turns the Single into a Maybe, so onSuccess receives the
        // (file, exception) pair and onError receives stream failures.
        disposeOnUnbind(useCase.createDataExportDocument(getExportFile())
                .toObservable().singleElement()
                .applySchedulers(scheduler)
                .toggleLoading { view?.toggleLoading(it) }
                .subscribeBy(onError = { logAndShowError(it) },
                        onSuccess = {
                            val exception = it.second
                            if (exception != null) {
                                // An export with per-pool errors may still have written a file,
                                // but here it is reported as a save failure, with the joined
                                // export errors kept as the cause.
                                logAndShowError(EgaUserFriendlyException(view().getString(R.string.ega_settings_export_save_error_message), exception))
                            } else {
                                view?.showExportSuccessfulDialog()
                            }
                        }))
    }

    /**
     * Unlike onLocalSaveClick, the target file comes from the caller rather than from
     * getExportFile.
     */
    fun exportAndShare(file: File) {
        disposeOnUnbind(useCase.createDataExportDocument(file)
                .toObservable().singleElement()
                .applySchedulers(scheduler)
                .toggleLoading { view?.toggleLoading(it) }
                .subscribeBy(onError = { logAndShowError(it) },
                        onSuccess = {
                            val exception = it.second
                            if (exception != null) {
                                logAndShowError(EgaUserFriendlyException(view().getString(R.string.ega_settings_export_error_message), exception))
                            } else {
                                // The archive is shared only when no pool reported errors.
                                view?.shareZipFile(it.first)
                            }
                        }))
    }


    /**
     * The path is built by FileUtils from the export directory, the dated base name and the "zip"
     * extension.
     */
    private fun getExportFile(): File {
        return FileUtils.getFilenameWithSuffix(EXPORT_DIR, exportFileName, EXPORT_FILENAME_EXT)
    }

    companion object {
        const val EXPORT_FILENAME_EXT: String = "zip"
        /**
         * This is evaluated once when the companion object is initialised, so the date in the name
         * stays fixed for the life of the process. LocalDate.toString() gives the ISO yyyy-MM-dd
         * form.
         */
        private val currentDate: String = LocalDate.now().toString()
        private val EXPORT_DIR: File = File(Constants.getExternalDir())

        /**
         * The name is "eGA-Export-" followed by the ISO date.
         */
        internal val exportFileName: String = "eGA-Export-$currentDate"
    }
}
