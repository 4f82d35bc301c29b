/*
 * The contract a presenter uses to drive the condition detail screen: header text and menu, one
 * nullable-text setter per detail row, loading state, closing, and handing a data pool back for
 * deselection. Through the interfaces it extends, it also takes in dialog display, bottom sheets,
 * medical case tags, technical error dialogs and dialog callbacks.
 */
package com.ibm.health.ega.ui.condition.detail

import androidx.annotation.StringRes
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseTagsView
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.popupmenu.EgaPopupMenu

interface ConditionDetailView : DialogView, BottomSheetActivity, MedicalCaseTagsView,
    TechnicalErrorDialogView, DialogListener {

    fun setLoading(isLoading: Boolean)

    fun setDetailViewHeaderInfo(
        title: String,
        subtitle1: String?,
        @StringRes subtitle2ResId: Int,
        arrowUp: Boolean?
    )

    fun setDetailViewHeaderOptions(menuItems: List<EgaPopupMenu.Item>, menuAction: (EgaPopupMenu.Item) -> Unit)

    fun setPeriod(value: String?)

    fun setDuration(value: String?)

    fun setPractitioners(value: String?)

    fun setDiagnose(value: String?)

    fun setDiagnoseType(value: String?)

    fun setDiagnoseBodySite(value: String?)

    fun setDiagnoseCertainty(value: String?)

    fun close()

    /**
     * Opens the data pool selection with a specific data pool unchecked.
     *
     * @param uncheckDataPool data pool which should be unchecked
     */
    fun openDataPoolSelection(uncheckDataPool: DataPool)

    /**
     * Has the same signature as Context.getString, so an Activity implementation satisfies it
     * without extra code.
     */
    fun getString(@StringRes stringRes: Int): String

    /**
     * By default, any dialog action closes the screen, whatever its id or tag.
     */
    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        close()
    }
}
