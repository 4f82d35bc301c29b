/*
 * Bottom sheet host that receives a MedicalCaseEntryLink in its arguments and, once its activity
 * is created, presents a MedicalCaseLinkFragment built from that same link. Instances need to come
 * from createInstance so that the argument bundle is set before the fragment is attached.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow.link

import android.os.Bundle

import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class MedicalCaseLinkBottomSheet : BaseBottomSheetFragment() {

    companion object {
        private const val MEDICAL_CASE_ENTRY_LINK_KEY = "MEDICAL_CASE_ENTRY_LINK_KEY"

        fun createInstance(medicalCaseEntryLink: MedicalCaseEntryLink): MedicalCaseLinkBottomSheet {
            return MedicalCaseLinkBottomSheet().also { fragment ->
                val args = Bundle()
                args.putSerializable(MEDICAL_CASE_ENTRY_LINK_KEY, medicalCaseEntryLink)
                fragment.arguments = args
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast fails with an exception if the arguments are missing or hold no link under this
        // key.
        val entryLink = arguments?.getSerializable(MEDICAL_CASE_ENTRY_LINK_KEY) as MedicalCaseEntryLink
        presentOnBottomSheet(MedicalCaseLinkFragment.createInstance(entryLink))
    }
}
