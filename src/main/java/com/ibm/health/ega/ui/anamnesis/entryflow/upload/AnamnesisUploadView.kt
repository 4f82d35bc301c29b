/*
 * View contract for the upload step, adding bottom-sheet dismissal to error dialogs.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.upload

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView

interface AnamnesisUploadView : TechnicalErrorDialogView {
    fun dismissBottomSheet(requestRefresh: Boolean)
}
