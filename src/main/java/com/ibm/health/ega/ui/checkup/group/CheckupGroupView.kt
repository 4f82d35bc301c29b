/*
 * Defines what the checkup group presenter can ask of its screen: show the list or refresh a
 * single row, open detail and bottom sheets, show loading and the stage banner, and read string
 * resources. It also brings in error dialogs, generic dialogs and refresh support. By default, any
 * dialog action closes the screen.
 */
package com.ibm.health.ega.ui.checkup.group

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.checkup.CheckupType
import com.ibm.health.ega.ui.checkup.group.presentation.CheckupPresentation
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.EgaDetailStage
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.DialogView

interface CheckupGroupView : TechnicalErrorDialogView, DialogView, Refreshable, DialogListener {
    fun close()

    fun onBackPressed()

    fun displayCheckups(checkups: List<CheckupPresentation>)

    /**
     * The CloseSwipeMenu argument matches the payload that the adapter's bind treats as "close the
     * menu only".
     */
    fun displayCheckup(
        checkup: CheckupPresentation,
        closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu
    )

    fun openDetailView(itemId: String, checkupType: CheckupType)

    /**
     * Closes the screen for every dialog, whatever its id or tag.
     */
    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        close()
    }

    fun openSheetWithEdit(itemId: String)

    fun openSheetWithDateSelection()

    fun openSheetWithTypeSelection()

    fun setLoading(isLoading: Boolean)

    fun getString(@StringRes resId: Int): String

    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String

    fun updateStageView(textHolder: Pair<String?, String?>, stageStatus: EgaDetailStage.Stage)

    fun hideStageView()
}
