/*
 * Hosts the first step of creating an appointment suggestion in a bottom sheet. Once the activity
 * exists, it places the fragment chosen by a SuggestionStartView into the sheet's content
 * container.
 */
package com.ibm.health.ega.ui.appointment.createSuggestion

import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class CreateSuggestionBottomSheet : BaseBottomSheetFragment() {

    private var viewMode: SuggestionStartView = SuggestionStartView.DATE_VIEW

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        childFragmentManager.beginTransaction()
            .replace(R.id.ega_roundedsheet_content, viewMode.fragment, "AppointmentEdit")
            .commit()
    }

    companion object {

        internal fun createInstance(startView: SuggestionStartView): CreateSuggestionBottomSheet {
            // Sets the start view on the new instance; without this the sheet opens the date view.
            return CreateSuggestionBottomSheet().apply { viewMode = startView }
        }
    }

}
