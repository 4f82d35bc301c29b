/*
 * Bottom sheet that, once its activity is created, shows a MedicationPlanConsentFragment in its
 * content pane under TAG and forwards the oldConsent flag from its own arguments. newInstance
 * stores that flag, defaulting to false. isMedicationPlanConsentShown reports whether any fragment
 * tagged TAG exists in the given manager.
 */
package com.ibm.health.ega.ui.medication.hints

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ega.ui.R

class MedicationPlanConsentBottomSheet : BaseBottomSheetFragment() {

    companion object {

        const val TAG = "CONSENT_FRAGMENT"
        private const val EXTRA_OLD_CONSENT_FLAG = "EXTRA_OLD_CONSENT_FLAG"

        fun newInstance(oldConsent: Boolean = false) =
            MedicationPlanConsentBottomSheet().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_OLD_CONSENT_FLAG, oldConsent)
                }
            }

        fun isMedicationPlanConsentShown(fragmentManager: FragmentManager) =
                fragmentManager.findFragmentByTag(TAG) != null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // replace rather than add, so when onActivityCreated runs again after recreation, the
        // restored child is swapped out instead of a second one being stacked.
        childFragmentManager.beginTransaction().run {
            sheetPaneAnimation()
                .replace(
                    R.id.ega_roundedsheet_content,
                    MedicationPlanConsentFragment.newInstance(oldConsent),
                    TAG
                )
                .commit()
        }
    }

    /**
     * Falls back to false when no arguments were set.
     */
    private val oldConsent
        get() = arguments?.getBoolean(EXTRA_OLD_CONSENT_FLAG) ?: false
}
