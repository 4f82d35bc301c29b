/*
 * Hosts the anamnesis hint screen in a rounded bottom sheet by placing a new AnamnesisHintFragment
 * into the sheet's content container once the activity exists.
 */
package com.ibm.health.ega.ui.anamnesis.hints

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class AnamnesisHintBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val fragment = AnamnesisHintFragment()

        // Replace swaps out whatever fragment is already in the content container, so only this
        // new hint fragment stays there.
        childFragmentManager
            .beginTransaction()
            .sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, fragment, FRAGMENT_CHILD_TAG)
            .commit()
    }

    private companion object {
        private const val FRAGMENT_CHILD_TAG = "ANAMNESIS_START_CREATION_FRAGMENT"
    }
}
