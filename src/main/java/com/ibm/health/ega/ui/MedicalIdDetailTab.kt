/*
 * Function object, visible only inside its module, that produces a new medical ID detail fragment
 * each time it is invoked.
 */
package com.ibm.health.ega.ui

import com.ibm.health.ega.ui.medicalId.view.MedicalIdDetailFragment

internal object MedicalIdDetailTab : () -> MedicalIdDetailFragment {

    override fun invoke(): MedicalIdDetailFragment {
        return MedicalIdDetailFragment.newInstance()
    }
}
