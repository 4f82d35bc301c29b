/*
 * Singleton function object that returns a freshly created immunizations list fragment each time
 * it is invoked.
 */
package com.ibm.health.ega.ui

import com.ibm.health.ega.ui.immunization.list.ImmunizationsFragment

object ImmunizationsTab : () -> ImmunizationsFragment {

    override fun invoke(): ImmunizationsFragment {
        return ImmunizationsFragment.newInstance()
    }
}
