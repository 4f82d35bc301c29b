/*
 * Puts an optional question fragment into a bottom sheet once the activity is created, replacing
 * the sheet's content container under a fixed tag with the sheet's pane animation.
 */
package com.ibm.health.ega.ui.anamnesis.detail.bottomsheet

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class AnamnesisDetailBottomSheet(private val anamnesisQuestionFragment: AnamnesisQuestionFragment? = null) :
    BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A sheet the system recreates gets no question fragment: its child fragment manager has
        // restored the one it showed.
        if (anamnesisQuestionFragment == null) return

        // Replace rather than add, so any fragment already in the content container is removed;
        // commit is scheduled, not run at once.
        childFragmentManager.beginTransaction()
            .sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                anamnesisQuestionFragment,
                ANAMNESIS_QUESTION_FRAGMENT_TAG
            )
            .commit()
    }

    companion object {
        /**
         * Tag for the question fragment in the child fragment manager, so it can be found by tag
         * later.
         */
        const val ANAMNESIS_QUESTION_FRAGMENT_TAG = "ANAMNESIS_QUESTION_FRAGMENT_TAG"
    }
}
