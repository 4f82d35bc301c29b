/*
 * A bottom sheet that shows the document summary screen for editing one document, whose id is
 * passed in through the fragment arguments set by createInstance.
 */
package com.ibm.health.ega.ui.document.edit

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.document.entryflow.summary.DocumentSummaryFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class DocumentEditBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // arguments are restored with the fragment, so the id set in createInstance is still
        // available after the fragment is recreated.
        val documentId = arguments?.getString(EXTRA_DOCUMENT_ID)

        if (documentId != null) {
            // The child fragment manager places the summary inside the sheet's content container,
            // and replace keeps at most one summary there.
            childFragmentManager.beginTransaction()
                .sheetPaneAnimation()
                .replace(
                    R.id.ega_roundedsheet_content,
                    DocumentSummaryFragment.createInstance(documentId),
                    "DocumentEdit"
                )
                .commit()
        } else {
            // A sheet built without createInstance has no id, and it fails at once instead of
            // showing an empty summary.
            throw IllegalStateException("documentId must be provided")
        }
    }

    companion object {
        const val EXTRA_DOCUMENT_ID = "EXTRA_DOCUMENT_ID"

        internal fun createInstance(documentId: String): DocumentEditBottomSheet {
            val documentEditBottomSheet = DocumentEditBottomSheet()

            val arguments = Bundle().apply {
                putString(EXTRA_DOCUMENT_ID, documentId)
            }

            documentEditBottomSheet.arguments = arguments

            return documentEditBottomSheet
        }
    }
}
