/*
 * View contract for the save-key sheet: list and permission views plus one callback per export
 * type and a dismissal.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet

import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ui.permission.RequestPermissionView

interface BottomSheetSaveKeyView : EgaListView<ExportedKeyTypePresentation>, RequestPermissionView {
    fun selectSavePdf()

    fun selectSavePhoto()

    fun selectSharePdf()

    fun selectSharePhoto()

    fun dismissBottomSheet()
}
