/*
 * Contract for a detail screen that combines dialogs, loading state and technical-error dialogs
 * with header and list configuration.
 */
package com.ibm.health.ega.ui.common.detailview

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.DialogView

interface DetailView : DialogView,
    LoadingView,
    TechnicalErrorDialogView,
    DialogListener {

    fun configureHeader(configuration: DetailHeaderConfiguration)

    fun configureList(list: List<DetailViewPresentation>)

    fun close()

    /**
     * By default the screen closes after any dialog action, whatever its id or tag.
     */
    override fun onDialogAction(
        dialogId: Int,
        dialogTag: String
    ) {
        close()
    }
}
