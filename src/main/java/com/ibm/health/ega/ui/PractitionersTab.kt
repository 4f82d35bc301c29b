/*
 * Singleton function object that returns a newly created practitioners list fragment on each
 * invocation.
 */
package com.ibm.health.ega.ui

import com.ibm.health.ega.ui.practitioner.list.PractitionersFragment

object PractitionersTab : () -> PractitionersFragment {

    override fun invoke(): PractitionersFragment {
        return PractitionersFragment.newInstance()
    }
}
