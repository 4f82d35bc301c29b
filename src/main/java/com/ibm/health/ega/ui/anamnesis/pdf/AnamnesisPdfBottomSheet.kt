/*
 * Hosts the anamnesis PDF fragment inside a bottom sheet by placing a fresh AnamnesisPdfFragment
 * into the sheet's content container once the activity exists.
 */
package com.ibm.health.ega.ui.anamnesis.pdf

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class AnamnesisPdfBottomSheet : BaseBottomSheetFragment() {
    companion object {
        private const val TAG = "AnamnesisGeneratePdf"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The tag lets this child fragment be looked up again later through childFragmentManager.
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.ega_roundedsheet_content,
                AnamnesisPdfFragment.createInstance(),
                TAG
            )
            .commit()
    }
}
